package com.dalvotix.commen.data.address;

/**
 * 省市区
 */
public class Areas {
}
