/*
 * Wraps a single Product, read from the JSON key data, in the shared result base.
 */
package com.dalvotix.commen.data.product;

import com.google.gson.annotations.SerializedName;
import com.dalvotix.commen.base.BaseResult;

/**
 * 商品搜索结果
 */


public class ResponseProduct extends BaseResult {

    @SerializedName("data")
    public Product data;


}
