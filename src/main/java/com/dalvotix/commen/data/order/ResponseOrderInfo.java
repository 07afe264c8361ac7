/*
 * Result wrapper whose data field holds a single OrderQueryInfo payload.
 */
package com.dalvotix.commen.data.order;

import com.dalvotix.commen.base.BaseResult;

public class ResponseOrderInfo extends BaseResult {

    public OrderQueryInfo data;

}
