/*
 * Keeps app-wide static state and, on process start, stores the application context in two static
 * holders, turns off ButterKnife debug logging, initializes Fresco and resets the host-selection
 * flag to false.
 */
package com.dalvotix.commen.base;

import android.app.Application;
import android.content.Context;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.dalvotix.commen.data.address.Areas;
import com.dalvotix.commen.data.shoppingcart.SubShoppingCart;

import java.util.List;

public class BaseApplication extends Application {


    public static List<Areas> areases;

    public static List<SubShoppingCart> cartData;


    public static Context globalContext;



    public static boolean isSelectHost= false;

    @Override
    public void onCreate() {
        super.onCreate();
        globalContext = getApplicationContext();
        // ApplicationInit.context is the same application context.
        ApplicationInit.context = globalContext;

        ButterKnife.setDebug(false);
        // Fresco must be initialized before any of its image views are inflated, so it runs here
        // at process start.
        Fresco.initialize(this);

        isSelectHost=false;

    }


}
