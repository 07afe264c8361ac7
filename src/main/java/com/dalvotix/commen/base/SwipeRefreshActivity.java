/*
 * Base activity for paged lists inside a swipe layout that can be pulled from either end. A pull
 * from the top resets to page 1 and reloads, and a pull from the bottom advances one page unless
 * isLastPaged is set. Subclasses call setSwipeLayout after their content view is set, override
 * getData to load currentPage, and keep isLastPaged current, since nothing in this class sets it.
 */
package com.dalvotix.commen.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvotix.commen.R;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.widget.SwipeRefreshLayout;
import com.dalvotix.commen.widget.SwipyRefreshLayoutDirection;

public abstract class SwipeRefreshActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout swipeLayout;
    protected Context mContext;
    protected View mView;
    protected RecyclerView recyclerView;
    protected boolean isRefresh = false;
//    是否要数据
    protected boolean isRequest = true;

    protected boolean isLastPaged;

    protected int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            isRefresh = true;
            currentPage = 1;
            getData(false);
        } else {
            isRefresh = false;
            if (isLastPaged) {
                // No load starts on this path, so the spinner is stopped here; otherwise it would
                // keep spinning.
                swipeLayout.setRefreshing(false);
                ToastUtil.show("没有更多");
            } else {
                currentPage++;
                getData(false);
            }
        }
    }

//    获取数据
    protected void getData(boolean isShowDialog) {

    }

    protected void setSwipeLayout(){
        setSwipeLayout(null);
    }

    protected void setSwipeLayout(SwipyRefreshLayoutDirection direction){
        // The current layout must contain R.id.swipe_refresh and R.id.my_recycler_view; otherwise
        // findViewById returns null and the next call throws.
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeLayout.setOnRefreshListener(this);
        // A null direction, which the no-argument overload passes, enables pulling from both ends.
        if (direction == null){
            swipeLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        }else {
            swipeLayout.setDirection(direction);
        }

        swipeLayout.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        swipeLayout.setSize(1);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);


    }
}
