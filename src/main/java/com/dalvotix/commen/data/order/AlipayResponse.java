/*
 * Result type that adds one string payload field, data, to BaseResult.
 */
package com.dalvotix.commen.data.order;

import com.dalvotix.commen.base.BaseResult;

/**
 * 支付宝响应
 */

public class AlipayResponse extends BaseResult {
    public String data;
}
