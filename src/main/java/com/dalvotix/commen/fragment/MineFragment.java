/*
 * Shows the account page: user name and credit, order counts as badges on four order rows, the
 * cache size, and rows that open other screens, place a call or clear the cache. onCreateView
 * first puts a head, zoom and content layout into a pull-to-zoom scroll view, then binds fields
 * and fills them. Order counts are fetched again each time the page resumes or is shown after
 * being hidden. The server's string counts go through updateNum, which hides zero or negative
 * badges and caps large ones at "99+". Clicks all come into one onClick keyed by view id.
 */
package com.dalvotix.commen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.address.ManagerAddressActivity;
import com.dalvotix.commen.activity.mine.MineCollectionActivity;
import com.dalvotix.commen.activity.mine.MineInformationActivity;
import com.dalvotix.commen.activity.mine.MineOrderActivity;
import com.dalvotix.commen.activity.mine.MineSpeakActivity;
import com.dalvotix.commen.activity.shopping.OftenBuyActivity;
import com.dalvotix.commen.base.BaseFragment;
import com.dalvotix.commen.data.user.Customer;
import com.dalvotix.commen.data.user.OrderNumberInfo;
import com.dalvotix.commen.data.user.ResponseOrderNumberInfo;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.DataCleanManager;
import com.dalvotix.commen.utils.MyDialogInterface;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;
import com.dalvotix.commen.widget.CircleImageView;
import com.dalvotix.commen.widget.PullToZoomScrollViewEx;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Bound by ButterKnife; onClick also backs the View.OnClickListener interface, though the bound
 * listeners call it directly.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The views below are in the head, zoom and content layouts added to the scroll view, so they
     * resolve only after loadViewForCode has attached those layouts.
     */
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_mobile)
    TextView userMobile;
    @BindView(R.id.iv_system_setting)
    ImageView ivSysTemSetting;
    @BindView(R.id.my_ofen_rl)
    RelativeLayout my_ofen_rl;
    @BindView(R.id.my_adress_rl)
    RelativeLayout my_adress_rl;
    @BindView(R.id.clean_cache_rl)
    RelativeLayout clean_cache_rl;
    @BindView(R.id.my_speak_rl)
    RelativeLayout my_speak_rl;
    @BindView(R.id.help_center_rl)
    RelativeLayout help_center_rl;
    @BindView(R.id.rl_my_order)
    RelativeLayout rlMyOrder;
    @BindView(R.id.all_collction)
    TextView all_collction;
    @BindView(R.id.layout_order_unpay)
    RelativeLayout layout_order_unpay;
    @BindView(R.id.layout_order_undelievery)
    RelativeLayout layout_order_undelivery;
    @BindView(R.id.layout_order_unreceive)
    RelativeLayout layout_order_unreceive;
    @BindView(R.id.layout_order_uncomment)
    RelativeLayout layout_order_uncomment;
    @BindView(R.id.unpay_no_tv)
    TextView obligationNoTv;
    @BindView(R.id.wait_receipt_no_tv)
    TextView waitReceiptNoTv;
    @BindView(R.id.wait_estimate_no_tv)
    TextView waitEstimateNoTv;
    @BindView(R.id.wait_delevery_no_tv)
    TextView waitDelieveryNoTv;
    @BindView(R.id.layout_gust_server)
    RelativeLayout layout_gust_server;
    @BindView(R.id.tv_catch_size)
    TextView tvCatchSize;
    @BindView(R.id.iv_zoom)
    ImageView mineBackground;
    /**
     * Not annotated, because it must be looked up by hand before binding: the other fields are in
     * layouts that are only attached through it.
     */
    PullToZoomScrollViewEx scrollView;
    @BindView(R.id.circle_touxiang)
    SimpleDraweeView simpleDraweeView;

    /**
     * These hold the three layouts inflated in loadViewForCode.
     */
    private View zoomView;
    private View contentView;
    private View headView;
    /**
     * Holds the last non-null counts passed to setOrderNumInfo; a null or failed response leaves
     * it unchanged.
     */
    private OrderNumberInfo orderNumberInfo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment system attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Set before everything else here because InitView and getOrderNumber read mContext.
        mContext = getActivity();
        scrollView= (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        // Must run before InitView and updateInfor: it attaches the sub-layouts and binds the
        // fields those two methods write to.
        loadViewForCode(container);
        InitView();
        updateInfor();
        // Binds again against the full view, assigning the same fields and click listeners; the
        // unbinder it returns is not kept.
        ButterKnife.bind(this, view);
        return view;
    }
    /**
     * Any failure while reading the cache size is only logged, leaving the label as the layout set
     * it.
     */
    private void InitView() {
        try {
            tvCatchSize.setText(DataCleanManager.getCacheSize(mContext.getCacheDir()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The header, zoom and content parts are inflated against container for layout params only,
     * then handed to the scroll view, which owns them.
     */
    private void loadViewForCode(ViewGroup container) {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine_head, container, false);
        zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine_zoom, container, false);
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine_container, container, false);

        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setZoomEnabled(true);
        scrollView.setScrollContentView(contentView);
        // Header height is the screen width times 0.515625; for a width of 1080 px that is
        // 556.875, cast down to 556 px.
        scrollView.setHeaderViewSize(Utils.getScreenWidth(getActivity()),(int)(Utils.getScreenWidth(getActivity())*0.515625f));
        // Binding against the scroll view lets the fields be filled within this method, before
        // onCreateView's later bind.
        ButterKnife.bind(this,scrollView);
    }

    /**
     * With show and hide transactions the fragment gets this call, not onResume, so the refresh on
     * becoming visible lives here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both counts and cache size are refreshed only on becoming visible, so a hidden page does
        // no network or disk work.
        if (!hidden) {
            getOrderNumber();
            try {
                tvCatchSize.setText(DataCleanManager.getCacheSize(mContext.getCacheDir()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Covers the first display and returns from other screens, such as an order list, so the
     * badges follow changes made there.
     */
    @Override
    public void onResume() {
        super.onResume();
        getOrderNumber();
    }

    /**
     * Sends token and user_id only when stored and non-empty, so a user who is not logged in sends
     * a smaller or empty map.
     */
    public void getOrderNumber() {
        Map<String, String> data = new HashMap<>();
        if (!TextUtils.isEmpty(Utils.getToken(mContext))) {
            data.put("token", Utils.getToken(mContext));
        }
        if (!TextUtils.isEmpty(Utils.getUserID(mContext))) {
            data.put("user_id", Utils.getUserID(mContext));
        }
        RetrofitUtil.getHttpService().getUserOrderInfo(data)
                .compose(new RetrofitUtil.CommonOptions<ResponseOrderNumberInfo>())
                .subscribe(new CodeHandledSubscriber<ResponseOrderNumberInfo>() {
                    // Failures are ignored, so the badges keep whatever they showed before.
                    @Override
                    protected void onError(ApiException apiException) {

                    }

                    @Override
                    protected void onBusinessNext(ResponseOrderNumberInfo data) {
                        setOrderNumInfo(data.data);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Each badge is updated independently through updateNum; the uncomment row's badge shows
     * returnsCount.
     */
    public void setOrderNumInfo(OrderNumberInfo orderInfo) {
        if (null != orderInfo) {
            orderNumberInfo = orderInfo;
            // 待付款
            updateNum(obligationNoTv, orderInfo.pendingPayment);
            // 待收货
            updateNum(waitReceiptNoTv, orderInfo.toBeReceivedCount);
            // 待评价
            updateNum(waitEstimateNoTv, orderInfo.returnsCount);
            // 待配送
            updateNum(waitDelieveryNoTv, orderInfo.toBeDeliveredCount);
        }
    }

    /**
     * Rules for a count string: empty or null hides the badge and leaves its text; zero or
     * negative hides it but still sets the text; positive shows it, with 99 or more shown as
     * "99+". For example "5" gives a visible "5", "99" gives "99+", and "0" gives hidden text "0".
     */
    public void updateNum(TextView textView, String num) {
        if (TextUtils.isEmpty(num)) {
            textView.setVisibility(View.GONE);
        } else {
            // A string that is not a number makes this constructor throw NumberFormatException,
            // and nothing here catches it.
            BigDecimal bigDecimal = new BigDecimal(num);
            int result = bigDecimal.compareTo(BigDecimal.ZERO);
            // BigDecimal.compareTo returns only -1, 0 or 1, so this is "not greater than zero".
            if (result == -1 || result == 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                BigDecimal bigDecimalN = new BigDecimal(99);
                int resultN = bigDecimal.compareTo(bigDecimalN);
                // A result of 0 or 1 means the count is at least 99; so 99 itself shows "99+".
                if (resultN != -1) {
                    num = "99+";
                }
            }
            textView.setText(num);
        }
    }

    /**
     * Runs only from onCreateView, so a name or credit change made on another screen appears only
     * when the view is created again.
     */
    public void updateInfor() {
        Customer customer = Utils.getUserInfo(getActivity());
        // A missing customer or null value shows an empty string rather than the text left by the
        // layout; userMobile shows available credit.
        userName.setText(customer != null && customer.getCust_name() != null ? customer.getCust_name() : "");
        userMobile.setText(customer != null && customer.getAvailable_credit() != null ? customer.getAvailable_credit() : "");

    }


    /**
     * Every bound clickable id is listed here, and the switch below needs a case for each id that
     * should act; an unlisted id falls to default and does nothing.
     */
    @Override
    @OnClick({R.id.iv_head, R.id.iv_system_setting, R.id.my_ofen_rl, R.id.my_adress_rl, R.id.clean_cache_rl,
            R.id.my_speak_rl, R.id.help_center_rl, R.id.rl_my_order, R.id.all_collction, R.id.layout_order_unpay,
            R.id.layout_order_undelievery, R.id.layout_order_unreceive, R.id.layout_order_uncomment, R.id.layout_gust_server,
            R.id.rl_my_ofen_buy})
    public void onClick(View v) {

        switch (v.getId()) {
            // Both the row and the "all" link open the order list on ALL; the other rows open their
            // own tab, and the order screen reads these values.
            case R.id.rl_my_order: //我的订单
            case R.id.all_collction://查看全部订单
                Intent intent1 = new Intent(mContext, MineOrderActivity.class);
                // The order screen picks its starting tab from the "order_status" extra.
                intent1.putExtra("order_status", MineOrderActivity.ALL);
                startActivity(intent1);
                break;
            case R.id.layout_order_unpay://待付款
                Intent intent2 = new Intent(mContext, MineOrderActivity.class);
                intent2.putExtra("order_status", MineOrderActivity.WAITPAY);
                startActivity(intent2);
                break;
            case R.id.layout_order_undelievery://待配送
                Intent intent3 = new Intent(mContext, MineOrderActivity.class);
                intent3.putExtra("order_status", MineOrderActivity.WAITSHIP);
                startActivity(intent3);
                break;
            case R.id.layout_order_unreceive://待收货
                Intent intent4 = new Intent(mContext, MineOrderActivity.class);
                intent4.putExtra("order_status", MineOrderActivity.WAITRECEIPT);
                startActivity(intent4);
                break;
            case R.id.layout_order_uncomment://待评价
                Intent intent5 = new Intent(mContext, MineOrderActivity.class);
                intent5.putExtra("order_status", MineOrderActivity.CANCELORRETURN);
                startActivity(intent5);
                break;
            // This row calls with the activity, while help_center_rl below calls with mContext,
            // which onCreateView set to the same activity.
            case R.id.layout_gust_server://客服
                Utils.callPhone(getActivity());
                break;
            case R.id.my_adress_rl:        //地址管理
                Intent intent6 = new Intent(mContext, ManagerAddressActivity.class);
                startActivity(intent6);
                break;
            case R.id.rl_my_ofen_buy:        //常买商品
                Intent intent7 = new Intent(mContext, OftenBuyActivity.class);
                startActivity(intent7);
                break;
            case R.id.my_ofen_rl:        //我的收藏
                Intent intent8 = new Intent(mContext, MineCollectionActivity.class);
                startActivity(intent8);
                break;
            case R.id.my_speak_rl:        //我的留言
                Intent intent9 = new Intent(mContext, MineSpeakActivity.class);
                startActivity(intent9);
                break;
            // Clearing goes through a confirmation dialog; showDialog does the work only if the
            // user agrees.
            case R.id.clean_cache_rl:        //缓存
                showDialog();
                break;
            case R.id.help_center_rl:        //我的客服
                Utils.callPhone(mContext);
                break;
            // Tapping the avatar or the settings icon opens the same information screen.
            case R.id.iv_head://头像
            case R.id.iv_system_setting://系统设置
                Intent intent11 = new Intent(mContext, MineInformationActivity.class);
                startActivity(intent11);
                break;
            default:
                break;
        }
    }


    /**
     * The dialog's agree callback measures, clears, then measures again; reject does nothing.
     */
    public void showDialog() {
        Utils.showDialog(mContext, "确定要清除缓存吗？", new MyDialogInterface() {

            @Override
            public void agree() {
                // The size is read before clearing, so the toast reports how much is being
                // removed.
                try {
                    ToastUtil.show("已清理缓存:" + DataCleanManager.getCacheSize(mContext.getCacheDir()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both internal and external caches are cleared, but the label below is re-read
                // only from the internal cache directory.
                DataCleanManager.cleanInternalCache(mContext);
                DataCleanManager.cleanExternalCache(mContext);
                // Re-reading after clearing updates the label to what remains; a read failure only
                // logs and leaves the old size showing.
                try {
                    tvCatchSize.setText(DataCleanManager.getCacheSize(mContext.getCacheDir()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Declining leaves the cache and the label as they are.
            @Override
            public void reject() {
            }
        });
    }

}
