/*
 * Gson-mapped cart group with a numeric type and a string total price. goodsCartVos stays null
 * when the key is absent.
 */
package com.dalvotix.commen.data.shoppingcart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubShoppingCart{

    @SerializedName("type")
    public int type;
    @SerializedName("totalPrice")
    public String totalPrice;

    @SerializedName("goodsCartVos")
    public List<Entry> goodsCartVos;



}
