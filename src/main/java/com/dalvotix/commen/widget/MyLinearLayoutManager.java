/*
 * Vertical list layout manager that keeps a running pixel distance from the list's top, which
 * getScrollY reads back for callers.
 */
package com.dalvotix.commen.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向LinearLayoutManager，记录列表纵向滚动的总距离(px)供getScrollY()读取
 */
public class MyLinearLayoutManager extends LinearLayoutManager {
    private int mScrollY;

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        // Adds what super really moved, not dy, so a fling that hits the end (dy 50 but only 20
        // left) adds only 20.
        mScrollY += scrolled;
        return scrolled;
    }

    /**
     * 第一项可见时按它的位置精确计算（scrollToPosition跳转后也正确），否则为累计的滚动距离
     */
    public int getScrollY() {
        View first = findViewByPosition(0);
        if (first != null) {
            mScrollY = getPaddingTop() - getDecoratedTop(first);
        }
        return mScrollY;
    }
}
