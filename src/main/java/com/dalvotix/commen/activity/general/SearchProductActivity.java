/*
 * Shows product search results in a pull-to-refresh list and runs new searches from typed text,
 * the search button or a voice-result broadcast. onCreate binds the views, reads the keywords from
 * the launching intent, fills the search box and fetches the first page. getData posts the page
 * number, keyword and any stored user id and token to the product list service, and setData
 * refills the shared datas list, rebuilds the adapter and decides whether more pages remain.
 * searchToProduct is the common entry for a new query: it strips spaces, records history, resets
 * paging and fetches again. A receiver registered in onCreate and unregistered in onDestroy
 * redraws the list or runs a voice search.
 */
package com.dalvotix.commen.activity.general;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.login.LoginOrRegisterActivity;
import com.dalvotix.commen.adapter.SearchProductAdapter;
import com.dalvotix.commen.base.VoiceBaiBaseActivity;
import com.dalvotix.commen.broadcastReceiver.ShoppingCartBroadcastReceiver;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.data.product.ResponseProductList;
import com.dalvotix.commen.database.DbManager;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.LinkToUtils;
import com.dalvotix.commen.utils.LoadDialogUtil;
import com.dalvotix.commen.utils.MyAnimationUtils;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;
import com.dalvotix.commen.widget.MyEmptyViewHelper;
import com.dalvotix.commen.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchProductActivity extends VoiceBaiBaseActivity implements ShoppingCartBroadcastReceiver.UpdateShoppingCartNumberInterface, SearchProductAdapter.SearchProductListener, MyAnimationUtils.GetShoppingCartInterface {


    public static final int START_BY_CATEGORY = 1;

    /**
     * Broadcast action that makes the receiver run a search on the base class's recognised text
     * strEnd2Finish.
     */
    public static final String SEARCH_PAGE = "search_page";

    /**
     * Request code for the login screen opened from addToCart; onActivityResult matches on it to
     * reload the list after login.
     */
    public static final int IS_FROM_SEARCH_PRODUCT = 39;


    /**
     * Cached so MyEmptyViewHelper can reuse or remove the same view: emptyView covers the
     * no-network case in getData, and noResultView covers an empty result in setData.
     */
    private View emptyView = null;
    private View noResultView = null;

    /**
     * Backing list shared with the adapter; each response clears and refills it, so it holds only
     * the latest page.
     */
    private List<Product> datas = new ArrayList<>();

    /**
     * Current query term; it is sent as "keyword" only when non-empty, otherwise the parameter is
     * omitted.
     */
    private String keywords;
    private searchProductBroadcastReceiver receive;

    public static final String KEY_LIST_TYPE = "search_type";
    public static final String KEY_WORDS = "keywords";
    public static final String CATEGORY_CODE = "category_code";
    public static final String SEARCH_NAME = "searchName";
    private String categoryCode;
    private String searchName;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ib_search_cancel)
    ImageButton ibSearchCancel;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_page_info)
    TextView tvPageInfo;
    @BindView(R.id.rl_filterdialog)
    RelativeLayout rlFilterdialog;
    @BindView(R.id.content_rl)
    RelativeLayout content_rl;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    private SearchProductAdapter adapter;
    /**
     * Search history store written by searchToProduct for each accepted query.
     */
    private DbManager manager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSwipeLayout();

        Intent intent = getIntent();
        categoryCode = intent.getStringExtra(CATEGORY_CODE);
        keywords = intent.getStringExtra(KEY_WORDS);
        searchName = intent.getStringExtra(SEARCH_NAME);

        // The incoming keywords are shown in the box so the first results match the text the user
        // sees.
        etSearch.setText(keywords);

        // With isRefresh false, the first response skips refreshData and setData alone fills the
        // list.
        isRefresh = false;
        getData(true);

        registBroadCast();
        manager = new DbManager(this);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击搜索的时候隐藏软键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SearchProductActivity.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The text is passed untrimmed; searchToProduct strips spaces and rejects an
                    // empty term.
                    String content = etSearch.getEditableText().toString();
                    searchToProduct(content);
                    // Returning true marks the search action as handled; any other IME action
                    // returns false and keeps its default behaviour.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setMyContentView() {
        setContentView(R.layout.activity_search_product);
        fromPage="2";
    }

    @Override
    protected void getData(final boolean isShowDialog) {
        // Without a network no request is made; the empty-state view is shown in swipeLayout
        // instead, and datas is left as it was.
        if (Utils.isNetworkConnected(mContext)) {

            isRequest = true;
            // The dialog is created on every call but shown only when isShowDialog is true;
            // onCompleted dismisses it in both cases.
            final Dialog dialog = LoadDialogUtil.createLoadingDialog(this);
            if (isShowDialog) {
                dialog.show();
            }
            // currentPage is sent with every request, while keyword, user_id and token are added
            // only when non-empty, so a guest search sends no credentials.
            Map<String, String> data = new HashMap<>();
            if (!TextUtils.isEmpty(String.valueOf(pagination.currentPage))) {
                data.put("currentPage", String.valueOf(pagination.currentPage));
            }
            if (!TextUtils.isEmpty(keywords)) {
                data.put("keyword", keywords);
            }
            if (!TextUtils.isEmpty(Utils.getUserID(mContext))) {
                data.put("user_id", Utils.getUserID(mContext));
            }
            if (!TextUtils.isEmpty(Utils.getToken(mContext))) {
                data.put("token", Utils.getToken(mContext));
            }

            RetrofitUtil.getHttpService()
                    .getProductList(data)
                    .compose(new RetrofitUtil.CommonOptions<ResponseProductList>())
                    .subscribe(new CodeHandledSubscriber<ResponseProductList>() {
                        @Override
                        protected void onError(ApiException apiException) {
                            ToastUtil.show(apiException.getDisplayMessage());
                        }

                        @Override
                        protected void onBusinessNext(ResponseProductList data) {
                            // When isRefresh is true, refreshData empties the list and makes sure
                            // an adapter exists before setData fills it again.
                            if (isRefresh) {
                                refreshData();
                            }
                            setData(data);
                        }

                        @Override
                        public void onCompleted() {
                            // Clears both the loading dialog and the pull-to-refresh spinner once
                            // the stream completes.
                            if (dialog != null)
                                dialog.dismiss();
                            swipeRefresh.setRefreshing(false);
                        }
                    });

        } else {
            emptyView = MyEmptyViewHelper.setEmptyView(swipeLayout, emptyView, 15);
        }
    }

    /**
     * Empties datas, creates the adapter on listView the first time it is needed, then pushes the
     * empty list to it, so the screen goes blank until new rows arrive.
     */
    private void refreshData() {
        datas.clear();
        if (adapter == null) {
            adapter = new SearchProductAdapter(mContext, datas, this);
            listView.setAdapter(adapter);
        }
        adapter.setData(datas);
    }

    private void setData(ResponseProductList data) {
        datas.clear();
        if (data != null && data.data != null) {
            // A non-empty page gets a fresh adapter on the same datas list; an empty page leaves
            // datasTotal unchanged but still updates rows and isLastPaged.
            if (data.data.solrVoList != null && data.data.solrVoList.size() > 0) {
                datas.addAll(data.data.solrVoList);
                adapter = new SearchProductAdapter(mContext, datas, this);
                listView.setAdapter(adapter);
                // datasTotal counts the rows of this query; it restarts with page 1.
                datasTotal += datas.size();
            }
            // rows is the total count taken from the response; below it is compared with the page
            // size and the running datasTotal.
            rows = data.data.rows;

            // Pagination stays open only when the total exceeds 40, this page returned at least 40
            // items, fewer than the total, and the running datasTotal is still below rows; any other
            // combination marks the last page.
            if (rows > 40 && datas != null && datas.size() >= 40 && datas.size() < rows&&datasTotal<rows) {
                // Example: with rows 100, pages of 40 and 40 bring datasTotal to 40 and then 80,
                // so paging stays open; a third page of 20 is under 40, so the list ends there.
                isLastPaged = false;
            } else {
                isLastPaged = true;
            }
        } else {
            // A response without a data body clears the list, and rows and isLastPaged keep their
            // previous values.
            refreshData();
        }
        // noResultView is placed over content_rl whenever the page list is missing or empty and
        // removed otherwise, so a later non-empty page hides it again.
        if (data == null || data.data == null || data.data.solrVoList == null || data.data.solrVoList.size() == 0) {
            noResultView = MyEmptyViewHelper.setEmptyView(content_rl, noResultView, 17);
        } else {
            MyEmptyViewHelper.removeEmptyView(content_rl, noResultView);
        }
    }


    @Override
    public void updateShoppingCartNumber() {

    }

    @Override
    public ImageView getShoppingCart() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void addToCart(String productCode, String qty, String productUnitCode, String remarkType, String remark, final Dialog dialog) {
        // Guests are sent to LoginOrRegisterActivity with IS_FROM_SEARCH_PRODUCT as the request
        // code, and the item itself is not added on this path.
        if (!Utils.isLoginUser(mContext)) {
            Intent intent = new Intent(mContext, LoginOrRegisterActivity.class);
            intent.putExtra("IS_FROM_SEARCH_PRODUCT", true);
            startActivityForResult(intent, IS_FROM_SEARCH_PRODUCT);
        } else {
            LinkToUtils.addProductCart(mContext, productCode, qty, productUnitCode, remarkType, remark, dialog);
        }
    }

    @Override
    public void goProduct(String productCode) {
        LinkToUtils.gotoProductDetail(mContext, productCode,false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK login started from addToCart reloads the list, without the loading
        // dialog, so the new request carries the signed-in user's id and token.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IS_FROM_SEARCH_PRODUCT:
                    getData(false);
                    break;
            }
        }
    }

    /**
     * Bound to tv_search through the view binder's debounced listener; it searches with the text
     * currently in the box.
     */
    @OnClick(R.id.tv_search)
    public void onClick() {
        searchToProduct(etSearch.getEditableText().toString());
    }

    private void searchToProduct(String content) {
        // Every space is removed, not just leading and trailing ones, so "red wine" becomes
        // "redwine" before the empty check and the search.
        content = content.replace(" ", "");
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入搜索条件");
        } else {
            // Only non-empty terms reach history; the "update_history_word" broadcast tells any
            // registered receiver that the history has changed.
            manager.updateSearchHistotry(content);
            mContext.sendBroadcast(new Intent("update_history_word"));
            // The stripped text is written back with the cursor at its end, so the box shows
            // exactly what was searched.
            etSearch.setText(content);
            etSearch.setSelection(content.length());
            keywords=content;
            // A new query restarts at page 1 with datasTotal at 0; otherwise the paging check in
            // setData would still count rows from the previous query.
            pagination.currentPage = 1;
            datasTotal = 0;
            getData(true);
        }

    }

    private void registBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_list");
        filter.addAction(SEARCH_PAGE);
        receive = new searchProductBroadcastReceiver();
        // Registered on mContext and removed in onDestroy; one receiver handles both actions.
        mContext.registerReceiver(receive, filter);
    }


    class searchProductBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // update_list only redraws the current rows and does not fetch them again.
            if ("update_list".equals(intent.getAction()) && adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (SEARCH_PAGE.equals(intent.getAction())) {
                // For a voice result the voice dialog is hidden and strEnd2Finish becomes the
                // query; searchToProduct then strips it, stores it in history and reloads from
                // page 1 before pushVoiceSearch runs.
                rl_dialog.setVisibility(View.GONE);
                keywords=strEnd2Finish;
                etSearch.setText(strEnd2Finish);
                searchToProduct(strEnd2Finish);
                pushVoiceSearch();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registBroadCast in onCreate; without it the receiver would stay registered
        // after the activity is destroyed.
        unregisterReceiver(receive);
    }
}
