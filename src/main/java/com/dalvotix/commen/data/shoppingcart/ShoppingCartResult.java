/*
 * Gson-mapped cart response holding the "data" array as a list of SubShoppingCart groups. Unlike
 * SimpleShoppingCart, setData here only stores the list.
 */
package com.dalvotix.commen.data.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.dalvotix.commen.base.BaseResult;

import java.util.List;

public class ShoppingCartResult extends BaseResult{
    @SerializedName("data")
    private List<SubShoppingCart> data;

    public List<SubShoppingCart> getData() {
        return data;
    }

    public void setData(List<SubShoppingCart> data) {
        this.data = data;
    }

}
