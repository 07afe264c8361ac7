/*
 * ViewPager whose finger paging can be switched off: while the flag is false both touch hooks
 * return false without calling super, so the pager neither takes drags from its children nor
 * moves, and a drag already under way gets no further moves.
 */
package com.dalvotix.commen.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手势翻页的ViewPager：setCanScrollble(false)后不再拦截和处理滑动，setCurrentItem仍可切页
 */
public class NoScrollViewPager extends ViewPager {
    private boolean mCanScroll = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScrollble(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onTouchEvent(ev);
    }
}
