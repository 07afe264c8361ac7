/*
 * Pages a list of ThemeItem banners through a ViewPager, one SimpleDraweeView per page loading the
 * item's imageURL. Tapping a page opens the item's keyValue through LinkToUtils.gotoH5. With
 * infinite looping on, getCount reports Integer.MAX_VALUE and getRealPosition folds each page
 * index back into the list with a modulo, so the items repeat. instantiateItem and destroyItem add
 * and remove the views the pager asks for.
 */
package com.dalvotix.commen.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.data.home.ThemeItem;
import com.dalvotix.commen.utils.LinkToUtils;

import java.util.List;

public class CSXThemeCarouselPagerAdapter  extends PagerAdapter {

    private Context context;
    private List<ThemeItem> datas;
    private boolean isInfiniteLoop = false;

    public CSXThemeCarouselPagerAdapter(Context context, List<ThemeItem> datas) {
        this.context = context;
        this.datas = datas;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    public void setIsInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
    }

    public void setData(List<ThemeItem> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * With looping on and 3 items, page 7 maps to 7 % 3 = 1. With looping off, the page index is
     * used unchanged.
     */
    public int getRealPosition(int position) {
        return isInfiniteLoop ? position % datas.size() : position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final SimpleDraweeView imageView = new SimpleDraweeView(context);
        imageView.setBackgroundResource(R.drawable.icon_default_banner);
        imageView.setImageURI(datas.get(getRealPosition(position)).imageURL);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is recomputed from the captured page position at tap time, so a list
                // swapped in by setData is the one read.
                LinkToUtils.gotoH5(context, datas.get(getRealPosition(position)).keyValue);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((SimpleDraweeView) object);
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 pages even when looping. The pager then builds no page, so
        // instantiateItem never takes a modulo by a zero size.
        return datas == null || datas.size() == 0 ? 0 : isInfiniteLoop ? Integer.MAX_VALUE : datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
