/*
 * Gson response for order creation; its "data" object maps to ResultData.
 */
package com.dalvotix.commen.data.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.dalvotix.commen.base.BaseResult;

public class ResponseOrderCreate extends BaseResult {

    @SerializedName("data")
    public ResultData data;
}
