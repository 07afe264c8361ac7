/*
 * Turns cart broadcasts into calls on up to two registered callbacks. A content-change or login
 * action runs the cart callback and then the count callback, a count-only action runs just the
 * count callback, and any other action does nothing. A callback left unset is skipped.
 */
package com.dalvotix.commen.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 购物车变化的广播：
 * "update_shopping_cart_number" 只更新购物车数量，"update_shopping_cart" 购物车内容变了（数量也跟着更新），
 * "update_cart"（登陆后）同 "update_shopping_cart"。
 * Each registrant sets only the callback it needs.
 */
public class ShoppingCartBroadcastReceiver extends BroadcastReceiver {

    private UpdateShoppingCartNumberInterface updateShoppingCartNumberInterface;
    private UpdateShoppingCartInterface updateShoppingCartInterface;

    /**
     * Replaces any earlier callback; passing null stops count updates for this receiver.
     */
    public void setUpdateShoppingCartNumberInterface(UpdateShoppingCartNumberInterface updateShoppingCartNumberInterface) {
        this.updateShoppingCartNumberInterface = updateShoppingCartNumberInterface;
    }

    public void setUpdateShoppingCartInterface(UpdateShoppingCartInterface updateShoppingCartInterface) {
        this.updateShoppingCartInterface = updateShoppingCartInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The cart callback runs before the count callback, so a registrant that set both gets the
        // cart call first.
        if ("update_shopping_cart".equals(action) || "update_cart".equals(action)) {
            if (updateShoppingCartInterface != null) {
                updateShoppingCartInterface.updateShoppingCart();
            }
            if (updateShoppingCartNumberInterface != null) {
                updateShoppingCartNumberInterface.updateShoppingCartNumber();
            }
        } else if ("update_shopping_cart_number".equals(action)) {
            if (updateShoppingCartNumberInterface != null) {
                updateShoppingCartNumberInterface.updateShoppingCartNumber();
            }
        }
    }

    public interface UpdateShoppingCartNumberInterface {
        void updateShoppingCartNumber();
    }

    public interface UpdateShoppingCartInterface {
        void updateShoppingCart();
    }
}
