/*
 * Drives the checkout screen. On creation it fills the address block from the cached customer and
 * shows the order-type row only when that customer has order types. It then fetches settlement
 * data, whose sub-orders of type 1 and 2 fill two product lists, their prices and the
 * delivery-time choices. Taps open dialogs that write into shared fields: time and timeOther for
 * delivery, orderRemark and orderRemark2 for messages, tv_tiao's text for the order type, and
 * addressId and addressString from the address picker. The pay button sends these fields through
 * createOrder; a "202" reply shows PayDialog, whose confirm fetches Alipay data, runs the payment
 * on a worker thread and hands the result back through MyHandler.
 */
package com.dalvotix.commen.activity.shopping;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.address.PickAddressActivity;
import com.dalvotix.commen.activity.login.LoginOrRegisterActivity;
import com.dalvotix.commen.activity.mine.MineOrderActivity;
import com.dalvotix.commen.adapter.ProductAdapter;
import com.dalvotix.commen.base.BaseActivity;
import com.dalvotix.commen.data.address.Address;
import com.dalvotix.commen.data.order.AlipayResponse;
import com.dalvotix.commen.data.order.ResponseOrderInfo;
import com.dalvotix.commen.data.order.SelectTime;
import com.dalvotix.commen.data.order.SubOrderInfo;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.data.shoppingcart.ShoppingCartResult;
import com.dalvotix.commen.data.shoppingcart.SimpleShoppingCart;
import com.dalvotix.commen.data.user.Customer;
import com.dalvotix.commen.data.user.SimpleCustomer;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.LoadDialogUtil;
import com.dalvotix.commen.utils.PayResult;
import com.dalvotix.commen.utils.SharedPreUtils;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;
import com.dalvotix.commen.widget.AutoHeightListView;
import com.dalvotix.commen.widget.PayDialog;
import com.dalvotix.commen.widget.PickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 结算界面
 */
public class SettlementAvtivity extends BaseActivity implements
        View.OnClickListener, PayDialog.PayConfrimListener {

    /**
     * 收货地址选择请求码
     */
    private static final int ADDRESS_PICK_CODE = 0;

    /**
     * Value the payment thread puts in Message.what so MyHandler can recognise the payment result.
     * It equals REMARK_WAY, but that one is compared only with activity request codes, so the two
     * never meet.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 本地留言信息
     */
    public static final String REMARK_MSG = "order_msg";

    /**
     * 点击订单留言时的请求码
     */
    private static final int REMARK_WAY = 1;

    /**
     * 选择收货地址的标题栏
     */
    private RelativeLayout rlSelectAddress;

    /**
     * Prompt shown instead of rlSelectAddress when no address is known; every place that changes
     * one of these two views sets the other to the opposite visibility.
     */
    private LinearLayout select_address_ll;
    /**
     * Row that opens the order-type dialog; it is visible only when the cached customer has at
     * least one user order type.
     */
    private RelativeLayout rl_order_type;
    /**
     * Rows that open the message dialog; their texts end up in orderRemark and orderRemark2, sent
     * as msg_ingredients and msg_welfare.
     */
    private RelativeLayout relativeLayoutRemark, relativeLayoutRemark2;
    /**
     * Shows the item count, the number of products in both lists followed by "件".
     */
    private TextView tvCouponsOrderTotal;
    /**
     * Product lists for the sub-orders of type 1 and type 2 respectively.
     */
    private AutoHeightListView productContainer, productContainer2;
    private TextView btnPay;
    /**
     * tv_tiao shows the chosen order type; createOrder sends its text as user_order_type, and the
     * type dialog uses it to decide which button to highlight.
     */
    private TextView addressTv, tvName, namePhone, tv_tiao;
    private TextView deliveryTimeValue, deliveryTimeValue2;
    private TextView remarkValue, remarkValue2;
    /**
     * Last slot confirmed in either time dialog, as "day slot"; both dialogs open on it, so a
     * choice in one becomes the starting point of the other.
     */
    private String currentTime;
    /**
     * First day key, a space and that day's first slot, built in formatSettlement; used when
     * currentTime is still empty.
     */
    private String defaultTime;

    /**
     * Delivery days from the server: each entry's key is a day label and its value the list of
     * slots. It stays null until settlement data arrives, which keeps the time dialog from
     * opening.
     */
    private List<SelectTime> timeDatas;

    private ProductAdapter adapter, adapter2;
    /**
     * Product count of both lists as text; for example, 3 and 2 products add up to the int 5 first
     * and then become "5".
     */
    private String subTotalString;
    private String productTotalString;
    private String carriageString;
    private ScrollView scrollView;
    private LinearLayout llContent, llContent2, llPrice, llPrice2, llPriceAll;
    private TextView tvPrice, tvPrice2, tvPriceAll;

    /**
     * Created on the main thread in onCreate, so payment results posted to it from the worker
     * thread are handled on the UI thread.
     */
    private MyHandler mHandler;

    /**
     * addressId is sent as ship_addr_id. orderMessage holds the message of a "202" createOrder
     * reply and is passed back as uniqueString when Alipay data is requested.
     */
    private String addressId, orderMessage;
    /**
     * addressName is set only from the settlement address; together with addressId it tells
     * createOrder whether any address is present.
     */
    private String addressName, addressTel, addressString;

    private String paymentCode, deliveryMode, paymentMethod;
    /**
     * 订单留言
     */
    private String orderRemark = "";
    /**
     * Second order message; it is sent as msg_welfare only when not empty.
     */
    private String orderRemark2 = "";

    /**
     * 时间
     */
    private String time = "";
    /**
     * Second delivery time. It stays empty until a slot is confirmed in the type 2 time dialog, so
     * no default is sent as delivery_time_welfare.
     */
    private String timeOther = "";
    /**
     * 订单类型
     */
    private String order_type = "android";

    /**
     * Cached result of isOrderType(); when true, createOrder will not proceed without an order
     * type in tv_tiao.
     */
    private boolean isOrderType;

    /**
     * Products of sub-order type 1 and 2. They start empty so the count in formatSettlement works
     * when the response lacks one of the types.
     */
    private List<Product> datas = new ArrayList<>();
    private List<Product> datas2 = new ArrayList<>();

    private PayDialog payDialog;

    @SuppressWarnings("all")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        // Views must be bound before isDetailAdress and isOrderType change their visibility.
        initView();
        isDetailAdress();
        isOrderType = isOrderType();
        // Passing true shows the loading dialog while the settlement request runs.
        getData(true);
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        mHandler = new MyHandler();
        // PayDialog is built once here and reused; createOrder only calls show on it.
        initPayDialog();
    }

    /**
     * Routes the dialog's confirm to this activity's confirm. Every dismissal, whether MyHandler
     * closes it after a payment with status "9000" or the user closes it, opens the order list and
     * finishes checkout.
     */
    private void initPayDialog() {
        payDialog = new PayDialog(this);
        payDialog.setPayConfrimListener(this);
        payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // RESULT_OK is reported to the caller, and the order list opens with an empty
                // "orderCreate" extra, as after a "201" reply in createOrder.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                intent.setClass(mContext, MineOrderActivity.class);
                intent.putExtra("orderCreate", "");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Shows the order-type row and returns true only if the cached customer's user order type list
     * is non-null and non-empty; otherwise it hides the row and returns false.
     */
    private boolean isOrderType() {
        boolean isOrderType = false;
        if (SimpleCustomer.getInstance().getData().getUser_order_type() != null
                && SimpleCustomer.getInstance().getData().getUser_order_type().size() != 0) {
            rl_order_type.setVisibility(View.VISIBLE);
            isOrderType = true;
        } else {
            rl_order_type.setVisibility(View.GONE);
        }
        return isOrderType;
    }


    /**
     * Prefills the address from the first cached address, if any: its rel_addr becomes
     * addressString and its id becomes addressId. The name line is the B2B user name, five spaces
     * and the stored "con_tel" value. With no cached addresses, only the selection prompt shows.
     */
    private void isDetailAdress() {
        //判断是否有详细地址
        if (SimpleCustomer.getInstance().getData().getAddress_list() != null
                && SimpleCustomer.getInstance().getData().getAddress_list().size() > 0) {
            List<Address> list = SimpleCustomer.getInstance().getData().getAddress_list();
            select_address_ll.setVisibility(View.GONE);
            rlSelectAddress.setVisibility(View.VISIBLE);
            addressString = list.get(0).getRel_addr();
            addressId = list.get(0).getAddressId();
            namePhone.setText(SimpleCustomer.getInstance().getData().getB2bUserName() + "     " + SharedPreUtils.getString(mContext, "con_tel"));
            addressTv.setText(addressString);
        } else {
            select_address_ll.setVisibility(View.VISIBLE);
            rlSelectAddress.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The two time rows get their own listeners that pass type 1 or 2; the other clickable
        // rows all go to this activity's onClick.
        rlSelectAddress = (RelativeLayout) findViewById(R.id.rl_select_address);
        select_address_ll = (LinearLayout) findViewById(R.id.select_address_ll);
        rl_order_type = (RelativeLayout) findViewById(R.id.rl_order_type);
        addressTv = (TextView) findViewById(R.id.address_tv);
        namePhone = (TextView) findViewById(R.id.tv_name_phone);
        tv_tiao = (TextView) findViewById(R.id.tv_tiao);
        tvName = (TextView) findViewById(R.id.tv_name);
        deliveryTimeValue = (TextView) findViewById(R.id.delivery_time_value);
        deliveryTimeValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before settlement data arrives, both currentTime and defaultTime may be null;
                // the dialog then does not open.
                showTimeDilog(TextUtils.isEmpty(currentTime) ? defaultTime : currentTime, 1);
            }
        });
        deliveryTimeValue2 = (TextView) findViewById(R.id.delivery_time_value2);
        deliveryTimeValue2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 writes the second delivery time, but it starts from the same currentTime
                // as the first row.
                showTimeDilog(TextUtils.isEmpty(currentTime) ? defaultTime : currentTime, 2);
            }
        });
        relativeLayoutRemark = (RelativeLayout) findViewById(R.id.relativeLayout_payway);
        relativeLayoutRemark2 = (RelativeLayout) findViewById(R.id.relativeLayout_payway2);
        remarkValue = (TextView) findViewById(R.id.pay_way_value);
        remarkValue2 = (TextView) findViewById(R.id.pay_way_value2);
        productContainer = (AutoHeightListView) findViewById(R.id.productContainer);
        productContainer2 = (AutoHeightListView) findViewById(R.id.productContainer2);
        tvCouponsOrderTotal = (TextView) findViewById(R.id.tv_num);
        btnPay = (TextView) findViewById(R.id.btn_pay);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        llContent = (LinearLayout) findViewById(R.id.ll_content1);
        llContent2 = (LinearLayout) findViewById(R.id.ll_content2);

        llPrice = (LinearLayout) findViewById(R.id.ll_price);
        tvPrice = (TextView) findViewById(R.id.price_tv);

        llPrice2 = (LinearLayout) findViewById(R.id.ll_price2);
        tvPrice2 = (TextView) findViewById(R.id.price_tv2);

        llPriceAll = (LinearLayout) findViewById(R.id.ll_price_all);
        tvPriceAll = (TextView) findViewById(R.id.all_price_tv);


        rlSelectAddress.setOnClickListener(this);
        relativeLayoutRemark.setOnClickListener(this);
        relativeLayoutRemark2.setOnClickListener(this);
        select_address_ll.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        rl_order_type.setOnClickListener(this);
    }


    /**
     * 时间选择对话框
     */
    private void showTimeDilog(final String deliveryTime, final int type) {
        // 配送时间还未返回
        if (timeDatas == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The dialog is inflated and shown before the pickers are filled; everything below
        // configures the already visible dialog.
        final View view = inflater.inflate(R.layout.pick_select_time, null);
        final Dialog dialog = new AlertDialog.Builder(mContext).setView(view).show();
        final PickerView dayPicker = (PickerView) view.findViewById(R.id.minute_pv);
        final PickerView slotPicker = (PickerView) view.findViewById(R.id.second_pv);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_time_tv);
        final TextView queryTv = (TextView) view.findViewById(R.id.query_time_tv);

        // deliveryTime is split at its first space; for a value "A 10-12", the day becomes "A" and
        // the slot "10-12". One-element arrays let the inner listeners change these picks, because
        // captured locals must be final.
        final String[] dayKey = {deliveryTime.substring(0, deliveryTime.indexOf(" "))};
        final String[] timeSlot = {deliveryTime.substring(deliveryTime.indexOf(" ") + 1)};

        // Finds the index of the day whose key matches the parsed day. If no key matches, it stays
        // 0, the first day; if keys repeat, the last match wins.
        int day = 0;
        for (int i = 0; i < timeDatas.size(); i++) {
            if (dayKey[0].equals(timeDatas.get(i).key)) {
                day = i;
            }
        }

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirm writes the current picks: type 1 sets time and the first row, type 2 sets
        // timeOther and the second row, and both set currentTime. If the pickers were never
        // touched, the picks are the values parsed from deliveryTime.
        queryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    time = dayKey[0] + " " + timeSlot[0];
                    currentTime = time;
                    deliveryTimeValue.setText(time);
                } else if (type == 2) {
                    timeOther = dayKey[0] + " " + timeSlot[0];
                    currentTime = timeOther;
                    deliveryTimeValue2.setText(timeOther);
                }
                dialog.dismiss();
            }
        });

        List<String> data = new ArrayList<>();
        List<String> slots = new ArrayList<>();
        // Day labels are listed in server order, but slots are gathered only for the preselected
        // day.
        for (int i = 0; i < timeDatas.size(); i++) {
            data.add(timeDatas.get(i).key);
            // The slot picker starts with the slots of the chosen day only. It reloads when another
            // day is selected.
            if (i == day) {
                for (int j = 0; j < timeDatas.get(i).value.size(); j++) {
                    slots.add(timeDatas.get(i).value.get(j));
                }
            }
        }
        dayPicker.setData(data);
        dayPicker.setSelected(day);
        // Selecting another day loads that day's slot list into the slot picker and records the
        // new day. The slot pick itself changes only through the slot picker's listener.
        dayPicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                for (int i = 0; i < timeDatas.size(); i++) {
                    if (text.equals(timeDatas.get(i).key)) {
                        List<String> slots = timeDatas.get(i).value;
                        slotPicker.setData(slots);
                    }
                }
                dayKey[0] = text;
            }
        });

        slotPicker.setData(slots);
        // Preselects the parsed slot by position in the day's list; indexOf gives -1 when the slot
        // is not in it, for example when defaultTime had no slot after the space.
        slotPicker.setSelected(slots.indexOf(timeSlot[0]));
        slotPicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                timeSlot[0] = text;
            }
        });

        // Widens the shown dialog's window to the full display width.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = ((Activity) mContext).getWindowManager();
        Display d = m.getDefaultDisplay();
        lp.width = d.getWidth(); // 宽度
        dialogWindow.setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 输入备注对话框
     */
    private void showRemarkDilog(final String msg, final int type) {
        // Here type 0 edits orderRemark and type 1 edits orderRemark2; the time dialog uses 1 and
        // 2 instead.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_order_remark, null);
        final Dialog dialog = new AlertDialog.Builder(mContext).setView(view).show();
        final TextView btnClear = (TextView) view.findViewById(R.id.tv_clear);
        final TextView tvSave = (TextView) view.findViewById(R.id.tv_save);
        final EditText editRemark = (EditText) view.findViewById(R.id.edit_remark);
        // An existing message is prefilled with the cursor at its end. Clear is enabled only while
        // there is text.
        if (!TextUtils.isEmpty(msg)) {
            editRemark.setText(msg);
            editRemark.setSelection(msg.length());
            btnClear.setEnabled(true);
        } else {
            editRemark.setText("");
            tvSave.setEnabled(true);
            btnClear.setEnabled(false);
        }

        editRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Save stays enabled in both branches, so an empty text can be saved. Clear
                // follows whether the field is empty.
                if (TextUtils.isEmpty(s.toString())) {
                    btnClear.setEnabled(false);
                    tvSave.setEnabled(true);
                } else {
                    btnClear.setEnabled(true);
                    tvSave.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editRemark.setText("");
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving empty text stores "", which createOrder then leaves out of the request.
                if (type == 0) {
                    orderRemark = editRemark.getText().toString();
                    remarkValue.setText(orderRemark);
                } else if (type == 1) {
                    orderRemark2 = editRemark.getText().toString();
                    remarkValue2.setText(orderRemark2);
                }
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = ((Activity) mContext).getWindowManager();
        Display d = m.getDefaultDisplay();
        lp.width = d.getWidth(); // 宽度
        dialogWindow.setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Builds one button per user order type in a grid, each at least a quarter of the screen width
     * wide and an eighth high; for a 1080 px wide screen that is 270 by 135. The msg argument is
     * the current text of tv_tiao.
     */
    private void showTypeDilog(final String msg) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_order_type, null);
        final Dialog dialog = new AlertDialog.Builder(mContext).setView(view).show();
        TextView tvClose = (TextView) view.findViewById(R.id.tv_close);
        GridLayout glList = (GridLayout) view.findViewById(R.id.gl_order_type);

        //以下是排版
        final List<Customer.UserOrder> list = SimpleCustomer.getInstance().getData().getUser_order_type();
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            final View btnview = LayoutInflater.from(mContext).inflate(R.layout.item_order_type, null, false);
            btnview.setMinimumWidth(Utils.getScreenWidth(mContext) / 4);
            btnview.setMinimumHeight(Utils.getScreenWidth(mContext) / 8);
            final Button rlType = (Button) btnview.findViewById(R.id.btn_type);
            rlType.setText(list.get(i).typeName);
            final int finalI = i;
            rlType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping shows the type name in tv_tiao and sets the isSelect flag in
                    // order_type_list: true at this button's index, false at every other index up
                    // to the size of the type list.
                    tv_tiao.setText(list.get(finalI).typeName);
                    for (int i = 0; i < size; i++) {
                        if (i == finalI) {
                            SimpleCustomer.getInstance().getData().order_type_list.get(i).isSelect = true;
                        } else {
                            SimpleCustomer.getInstance().getData().order_type_list.get(i).isSelect = false;
                        }
                    }
                    dialog.dismiss();
                }
            });

            // A button turns green with white text only when its entry is flagged selected and its
            // name equals the current tv_tiao text; all others are grey.
            if (list.get(i).isSelect) {
                if (list.get(i).typeName.equals(msg)) {
                    rlType.setBackgroundResource(R.drawable.background_radius_green);
                    rlType.setTextColor(getResources().getColor(R.color.white));
                } else {
                    rlType.setBackgroundResource(R.drawable.background_radius_grey);
                    rlType.setTextColor(getResources().getColor(R.color.text_normal));
                }
            } else {
                rlType.setBackgroundResource(R.drawable.background_radius_grey);
                rlType.setTextColor(getResources().getColor(R.color.text_normal));
            }
            glList.addView(btnview);
        }

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = ((Activity) mContext).getWindowManager();
        Display d = m.getDefaultDisplay();
        lp.width = d.getWidth(); // 宽度
        dialogWindow.setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 数据获取
     */
    @SuppressWarnings("all")
    private void getData(boolean showDialog) {
        // The loading dialog is always created but shown only when showDialog is true. Each
        // callback dismisses it, whether or not it is showing.
        final Dialog dialog = LoadDialogUtil.createLoadingDialog(this);
        if (showDialog) {
            dialog.show();
        }

        // Requests settlement data for the stored user id and token; a successful reply is passed
        // to formatSettlement.
        RetrofitUtil.getHttpService()
                .getSettlement(Utils.getUserID(mContext), Utils.getToken(mContext))
                .compose(new RetrofitUtil.CommonOptions<ResponseOrderInfo>())
                .subscribe(new CodeHandledSubscriber<ResponseOrderInfo>() {
                    @Override
                    protected void onError(ApiException apiException) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.show(apiException.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseOrderInfo data) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        formatSettlement(data);
                    }

                    @Override
                    public void onCompleted() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // After the request completes, any later layout change of the first
                        // product list scrolls the page back to the top. A new listener is added
                        // each time a request completes.
                        productContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right,
                                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                scrollView.smoothScrollTo(0, 0);
                            }
                        });
                    }
                });
    }

    /**
     * Shows the total with "￥" only when one is present. A server address replaces the shown one
     * and sets addressName but not addressId. Sub-orders of type 1 or 2 with products fill their
     * own list and subtotal, other types are ignored, and a later sub-order of the same type
     * replaces the earlier list.
     */
    private void formatSettlement(ResponseOrderInfo data) {
        if (data.data != null) {
            if (!TextUtils.isEmpty(data.data.totalPrice)) {
                llPriceAll.setVisibility(View.VISIBLE);
                tvPriceAll.setText("￥" + data.data.totalPrice);
            } else {
                llPriceAll.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.data.address)) {
                rlSelectAddress.setVisibility(View.VISIBLE);
                select_address_ll.setVisibility(View.GONE);
                addressName = data.data.address;
                //此处显示名字为用户名称
                addressTv.setText(data.data.address);
                // The name line uses the user name and stored phone, not a name from the server
                // address.
                namePhone.setText(SimpleCustomer.getInstance().getData().getB2bUserName()
                        + "     " + SharedPreUtils.getString(mContext, "con_tel"));
            }
            for (SubOrderInfo subOrderInfo : data.data.orderGoodsVos) {
                if (subOrderInfo.type == 1) {
                    if (subOrderInfo.orderGoodsVos != null && subOrderInfo.orderGoodsVos.size() > 0) {
                        llContent.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(subOrderInfo.totalPrice)) {
                            llPrice.setVisibility(View.VISIBLE);
                            tvPrice.setText("￥" + subOrderInfo.totalPrice);
                        } else {
                            llPrice.setVisibility(View.GONE);
                        }
                        // The list object from the response is kept in datas, so the count at the
                        // end includes it.
                        datas = subOrderInfo.orderGoodsVos;
                        adapter = new ProductAdapter(mContext, datas);
                        productContainer.setAdapter(adapter);
                    }
                } else if (subOrderInfo.type == 2) {
                    if (subOrderInfo.orderGoodsVos != null && subOrderInfo.orderGoodsVos.size() > 0) {
                        llContent2.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(subOrderInfo.totalPrice)) {
                            llPrice2.setVisibility(View.VISIBLE);
                            tvPrice2.setText("￥" + subOrderInfo.totalPrice);
                        } else {
                            llPrice2.setVisibility(View.GONE);
                        }

                        datas2 = subOrderInfo.orderGoodsVos;
                        adapter2 = new ProductAdapter(mContext, datas2);
                        productContainer2.setAdapter(adapter2);
                    }
                }
            }

            // For a first day with key "D1" and slots ["S1","S2"], defaultTime becomes "D1 S1"; a
            // first day without slots gives "D1 " with only the trailing space. The first row
            // shows it only if no time has been confirmed yet.
            if (data.data.sendTime != null && data.data.sendTime.size() > 0) {
                timeDatas = data.data.sendTime;
                defaultTime = timeDatas.get(0).key + " ";
                if (timeDatas.get(0).value != null && timeDatas.get(0).value.size() > 0) {
                    defaultTime += timeDatas.get(0).value.get(0);
                }
                if (TextUtils.isEmpty(currentTime)) {
                    deliveryTimeValue.setText(defaultTime);
                }
            }
        }
        // time, which createOrder sends, is set to defaultTime on every call, independent of
        // currentTime. It is null when no send times ever arrived, and createOrder then omits it.
        time = defaultTime;
        subTotalString = datas.size() + datas2.size() + "";
        tvCouponsOrderTotal.setText(subTotalString + "件");
    }

    /**
     * 数据设置
     */
    private void setData() {
        // Rebinds the first product list to datas with a new adapter.
        adapter = new ProductAdapter(mContext, datas);
        productContainer.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // The pay button creates the order only for a logged-in user; otherwise it opens the login
        // screen and leaves this one open underneath.
        final int id = view.getId();
        switch (id) {
            case R.id.btn_pay:
                if (Utils.isLoginUser(mContext)) {
                    createOrder();
                } else {
                    Intent goIntent = new Intent(mContext, LoginOrRegisterActivity.class);
                    startActivity(goIntent);
                }
                break;
            case R.id.rl_select_address:
            case R.id.select_address_ll:
            case R.id.rl_address:
                //按账号类型决定是否可以选择收货地址
                if (!SharedPreUtils.getBoolean(mContext, "account_type", true)) {
                    //地址为空，进入选择地址，否则修改地址
                    if (TextUtils.isEmpty(addressString)) {
                        // Reached only when the stored "account_type" flag is false; a missing
                        // flag reads as true and blocks picking. With no addressString, the picker
                        // opens with no preselection.
                        Intent intent = new Intent(this, PickAddressActivity.class);
                        startActivityForResult(intent, ADDRESS_PICK_CODE);
                    } else {
                        Intent intent = new Intent(this, PickAddressActivity.class);
                        // An existing address is handed to the picker as "address_id" so it can
                        // start from the current choice.
                        intent.putExtra("address_id", addressId);
                        startActivityForResult(intent, ADDRESS_PICK_CODE);
                    }
                }
                break;

            case R.id.relativeLayout_payway:
                // Message row 1 uses dialog type 0 for orderRemark; row 2 below uses type 1 for
                // orderRemark2.
                showRemarkDilog(orderRemark, 0);
                break;

            case R.id.rl_order_type:
                showTypeDilog(tv_tiao.getText().toString());
                break;

            case R.id.relativeLayout_payway2:
                showRemarkDilog(orderRemark2, 1);
                break;
            default:
                break;
        }
    }


    @SuppressWarnings("all")
    /**
     * 生成订单
     */
    private void createOrder() {
        // An address counts as chosen if either addressName (from settlement) or addressId (from
        // the cache or picker) is set.
        if (TextUtils.isEmpty(addressName) && TextUtils.isEmpty(addressId)) {
            ToastUtil.show("请选择收货地址");
        } else {
            Map<String, String> data = new HashMap<>();
            data.put("user_id", Utils.getUserID(mContext));
            data.put("token", Utils.getToken(mContext));
            // ship_addr_id is sent only when addressString is known; an address that came only
            // from settlement data sends none.
            if (!TextUtils.isEmpty(addressString)) {
                data.put("ship_addr_id", addressId);
            }
            if (!TextUtils.isEmpty(time)) {
                data.put("delivery_time_ingredients", time);
            }
            if (!TextUtils.isEmpty(orderRemark)) {
                data.put("msg_ingredients", orderRemark);
            }
            if (!TextUtils.isEmpty(timeOther)) {
                data.put("delivery_time_welfare", timeOther);
            }
            if (!TextUtils.isEmpty(orderRemark2)) {
                data.put("msg_welfare", orderRemark2);
            }
            // order_type is "android" and is never reassigned in this class, so it is always sent.
            if (!TextUtils.isEmpty(order_type)) {
                data.put("order_type", order_type);
            }
            // The order-type check runs before the loading dialog is created, so returning here
            // leaves nothing to dismiss.
            if (isOrderType) {
                if (TextUtils.isEmpty(tv_tiao.getText().toString())) {
                    ToastUtil.show("请选择订单类型");
                    return;
                } else {
                    data.put("user_order_type", tv_tiao.getText().toString());
                }
            }
            final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
            dialog.show();
            RetrofitUtil.getHttpService()
                    .createOrder(data)
                    .compose(new RetrofitUtil.CommonOptions<ShoppingCartResult>())
                    .subscribe(new CodeHandledSubscriber<ShoppingCartResult>() {
                        @Override
                        protected void onError(ApiException apiException) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            ToastUtil.show(apiException.getDisplayMessage());
                        }

                        @Override
                        protected void onBusinessNext(ShoppingCartResult data) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // The shopping cart singleton is replaced with the cart returned by
                            // the order call.
                            SimpleShoppingCart.getInstance().setData(data.getData());
                            ToastUtil.show("生成订单成功");
                            // The reply code picks the next step: "201" opens the order list at
                            // once, and "202" keeps the message for payment and shows PayDialog.
                            // Any other code only shows the success toast and stays on this
                            // screen.
                            if ("201".equals(data.getCode())) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                intent.setClass(mContext, MineOrderActivity.class);
                                intent.putExtra("orderCreate", "");
                                startActivity(intent);
                                finish();
                            } else if ("202".equals(data.getCode())) {
                                orderMessage = data.getMessage();
                                payDialog.show();
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }

    /**
     * 数据返回
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are read only for RESULT_OK; a cancelled picker leaves the address fields as
        // they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REMARK_WAY) {
                // The REMARK_WAY branch reads a "msg" extra into the first message; no call in
                // this class starts a request with that code.
                orderRemark = data.getStringExtra("msg");
                remarkValue.setText(orderRemark);
            }
            if (requestCode == ADDRESS_PICK_CODE) {
                // The picker's reply overwrites addressString and addressId. A null
                // "address_detail" switches back to the prompt, while addressId still takes
                // whatever came back.
                addressString = data.getStringExtra("address_detail");
                addressId = data.getStringExtra("address_id");
                String nameAddress = data.getStringExtra("address_name");
                if (addressString != null) {
                    select_address_ll.setVisibility(View.GONE);
                    rlSelectAddress.setVisibility(View.VISIBLE);
                    // Here the name line uses the picker's "address_name" instead of the cached
                    // user name.
                    namePhone.setText(nameAddress + "     " + SharedPreUtils.getString(mContext, "con_tel"));
                    addressTv.setText(addressString);
                } else {
                    select_address_ll.setVisibility(View.VISIBLE);
                    rlSelectAddress.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * App indexing client; it is built in onCreate, connected in onStart and disconnected in
     * onStop.
     */
    private GoogleApiClient client;

    /**
     * Describes this page as a completed view action. A new but equal action is built for both the
     * start and end calls.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("SettlementAvtivity Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        // The index start call follows connect, and in onStop the end call comes before
        // disconnect, so both run while the client is connected.
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    @SuppressWarnings("all")
    @Override
    public void confirm(int type) {
        final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
        dialog.show();
        Map<String, String> data = new HashMap<>();
        data.put("user_id", Utils.getUserID(mContext));
        data.put("token", Utils.getToken(mContext));
        // orderMessage, from the "202" reply, identifies which order the Alipay data is for; the
        // type argument is not read.
        data.put("uniqueString", orderMessage);
        RetrofitUtil.getHttpService()
                .getAlipayInfo(data)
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
                        // The Alipay SDK's payV2 blocks until the payment flow ends, so it runs on
                        // a new thread. Its result map goes to mHandler tagged with SDK_PAY_FLAG.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(SettlementAvtivity.this);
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

    /**
     * Handles payment results on the main thread; as an inner class it reaches payDialog directly.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status "9000" counts as success. It dismisses PayDialog, whose
                    // dismiss listener then opens the order list. Any other status only shows a
                    // failure toast and leaves the dialog open for another try.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show("支付成功");
                        payDialog.dismiss();
                    } else {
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
    protected void onDestroy() {
        super.onDestroy();
        // Drops payment messages still queued, so none is handled after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
