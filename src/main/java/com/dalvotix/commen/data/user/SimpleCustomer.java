/*
 * Shared Customer cache backed by preferences. setData writes the customer as JSON under the
 * "user_update_time" key and keeps it in memory. getData returns the in-memory copy, or else
 * parses that JSON, so the user is restored after a restart.
 */
package com.dalvotix.commen.data.user;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.dalvotix.commen.base.BaseApplication;
import com.dalvotix.commen.base.BaseResult;
import com.dalvotix.commen.utils.SharedPreUtils;

import java.lang.reflect.Type;

public class SimpleCustomer extends BaseResult {

    @SerializedName("data")
    private Customer data;
    private Gson gson=new Gson();

    public Customer getData() {
        // Each call where data is still null re-reads and re-parses the preference.
        if (data!=null){
            return data;
        }else {
            String simpleUser = SharedPreUtils.getString(BaseApplication.globalContext, "user_update_time");
            // The anonymous TypeToken subclass supplies the runtime Type that fromJson needs.
            Type customerType = new TypeToken<Customer>() {
            }.getType();
            data= gson.fromJson(simpleUser, customerType);
            return data;
        }
    }

    /**
     * A null customer is written as Gson's "null" text, which parses back to null.
     */
    public void setData(Customer data) {
        String simpleUser = gson.toJson(data);
        SharedPreUtils.putString(BaseApplication.globalContext, "user_update_time", simpleUser);
        this.data = data;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call.
     */
    public static class SimpleCustomerHolder{
        public static SimpleCustomer instance = new SimpleCustomer();
    }

    public static SimpleCustomer getInstance(){
        return SimpleCustomerHolder.instance;
    }
}
