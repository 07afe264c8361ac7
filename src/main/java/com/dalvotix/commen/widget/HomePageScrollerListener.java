/*
 * Reacts to scrolling of the home page list in three ways. It fades the title bar and search field
 * while the first item moves under the status bar. Once the first category's minimum position is
 * reached, it swaps the top title bar for a horizontal category tab strip and highlights the tab
 * whose location equals the first visible position. When scrolling stops, it shows the back-to-top
 * button only after more than two screen heights of scroll. The list's layout manager must be a
 * MyLinearLayoutManager, because the constructor casts it and getScrollY is read from it.
 */
package com.dalvotix.commen.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.dalvotix.commen.data.home.HomePageBean;
import com.dalvotix.commen.utils.Utils;

import java.util.List;

/**
 * 首页标题栏滚动
 * 根据当前第一个显示的item位置设置标题透明度,并通过位置跟分类标题进行对比,以选中对应的分类标题
 */
public class HomePageScrollerListener extends RecyclerView.OnScrollListener {
    private Context context;
    private RecyclerView listView;
    private MyLinearLayoutManager linearLayoutManager;
    private View toTopBtn;
    private View titleTop;
    /**
     * Read once in the constructor and used as the y threshold for the fade.
     */
    private int statusBarHeight;
    private TextView ibSearch;
    private View titleTopAction;
    /**
     * Category entries, each with a minLocation, a location and the tab view it selects.
     */
    private List<HomePageBean> homePageBeans;
    private HorizontalScrollView titleTopContainer;


    public HomePageScrollerListener(Context context, RecyclerView listView, View toTopBtn, View titleTop,
                                    View titleTopAction, List<HomePageBean> homePageBeans, TextView ibSearch) {
        this.context = context;
        this.listView = listView;
        this.linearLayoutManager = (MyLinearLayoutManager) listView.getLayoutManager();
        this.toTopBtn = toTopBtn;
        this.titleTop = titleTop;
        this.ibSearch = ibSearch;
        this.titleTopAction = titleTopAction;
        statusBarHeight = Utils.getStatusBarHeight(context);
        this.homePageBeans = homePageBeans;

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int[] loc = new int[2];
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItem == 0 && listView.getChildAt(firstVisibleItem) != null) {
            listView.getChildAt(firstVisibleItem).getLocationOnScreen(loc);
            if (loc[1] <= statusBarHeight) {
                // Alpha grows with how far the first item's top has passed above the status bar,
                // relative to the title bar height. With status bar 60, top at -40 and title
                // height 200, alpha is 100/200 = 0.5. titleTop is capped at 0.7, and search values
                // of 0.4 or less become 0.5.
                float alpha = (Math.abs(loc[1] - statusBarHeight)) * 1.0f / titleTop.getMeasuredHeight();
                titleTop.setAlpha((alpha > 0.7f) ? 0.7f : alpha);
                ibSearch.setAlpha((alpha > 0.4f) ? alpha : 0.5f);
            } else {
                titleTop.setAlpha(0);
            }
        } else {
            // Once position 0 is no longer first, both views are fully opaque.
            titleTop.setAlpha(1f);
            ibSearch.setAlpha(1f);
        }

        boolean isVisiable = false;
        if (homePageBeans.size() > 0) {
            // Only the first entry's minLocation decides the switch; with an empty list,
            // visibility stays as it was and no tab is selected.
            if (homePageBeans.get(0).minLocation <= firstVisibleItem) {
                titleTopAction.setVisibility(View.GONE);
                titleTopContainer.setVisibility(View.VISIBLE);
                titleTop.setVisibility(View.GONE);
                isVisiable = true;
            } else {
                titleTopAction.setVisibility(View.VISIBLE);
                titleTopContainer.setVisibility(View.GONE);
                titleTop.setVisibility(View.VISIBLE);
                isVisiable = false;
            }
        }

        boolean isFind = false;
        // Tab selection runs only while the strip is visible and some entry's location equals the
        // first visible position exactly, so positions between entries keep the previous
        // selection.
        if (isVisiable) {
            for (HomePageBean homePageBean : homePageBeans) {
                if (homePageBean.location == firstVisibleItem) {
                    isFind = true;
                }
            }
        }

        if (isFind) {
            for (int i = 0; i < homePageBeans.size(); i++) {
                // Selects each matching tab and deselects the rest, then scrolls the strip to x =
                // i*100 pixels; the third entry (i = 2) scrolls to 200.
                homePageBeans.get(i).view.setSelected(homePageBeans.get(i).location == firstVisibleItem);
                if (homePageBeans.get(i).location == firstVisibleItem) {
                    titleTopContainer.arrowScroll(View.FOCUS_LEFT);
                    titleTopContainer.smoothScrollTo(i * 100, 0);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        switch (newState) {
            // 当前状态为停止滑动状态SCROLL_STATE_IDLE时
            case RecyclerView.SCROLL_STATE_IDLE:
                // Visibility changes only when scrolling goes idle, so during a scroll the button
                // keeps its last state.
                if (linearLayoutManager.getScrollY() > Utils.getScreenHight(context) * 2) {
                    toTopBtn.setVisibility(View.VISIBLE);
                } else
                    toTopBtn.setVisibility(View.GONE);
                break;
        }
        super.onScrollStateChanged(view, newState);
    }
}
