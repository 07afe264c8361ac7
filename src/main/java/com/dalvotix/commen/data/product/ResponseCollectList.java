/*
 * Extends the shared result base with a list of Product items, read from the JSON key data, plus a
 * next-page flag.
 */
package com.dalvotix.commen.data.product;

import com.google.gson.annotations.SerializedName;
import com.dalvotix.commen.base.BaseResult;

import java.util.List;

/**
 * 收藏列表
 */

public class ResponseCollectList extends BaseResult {
    @SerializedName("data")
    public List<Product> data;
    public boolean isNextPage;
}
