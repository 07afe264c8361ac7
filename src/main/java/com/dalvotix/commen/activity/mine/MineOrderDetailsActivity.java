/*
 * Loads one order by the id passed in the intent and shows its status, time, price and product
 * list. It offers cancel and pay actions depending on the numeric status. getData sends the
 * request, setDatas fills the views, and orderInfo keeps the last response for the pay step.
 * Paying opens PayDialog, whose confirm fetches an Alipay order string, runs PayTask on a
 * background thread and hands the result to MyHandler on the main thread. Dismissing the pay
 * dialog, or returning from any started activity, reloads the order; dismissal also broadcasts the
 * list position when one was given.
 */
package com.dalvotix.commen.activity.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dalvotix.commen.R;
import com.dalvotix.commen.adapter.OrderDetailsProductAdapter;
import com.dalvotix.commen.base.BaseActivity;
import com.dalvotix.commen.data.order.AlipayResponse;
import com.dalvotix.commen.data.order.OrderInfo;
import com.dalvotix.commen.data.order.ResponseOrderDetails;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.LoadDialogUtil;
import com.dalvotix.commen.utils.PayResult;
import com.dalvotix.commen.utils.SharedPreUtils;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;
import com.dalvotix.commen.widget.PayDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineOrderDetailsActivity extends BaseActivity implements PayDialog.PayConfrimListener {
    @BindView(R.id.tv_number_info)
    TextView tvNumberInfo;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    /**
     * Starts null and is handed to the adapter that way in onCreate. Each successful load replaces
     * it with the response's goods list and pushes it to the adapter.
     */
    private List<Product> datas;
    /**
     * Request code for CancelOrderActivity; onActivityResult reloads without checking it.
     */
    public static final int REQUEST_CODE = 99;

    @BindView(R.id.ll_kf)
    LinearLayout ll_kf;
    @BindView(R.id.bt_cancel_order)
    Button btCancelOrder;
    @BindView(R.id.bt_pay)
    Button btPay;
    @BindView(R.id.rl_buttons)
    RelativeLayout rlButtons;
    private String id;
    /**
     * List position from the caller, or -1 when absent; -1 suppresses the ORDERCHANGE broadcast.
     */
    private int orderPosition;
    private PayDialog payDialog;
    /**
     * Last loaded order. confirm reads its id, so paying relies on an earlier load having
     * succeeded.
     */
    private OrderInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_order_details);
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvProduct.setLayoutManager(linearLayoutManager);
        adapter=new OrderDetailsProductAdapter(this, datas);
        rvProduct.setAdapter(adapter);
        id = getIntent().getStringExtra("id");
        ll_kf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callPhone(MineOrderDetailsActivity.this);
            }
        });
        orderPosition = getIntent().getIntExtra("position", -1);

        // The first load runs before mHandler and payDialog exist; neither is used until the user
        // taps pay.
        getData(null);
        mHandler = new MyHandler();
        initPayDialog();
    }

    private void initPayDialog() {
        payDialog = new PayDialog(this);
        payDialog.setPayConfrimListener(this);
        // Any dismissal, after a successful payment or a plain cancel, reloads the order. If the
        // caller supplied a position, it also broadcasts ORDERCHANGE with that position.
        payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getData(null);
                if (orderPosition != -1) {
                    Intent intent = new Intent(MineOrderActivity.ORDERCHANGE);
                    intent.putExtra("position", orderPosition);
                    sendBroadcast(intent);
                }
            }
        });
    }

    private OrderDetailsProductAdapter adapter;

    private void getData(Dialog dialog) {
        // Without a network, no dialog is shown and no request is sent, so the screen keeps its
        // previous content.
        if (!Utils.isNetworkConnected(this)) {
            return;
        }
        // A caller may pass its own dialog to reuse. Every call here passes null, so each load
        // creates a fresh loading dialog.
        final Dialog finalDialog = dialog == null ? LoadDialogUtil.createLoadingDialog(this) : dialog;
        finalDialog.show();
        Map<String, String> data = new HashMap<>();
        // For a user who is not logged in, the map stays empty, so not even the order id is sent.
        if (Utils.isLoginUser(this)) {
            data.put("user_id", Utils.getUserID(this));
            data.put("token", Utils.getToken(this));
            data.put("oId", id);
        }
        RetrofitUtil.getHttpService()
                .getOrderDetatis(data)
                .compose(new RetrofitUtil.CommonOptions<ResponseOrderDetails>())
                .subscribe(new CodeHandledSubscriber<ResponseOrderDetails>() {
                    @Override
                    protected void onError(ApiException apiException) {
                        finalDialog.dismiss();
                        ToastUtil.show(apiException.getMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseOrderDetails data) {
                        datas = data.data.goodsVos;
                        adapter.setDatas(datas);
                        setDatas(data.data);
                        orderInfo = data.data;
                        finalDialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed in both onBusinessNext and onCompleted;
                        // dismissing an already hidden dialog has no effect.
                        finalDialog.dismiss();
                    }
                });
    }

    public void setDatas(OrderInfo order) {
        tvStatus.setText(order.getOrder_statusText(SharedPreUtils.getBoolean(mContext, "account_type", false)));
        if (!TextUtils.isEmpty(order.addTime))
            tvTime.setText(Utils.getFormatTime(order.addTime));
        if (!TextUtils.isEmpty(order.order_id))
            tvId.setText(order.order_id);
        if (order.goodsVos != null)
            tvNumberInfo.setText("商品信息(" + order.goodsVos.size() + ")");
        if (!TextUtils.isEmpty(order.order_price))
            tvPrice.setText(order.order_price);

        // order_status must be a decimal integer string, because Integer.parseInt throws on
        // anything else, null included.
        final int orderStatus = Integer.parseInt(order.order_status);
        // The button row shows for any status up to 10 except 0, negatives included, and hides for
        // 0 or above 10. For example, 5 shows the row without pay, 9 is the only value that also
        // shows pay, and 11 hides the row.
        if (orderStatus <= 10 && orderStatus != 0) {
            rlButtons.setVisibility(View.VISIBLE);
        } else {
            rlButtons.setVisibility(View.GONE);
        }
        if (orderStatus == 9) {
            btPay.setVisibility(View.VISIBLE);
        } else {
            btPay.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.bt_cancel_order, R.id.bt_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel_order:
                Intent intent = new Intent();
                intent.setClass(mContext, CancelOrderActivity.class);
                intent.putExtra("position", orderPosition);
                intent.putExtra("id", id);
                // The cancel screen's return lands in onActivityResult, which reloads whatever the
                // request or result code.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.bt_pay:
                payDialog.show();
                break;
        }
    }

    @Override
    public void confirm(int type) {
        final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
        dialog.show();
        Map<String, String> data = new HashMap<>();
        data.put("user_id", Utils.getUserID(mContext));
        data.put("token", Utils.getToken(mContext));
        data.put("oId", orderInfo.id);
        RetrofitUtil.getHttpService().getAlipayInfoWithOid(data)
                .compose(new RetrofitUtil.CommonOptions<AlipayResponse>())
                .subscribe(new CodeHandledSubscriber<AlipayResponse>() {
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
                        // PayTask.payV2 blocks until the payment flow ends, so it runs on a new
                        // thread. That thread posts the result map back through mHandler as an
                        // SDK_PAY_FLAG message.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(MineOrderDetailsActivity.this);
                                Map<String, String> result = alipay.payV2(data.data, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }


                    @Override
                    public void onCompleted() {

                    }
                });

    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created on the main thread in onCreate, so it uses the main looper, and handleMessage can
     * touch views and dialogs.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // Only status 9000 counts as success; any other code, or none, takes the
                    // failure branch.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.show("支付成功");
                        // Dismissing the dialog fires its dismiss listener, which reloads the
                        // order and broadcasts the change. On failure the dialog stays open.
                        payDialog.dismiss();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.show("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    private MyHandler mHandler;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any payment result message still queued at destruction, so it is not handled
        // afterwards.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning activity causes a reload, including one that was cancelled, so a cancel
        // done in CancelOrderActivity appears on this screen.
        getData(null);
    }
}
