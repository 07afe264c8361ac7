/*
 * Shows the user's often-bought products in the base fragment's swipe list. It uses a
 * SearchProductAdapter that calls back here to open a product or add it to the cart. Every load,
 * whether the first or a pull in either direction, asks for page 1 and replaces the whole list,
 * then shows or removes an empty-state view. A receiver registered in onCreateView and
 * unregistered in onDestroy redraws the rows on each "update_list" broadcast.
 */
package com.dalvotix.commen.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvotix.commen.R;
import com.dalvotix.commen.adapter.SearchProductAdapter;
import com.dalvotix.commen.base.BaseFragment;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.data.product.ResponseProductList;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.LinkToUtils;
import com.dalvotix.commen.utils.LoadDialogUtil;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;
import com.dalvotix.commen.widget.MyEmptyViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常买商品：按购买次数排列的商品，每个商品可加入采购清单
 */
public class OfenFragment extends BaseFragment implements SearchProductAdapter.SearchProductListener {

    private List<Product> datas = new ArrayList<Product>();
    private SearchProductAdapter adapter;
    private View emptyView;
    private BroadcastReceiver receive;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_ofen, container, false);
        mContext = getActivity();
        setSwipeLayout();
        adapter = new SearchProductAdapter(mContext, datas, this);
        listView.setAdapter(adapter);
        // 加入或删除采购清单后刷新"已选"
        receive = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // This only redraws: rows are rebound from the same datas without a reload.
                adapter.notifyDataSetChanged();
            }
        };
        // Registered through the activity, so onDestroy unregisters it through the activity too;
        // the fragment is still attached when its onDestroy runs.
        getActivity().registerReceiver(receive, new IntentFilter("update_list"));
        getData(true);
        return mView;
    }

    @Override
    protected void getData(boolean isShowDialog) {
        final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
        if (isShowDialog) {
            dialog.show();
        }
        Map<String, String> data = new HashMap<>();
        // Always page 1 because this list is not paged, so a pull from the bottom reloads the same
        // rows.
        data.put("currentPage", "1");
        data.put("user_id", Utils.getUserID(mContext));
        // The token is sent only when one is stored; for example, a logged-out user sends just
        // currentPage and user_id.
        if (!TextUtils.isEmpty(Utils.getToken(mContext))) {
            data.put("token", Utils.getToken(mContext));
        }
        RetrofitUtil.getHttpService().getOftenBuy(data)
                .compose(new RetrofitUtil.CommonOptions<ResponseProductList>())
                .subscribe(new CodeHandledSubscriber<ResponseProductList>() {
                    @Override
                    protected void onError(ApiException apiException) {
                        swipeLayout.setRefreshing(false);
                        dialog.dismiss();
                        ToastUtil.show(apiException.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseProductList data) {
                        // Cleared before the null check, so a reply without data empties the list
                        // and shows the empty view.
                        datas.clear();
                        if (data.data != null && data.data.solrVoList != null) {
                            datas.addAll(data.data.solrVoList);
                        }
                        // setData receives the same list the adapter already holds; here it serves
                        // to trigger the redraw.
                        adapter.setData(datas);
                        ViewGroup content = (ViewGroup) mView.findViewById(R.id.content_rl);
                        if (datas.isEmpty()) {
                            // emptyView is stored so the later removeEmptyView call gets the same
                            // view back.
                            emptyView = MyEmptyViewHelper.setEmptyView(content, emptyView, 17);
                        } else {
                            MyEmptyViewHelper.removeEmptyView(content, emptyView);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after a successful reply; the error path stops the spinner and
                        // dialog itself.
                        swipeLayout.setRefreshing(false);
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void goProduct(String productId) {
        LinkToUtils.gotoProductDetail(mContext, productId, false);
    }

    @Override
    public void addToCart(String id, String counts, String unitId, String remarkId, String remark, Dialog dialog) {
        // The dialog comes from the adapter and is passed on unchanged.
        LinkToUtils.addProductCart(mContext, id, counts, unitId, remarkId, remark, dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receive);
    }
}
