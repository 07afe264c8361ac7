/*
 * Response carrying a Customer, plus string codes for the four user types, which are compared as
 * strings rather than ints.
 */
package com.dalvotix.commen.data.user;

import com.google.gson.annotations.SerializedName;
import com.dalvotix.commen.base.BaseResult;

public class ResponseUserType extends BaseResult {

    //用户类型 1：新用户 2：线下老用户 3：线上无卡用户 4：线上有卡新用户

    //新用户
    public static final String TYPE_NEW = "1";

    //线下老用户
    public static final String TYPE_OFFLINE_OLD = "2";

    //线上无卡用户
    public static final String TYPE_ONLINE_NO = "3";

    //线上有卡新用户
    public static final String TYPE_ONLINE_NEW = "4";

    /**
     * Read from the "resultData" key, not the "data" key used by the other user responses.
     */
    @SerializedName("resultData")
    public Customer customer;

}
