/*
 * An amount held as a double together with its currency ISO code; both fields are public and
 * mutable.
 */
package com.dalvotix.commen.data.shoppingcart;

/**
 * 价格：币种和金额
 */
public class Price {

    public String currencyIso;
    public double value;
}
