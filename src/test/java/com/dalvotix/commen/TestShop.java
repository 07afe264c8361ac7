package com.dalvotix.commen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalvotix.commen.constants.Constant;
import com.dalvotix.commen.base.BaseApplication;
import com.dalvotix.commen.data.shoppingcart.SimpleShoppingCart;
import com.dalvotix.commen.data.user.Customer;
import com.dalvotix.commen.data.user.SimpleCustomer;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.SharedPreUtils;
import com.dalvotix.commen.utils.Utils;
import com.dalvotix.shopserver.ShopServer;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

/**
 * Test helper, used as {@code @Rule public final TestShop shop = new TestShop();}: clears the
 * app's process-wide state that Robolectric keeps from one test to the next, starts a fresh shop
 * stand-in and points the app at it, and stops it after the test.
 */
public class TestShop extends ExternalResource {

    /** The seed's registered customer. */
    public static final String PHONE = "13800000000";

    /**
     * A new server for every test, set in before and stopped in after.
     */
    public ShopServer server;

    @Override
    protected void before() throws Throwable {
        // A cart left by an earlier test; the application exists by now, which setData needs.
        if (SimpleShoppingCart.getInstance().getData() != null) {
            // Run only when a cart is present.
            SimpleShoppingCart.getInstance().setData(null);
        }
        // Replaces the holder's instance outright, so no customer left by an earlier test
        // survives.
        SimpleCustomer.SimpleCustomerHolder.instance = new SimpleCustomer();
        server = new ShopServer().start();
        // Set after start, because the address exists only once the server runs; every request in
        // the test then goes to this server.
        Constant.BASE_URL = server.baseUrl();
    }

    /**
     * Logs the seed's registered customer in over the stand-in's SMS-code login and keeps the
     * session as the login screen does, so a test can start behind the login gate.
     */
    public Customer login() {
        Context context = BaseApplication.globalContext;
        // The server issues a code only on this request, and authCode reads it back.
        // toBlocking().single() blocks until exactly one answer arrives and throws otherwise.
        RetrofitUtil.getHttpService().getAuthCode(PHONE, "login").toBlocking().single();
        Customer customer = RetrofitUtil.getHttpService()
                .loginByAuthCode(PHONE, server.authCode(PHONE)).toBlocking().single().customer;
        // The same stored keys the login screen writes, so screens built afterwards treat the test
        // as logged in.
        Utils.saveAccessToken(context, customer.token, customer.getExpires_in());
        Utils.saveUserInfo(context, customer);
        SimpleCustomer.getInstance().setData(customer);
        SharedPreUtils.putString(context, "user_mobile", PHONE);
        SharedPreUtils.putBoolean(context, "account_type", true);
        return customer;
    }

    @Override
    protected void after() {
        // ExternalResource calls this even when the test fails, so no server outlives its test.
        server.stop();
    }

    /**
     * Idles the paused main looper until the condition holds, so that answers arriving from
     * Schedulers.io() reach the screen; fails after 10 seconds.
     */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline uses the wall clock because the background threads run in real time, not on
        // the paused looper's clock.
        long end = System.currentTimeMillis() + 10000;
        // One idle before the first check, so a condition already met by queued work passes
        // without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Condition not met within 10 s");
            }
            try {
                // A short real sleep lets the background threads progress between idles.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
