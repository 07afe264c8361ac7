/*
 * Logged-in customer profile parsed from the server: a token and its lifetime, ids, names, contact
 * phone, credit and limit values, addresses and order types. Most fields are private and reached
 * through accessors. The token and the order-type list are public, and each UserOrder carries a
 * selection flag.
 */
package com.dalvotix.commen.data.user;

import com.google.gson.annotations.SerializedName;
import com.dalvotix.commen.data.address.Address;

import java.util.List;

/**
 * 登录用户（客户）信息
 */
public class Customer {

    /**
     * Public with no accessor, so it is read and written directly.
     */
    public String token;
    /**
     * Seconds the token stays valid.
     */
    private long expires_in;
    private String user_id;
    private String cust_no;
    private String cust_name;
    private String cust_con;
    private String con_tel;
    private String risk_type;
    /**
     * The credit and control values are strings, so any numeric comparison needs parsing first.
     */
    private String available_credit;
    private String control_lines;
    private String control_range;
    private String userName;
    private String b2bUserName;
    /**
     * Null when the parsed data holds no address list.
     */
    private List<Address> address_list;
    /**
     * 订单类型。The settlement screen shows getUser_order_type() and writes the selection into
     * order_type_list by index, so both names are the one list.
     */
    @SerializedName("user_order_type")
    public List<UserOrder> order_type_list;

    /**
     * This is a lifetime in seconds, not an expiry instant; turning it into a deadline needs the
     * time the token was received.
     */
    public long getExpires_in() {
        return expires_in;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCust_no() {
        return cust_no;
    }

    public void setCust_no(String cust_no) {
        this.cust_no = cust_no;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getCust_con() {
        return cust_con;
    }

    public void setCust_con(String cust_con) {
        this.cust_con = cust_con;
    }

    public String getCon_tel() {
        return con_tel;
    }

    public void setCon_tel(String con_tel) {
        this.con_tel = con_tel;
    }

    public String getRisk_type() {
        return risk_type;
    }

    public void setRisk_type(String risk_type) {
        this.risk_type = risk_type;
    }

    public String getAvailable_credit() {
        return available_credit;
    }

    public void setAvailable_credit(String available_credit) {
        this.available_credit = available_credit;
    }

    public String getControl_lines() {
        return control_lines;
    }

    public void setControl_lines(String control_lines) {
        this.control_lines = control_lines;
    }

    public String getControl_range() {
        return control_range;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getB2bUserName() {
        return b2bUserName;
    }

    public List<Address> getAddress_list() {
        return address_list;
    }

    public List<UserOrder> getUser_order_type() {
        return order_type_list;
    }

    /**
     * One selectable order type: its label and whether it is chosen; isSelect starts false.
     */
    public static class UserOrder {
        public String typeName;
        public boolean isSelect;
    }
}
