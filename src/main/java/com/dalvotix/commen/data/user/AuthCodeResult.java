/*
 * Response whose "data" object Gson parses into a Customer.
 */
package com.dalvotix.commen.data.user;

import com.google.gson.annotations.SerializedName;
import com.dalvotix.commen.base.BaseResult;

public class AuthCodeResult extends BaseResult {

    @SerializedName("data")
    public Customer customer;
}
