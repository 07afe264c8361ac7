/*
 * Loads company products page by page into a RecyclerView inside the base fragment's
 * pull-to-refresh layout. onCreateView builds the list around the shared datas list and requests
 * page 1 with a loading dialog. onRefresh moves currentPage and sets isRefresh. getData then sends
 * that page with the user id, and on success it clears datas for a refresh or appends to it
 * otherwise.
 */
package com.dalvotix.commen.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvotix.commen.R;
import com.dalvotix.commen.adapter.NewRecommendationAdapter;
import com.dalvotix.commen.base.BaseFragment;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.data.product.ResponseNewRecommendation;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.LoadDialogUtil;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;
import com.dalvotix.commen.widget.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业采购首页（CompanyActivity的首页tab）：企业商品列表，下拉刷新、上拉加载更多
 */
public class CompanyFragment extends BaseFragment {

    private List<Product> datas = new ArrayList<Product>();
    private NewRecommendationAdapter adapter;
    private int currentPage = 1;
    private boolean isRefresh = false;
    private boolean isLastPaged;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_company, container, false);
        mContext = getActivity();
        setSwipeLayout();
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.my_recycler_view);
        // The adapter shares datas, so changing that list and calling notifyDataSetChanged updates
        // the rows.
        adapter = new NewRecommendationAdapter((Activity) mContext, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        getData(true);
        return mView;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // 下拉从第一页重新加载，上拉加载下一页
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            isRefresh = true;
            currentPage = 1;
            getData(false);
        } else {
            isRefresh = false;
            // The last reply said there is no next page, so no request is sent and the spinner the
            // pull started is stopped here.
            if (isLastPaged) {
                swipeLayout.setRefreshing(false);
                ToastUtil.show("没有更多");
            } else {
                // For example, after pages 1 and 2 have loaded, a pull from the bottom asks for
                // page 3, and its rows are appended because isRefresh is false.
                currentPage++;
                getData(false);
            }
        }
    }

    @Override
    protected void getData(boolean isShowDialog) {
        // A dialog is made on every call but shown only for the first load; dismissing a dialog
        // that was never shown does nothing.
        final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
        if (isShowDialog) {
            dialog.show();
        }
        RetrofitUtil.getHttpService().getCompanyIndex(String.valueOf(currentPage), Utils.getUserID(mContext))
                .compose(new RetrofitUtil.CommonOptions<ResponseNewRecommendation>())
                .subscribe(new CodeHandledSubscriber<ResponseNewRecommendation>() {
                    @Override
                    protected void onError(ApiException apiException) {
                        // The spinner and dialog are stopped here as well as in onCompleted, so a
                        // failed request also clears them.
                        swipeLayout.setRefreshing(false);
                        dialog.dismiss();
                        ToastUtil.show(apiException.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseNewRecommendation data) {
                        // Set from every reply, so a pull from the top that brings back a next
                        // page turns paging on again.
                        isLastPaged = !data.isNextPage;
                        // The first load leaves isRefresh false while datas is still empty, so
                        // page 1 is simply appended.
                        if (isRefresh) {
                            datas.clear();
                        }
                        datas.addAll(data.data);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                        dialog.dismiss();
                    }
                });
    }
}
