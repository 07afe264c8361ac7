package com.dalvotix.commen.utils;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 加入购物车动画的辅助：页面通过 GetShoppingCartInterface 提供购物车图标
 */
public class MyAnimationUtils {

    public interface GetShoppingCartInterface {
        ImageView getShoppingCart();
    }

    /**
     * The page's cart icon, or null when the page does not provide one.
     */
    public static ImageView getShoppingCart(Activity activity) {
        // A page can opt in just by implementing the interface; callers must handle the null
        // return.
        if (activity instanceof GetShoppingCartInterface) {
            return ((GetShoppingCartInterface) activity).getShoppingCart();
        }
        return null;
    }
}
