/*
 * Group of ordered products that carries an integer type and its own total price.
 */
package com.dalvotix.commen.data.order;

import com.dalvotix.commen.data.product.Product;

import java.util.List;

public class SubOrderInfo {

    public int type;
    public String totalPrice;
    public List<Product> orderGoodsVos;

}
