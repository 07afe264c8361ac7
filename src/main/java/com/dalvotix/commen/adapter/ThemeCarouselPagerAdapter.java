/*
 * Feeds a ViewPager carousel of adverts. Each page is a SimpleDraweeView that loads the advert's
 * picture_url and, on tap, passes its hit_url to LinkToUtils.gotoH5. In infinite-loop mode the
 * pager reports a fixed large count, and getRealPosition folds each page index back onto the
 * advert list with modulo. getItemPosition returns POSITION_NONE, so setData makes the pager
 * rebuild pages already shown.
 */
package com.dalvotix.commen.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.data.home.AdvertVos;
import com.dalvotix.commen.utils.LinkToUtils;
import com.dalvotix.commen.utils.Utils;

import java.util.List;

public class ThemeCarouselPagerAdapter extends PagerAdapter {
    private Context context;
    private int screenWidth;
    private ViewGroup.LayoutParams layoutParams;
    private List<AdvertVos> datas;
    private boolean isInfiniteLoop = false;

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    public void setIsInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
    }

    public void setData(List<AdvertVos> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    // 数据更换后重建已有的页面
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public ThemeCarouselPagerAdapter(Context context, List<AdvertVos> datas) {
        this.context = context;
        screenWidth = Utils.getScreenWidth(context);
        this.datas = datas;
        layoutParams = new ViewGroup.LayoutParams(screenWidth, screenWidth * 0);
    }

    @Override
    public int getCount() {
        if (datas == null || datas.size() == 0) {
            return 0;
        }
        // With looping on, the count is a fixed 1000 whatever the list size; for example, 3
        // adverts repeat about 333 times. A null or empty list gives 0 in both modes.
        return isInfiniteLoop ? 1000 : datas.size();
    }

    /**
     * With looping on, page 7 with 3 adverts maps to 7 % 3 = 1. The list must be non-empty, which
     * getCount ensures by reporting no pages otherwise.
     */
    public int getRealPosition(int position) {
        return isInfiniteLoop ? position % datas.size() : position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        imageView.setBackgroundResource(R.drawable.icon_default_banner);
        imageView.setImageURI(datas.get(getRealPosition(position)).picture_url);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The advert is looked up again when clicked, so after setData a page still on
                // screen opens the link at that index in the new list.
                LinkToUtils.gotoH5(context, datas.get(getRealPosition(position)).hit_url);

            }
        });
        container.addView(imageView, layoutParams);
        return imageView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page object is the view itself, which matches the identity test in
        // isViewFromObject.
        container.removeView((SimpleDraweeView) object);
    }
}
