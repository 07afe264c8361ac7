/*
 * Shows a product page made of two pages, commodity and details, in a NoScrollViewPager, with a
 * top title bar that swaps with a second bar and a bottom bar for cart, favorite, add-to-cart,
 * phone and share. onCreate binds the views, reads the product code and the came-from-cart flag
 * from the intent, gives both fragments one shared Bundle, and registers a receiver that refreshes
 * the cart badge. Other code talks to it through public hooks: setProduct supplies the loaded
 * Product and its favorite state, noView switches paging and the title bars, and getPoisition is
 * the adapter's selectFragment callback that restyles the tab labels. Favorite changes and
 * add-to-cart go through Retrofit observables, and each request closes its loading dialog on
 * success or on error.
 */
package com.dalvotix.commen.activity.shopping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.login.LoginOrRegisterActivity;
import com.dalvotix.commen.adapter.ProductFragAdapter;
import com.dalvotix.commen.broadcastReceiver.ShoppingCartBroadcastReceiver;
import com.dalvotix.commen.data.order.ResponseCancelOrder;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.data.product.ResponseCollectList;
import com.dalvotix.commen.data.shoppingcart.ShoppingCartResult;
import com.dalvotix.commen.data.shoppingcart.SimpleShoppingCart;
import com.dalvotix.commen.fragment.CommodityFragment;
import com.dalvotix.commen.fragment.DetailsFragment;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.AnimationUtil;
import com.dalvotix.commen.utils.LoadDialogUtil;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;
import com.dalvotix.commen.widget.NoScrollViewPager;
import com.dalvotix.commen.widget.SharePopu;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情页面
 */

public class ProductDetailsActivity extends FragmentActivity implements ProductFragAdapter.selectFragment, ShoppingCartBroadcastReceiver.UpdateShoppingCartNumberInterface, View.OnTouchListener {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.commodity_tv)
    TextView commodityTv;
    @BindView(R.id.detail_tv)
    TextView detailTv;
    @BindView(R.id.detail_title_top)
    LinearLayout detailTitleTop;
    @BindView(R.id.detail_title_bottom)
    LinearLayout detailTitleBottom;
    @BindView(R.id.share_btn)
    ImageButton shareBtn;
    @BindView(R.id.customer_service_iv)
    ImageView customerServiceIv;
    @BindView(R.id.fragment_container)
    NoScrollViewPager fragmentContainer;
    @BindView(R.id.btn_add_shopping_cart)
    TextView btnAddShoppingCart;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.drawer)
    LinearLayout drawer;
    @BindView(R.id.tv_shopping_cart_no)
    TextView tvShoppingCartNo;
    @BindView(R.id.rl_cart)
    RelativeLayout rlCart;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;

    /**
     * Tab indexes must match the order in which initFragment adds the pages: commodity at 0,
     * details at 1.
     */
    public static final int TAB_COMMODITY = 0;
    public static final int TAB_DETAILS = 1;
    /**
     * Keys of the intent extras; the product code is also copied into bundleData under the same
     * key, which is how both fragments receive it.
     */
    public static final String PRAMA_PRODUCT_CODE = "productCode";
    public static final String PRAMA_IS_FROM_SHOPPINGCART = "from_shopping_cart";
    public static final int LEFT_DRAW_TYPE_BASIC = 1;
    public static final int LEFT_DRAW_TYPE_GROUP = 2;
    /**
     * Returned by onTouch: false, the initial value, lets the touched view handle the event as
     * well; true makes this listener consume it.
     */
    public Boolean scrollble = false;
    private int position = 0;
    /**
     * One Bundle instance is set as the arguments of both fragments; init fills it before
     * initFragment attaches it, and the order of calls in onCreate keeps it that way.
     */
    private Bundle bundleData = new Bundle();
    private String productCode;
    private Context mContext;
    private List<String> images;
    private List<Fragment> fragments;
    private ProductFragAdapter fragAdapter;
    private CommodityFragment commodityFragment;
    private DetailsFragment detailsFragment;
    private SharePopu sharePopu;
    private ShoppingCartBroadcastReceiver receive;
    private boolean isFromShoppingCart;
    public int rightDrawType = LEFT_DRAW_TYPE_BASIC;
    private int screenWidth;
    /**
     * Null until setProduct runs; while it is null, addCollection and showDialog do nothing.
     */
    private Product mProduct = null;
    /**
     * Mirrors rlCollect's selected state. setProduct sets it, and so do successful add and remove
     * requests; addCollection reads it to choose which request to send.
     */
    private boolean isCollected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Must come after setContentView so the views exist; init, called below, already uses
        // detailTitleBottom.
        ButterKnife.bind(this);
        productCode = getIntent().getStringExtra(PRAMA_PRODUCT_CODE);
        mContext = this;
        init();
        initFragment();
        registBroadCast();
        getData();
    }

    /**
     * While a finger moves, asks the pager's parents not to intercept so the pager keeps the
     * gesture; on up or cancel, interception is allowed again.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://(手指接触到屏幕)
                break;
            case MotionEvent.ACTION_MOVE: //手指触摸屏幕并移动
                fragmentContainer.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP://(手指离开屏幕)
            case MotionEvent.ACTION_CANCEL:
                fragmentContainer.requestDisallowInterceptTouchEvent(false);
                break;
        }
        return scrollble;
    }

    /**
     * Builds the two pages in tab order and starts on the commodity page; the adapter receives
     * this activity for its selectFragment callback.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        commodityFragment = new CommodityFragment();
        commodityFragment.setArguments(bundleData);
        detailsFragment = new DetailsFragment();
        detailsFragment.setArguments(bundleData);
        fragments.add(commodityFragment);
        fragments.add(detailsFragment);
        fragAdapter = new ProductFragAdapter(getSupportFragmentManager(), fragments, this);
        fragmentContainer.setAdapter(fragAdapter);
        fragmentContainer.setCurrentItem(0);
    }

    /**
     * Hides the bottom title bar so only the top one shows until noView swaps them.
     */
    private void init() {
        Intent intent = getIntent();
        productCode = intent.getStringExtra(PRAMA_PRODUCT_CODE);
        bundleData.putString(PRAMA_PRODUCT_CODE, productCode);
        isFromShoppingCart = intent.getBooleanExtra(PRAMA_IS_FROM_SHOPPINGCART, false);
        screenWidth = Utils.getScreenWidth(this);
        detailTitleBottom.setVisibility(View.GONE);
    }

    //注册广播
    private void registBroadCast() {
        // The receiver listens for the "update_shopping_cart_number" action and calls back
        // updateShoppingCartNumber. It is unregistered in onDestroy, so registration and
        // unregistration must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_shopping_cart_number");
        receive = new ShoppingCartBroadcastReceiver();
        receive.setUpdateShoppingCartNumberInterface(this);
        registerReceiver(receive, filter);
    }

    /**
     * Toggles the favorite state of the loaded product. The checks run in order: a user who is not
     * logged in is sent to the login screen, while no network or no product yet returns silently.
     * Otherwise the method adds user_id and token, shows a loading dialog, and sends a remove
     * request if isCollected is true or an add request if not; the request callbacks dismiss the
     * dialog.
     */
    public void addCollection() {
        if (!Utils.isLoginUser(this)) {
            Intent it = new Intent(this, LoginOrRegisterActivity.class);
            startActivity(it);
            return;
        }
        if (!Utils.isNetworkConnected(this)) {
            return;
        }
        // 商品详情还未返回时不能收藏
        if (mProduct == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("user_id", Utils.getUserID(this));
        data.put("token", Utils.getToken(this));
        Dialog dialog;
        if (isCollected) {
            // Removal sends the id under "goods_ids" while adding sends "goods_id".
            data.put("goods_ids", mProduct.getId());
            dialog = LoadDialogUtil.createLoadingDialog(this);
            dialog.show();
            removeCollect(data, dialog);
        } else {
            data.put("goods_id", mProduct.getId());
            dialog = LoadDialogUtil.createLoadingDialog(this);
            dialog.show();
            addCollect(data, dialog);
        }
    }

    /**
     * false turns off paging in the pager and slides in the bottom title bar in place of the top
     * one; true turns paging back on and brings the top bar back. The parameter hides the
     * scrollble field, which this method leaves unchanged.
     */
    public void noView(boolean scrollble) {
        fragmentContainer.setCanScrollble(scrollble);
        if (!scrollble) {
            detailTitleTop.setVisibility(View.INVISIBLE);
            detailTitleBottom.setVisibility(View.VISIBLE);
            detailTitleTop.setAnimation(AnimationUtil.moveToViewTop());
            detailTitleBottom.setAnimation(AnimationUtil.moveToViewLocation());
        } else {
            detailTitleTop.setVisibility(View.VISIBLE);
            detailTitleBottom.setVisibility(View.INVISIBLE);
            detailTitleBottom.setAnimation(AnimationUtil.moveToViewBottom());
            detailTitleTop.setAnimation(AnimationUtil.moveToViewTopLocation());
        }
    }

    public void getData() {
    }

    /**
     * The popup is created once and reused. The window is dimmed to 0.7 alpha while the popup is
     * shown, and the dismiss listener sets it back to 1, so closing the popup any other way would
     * leave the screen dimmed.
     */
    private void showSharePopup(View v) {
        if (null == sharePopu) {
            sharePopu = new SharePopu(this);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        sharePopu.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
        sharePopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Only TAB_DETAILS restyles the labels here before the page changes; any other value,
     * including numbers that are not tabs, goes to setCurrentItem as it is.
     */
    public void jumpPage(int page) {
        switch (page) {
            case TAB_COMMODITY:
                break;
            case TAB_DETAILS:
                getPoisition(TAB_DETAILS);
                break;
            default:
                break;
        }
        fragmentContainer.setCurrentItem(page);
    }


    /**
     * Reads the stored cart count as text and compares it using BigDecimal. Zero or less hides the
     * badge; from 99 up the badge shows "99+"; anything between shows the raw text. Examples: "5"
     * shows "5", "99" and "120" show "99+", and "0" is hidden, although its text is still set.
     * Text that BigDecimal cannot parse throws NumberFormatException.
     */
    public void updateCartNo() {
        String num = Utils.getCartNo(this);
        BigDecimal bigDecimal = new BigDecimal(num);
        int comparison = bigDecimal.compareTo(BigDecimal.ZERO);
        if (comparison == -1 || comparison == 0) {
            tvShoppingCartNo.setVisibility(View.INVISIBLE);
        } else {
            tvShoppingCartNo.setVisibility(View.VISIBLE);
            BigDecimal maxNumber = new BigDecimal(99);
            int maxComparison = bigDecimal.compareTo(maxNumber);
            if (maxComparison != -1) {
                num = "99+";
            }
        }
        tvShoppingCartNo.setText(num);
    }

    private void buyNow() {
        if (TextUtils.isEmpty(commodityFragment.quatity)) {
            ToastUtil.show("数量不能为空");
            return;
        }


    }


    /**
     * One handler for all eight clickable views, chosen by view id; this id list has to match the
     * views the binder gives listeners to.
     */
    @OnClick({R.id.back, R.id.rl_cart, R.id.rl_collect, R.id.btn_add_shopping_cart, R.id.customer_service_iv, R.id.commodity_tv, R.id.detail_tv, R.id.share_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.rl_cart:
                // When the page was opened from the cart, going back returns to that cart screen
                // instead of opening another one on top.
                if (isFromShoppingCart) {
                    onBackPressed();
                    return;
                }
                Intent intent = new Intent(this, ShoppingCartActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_collect:
                addCollection();
                break;
            case R.id.btn_add_shopping_cart:
                // Only opens the add-to-cart dialog, which does nothing until a product has been
                // set.
                showDialog();
                break;
            case R.id.customer_service_iv:
                Utils.callPhone(mContext);
                break;
            case R.id.commodity_tv:
                fragmentContainer.setCurrentItem(TAB_COMMODITY);
                break;
            case R.id.detail_tv:
                fragmentContainer.setCurrentItem(TAB_DETAILS);
                break;
            case R.id.share_btn:
                showSharePopup(view);
                break;
            default:
                break;
        }
    }

    /**
     * The selected tab gets the bold style, color_5 and the green drawable under its text; the
     * other tab gets the normal style, color_6 and the grey drawable. The green drawable's bounds
     * are set to half its minimum width, and setCompoundDrawables draws it at those bounds.
     * Positions other than 0 and 1 change nothing.
     */
    @Override
    public void getPoisition(int position) {
        Drawable greenDrawable = getResources().getDrawable(R.drawable.bachground_green);//通过getResources()获得Drawable对象
        Drawable greyDrawable = getResources().getDrawable(R.color.text_grey_c7c7c7);//通过getResources()获得Drawable对象
        greenDrawable.setBounds(0, 0, greenDrawable.getMinimumWidth() / 2, greenDrawable.getMinimumHeight());

        switch (position) {
            case TAB_COMMODITY:
                commodityTv.setTextAppearance(mContext, R.style.textBoldStyle);
                commodityTv.setTextColor(getResources().getColor(R.color.color_5));
                detailTv.setTextAppearance(mContext, R.style.textNormalStyle);
                detailTv.setTextColor(getResources().getColor(R.color.color_6));
                commodityTv.setCompoundDrawables(null, null, null, greenDrawable);
                detailTv.setCompoundDrawables(null, null, null, greyDrawable);
                break;
            case TAB_DETAILS:
                commodityTv.setTextAppearance(mContext, R.style.textNormalStyle);
                commodityTv.setTextColor(getResources().getColor(R.color.color_6));
                detailTv.setTextAppearance(mContext, R.style.textBoldStyle);
                detailTv.setTextColor(getResources().getColor(R.color.color_5));
                commodityTv.setCompoundDrawables(null, null, null, greyDrawable);
                detailTv.setCompoundDrawables(null, null, null, greenDrawable);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs before the framework restores the view state; getInt returns 0 when the key is
        // absent.
        position = savedInstanceState.getInt("position");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void updateShoppingCartNumber() {
        // Receiver callback: each broadcast reruns updateCartNo, which reads the count again from
        // storage.
        updateCartNo();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in registBroadCast; the receiver must be removed before the
        // activity goes away.
        unregisterReceiver(receive);
        super.onDestroy();
    }

    /**
     * Stores the product and works out whether it is a favorite: only the exact string "1" counts
     * as collected, while null, empty or any other value clears the state. The product itself must
     * not be null.
     */
    public void setProduct(Product product) {
        mProduct = product;
        if (!TextUtils.isEmpty(product.getIsFavorite())) {
            if ("1".equals(product.getIsFavorite())) {
                rlCollect.setSelected(true);
                isCollected = true;
            } else {
                rlCollect.setSelected(false);
                isCollected = false;
            }
        } else {
            rlCollect.setSelected(false);
            isCollected = false;
        }
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void showDialog() {
        if (mProduct != null) {
            // mContext is this activity, so the cast always holds.
            Utils.showAddToCardDialog((Activity) mContext, mProduct, false, 6);
        }
    }

    /**
     * On business success, marks the favorite view as selected, sets isCollected and shows a
     * toast; on an ApiException, shows its display message. Both paths dismiss the dialog that
     * addCollection showed.
     */
    public void addCollect(Map<String, String> data, Dialog dialog) {
        RetrofitUtil.getHttpService().addCollect(data)
                .compose(new RetrofitUtil.CommonOptions<ResponseCancelOrder>())
                .subscribe(new CodeHandledSubscriber<ResponseCancelOrder>() {
                    @Override
                    protected void onError(ApiException apiException) {
                        ToastUtil.show(apiException.getDisplayMessage());
                        dialog.dismiss();
                    }

                    @Override
                    protected void onBusinessNext(ResponseCancelOrder data) {
                        rlCollect.setSelected(true);
                        isCollected = true;
                        ToastUtil.show("添加收藏成功");
                        dialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * The mirror of addCollect: on success it clears the selected state and isCollected; on an
     * ApiException it shows the message. Both paths dismiss the dialog.
     */
    public void removeCollect(Map<String, String> data, Dialog dialog) {
        RetrofitUtil.getHttpService().removeCollect(data)
                .compose(new RetrofitUtil.CommonOptions<ResponseCollectList>())
                .subscribe(new CodeHandledSubscriber<ResponseCollectList>() {
                    @Override
                    protected void onError(ApiException apiException) {
                        ToastUtil.show(apiException.getDisplayMessage());
                        dialog.dismiss();
                    }

                    @Override
                    protected void onBusinessNext(ResponseCollectList data) {
                        rlCollect.setSelected(false);
                        isCollected = false;
                        ToastUtil.show("删除收藏成功");
                        dialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Sends the user, token, count, goods id, unit id, remark id and a price field. On success,
     * replaces the data in the SimpleShoppingCart singleton with the response data and shows a
     * toast. dialog may be null, and both callbacks check it before dismissing.
     */
    public void addProductCart(String id, String qty, String unitId, String remarkId, final Dialog dialog) {
        Map<String, String> data = new HashMap<>();
        data.put("user_id", Utils.getUserID(this));
        data.put("token", Utils.getToken(this));
        data.put("count", qty);
        data.put("goods_id", id);
        data.put("unitId", unitId);
        data.put("remarkId", remarkId);
        data.put("price", "123");


        RetrofitUtil.getHttpService().addProductToCart(data)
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
                        SimpleShoppingCart.getInstance().setData(data.getData());
                        ToastUtil.show("加入采购清单成功");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Lets callers block add-to-cart taps; a disabled view delivers no clicks, so onClick is not
     * reached for it.
     */
    public void setBtnAddShoppingCartEnabled(boolean flag) {
        btnAddShoppingCart.setEnabled(flag);
    }
}
