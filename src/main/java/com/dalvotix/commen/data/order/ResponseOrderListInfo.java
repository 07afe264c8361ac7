/*
 * List of OrderInfo records with an isNextPage flag that tells whether more records can be
 * requested.
 */
package com.dalvotix.commen.data.order;

import com.dalvotix.commen.base.BaseResult;

import java.util.List;

public class ResponseOrderListInfo extends BaseResult {

    public List<OrderInfo> data;
    public boolean isNextPage;

}
