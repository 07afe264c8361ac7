/*
 * One cart line: its id, the product, the count, the chosen unit, the selection flag, the remark
 * and a failure message, all exposed through getters only.
 */
package com.dalvotix.commen.data.shoppingcart;

import com.dalvotix.commen.data.product.Product;

/**
 * 购物车中的一条商品
 */
public class Entry {

    private String id;
    private Product goods;
    /**
     * Kept as a String, like every field here except goods.
     */
    private String count;
    /**
     * The chosen unit label.
     */
    private String cart_type;
    /**
     * "1" selected, "0" not selected.
     */
    private String cart_status;
    /**
     * The remark the user typed.
     */
    private String combin_suit_info;
    private String failureInformation;

    public String getId() {
        return id;
    }

    public Product getGoods() {
        return goods;
    }

    public String getCount() {
        return count;
    }

    public String getCart_type() {
        return cart_type;
    }

    public String getCart_status() {
        return cart_status;
    }

    public String getCombin_suit_info() {
        return combin_suit_info;
    }

    public String getFailureInformation() {
        return failureInformation;
    }
}
