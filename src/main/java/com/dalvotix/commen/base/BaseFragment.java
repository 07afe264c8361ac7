/*
 * Gives fragments a shared pull-to-refresh list setup. After a subclass sets mView, setSwipeLayout
 * finds the refresh layout and the list, registers this fragment as the listener and styles the
 * spinner. A refresh in either direction then calls getData(false), which subclasses override to
 * load their data.
 */
package com.dalvotix.commen.base;

import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.widget.SwipeRefreshLayout;
import com.dalvotix.commen.widget.SwipyRefreshLayoutDirection;

/**
 * Fragment基类，mContext 和 mView 由子类在 onCreateView 中设置
 */
public class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    protected Context mContext;
    protected View mView;
    protected SwipeRefreshLayout swipeLayout;
    protected ListView listView;

    /**
     * Looks up the refresh layout and the list inside mView, so mView must be set first.
     */
    protected void setSwipeLayout() {
        swipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        swipeLayout.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        swipeLayout.setSize(1);
        listView = (ListView) mView.findViewById(R.id.listview);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Direction is ignored here; a subclass that pages overrides onRefresh.
        getData(false);
    }

    //    获取数据
    protected void getData(boolean isShowDialog) {

    }
}
