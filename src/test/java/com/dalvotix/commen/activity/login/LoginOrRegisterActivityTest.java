package com.dalvotix.commen.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.TestShop;
import com.dalvotix.commen.activity.MainActivity;
import com.dalvotix.commen.activity.company.CompanyActivity;
import com.dalvotix.commen.activity.mine.MineInformationActivity;
import com.dalvotix.commen.activity.mine.MineSpeakActivity;
import com.dalvotix.commen.activity.shopping.ProductDetailsActivity;
import com.dalvotix.commen.activity.shopping.SettlementAvtivity;
import com.dalvotix.commen.data.shoppingcart.SimpleShoppingCart;
import com.dalvotix.commen.data.user.Customer;
import com.dalvotix.commen.data.user.SimpleCustomer;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.SharedPreUtils;
import com.dalvotix.commen.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * SMS-code login, real-name registration, session expiry ("-300"), logout and the login
 * gates, against the shop stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginOrRegisterActivityTest {

    @Rule
    public final TestShop shop = new TestShop();

    private static Application app() {
        // The application serves as the context for the preferences and the broadcast log the
        // tests read.
        return RuntimeEnvironment.getApplication();
    }

    /** Idles after the click: ButterKnife takes no second click before the main looper runs. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String toast() {
        // The toasts use a custom layout; the text sits in its R.id.message view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /** Asks the code for the phone on the login screen and waits for the countdown and the new code. */
    private void askCode(Activity login, String phone) {
        // The earlier code is kept so the wait below sees a new one, even when the button label
        // already reads as sent.
        String before = shop.server.authCode(phone);
        type(login, R.id.cell_no, phone);
        click(login, R.id.tv_get_auth_code);
        TestShop.idleUntil(() -> ((TextView) login.findViewById(R.id.tv_get_auth_code)).getText().toString().startsWith("已发送")
                && !Objects.equals(before, shop.server.authCode(phone)));
    }

    /** Logs in with the code the stand-in sent and hands the CLEAR_TOP intent back to the screen. */
    private void logIn(ActivityController<LoginOrRegisterActivity> login, String phone) {
        askCode(login.get(), phone);
        type(login.get(), R.id.edit_auth_code, shop.server.authCode(phone));
        // The login button turns on only once the phone and the code are both filled in.
        assertTrue(login.get().findViewById(R.id.login).isEnabled());
        click(login.get(), R.id.login);
        TestShop.idleUntil(() -> Utils.isLoginUser(app()));
        // After newIntent the tests find the login screen finishing with RESULT_OK.
        login.newIntent(shadowOf(login.get()).getNextStartedActivity());
    }

    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        // Robolectric resets the broadcast log between tests, so this holds only the current
        // test's actions, in the order they were sent.
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    private static void addToCart(Customer customer, String... ids) {
        for (String id : ids) {
            Map<String, String> data = new HashMap<>();
            data.put("user_id", customer.getUser_id());
            data.put("token", customer.token);
            data.put("goods_id", id);
            data.put("count", "2");
            RetrofitUtil.getHttpService().addProductToCart(data).toBlocking().single();
        }
    }

    private static String cartNumber() {
        // The cart count the app keeps in its preferences, as a string.
        return Utils.getCartNo(app());
    }

    private static void pickPhoto(Activity activity, int id, int color) throws Exception {
        click(activity, id);
        // Tapping the photo view starts a picker for a result.
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // A 120×80 PNG of one colour stands in for the chosen photo.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The view id goes into the URI, so the two photos of a registration get different URIs.
        Uri uri = Uri.parse("content://media/external/images/media/" + id);
        // Registers the bytes, so the screen can open the URI through its content resolver.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(out.toByteArray()));
        // Returns the URI as the picker's data, as a gallery pick would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Taps the row of that name in the area list. */
    private static void pickArea(RecyclerView list, String name) {
        // Measuring and laying out by hand makes the RecyclerView create its rows. Only rows that
        // fit the 2000 px height are searched.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Rows are matched by their text, so the order of the area list does not matter.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i).findViewById(R.id.name);
            if (row.getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no area " + name);
    }

    @Test
    public void smsLoginFromTheCartGateReturnsToTheCartTab() throws Exception {
        // The tab host; its cart tab opens login for a guest.
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        click(company, R.id.rl_cart);
        IntentForResult gate = shadowOf(company).getNextStartedActivityForResult();
        ActivityController<LoginOrRegisterActivity> login =
                Robolectric.buildActivity(LoginOrRegisterActivity.class, gate.intent).setup();
        // Ten digits: neither the code nor the login button can be pressed
        type(login.get(), R.id.cell_no, "1380000000");
        type(login.get(), R.id.edit_auth_code, "1234");
        // The code button stays off until the phone has all its digits.
        assertFalse(login.get().findViewById(R.id.tv_get_auth_code).isEnabled());
        assertFalse(login.get().findViewById(R.id.login).isEnabled());
        // With the full phone typed the code can be asked for, yet login stays off.
        askCode(login.get(), TestShop.PHONE);
        assertFalse(login.get().findViewById(R.id.login).isEnabled());

        logIn(login, TestShop.PHONE);
        // 10001 is the seed customer's id, stored once login succeeds.
        assertEquals("10001", Utils.getUserID(app()));
        assertEquals("鲜味餐饮有限公司", SharedPreUtils.getString(app(), "cust_name"));
        // The expiry from the login answer is stored as a long in the "commen_config" preferences.
        assertEquals(2592000000L, app().getSharedPreferences("commen_config", Context.MODE_PRIVATE).getLong("app_expires_in", 0));
        // Login tells the rest of the app through these four broadcast actions.
        assertTrue(broadcasts().containsAll(Arrays.asList("update_user_info", "update_cart", "update_home", "goto_cart")));
        assertTrue(login.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());
        // Handing the gate's result back makes the tab host select the cart tab.
        shadowOf(company).receiveResult(gate.intent, Activity.RESULT_OK, null);
        TestShop.idleUntil(() -> company.findViewById(R.id.rl_cart).isSelected());
    }

    @Test
    public void firstLoginRegistersTheCompanyThenLogsIn() throws Exception {
        // A phone the seed does not know, so login leads to registration.
        String phone = "13912345678";
        ActivityController<LoginOrRegisterActivity> login =
                Robolectric.buildActivity(LoginOrRegisterActivity.class).setup();
        askCode(login.get(), phone);
        type(login.get(), R.id.edit_auth_code, shop.server.authCode(phone));
        click(login.get(), R.id.login);
        // Login starts the registration screen instead of storing a session.
        TestShop.idleUntil(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
        assertEquals("请先完成实名认证", toast());
        assertFalse(Utils.isLoginUser(app()));
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        // The registration screen is built from the intent login started.
        RealNameRegisterActivity register = Robolectric.buildActivity(RealNameRegisterActivity.class, next).setup().get();
        type(register, R.id.et_company_name, "测试餐饮");
        type(register, R.id.et_company_purpose, "食堂");
        type(register, R.id.et_company_address, "上海市徐汇区1号");
        type(register, R.id.et_spare_telephone, "13911112222");
        click(register, R.id.tv_area);
        RecyclerView areas = (RecyclerView) register.findViewById(R.id.rv_area);
        // Three levels are picked in turn; the first two taps both choose the same name.
        for (String name : new String[]{"上海市", "上海市", "徐汇区"}) {
            pickArea(areas, name);
        }
        // The area label joins the three names, each followed by a space.
        assertEquals("上海市 上海市 徐汇区 ", ((TextView) register.findViewById(R.id.tv_area)).getText().toString());
        // Two different colours give two different images.
        pickPhoto(register, R.id.iv_company_trade, Color.rgb(70, 140, 220));
        pickPhoto(register, R.id.iv_company_nature, Color.rgb(230, 150, 40));
        click(register, R.id.btn_submit);
        // A successful registration logs the user in with the new company's details.
        TestShop.idleUntil(() -> Utils.isLoginUser(app()));
        assertEquals("测试餐饮", SharedPreUtils.getString(app(), "cust_name"));
        assertEquals("13911112222", SharedPreUtils.getString(app(), "con_tel"));
        assertEquals(phone, SharedPreUtils.getString(app(), "user_mobile"));
        // Registration starts an intent back to login; after newIntent, login finishes with
        // RESULT_OK.
        login.newIntent(shadowOf(register).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());
        assertTrue(login.get().isFinishing());
    }

    @Test
    public void wrongCodeStaysAndUnknownUserReturnsToLogin() {
        LoginOrRegisterActivity login = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        askCode(login, TestShop.PHONE);
        type(login, R.id.edit_auth_code, "0000".equals(shop.server.authCode(TestShop.PHONE)) ? "1111" : "0000");
        click(login, R.id.login);
        TestShop.idleUntil(() -> "验证码错误或已过期".equals(toast()));
        assertFalse(Utils.isLoginUser(app()));
        assertFalse(login.isFinishing());
        // A wrong code starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        // "-500": the stand-in knows no such user
        RealNameRegisterActivity register = Robolectric.buildActivity(RealNameRegisterActivity.class,
                new Intent().putExtra(BaseLoginBusinessActivity.CUSTOMER, "{\"user_id\":\"99999\"}")).setup().get();
        click(register, R.id.btn_submit);
        // The registration screen finishes and sends the user back to login.
        TestShop.idleUntil(register::isFinishing);
        assertEquals("账号不存在，请重新登录", toast());
        assertEquals(LoginOrRegisterActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredSessionOpensLoginAndTheCartReloadsAfter() {
        Customer customer = shop.login();
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        click(company, R.id.rl_cart);
        // The cart tab loads a single line from the seed before anything is added.
        TestShop.idleUntil(() -> "1".equals(cartNumber()));
        addToCart(customer, "1001", "1002");
        SharedPreUtils.putString(app(), "app_access_token", "stale");
        click(company, R.id.rl_mine);
        // The start is recorded on the application, not on an activity, because the
        // expired-session path starts login from the application context.
        TestShop.idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals("登录已失效，请重新登录", toast());
        assertFalse(Utils.isLoginUser(app()));
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginOrRegisterActivity.class.getName(), next.getComponent().getClassName());
        // NEW_TASK is needed to start an activity from a context that is not an activity.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Logs in on a login screen built from the intent the expired session started.
        logIn(Robolectric.buildActivity(LoginOrRegisterActivity.class, next).setup(), TestShop.PHONE);
        // "update_cart" reloads the cart tab: the seed's invalid line and the two added
        TestShop.idleUntil(() -> "3".equals(cartNumber()));
        // The tab host's badge shows the same count as the stored cart number.
        assertEquals("3", ((TextView) company.findViewById(R.id.tv_shopping_cart_no)).getText().toString());
    }

    @Test
    public void logoutClearsTheSessionAndGoesHome() {
        Customer customer = shop.login();
        addToCart(customer, "1001", "1002");
        SimpleShoppingCart.getInstance().setData(RetrofitUtil.getHttpService()
                .getShoppingCart(customer.getUser_id(), customer.token).toBlocking().single().getData());
        MineInformationActivity info = Robolectric.buildActivity(MineInformationActivity.class).setup().get();
        // Logging out is checked at once after the click; the steps checked below take no waiting.
        click(info, R.id.tv_log_out);
        assertFalse(Utils.isLoginUser(app()));
        // Logging out stores an empty user id.
        assertEquals("", Utils.getUserID(app()));
        assertNull(SimpleShoppingCart.getInstance().getData());
        // The stored cart count is reset to "0".
        assertEquals("0", cartNumber());
        assertNull(SimpleCustomer.getInstance().getData());
        assertTrue(broadcasts().contains("update_home"));
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flags are exactly CLEAR_TOP, so main is brought forward with the screens above it
        // closed.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        assertTrue(next.getBooleanExtra(MineInformationActivity.EXIT_APP, false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Started with the exit extra, main selects the home tab.
        assertTrue(main.findViewById(R.id.bottom).findViewById(R.id.rl_home_page).isSelected());
    }

    private static void assertGate(Intent intent, String extra) {
        assertEquals(LoginOrRegisterActivity.class.getName(), intent.getComponent().getClassName());
        // A gate without extra must carry no extras at all; a getExtras of null counts as zero.
        assertEquals(extra == null ? 0 : 1, intent.getExtras() == null ? 0 : intent.getExtras().size());
        // The one extra must be a true boolean.
        assertTrue(extra == null || intent.getBooleanExtra(extra, false));
    }

    @Test
    public void guestGatesOpenLoginAndTheTabHostGoesOn() {
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        IntentForResult mine = null;
        // Each guest tab tap opens login for a result with request code 5. The mine tab passes its
        // own flag; the category and cart tabs pass the cart flag.
        for (int tab : new int[]{R.id.rl_category, R.id.rl_cart, R.id.rl_mine}) {
            click(company, tab);
            mine = shadowOf(company).getNextStartedActivityForResult();
            assertEquals(5, mine.requestCode);
            assertGate(mine.intent, tab == R.id.rl_mine ? "IS_MINE_FRAGMENT_LOGIN" : "IS_SHOPPING_CART_LOGIN");
        }
        // Refused by the gates, the tab host stays on the home tab.
        assertTrue(company.findViewById(R.id.rl_home_page).isSelected());

        Activity detail = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra(ProductDetailsActivity.PRAMA_PRODUCT_CODE, "1001")).setup().get();
        // Collecting a product as a guest opens a plain login with no extras.
        click(detail, R.id.rl_collect);
        assertGate(shadowOf(detail).getNextStartedActivity(), null);
        Activity speak = Robolectric.buildActivity(MineSpeakActivity.class).setup().get();
        // Feedback text is typed first, so the commit reaches the login check.
        type(speak, R.id.edit_content, "请早上送货");
        click(speak, R.id.tv_commit);
        assertGate(shadowOf(speak).getNextStartedActivity(), null);

        // Logs in on the last gate, the mine tab's.
        ActivityController<LoginOrRegisterActivity> login =
                Robolectric.buildActivity(LoginOrRegisterActivity.class, mine.intent).setup();
        logIn(login, TestShop.PHONE);
        // The tab host selects the mine tab without the login result being handed back to it.
        TestShop.idleUntil(() -> company.findViewById(R.id.rl_mine).isSelected());

        // Checkout after the session is lost
        Activity settle = Robolectric.buildActivity(SettlementAvtivity.class).setup().get();
        // Removing the stored token makes the app treat the user as logged out.
        SharedPreUtils.removeSharedKey(app(), "app_access_token");
        // Paying without a session opens a plain login gate.
        click(settle, R.id.btn_pay);
        assertGate(shadowOf(settle).getNextStartedActivity(), null);
    }
}
