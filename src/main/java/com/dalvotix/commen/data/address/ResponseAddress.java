/*
 * Address list response: Gson maps the JSON "data" array into dataList, beside the fields
 * inherited from BaseResult.
 */
package com.dalvotix.commen.data.address;

import com.google.gson.annotations.SerializedName;
import com.dalvotix.commen.base.BaseResult;

import java.util.List;

public class ResponseAddress extends BaseResult {
    @SerializedName("data")
    public List<Address> dataList;
}
