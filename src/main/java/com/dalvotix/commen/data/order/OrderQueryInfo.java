/*
 * Order query payload that groups typed sub-orders, a delivery address and selectable send-time
 * options under an overall total price.
 */
package com.dalvotix.commen.data.order;

import com.dalvotix.commen.base.BaseResult;

import java.util.List;

/**
 * 订单查询
 */

public class OrderQueryInfo extends BaseResult {

    public String id;
    public String totalPrice;
    public List<SubOrderInfo> orderGoodsVos;
    public String address;
    public List<SelectTime> sendTime;


}
