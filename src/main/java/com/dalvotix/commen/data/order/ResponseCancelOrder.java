/*
 * Cancel-order result that carries a single string payload in data.
 */
package com.dalvotix.commen.data.order;

import com.dalvotix.commen.base.BaseResult;

/**
 * 取消订单
 */

public class ResponseCancelOrder extends BaseResult {
    public String data;
}
