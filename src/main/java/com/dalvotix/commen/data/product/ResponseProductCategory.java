/*
 * Carries a list of ProductCategory items, read from the JSON key data, on top of the shared
 * result base.
 */
package com.dalvotix.commen.data.product;

import com.google.gson.annotations.SerializedName;
import com.dalvotix.commen.base.BaseResult;

import java.util.List;

/**
 * 商品分类搜索
 */

public class ResponseProductCategory extends BaseResult {

    @SerializedName("data")
    public List<ProductCategory> data;



}
