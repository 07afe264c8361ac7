/*
 * Order-details result whose data field holds one full OrderInfo record.
 */
package com.dalvotix.commen.data.order;

import com.dalvotix.commen.base.BaseResult;

/**
 * 订单详情
 */

public class ResponseOrderDetails extends BaseResult {
    public OrderInfo data;
}
