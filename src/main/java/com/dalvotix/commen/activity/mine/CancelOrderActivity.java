/*
 * Shows an order's number, time and products, and lets the user pick a cancel reason, edit a
 * remark and ask the server to cancel the order. onCreate reads the order id and list position
 * from the Intent and calls getData, which fetches the details. Only when that succeeds does it
 * store orderInfo and run initView, which fills the views and attaches every click handler. The
 * cancel button calls cancelOrder once a reason has been chosen. On success it broadcasts the
 * position for the order list, sets RESULT_OK and goes back.
 */
package com.dalvotix.commen.activity.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvotix.commen.R;
import com.dalvotix.commen.adapter.OrderCancelAdapter;
import com.dalvotix.commen.adapter.ReturnResonListAdapter;
import com.dalvotix.commen.base.BaseActivity;
import com.dalvotix.commen.data.order.OrderInfo;
import com.dalvotix.commen.data.order.ResponseCancelOrder;
import com.dalvotix.commen.data.order.ResponseOrderDetails;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.LoadDialogUtil;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单取消界面
 */
public class CancelOrderActivity extends BaseActivity {

    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.cancel_reson)
    TextView cancelReson;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    /**
     * Fixed list of reasons shown in the picker dialog; the index of the row picked becomes
     * reason_id.
     */
    private List<String> cancelReasonString;
    private OrderCancelAdapter adapter;
    /**
     * Stays -1 until a reason is tapped in the picker; while it is -1 the cancel button only shows
     * a toast.
     */
    private int reason_id = -1;//取消订单原因

    private OrderInfo orderInfo;//数据
    /**
     * Order id sent as oId; it is first taken from the Intent's "id" extra, then replaced by
     * orderInfo.id once the details load.
     */
    private String id;
    public static final String PRODUCT = "product";
    public static final String POSITION = "position";

    /**
     * Index of this order in the calling list, from the "position" extra; -1 means no change
     * broadcast is sent after cancelling.
     */
    private int orderPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        ButterKnife.bind(this);
        // Products are laid out in a single horizontal row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvProduct.setLayoutManager(linearLayoutManager);
        id = getIntent().getStringExtra("id");

        orderPosition = getIntent().getIntExtra("position", -1);

        // The views stay empty and have no handlers until this request succeeds, because initView
        // runs only from its success callback.
        getData(null);
    }

    /**
     * Runs once per successful details response. It builds the reason list, wires the reason
     * picker and the three buttons, and, when orderInfo is present, fills the product list, order
     * number and formatted time.
     */
    private void initView() {
        cancelReasonString = new ArrayList<>();
        cancelReasonString.add("不想买");
        cancelReasonString.add("买错了");
        cancelReasonString.add("价格贵");

        cancelReson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh dialog listing the reasons; picking row 1 sets reason_id
                // to 1, shows "买错了" in the field and closes the dialog.
                View dialogView = LayoutInflater.from(CancelOrderActivity.this.mContext).inflate(R.layout.dialog_listview, null);
                final AlertDialog alertDialog = new AlertDialog.Builder(CancelOrderActivity.this.mContext).setView(dialogView).show();
                ListView lv = (ListView) dialogView.findViewById(R.id.delivery_detail_list);
                ReturnResonListAdapter adapter = new ReturnResonListAdapter(CancelOrderActivity.this.mContext, cancelReasonString);
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        reason_id = position;
                        cancelReson.setText(cancelReasonString.get(position));
                        alertDialog.dismiss();
                    }
                });
            }
        });

        if (orderInfo != null) {
            adapter = new OrderCancelAdapter(this, orderInfo.goodsVos);
            rvProduct.setAdapter(adapter);

            tvId.setText(orderInfo.order_id);
            tvTime.setText(Utils.getFormatTime(orderInfo.addTime));
            // From here on cancelOrder sends the id reported by the server rather than the one
            // passed in.
            id = orderInfo.id;
        }


        tvCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reason_id == -1)
                    ToastUtil.show("请选择取消原因");
                else
                    cancelOrder(null);
            }
        });
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark dialog is seeded with the current trimmed text of tvOne.
                showRemarkDilog(tvOne.getText().toString().trim());
            }
        });
    }

    /**
     * 申请取消订单
     */
    private void cancelOrder(Dialog dialog) {
        // Without a network connection nothing is shown or sent.
        if (Utils.isNetworkConnected(this)) {
            // A caller may pass its own dialog; null gets a new loading dialog.
            if (dialog == null) {
                dialog = LoadDialogUtil.createLoadingDialog(this);
            }
            final Dialog finalDialog = dialog;
            finalDialog.show();
            Map<String, String> data = new HashMap<>();
            // The user id, token and oId are added only for a logged-in user; otherwise the
            // request goes out with an empty map.
            if (Utils.isLoginUser(this)) {
                data.put("user_id", Utils.getUserID(this));
                data.put("token", Utils.getToken(this));
                data.put("oId", id);
            }
            RetrofitUtil.getHttpService().getCancelOrder(data)
                    .compose(new RetrofitUtil.CommonOptions<ResponseCancelOrder>())
                    .subscribe(new CodeHandledSubscriber<ResponseCancelOrder>() {
                        @Override
                        protected void onError(ApiException e) {
                            finalDialog.dismiss();
                            ToastUtil.show(e.getMessage());
                        }

                        @Override
                        protected void onBusinessNext(ResponseCancelOrder data) {

                            ToastUtil.show("取消成功");
                            // The broadcast tells the order list which row changed; it is skipped
                            // when no position was passed in.
                            if (orderPosition != -1) {
                                Intent intent = new Intent(MineOrderActivity.ORDERCHANGE);
                                intent.putExtra("position", orderPosition);
                                sendBroadcast(intent);
                            }
                            // setResult comes before onBackPressed so the result is already in
                            // place when the screen goes back.
                            setResult(RESULT_OK);
                            finalDialog.dismiss();
                            onBackPressed();
                        }

                        @Override
                        public void onCompleted() {
                            // onCompleted also dismisses the dialog, which covers a stream that
                            // ends without reaching either callback above.
                            finalDialog.dismiss();
                        }
                    });
        }
    }


    /**
     * 取消订单获取详情
     */
    private void getData(Dialog dialog) {
        // Same request pattern as cancelOrder, sent to the order-details call; without a network
        // no dialog appears and initView never runs.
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
                data.put("oId", id);
            }
            RetrofitUtil.getHttpService().getOrderDetatis(data)
                    .compose(new RetrofitUtil.CommonOptions<ResponseOrderDetails>())
                    .subscribe(new CodeHandledSubscriber<ResponseOrderDetails>() {
                        @Override
                        protected void onError(ApiException e) {
                            finalDialog.dismiss();
                            ToastUtil.show(e.getMessage());
                        }

                        @Override
                        protected void onBusinessNext(ResponseOrderDetails data) {
                            // Stored before initView, which reads orderInfo to fill the header and
                            // product list.
                            orderInfo = data.data;
                            initView();
                            finalDialog.dismiss();
                        }

                        @Override
                        public void onCompleted() {
                            finalDialog.dismiss();
                        }
                    });
        }
    }


    /**
     * Opens a dialog for editing the remark shown in tvOne. Save copies the trimmed text back and
     * closes the dialog, and Clear empties the field. msg pre-fills the editor with the cursor
     * placed at its end.
     */
    private void showRemarkDilog(String msg) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_order_remark, null);
        final Dialog dialog = new AlertDialog.Builder(mContext)
                .setView(view).show();
        final TextView btn_clear = (TextView) view.findViewById(R.id.tv_clear);
        final TextView tv_save = (TextView) view.findViewById(R.id.tv_save);
        final EditText editRemark = (EditText) view.findViewById(R.id.edit_remark);
        // Clear starts enabled only when there is text to clear.
        if (!TextUtils.isEmpty(msg)) {
            editRemark.setText(msg);
            editRemark.setSelection(msg.length());
            btn_clear.setEnabled(true);
        } else {
            editRemark.setText("");
            tv_save.setEnabled(true);
            btn_clear.setEnabled(false);
        }
        editRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clear follows whether the field is empty, and Save is enabled either way, so an
                // empty remark can still be saved.
                if (TextUtils.isEmpty(s.toString())) {
                    btn_clear.setEnabled(false);
                    tv_save.setEnabled(true);
                } else {
                    btn_clear.setEnabled(true);
                    tv_save.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editRemark.setText("");
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOne.setText(editRemark.getText().toString().trim());
                dialog.dismiss();
            }
        });

        // The width is set after show(), once the window exists, to the display's full width; for
        // example, a 1080-pixel-wide screen gives a 1080-pixel-wide dialog.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = ((Activity) mContext).getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        lp.width = d.getWidth(); //宽度设置为屏幕宽度
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

    }
}
