/*
 * Starts the shop's screens with their extras and sends add-to-cart and delete-from-cart requests.
 * Each navigation goes through start, which adds the new-task flag outside an Activity. Cart
 * requests build a form map with the stored user id and token, run through CommonOptions so
 * results arrive on the main thread, and end in CartSubscriber, which replaces the shared cart
 * contents, shows a toast, dismisses the optional dialog and broadcasts update actions.
 */
package com.dalvotix.commen.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalvotix.commen.activity.company.CompanyActivity;
import com.dalvotix.commen.activity.shopping.CategoryActivity;
import com.dalvotix.commen.activity.shopping.NewRecommendationActivity;
import com.dalvotix.commen.activity.shopping.ProductDetailsActivity;
import com.dalvotix.commen.activity.shopping.ShoppingCartActivity;
import com.dalvotix.commen.data.shoppingcart.ShoppingCartResult;
import com.dalvotix.commen.data.shoppingcart.SimpleShoppingCart;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转及加入、删除采购清单
 */
public class LinkToUtils {

    /**
     * 商品详情
     */
    public static void gotoProductDetail(Context context, String productCode, boolean isFromShoppingCart) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra(ProductDetailsActivity.PRAMA_PRODUCT_CODE, productCode);
        intent.putExtra(ProductDetailsActivity.PRAMA_IS_FROM_SHOPPINGCART, isFromShoppingCart);
        start(context, intent);
    }

    /**
     * 采购清单
     */
    public static void gotoCart(Context context) {
        start(context, new Intent(context, ShoppingCartActivity.class));
    }

    /**
     * 分类，classType为"0"时是普通商品
     */
    public static void gotoCategory(Context context, String classType) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("class_type", classType);
        start(context, intent);
    }

    /**
     * 企业采购
     */
    public static void gotoCompanyActivity(Context context) {
        start(context, new Intent(context, CompanyActivity.class));
    }

    /**
     * 新品推荐
     */
    public static void gotoNewRecommendationActivity(Context context) {
        start(context, new Intent(context, NewRecommendationActivity.class));
    }

    /**
     * 打开广告链接
     */
    public static void gotoH5(Context context, String url) {
        // A null or empty url does nothing; anything else is handed to whichever app handles
        // ACTION_VIEW for it.
        if (!TextUtils.isEmpty(url)) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * 加入采购清单，已在清单中的商品按新的数量、规格和备注保存
     */
    public static void addProductCart(final Context context, String id, String qty, String unitId, String remarkId,
                                      String remark, final Dialog dialog) {
        Map<String, String> data = new HashMap<>();
        // The user id and token are read from Utils on each call, so the request uses whatever is
        // stored at that moment.
        data.put("user_id", Utils.getUserID(context));
        data.put("token", Utils.getToken(context));
        data.put("count", qty);
        data.put("goods_id", id);
        data.put("unitId", unitId);
        data.put("remarkId", remarkId);
        data.put("remark", remark);
        RetrofitUtil.getHttpService().addProductToCart(data)
                .compose(new RetrofitUtil.CommonOptions<ShoppingCartResult>())
                .subscribe(new CartSubscriber(context, dialog, "加入采购清单成功"));
    }

    /**
     * 从采购清单删除一个商品
     */
    public static void deleteCheck(Context context, String cartId) {
        Map<String, String> data = new HashMap<>();
        data.put("user_id", Utils.getUserID(context));
        data.put("token", Utils.getToken(context));
        // The single id is sent with a trailing comma, e.g. cartId "12" is sent as "12,".
        data.put("cart_ids", cartId + ",");
        RetrofitUtil.getHttpService().deleteChoice(data)
                .compose(new RetrofitUtil.CommonOptions<ShoppingCartResult>())
                .subscribe(new CartSubscriber(context, null, "删除成功"));
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Keeps the shared cart and every screen that shows it up to date after a change.
     */
    private static class CartSubscriber extends CodeHandledSubscriber<ShoppingCartResult> {
        private final Context context;
        /**
         * Null when the caller has no dialog to close, as in deleteCheck; both callbacks check
         * before dismissing.
         */
        private final Dialog dialog;
        private final String success;

        CartSubscriber(Context context, Dialog dialog, String success) {
            this.context = context;
            this.dialog = dialog;
            this.success = success;
        }

        @Override
        protected void onError(ApiException apiException) {
            // The reply arrives on the main thread through CommonOptions, so the toast and the
            // dismiss can touch the UI directly.
            ToastUtil.showAlert(apiException.getDisplayMessage());
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        protected void onBusinessNext(ShoppingCartResult data) {
            // The shared cart is replaced before the broadcasts go out, so any receiver reading it
            // sees the new contents.
            SimpleShoppingCart.getInstance().setData(data.getData());
            ToastUtil.show(success);
            if (dialog != null) {
                dialog.dismiss();
            }
            // One broadcast per action string, each an implicit intent with no extras, so
            // receivers only learn that the cart changed.
            context.sendBroadcast(new Intent("update_shopping_cart"));
            context.sendBroadcast(new Intent("update_shopping_cart_number"));
            context.sendBroadcast(new Intent("update_list"));
            context.sendBroadcast(new Intent("update_my_collection"));
        }

        /**
         * Nothing is needed on completion; success and failure are fully handled in the two
         * callbacks above.
         */
        @Override
        public void onCompleted() {
        }
    }
}
