package com.dalvotix.commen.base;

import android.widget.ListView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.widget.SwipeRefreshLayout;
import com.dalvotix.commen.widget.SwipyRefreshLayoutDirection;

/**
 * 下拉刷新、上拉加载更多的ListView页面基类。
 * The subclass sets its content view, then calls setSwipeLayout(); the layout holds
 * R.id.swipe_refresh and the list R.id.listview.
 */
public abstract class SwipeRefreshListViewBaseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout swipeLayout;
    protected ListView listView;
    /**
     * The page number that getData sends. It starts at 1 and a pull from the top resets it to 1.
     */
    protected Pagination pagination = new Pagination();
    /**
     * Total row count the server reports for the query.
     */
    protected int rows;
    /**
     * Rows received so far for the query; a pull from the top starts it again.
     */
    protected int datasTotal;
    /**
     * Set true only by a pull from the top. getData uses it to replace the list instead of
     * appending.
     */
    protected boolean isRefresh = false;
    //    是否要数据
    protected boolean isRequest = true;
    /**
     * The subclass sets this from the reply. While it is true, a pull from the bottom stops
     * without asking for more.
     */
    protected boolean isLastPaged;

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top restarts at page 1; a pull from the bottom loads the next page
        // unless the last page is already loaded.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            isRefresh = true;
            pagination.currentPage = 1;
            datasTotal = 0;
            getData(false);
        } else {
            isRefresh = false;
            if (isLastPaged) {
                // No getData call will come to stop the spinner, so it stops here.
                swipeLayout.setRefreshing(false);
                ToastUtil.show("没有更多");
            } else {
                // For example, with page 2 loaded, this asks for page 3.
                pagination.currentPage++;
                getData(false);
            }
        }
    }

    //    获取数据
    protected void getData(boolean isShowDialog) {

    }

    /**
     * Same setup as BaseFragment.setSwipeLayout, but looked up in the activity's content view.
     * Call it after setContentView.
     */
    protected void setSwipeLayout() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        swipeLayout.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        swipeLayout.setSize(1);
        listView = (ListView) findViewById(R.id.listview);
    }

    /**
     * 分页信息
     */
    public static class Pagination {
        public int currentPage = 1;
    }
}
