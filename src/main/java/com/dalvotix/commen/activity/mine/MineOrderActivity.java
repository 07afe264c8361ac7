/*
 * Shows the signed-in user's orders in a swipe-refresh list, split into five status tabs, with an
 * optional order-type filter chosen from a popup grid. A tab click goes through
 * changeButtonStatus, which resets the page and calls getData; getData posts the tab code, the
 * page and the chosen type to the order list service and fills datas, which the adapter displays.
 * Payment runs from payNow to the PayDialog's confirm, then a server call for Alipay order info, a
 * PayTask on a new thread and MyHandler, which on success reloads that one row with
 * getOrderDetail. An ORDERCHANGE broadcast also reloads a row by position, and the row is kept or
 * removed depending on the current tab.
 */
package com.dalvotix.commen.activity.mine;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dalvotix.commen.R;
import com.dalvotix.commen.adapter.MineOrderAdapter;
import com.dalvotix.commen.base.SwipeRefreshActivity;
import com.dalvotix.commen.data.order.AlipayResponse;
import com.dalvotix.commen.data.order.OrderInfo;
import com.dalvotix.commen.data.order.ResponseOrderDetails;
import com.dalvotix.commen.data.order.ResponseOrderListInfo;
import com.dalvotix.commen.data.user.Customer;
import com.dalvotix.commen.data.user.SimpleCustomer;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.LoadDialogUtil;
import com.dalvotix.commen.utils.PayResult;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;
import com.dalvotix.commen.widget.MyEmptyViewHelper;
import com.dalvotix.commen.widget.PayDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详细 我的订单
 */
public class MineOrderActivity extends SwipeRefreshActivity implements MineOrderAdapter.OrderClickListener, PayDialog.PayConfrimListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title_btn)
    TextView titleBtn;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.activity_mine_order)
    RelativeLayout activityMineOrder;
    /**
     * Kept so the same placeholder can be removed or reused; getData passes 15 when offline, and
     * refreshView passes 0 when the list comes back empty.
     */
    private View emptyView;
    private List<OrderInfo> datas = new ArrayList<>();//订单原始列表数据
    /**
     * Holds the five tab labels in tab order, so updateTextViewStyle can reset all of them before
     * bolding one.
     */
    private List<TextView> textViews = new ArrayList<>();
    @BindView(R.id.tv_order_all)
    TextView tvOrderAll;
    @BindView(R.id.tv_dai_fahuo)
    TextView tvDaiFahuo;
    @BindView(R.id.tv_dai_shouhuo)
    TextView tvDaiShouhuo;
    @BindView(R.id.tv_dai_fahuo_num)
    TextView tvDaiFahuoNum;
    @BindView(R.id.tv_dai_shouhuo_num)
    TextView tvDaiShouhuoNum;
    @BindView(R.id.tv_cancl)
    TextView tvCancl;
    @BindView(R.id.tv_cancl_num)
    TextView tvCanclNum;
    @BindView(R.id.rl_order_all)
    RelativeLayout rlOrderAll;
    @BindView(R.id.rl_order_pay)
    RelativeLayout rlOrderPay;
    @BindView(R.id.tv_dai_fukuan)
    TextView tvDaiFukuan;
    @BindView(R.id.tv_dai_pay_num)
    TextView tvDaiPayNum;
    @BindView(R.id.rl_order_fahuo)
    RelativeLayout rlOrderFahuo;
    @BindView(R.id.rl_order_shouhuo)
    RelativeLayout rlOrderShouhuo;
    @BindView(R.id.rl_order_cancl)
    RelativeLayout rlOrderCancl;
    /**
     * These counts are written only by setOrderNumber, which recomputes all four from a list and
     * then updates the badge TextViews.
     */
    private int toBeDeliveredCount = 0;//待发货数量
    private int toBeReceivedCount = 0;//待收货数量
    private int returnsCount = 0;//取消、退货数量
    private int waitPayCount = 0;//待付款数量
    /**
     * Request code used when goCancelOrder starts CancelOrderActivity.
     */
    public static final int REQUEST_CODE = 99;

    /**
     * Tab codes. getData sends statusTab as the "status" parameter, and getOrderDetail compares
     * statusTab against them.
     */
    public static final int ALL = 1;
    public static final int WAITPAY = 2;
    public static final int WAITSHIP = 3;
    public static final int WAITRECEIPT = 4;
    public static final int CANCELORRETURN = 5;
    private MineOrderAdapter mineOrderAdapter;
    /**
     * The current tab code; getOrderDetail also uses it to decide whether a refreshed row still
     * belongs in the list.
     */
    private int statusTab = ALL;
    /**
     * Index into list of the chosen order type; -1 means no type filter, and getData then sends no
     * user_order_type.
     */
    private int orderTypeIndex = -1;
    /**
     * Non-null only while the type popup exists; initPopup treats null as the closed state.
     */
    private PopupWindow popupWindow;
    /**
     * Order types taken from the cached customer data; when this is null, the title loses its
     * drawables and clicking it opens nothing.
     */
    private List<Customer.UserOrder> list;
    //订单列表包含statusTab
    public static final String ORDER_STATUS = "order_status";
    private PayDialog payDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_order);
        ButterKnife.bind(this);
        // The response handler in getData later sets isLastPaged from isNextPage.
        isLastPaged = true;
        setSwipeLayout();
        // Views must be bound before init touches them, and mHandler and payDialog must exist
        // before any payment callback can arrive.
        init();
        mHandler = new MyHandler();
        initPayDialog();
        getData(true);
        // The receiver stays registered until onDestroy, and each ORDERCHANGE broadcast reloads
        // one row.
        orderChangeBroadcast = new OrderChangeBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ORDERCHANGE);
        registerReceiver(orderChangeBroadcast, intentFilter);
    }

    private void initPayDialog() {
        payDialog = new PayDialog(this);
        payDialog.setPayConfrimListener(this);
    }

    void init() {
        // textViews must be filled before changeButtonStatus runs, because updateTextViewStyle
        // walks this list.
        textViews.add(tvOrderAll);
        textViews.add(tvDaiFukuan);
        textViews.add(tvDaiFahuo);
        textViews.add(tvDaiShouhuo);
        textViews.add(tvCancl);
        // The cached customer data must already be loaded here; only the order-type list inside it
        // may be null.
        list = SimpleCustomer.getInstance().getData().getUser_order_type();
        statusTab = getIntent().getIntExtra(ORDER_STATUS, ALL);
        if (list == null) {
            titleBtn.setCompoundDrawables(null, null, null, null);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);//设置RecyclerView
        recyclerView.setLayoutManager(linearLayoutManager);//设置RecyclerView布局方式为纵向布局
        // The adapter shares the datas list and reports row actions back to this activity through
        // OrderClickListener.
        mineOrderAdapter = new MineOrderAdapter(this, datas, this);
        recyclerView.setAdapter(mineOrderAdapter);
        changeButtonStatus(statusTab);
    }

    /**
     * Selects a tab, reloads its first page with isRefresh set so the old rows are cleared, and
     * updates the highlight and title. A value outside 1 to 5 only stores statusTab and the page.
     */
    private void changeButtonStatus(int position) {
        statusTab = position;
        currentPage = 1;
        switch (position) {
            case ALL:
                // isRefresh is set before getData so that the response replaces the rows instead
                // of appending to them.
                isRefresh = true;
                getData(true);
                updateTextViewStyle(tvOrderAll);
                // Exactly one of the five tab layouts ends up selected, and it matches the bolded
                // label.
                rlOrderAll.setSelected(true);
                rlOrderPay.setSelected(false);
                rlOrderFahuo.setSelected(false);
                rlOrderShouhuo.setSelected(false);
                rlOrderCancl.setSelected(false);
                titleBtn.setText("全部订单");
                break;
            case WAITPAY:
                isRefresh = true;
                getData(true);
                updateTextViewStyle(tvDaiFukuan);
                rlOrderAll.setSelected(false);
                rlOrderPay.setSelected(true);
                rlOrderFahuo.setSelected(false);
                rlOrderShouhuo.setSelected(false);
                rlOrderCancl.setSelected(false);
                titleBtn.setText("待付款");
                break;
            case WAITSHIP:
                isRefresh = true;
                getData(true);
                updateTextViewStyle(tvDaiFahuo);
                rlOrderAll.setSelected(false);
                rlOrderPay.setSelected(false);
                rlOrderFahuo.setSelected(true);
                rlOrderShouhuo.setSelected(false);
                rlOrderCancl.setSelected(false);
                titleBtn.setText("待发货");
                break;
            case WAITRECEIPT:
                isRefresh = true;
                getData(true);
                updateTextViewStyle(tvDaiShouhuo);
                rlOrderAll.setSelected(false);
                rlOrderPay.setSelected(false);
                rlOrderFahuo.setSelected(false);
                rlOrderShouhuo.setSelected(true);
                rlOrderCancl.setSelected(false);
                titleBtn.setText("待收货");
                break;
            case CANCELORRETURN:
                isRefresh = true;
                getData(true);
                updateTextViewStyle(tvCancl);
                rlOrderAll.setSelected(false);
                rlOrderPay.setSelected(false);
                rlOrderFahuo.setSelected(false);
                rlOrderShouhuo.setSelected(false);
                rlOrderCancl.setSelected(true);
                titleBtn.setText("取消/退货");
                break;
        }
    }


    @Override
    protected void getData(boolean isShowDialog) {
        super.getData(isShowDialog);
        // Clears any order id left by an earlier payNow, so a confirm after a reload sends an
        // empty oId unless payNow runs again.
        payOid = "";
        // When offline, no request is made and the placeholder is shown with 15.
        if (Utils.isNetworkConnected(mContext)) {
            MyEmptyViewHelper.removeEmptyView(swipeLayout, emptyView);
            // The dialog is always created but is shown only when isShowDialog is true; both
            // callbacks below dismiss it either way.
            Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
            if (isShowDialog) {
                dialog.show();
            }
            Map<String, String> data = new HashMap<>();
            // For a user who is not logged in, the request is still sent, with an empty map.
            if (Utils.isLoginUser(this)) {
                data.put("user_id", Utils.getUserID(this));
                data.put("token", Utils.getToken(this));
                data.put("currentPage", String.valueOf(currentPage));
                data.put("status", String.valueOf(statusTab));
                if (orderTypeIndex != -1) {
                    // orderTypeIndex is set only from the popup, which opens only when list is
                    // non-null, so list is never null when this line runs.
                    data.put("user_order_type", list.get(orderTypeIndex).typeName);
                }
            }
            RetrofitUtil.getHttpService().getOrderList(data).compose(new RetrofitUtil.CommonOptions<ResponseOrderListInfo>()).subscribe(new CodeHandledSubscriber<ResponseOrderListInfo>() {
                @Override
                protected void onError(ApiException apiException) {
                    // Both the error path and completion stop the refresh spinner and dismiss the
                    // dialog, so either way of ending the request clears the loading UI.
                    swipeLayout.setRefreshing(false);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastUtil.show(apiException.getMessage());
                }

                @Override
                protected void onBusinessNext(ResponseOrderListInfo data) {
                    isLastPaged = !data.isNextPage;
                    // With isRefresh set, the old rows are dropped before the page is added;
                    // otherwise the page is appended to the rows already shown.
                    if (isRefresh) {
                        datas.clear();
                    }
                    datas.addAll(data.data);
                    refreshView();
                }

                @Override
                public void onCompleted() {
                    swipeLayout.setRefreshing(false);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            emptyView = MyEmptyViewHelper.setEmptyView(swipeLayout, emptyView, 15);
        }
    }

    /**
     * Chooses between the placeholder and the list by size, then passes the same datas list to the
     * adapter.
     */
    private void refreshView() {
        if (datas != null && datas.size() > 0) {
            MyEmptyViewHelper.removeEmptyView(swipeLayout, emptyView);
        } else {
            emptyView = MyEmptyViewHelper.setEmptyView(swipeLayout, emptyView, 0);
        }
        mineOrderAdapter.setDatas(datas);
    }

    //根据不同order_status分到不同的list
    private List<OrderInfo> recombineDatas(int ordertype) {
        List<OrderInfo> filterDatas = new ArrayList<>();
        for (OrderInfo orderInfo : datas) {
            if (ordertype == ALL) {
                filterDatas.add(orderInfo);
            } else if (WAITSHIP == ordertype) {
                if ("10".equals(orderInfo.order_status) || "15".equals(orderInfo.order_status)) {
                    filterDatas.add(orderInfo);
                }
            } else if (WAITRECEIPT == ordertype) {
                if ("20".equals(orderInfo.order_status)) {
                    filterDatas.add(orderInfo);
                }
            } else if (CANCELORRETURN == ordertype) {
                if ("0".equals(orderInfo.order_status) || "35".equals(orderInfo.order_status)) {
                    filterDatas.add(orderInfo);
                }
            } else if (WAITPAY == ordertype) {
                if ("9".equals(orderInfo.order_status)) {
                    filterDatas.add(orderInfo);
                }
            }
        }
        return filterDatas;
    }

    /**
     * Resets the four counts, then recounts them with the same status groups as recombineDatas; a
     * status outside these groups is not counted. For example, statuses 10, 15 and 35 give a
     * delivered count of 2 and a returns count of 1, so only those two badges show.
     */
    private void setOrderNumber(List<OrderInfo> orderInfos) {
        toBeDeliveredCount = 0;
        toBeReceivedCount = 0;
        returnsCount = 0;
        waitPayCount = 0;
        for (OrderInfo data : orderInfos) {
            if ("10".equals(data.order_status) || "15".equals(data.order_status)) {
                toBeDeliveredCount++;
            } else if ("20".equals(data.order_status)) {
                toBeReceivedCount++;
            } else if ("0".equals(data.order_status) || "35".equals(data.order_status)) {
                returnsCount++;
            } else if ("9".equals(data.order_status)) {
                waitPayCount++;
            }
        }
        updateNum(tvDaiFahuoNum, String.valueOf(toBeDeliveredCount));
        updateNum(tvDaiShouhuoNum, String.valueOf(toBeReceivedCount));
        updateNum(tvCanclNum, String.valueOf(returnsCount));
        updateNum(tvDaiPayNum, String.valueOf(waitPayCount));
    }

    /**
     * Every label is set back to normal before the chosen one is bolded, so currentTextView needs
     * to be one of textViews for only one label to stand out.
     */
    private void updateTextViewStyle(TextView currentTextView) {
        if (textViews != null && textViews.size() > 0) {
            for (TextView tv : textViews) {
                tv.setTextAppearance(mContext, R.style.textNormalStyle);
            }
            currentTextView.setTextAppearance(mContext, R.style.textBoldStyle);
        }

    }

    /**
     * Hides the badge when the text is empty or the value is zero or less; otherwise it shows the
     * value in parentheses, capped at 99+. For example, 5 shows (5), while 99 and 150 both show
     * (99+), because only values below 99 pass the check. A zero is hidden but its text is still
     * set to (0). num must parse as a decimal, or the BigDecimal constructor throws
     * NumberFormatException.
     */
    private void updateNum(TextView textView, String num) {
        if (TextUtils.isEmpty(num)) {
            textView.setVisibility(View.GONE);
        } else {
            BigDecimal count = new BigDecimal(num);
            int comparison = count.compareTo(BigDecimal.ZERO);
            if (comparison == -1 || comparison == 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                BigDecimal maxNumber = new BigDecimal(99);
                comparison = count.compareTo(maxNumber);
                if (comparison != -1) {
                    num = "99+";
                }
            }
            textView.setText("(" + num + ")");
        }
    }

    /**
     * Toggles the popup: an existing popupWindow is closed, and otherwise a new one is built and
     * shown.
     */
    private void initPopup() {
        if (popupWindow != null) {
            closePopupWindow();
        } else {
            showPopupWindow();
        }

    }

    private void showPopupWindow() {
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(this).inflate(R.layout.mine_order_new_popup, null);
        // The width is the display width and the height is 5/18 of the screen width, so a screen
        // 1080 pixels wide gives a height of 300. The focusable flag passed here is set to false
        // two lines below.
        popupWindow = new PopupWindow(contentView, display.getWidth(), Utils.getScreenWidth(mContext) * 5 / 18, true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);

        popupWindow.setFocusable(false);

        popupWindow.setAnimationStyle(R.style.popupAnimation);

        GridLayout glList = (GridLayout) contentView.findViewById(R.id.gl_list);
        // Shown as a drop-down 45 pixels below the title button.
        popupWindow.showAsDropDown(titleBtn, 0, 45);

        // Any touch on the popup's root view closes it; returning false lets the touch continue to
        // the view.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closePopupWindow();
                return false;
            }
        });

        // The loop starts at -1 to add an extra first button, labelled 全部, whose index -1 clears
        // the type filter; a list of size 3 gives four buttons with indexes -1 to 2.
        for (int i = -1; i < list.size(); i++) {
            View btnview = LayoutInflater.from(mContext).inflate(R.layout.item_order_type_popup, null, false);
            // The minimum size follows the screen width; a width of 1080 gives 216 by 135.
            btnview.setMinimumWidth(Utils.getScreenWidth(mContext) / 5);
            btnview.setMinimumHeight(Utils.getScreenWidth(mContext) / 8);
            //获取控件
            Button rlType = (Button) btnview.findViewById(R.id.btn_type);
            // The button that matches the current orderTypeIndex is drawn as selected.
            if (i == orderTypeIndex) {
                rlType.setBackgroundResource(R.drawable.background_radius_white_boder_green);
                rlType.setTextColor(getResources().getColor(R.color.green_csx));
            } else {
                rlType.setBackgroundResource(R.drawable.background_radius_category_grey);
                rlType.setTextColor(getResources().getColor(R.color.text_normal));
            }
            final int index = i;
            // A click stores the button's index, reloads page one in place of the current rows,
            // and closes the popup; statusTab keeps the current tab.
            rlType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderTypeIndex = index;
                    currentPage = 1;
                    isRefresh = true;
                    getData(true);
                    closePopupWindow();
                }
            });
            glList.addView(btnview);
            if (i == -1) {
                rlType.setText("全部");
            } else {
                rlType.setText(list.get(i).typeName);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open popup and restores the window alpha; the activity is
        // left only when no popup is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        } else {
            super.onBackPressed();
        }
    }

    private void closePopupWindow() {
        // Setting popupWindow to null lets initPopup build a fresh popup next time; the window
        // alpha is reset to fully opaque.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }


    @OnClick({R.id.back, R.id.title_btn, R.id.header, R.id.activity_mine_order, R.id.rl_order_all,
            R.id.rl_order_pay, R.id.rl_order_fahuo, R.id.rl_order_shouhuo, R.id.rl_order_cancl})
    public void onClick(View view) {
        // header and activity_mine_order are routed here by the binding but have no case, so
        // clicks on them do nothing; title_btn opens or closes the type popup only when list is
        // non-null.
        switch (view.getId()) {
            case R.id.back:
                back(view);
                break;
            case R.id.title_btn:
                if (list != null) {
                    initPopup();
                }
                break;
            case R.id.rl_order_all:
                changeButtonStatus(ALL);
                break;
            case R.id.rl_order_pay:
                changeButtonStatus(WAITPAY);
                break;
            case R.id.rl_order_fahuo:
                changeButtonStatus(WAITSHIP);
                break;
            case R.id.rl_order_shouhuo:
                changeButtonStatus(WAITRECEIPT);
                break;
            case R.id.rl_order_cancl:
                changeButtonStatus(CANCELORRETURN);
                break;
        }
    }

    @Override
    public void goCancelOrder(OrderInfo data, int position) {
        // Passes the order id and its row position to CancelOrderActivity, started for a result
        // with REQUEST_CODE.
        Intent intent = new Intent();
        intent.setClass(mContext, CancelOrderActivity.class);
        intent.putExtra("id", data.id);
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Created in onCreate on the main thread, so results posted from the payment thread are
     * handled on the main thread.
     */
    private MyHandler mHandler;

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Set by payNow and sent by confirm; getData resets it to an empty string.
     */
    private String payOid;
    /**
     * The row in datas to reload after a successful payment.
     */
    private int orderChangePosition;

    /**
     * The broadcast action this activity listens for; the intent's position extra names the row to
     * reload.
     */
    public static String ORDERCHANGE = "orderChange";

    @Override
    public void payNow(String oid, int position) {
        // Only records the order and its row and opens the pay dialog; payment starts when the
        // dialog calls confirm.
        payOid = oid;
        orderChangePosition = position;
        payDialog.show();
    }

    @Override
    public void goOrderDetail(String id, int posititon) {
        // Opens MineOrderDetailsActivity with the order id and row position; no result is
        // requested.
        Intent intent = new Intent();
        intent.setClass(mContext, MineOrderDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("position", posititon);
        mContext.startActivity(intent);
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that payV2 returned on the payment thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only resultStatus 9000 counts as success; it closes the pay dialog and
                    // refreshes that order's row by its stored position.
                    if (TextUtils.equals(resultStatus, "9000")) {

                        ToastUtil.show("支付成功");
                        payDialog.dismiss();
                        getOrderDetail(null, orderChangePosition);
                    } else {
                        // 非"9000"均按支付失败处理
                        ToastUtil.show("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }


    @Override
    public void confirm(int type) {
        // Requests the Alipay order string for payOid from the server, then runs PayTask on a new
        // thread, because payV2 blocks until the payment ends.
        final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
        dialog.show();
        Map<String, String> data = new HashMap<String, String>();
        data.put("user_id", Utils.getUserID(mContext));
        data.put("token", Utils.getToken(mContext));
        data.put("oId", payOid);
        //进行支付
        RetrofitUtil.getHttpService().getAlipayInfoWithOid(data).compose(new RetrofitUtil.CommonOptions<AlipayResponse>()).subscribe(new CodeHandledSubscriber<AlipayResponse>() {
            @Override
            protected void onError(ApiException apiException) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.show(apiException.getDisplayMessage());
            }

            @Override
            protected void onBusinessNext(final AlipayResponse data) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(MineOrderActivity.this);
                        // The second argument asks PayTask to show its loading UI; the result map
                        // goes back to the main thread through mHandler.
                        Map<String, String> result = alipay.payV2(data.data, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps a late payment result from being handled after destroy;
        // the receiver registered in onCreate is released here.
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(orderChangeBroadcast);
    }

    OrderChangeBroadcast orderChangeBroadcast;


    /**
     * Reloads one order by its row position in datas, then replaces or removes that row, and does
     * nothing when offline. When dialog is null, a new loading dialog is created.
     */
    private void getOrderDetail(Dialog dialog, final int position) {
        if (Utils.isNetworkConnected(this)) {
            if (dialog == null) {
                dialog = LoadDialogUtil.createLoadingDialog(this);
            }
            final Dialog finalDialog = dialog;
            finalDialog.show();
            Map<String, String> data = new HashMap<>();
            if (Utils.isLoginUser(this)) {
                data.put("user_id", Utils.getUserID(this));
                data.put("token", Utils.getToken(this));
                // position must point at an existing row of datas when this runs.
                data.put("oId", datas.get(position).id);
            }
            RetrofitUtil.getHttpService().getOrderDetatis(data).compose(new RetrofitUtil.CommonOptions<ResponseOrderDetails>()).subscribe(new CodeHandledSubscriber<ResponseOrderDetails>() {
                @Override
                protected void onError(ApiException apiException) {
                    finalDialog.dismiss();
                    ToastUtil.show(apiException.getMessage());
                }

                @Override
                protected void onBusinessNext(ResponseOrderDetails data) {
                    finalDialog.dismiss();
                    // The row is removed when its new status no longer belongs to the current tab.
                    if ( statusTab == WAITPAY && !"9".equals(data.data.order_status)) {
                        datas.remove(position);
                    } else if ( statusTab == WAITSHIP && !",10,11,15,16,17,".contains("," + data.data.order_status + ",")) {
                        datas.remove(position);
                    } else if (statusTab == WAITRECEIPT && !"20".equals(data.data.order_status)) {
                        datas.remove(position);
                    } else if (statusTab == CANCELORRETURN && !",0,35,45,".contains("," + data.data.order_status + ",")) {
                        datas.remove(position);
                    } else {
                        datas.set(position, data.data);
                    }
                    // The adapter receives the same datas list after the change.
                    mineOrderAdapter.setDatas(datas);
                }

                @Override
                public void onCompleted() {
                    finalDialog.dismiss();
                }
            });
        }
    }

    class OrderChangeBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the position extra is missing, row 0 is reloaded.
            final int position = intent.getIntExtra("position", 0);
            getOrderDetail(null, position);
        }
    }

}
