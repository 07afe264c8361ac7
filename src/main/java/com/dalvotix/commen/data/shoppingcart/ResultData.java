package com.dalvotix.commen.data.shoppingcart;

/**
 * 下单返回的数据（没有读取的字段）
 */
public class ResultData {
}
