/*
 * Holds one delivery address's id and address text; only the text has a setter.
 */
package com.dalvotix.commen.data.address;

/**
 * 收货地址
 */
public class Address {

    private String addressId;
    private String rel_addr;

    public String getAddressId() {
        return addressId;
    }

    public String getRel_addr() {
        return rel_addr;
    }

    public void setRel_addr(String rel_addr) {
        this.rel_addr = rel_addr;
    }
}
