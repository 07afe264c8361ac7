/*
 * Shows a list of image URL strings as ViewPager pages, each a SimpleDraweeView stretched over the
 * app's background colour, with no tap handling. An optional infinite-loop mode reports
 * Integer.MAX_VALUE pages and maps each page back into the list by modulo in getRealPosition.
 */
package com.dalvotix.commen.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;

import java.util.List;

public class CarouselImageAdapter extends PagerAdapter {

    private Context context;
    private List<String> datas;
    private boolean isInfiniteLoop = false;

    public CarouselImageAdapter(Context context, List<String> datas) {
        this.context =  context;
        this.datas = datas;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    public void setIsInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
    }

    public void setData(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * With looping on and 4 URLs, page 10 shows URL 10 % 4 = 2. With looping off the index passes
     * through unchanged, so it must be below datas.size().
     */
    public int getRealPosition(int position) {
        return isInfiniteLoop ? position % datas.size() : position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        simpleDraweeView.setBackgroundColor(context.getResources().getColor(R.color.background));
        simpleDraweeView.setImageURI(datas.get(getRealPosition(position)));
        simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(simpleDraweeView);
        return simpleDraweeView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((SimpleDraweeView) object);
    }

    @Override
    public int getCount() {
        // Null or empty data reports 0 pages, so instantiateItem is never asked for a page and
        // never takes a modulo by zero.
        return datas == null || datas.size() == 0 ? 0 : isInfiniteLoop ? Integer.MAX_VALUE : datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison
        // matches a view to its page.
        return view == object;
    }
}
