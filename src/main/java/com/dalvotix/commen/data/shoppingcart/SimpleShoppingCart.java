/*
 * Process-wide cart holder. setData mirrors the list into BaseApplication.cartData, saves the
 * entry count under the "cart_number" preference as a string, and broadcasts a "cart_num" intent
 * so listeners can refresh.
 */
package com.dalvotix.commen.data.shoppingcart;

import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.dalvotix.commen.base.BaseApplication;
import com.dalvotix.commen.base.BaseResult;
import com.dalvotix.commen.utils.SharedPreUtils;

import java.util.List;

public class SimpleShoppingCart extends BaseResult {
    @SerializedName("data")
    private List<SubShoppingCart> data;

    public List<SubShoppingCart> getData() {
        return data;
    }

    /**
     * Needs BaseApplication.globalContext to be set. A null list saves "0". Otherwise the count
     * sums the goodsCartVos sizes, so groups of 2 and 3 entries save "5", and a group whose
     * goodsCartVos is null adds nothing.
     */
    public void setData(List<SubShoppingCart> data) {
        this.data=data;
        BaseApplication.cartData=data;
        if (data==null) {
            SharedPreUtils.putString(BaseApplication.globalContext,"cart_number","0");

        }else {
            int num=0;
            for (SubShoppingCart subShoppingCart : data) {
                if (subShoppingCart.goodsCartVos!=null) {
                    num+=subShoppingCart.goodsCartVos.size();
                }
            }
            SharedPreUtils.putString(BaseApplication.globalContext,"cart_number",""+num);
        }
        // Sent on every call, including the null case.
        BaseApplication.globalContext.sendBroadcast(new Intent("cart_num"));
    }

    /**
     * Holder idiom: the instance is built the first time getInstance touches this class.
     */
    public static class SimpleShoppingCartHolder{
        private static SimpleShoppingCart instance=new SimpleShoppingCart();
    }

    public static SimpleShoppingCart getInstance(){
        return SimpleShoppingCartHolder.instance;
    }
}
