/*
 * Pages through a fixed list of fragments in a ViewPager, keeping only nearby pages alive. Each
 * time the pager sets its primary page, the adapter reports that position to the selectFragment
 * callback supplied in the constructor.
 */
package com.dalvotix.commen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 商品和规格界面的adapter
 */

public class ProductFragAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    public Fragment currentFragment;
    private selectFragment select;

    public ProductFragAdapter(FragmentManager fm, List<Fragment> fragments,selectFragment select) {
        super(fm);
        this.mFragments = fragments;
        this.select=select;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance, so if the state pager destroys an off-screen page and asks
        // again, it gets the same object back.
        return mFragments.get(position);
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        //通知当前显示的位置
       select.getPoisition(position);
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * 得到商品和规格在vp中的位置
     */
    public interface selectFragment{
        void getPoisition(int poisition);
    }
}
