/*
 * Shows a paged, vertical list of newly recommended products loaded from the server. onCreate sets
 * the layout and the swipe layout from SwipeRefreshActivity, builds the adapter over datas, and
 * loads the first page with a dialog. getData requests page currentPage, stores in isLastPaged
 * whether more pages exist, and hands the items to refreshView, which replaces or extends datas
 * depending on isRefresh. The refresh spinner and the dialog are stopped on error or completion.
 */
package com.dalvotix.commen.activity.shopping;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.dalvotix.commen.R;
import com.dalvotix.commen.adapter.NewRecommendationAdapter;
import com.dalvotix.commen.base.SwipeRefreshActivity;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.data.product.ResponseNewRecommendation;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.LoadDialogUtil;
import com.dalvotix.commen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新品推荐
 */

public class NewRecommendationActivity extends SwipeRefreshActivity {


    /**
     * Holds every product loaded so far across pages; this same list is passed to the adapter.
     */
    private List<Product> datas = new ArrayList<Product>();

    private NewRecommendationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe);
        setSwipeLayout();
        // initView runs before getData, so by the time a response arrives refreshView normally
        // finds an adapter and takes the setDatas branch.
        initView();
        getData(true);
    }

    private void initView() {
        adapter = new NewRecommendationAdapter((Activity) mContext, datas);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void getData(boolean isShowDialog) {
        super.getData(isShowDialog);
        if (Utils.isNetworkConnected(mContext)) {
            // The dialog is built even when it is not shown, so both callbacks can dismiss it
            // without checking; dismissing a dialog that is not showing does nothing.
            final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
            if (isShowDialog) {
                dialog.show();
            }
            // The page number is sent as a string.
            RetrofitUtil.getHttpService().getNewRecommendation(String.valueOf(currentPage))
                    .compose(new RetrofitUtil.CommonOptions<ResponseNewRecommendation>())
                    .subscribe(new CodeHandledSubscriber<ResponseNewRecommendation>() {

                        @Override
                        protected void onError(ApiException apiException) {
                            swipeLayout.setRefreshing(false);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        protected void onBusinessNext(ResponseNewRecommendation data) {
                            // A response with isNextPage false sets isLastPaged to true, marking
                            // the list as finished.
                            isLastPaged = !data.isNextPage;
                            // The spinner and dialog are not stopped here; onCompleted does that
                            // after the data is handled.
                            refreshView(data.data);
                        }

                        @Override
                        public void onCompleted() {
                            swipeLayout.setRefreshing(false);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });

        }

    }

    private void refreshView(List<Product> data) {
        // On a refresh the old items are cleared first: with 20 items shown, a refresh that
        // returns 10 leaves 10, while a load-more returning 10 gives 30.
        if (isRefresh) {
            datas.clear();
        }
        datas.addAll(data);

        if (adapter != null) {
            // The adapter gets datas, which holds every page loaded so far.
            adapter.setDatas(datas);
        } else {
            // Fallback when no adapter exists yet: it repeats the setup from initView with the
            // accumulated list.
            adapter = new NewRecommendationAdapter((Activity) mContext, datas);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapter);
        }
    }
}
