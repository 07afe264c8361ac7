/*
 * Robolectric tests drive SettlementAvtivity, the checkout screen, against the TestShop server.
 * Goods are put in the cart with LinkToUtils.addProductCart, the screen is opened, and the tests
 * wait for its item count. They cover choosing an address through PickAddressActivity,
 * delivery-time pickers, remarks, order types, placing orders within credit or through the
 * PayDialog, and what happens for a guest or missing data. Results are checked on the screen and
 * on the server, through orderStatuses and a raw HTTP call for the order list.
 */
package com.dalvotix.commen.activity.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.TestShop;
import com.dalvotix.commen.activity.address.PickAddressActivity;
import com.dalvotix.commen.activity.login.LoginOrRegisterActivity;
import com.dalvotix.commen.activity.mine.MineOrderActivity;
import com.dalvotix.commen.data.user.SimpleCustomer;
import com.dalvotix.commen.utils.LinkToUtils;
import com.dalvotix.commen.utils.SharedPreUtils;
import com.dalvotix.commen.widget.PayDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettlementAvtivityTest {

    @Rule
    public final TestShop shop = new TestShop();

    /** Adds goods as the add-to-cart dialog does and waits for its toast. */
    private static void addToCart(String id, String count) {
        // The toast count is read before the call, so the wait ends on this add's toast and not on
        // an older one.
        int toasts = ShadowToast.shownToastCount();
        LinkToUtils.addProductCart(RuntimeEnvironment.getApplication(), id, count, "", "", "", null);
        TestShop.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
    }

    private static String toast() {
        // Callers must have shown a toast first, because getLatestToast returns null when there is
        // none.
        return text(ShadowToast.getLatestToast().getView(), R.id.message);
    }

    private static String text(Object root, int id) {
        // Takes an Activity or a View as root, so one helper reads labels from screens and from
        // the toast view.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Drags a PickerView up by a little more than one row, which selects the next value. */
    private static void dragOneUp(View picker) {
        // The drag is 1.2 times 40 dp; at density 1 that is 48 px, from y = 200 up to 152.
        float row = 40 * picker.getResources().getDisplayMetrics().density * 1.2f;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 200 - row, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 200 - row, 0));
    }

    /** Picks the order type at this index in the order-type dialog. */
    private static void pickOrderType(SettlementAvtivity screen, int index) {
        // Opens the order-type dialog and clicks the button in the grid cell at this index.
        screen.findViewById(R.id.rl_order_type).performClick();
        ViewGroup grid = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.gl_order_type);
        grid.getChildAt(index).findViewById(R.id.btn_type).performClick();
    }

    private static SettlementAvtivity open(Intent intent, String count) {
        SettlementAvtivity screen = Robolectric.buildActivity(SettlementAvtivity.class, intent).setup().get();
        // tv_num shows a count such as "2件" only after the settlement data has loaded.
        TestShop.idleUntil(() -> text(screen, R.id.tv_num).equals(count));
        return screen;
    }

    @Test
    public void checkoutFromTheCartPlacesOneOrderPerGroupOnCredit() throws Exception {
        shop.login();
        // With account_type false, the address can be changed later in this test.
        SharedPreUtils.putBoolean(RuntimeEnvironment.getApplication(), "account_type", false);
        // These two goods come out as two groups, with two price rows and two time and remark
        // rows.
        addToCart("1001", "2");
        addToCart("2001", "1");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        TestShop.idleUntil(() -> text(cart, R.id.settlement_commit).startsWith("选好了("));
        cart.findViewById(R.id.settlement_commit).performClick();
        ShadowActivity.IntentForResult next = shadowOf(cart).getNextStartedActivityForResult();
        // The cart starts checkout for a result with request code 10.
        assertEquals(10, next.requestCode);
        SettlementAvtivity screen = open(next.intent, "2件");
        // The group totals 47.60 and 98.00 add up to 145.60.
        assertEquals("￥47.60", text(screen, R.id.price_tv));
        assertEquals("￥98.00", text(screen, R.id.price_tv2));
        assertEquals("￥145.60", text(screen, R.id.all_price_tv));
        assertEquals("上海市浦东新区张杨路100号", text(screen, R.id.address_tv));
        String firstDay = text(screen, R.id.delivery_time_value);
        assertTrue(firstDay.endsWith(" 08:00-10:00"));

        // 地址：换成第二个收货地址
        screen.findViewById(R.id.rl_select_address).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker is started with the current address id, 1.
        assertEquals("1", pick.getStringExtra("address_id"));
        PickAddressActivity picker = Robolectric.buildActivity(PickAddressActivity.class, pick).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.listview);
        TestShop.idleUntil(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(1, null, list).findViewById(R.id.address_rl).performClick();
        // The picker's result is handed back by hand, because the two activities were built
        // separately.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("上海市徐汇区漕溪北路200号", text(screen, R.id.address_tv));

        // 送货时间：第一行拖到第二天的第二个时段，第二行从刚选的时间开始
        screen.findViewById(R.id.delivery_time_value).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        // Dragging minute_pv moves the day on by one and second_pv moves the slot from 08:00-10:00
        // to 10:00-12:00.
        dragOneUp(times.findViewById(R.id.minute_pv));
        dragOneUp(times.findViewById(R.id.second_pv));
        times.findViewById(R.id.query_time_tv).performClick();
        String time = text(screen, R.id.delivery_time_value);
        assertTrue(time.endsWith(" 10:00-12:00") && !time.startsWith(firstDay.split(" ")[0]));
        // Reopened, the day picker starts at the chosen day: one row on is the third day.
        screen.findViewById(R.id.delivery_time_value).performClick();
        times = ShadowDialog.getLatestDialog();
        dragOneUp(times.findViewById(R.id.minute_pv));
        times.findViewById(R.id.query_time_tv).performClick();
        String third = text(screen, R.id.delivery_time_value);
        assertTrue(third.endsWith(" 10:00-12:00") && !third.startsWith(time.split(" ")[0]));
        time = third;
        screen.findViewById(R.id.delivery_time_value2).performClick();
        // Confirming the second row's picker without dragging keeps the time the first row chose.
        ShadowDialog.getLatestDialog().findViewById(R.id.query_time_tv).performClick();
        assertEquals(time, text(screen, R.id.delivery_time_value2));

        // 两行备注
        String[] remarks = {"少放辣", "送到后门"};
        // Each pair is the row to click and the label that then shows its saved remark.
        int[][] rows = {{R.id.relativeLayout_payway, R.id.pay_way_value},
                {R.id.relativeLayout_payway2, R.id.pay_way_value2}};
        for (int i = 0; i < 2; i++) {
            screen.findViewById(rows[i][0]).performClick();
            Dialog remark = ShadowDialog.getLatestDialog();
            ((EditText) remark.findViewById(R.id.edit_remark)).setText(remarks[i]);
            remark.findViewById(R.id.tv_save).performClick();
            assertEquals(remarks[i], text(screen, rows[i][1]));
        }

        // 未选订单类型不能提交
        screen.findViewById(R.id.btn_pay).performClick();
        assertEquals("请选择订单类型", toast());
        pickOrderType(screen, 1);
        assertEquals("加急采购", text(screen, R.id.tv_tiao));

        // Within credit, pay places the orders directly, finishes with RESULT_OK and opens the
        // order list.
        screen.findViewById(R.id.btn_pay).performClick();
        TestShop.idleUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(MineOrderActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // After the three seeded statuses comes one entry for each new order, two here, one per
        // group.
        assertEquals(Arrays.asList("25", "10", "9", "10", "10"), shop.server.orderStatuses(TestShop.PHONE));
        // 两张新订单（福利在前）带着所选的地址、时间、备注和类型
        String orders = new OkHttpClient().newCall(new Request.Builder()
                .url(shop.server.baseUrl() + "appbuy/app/buyer/goods_order.json")
                .post(new FormBody.Builder().add("user_id", "10001")
                        .add("token", SimpleCustomer.getInstance().getData().token).build())
                .build()).execute().body().string();
        for (String remark : new String[]{"送到后门", "少放辣"}) {
            String order = "\"user_order_type\":\"加急采购\",\"delivery_time\":\"" + time + "\",\"msg\":\"" + remark;
            assertTrue(orders.contains(order));
            // Cutting the text at each match makes the next search start there, so the orders must
            // come in this order, and the address is searched from this order on.
            orders = orders.substring(orders.indexOf(order));
            assertTrue(orders.contains("\"ship_address\":\"上海市徐汇区漕溪北路200号\""));
        }
    }

    @Test
    public void anOrderOverTheCreditIsLeftUnpaidWhenAlipayFails() throws Exception {
        shop.login();
        // A quantity of 100 goes over the credit, so paying opens a PayDialog instead of placing
        // the order at once.
        addToCart("1012", "100");
        SettlementAvtivity screen = open(null, "1件");
        pickOrderType(screen, 0);
        screen.findViewById(R.id.btn_pay).performClick();
        TestShop.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());

        // 未选支付方式；微信和支付宝互斥
        pay.findViewById(R.id.confirm).performClick();
        assertEquals("请选择支付方式", toast());
        pay.findViewById(R.id.rl_wechatPay).performClick();
        // Choosing Alipay after WeChat clears WeChat's check.
        pay.findViewById(R.id.rl_alipay).performClick();
        assertEquals(View.GONE, pay.findViewById(R.id.wechatPay_check).getVisibility());
        pay.findViewById(R.id.confirm).performClick();
        // Alipay fails in the test, and the dialog stays open for another try.
        TestShop.idleUntil(() -> "支付失败".equals(toast()));
        assertTrue(pay.isShowing());

        // Closing the dialog still ends the screen with RESULT_OK; the order already exists, so
        // the status list gains one entry.
        pay.findViewById(R.id.close).performClick();
        TestShop.idleUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(MineOrderActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("25", "10", "9", "9"), shop.server.orderStatuses(TestShop.PHONE));
    }

    @Test
    public void appIndexingStartsAndEndsWithTheScreen() {
        shop.login();
        // Runs the screen through a stop and restart and then destroy; the test passes if no step
        // throws.
        Robolectric.buildActivity(SettlementAvtivity.class).setup().pause().stop().start().stop().destroy();
    }

    @Test
    public void lockedAddressNoOrderTypesAndAGuestAtSubmit() {
        shop.login();
        // Before the settlement answer, a time row opens no picker.
        synchronized (shop.server) {
            // The lock keeps the settlement answer back, so the time row has no data, and the
            // dialog it finds holds no picker.
            SettlementAvtivity early = Robolectric.buildActivity(SettlementAvtivity.class).setup().get();
            early.findViewById(R.id.delivery_time_value).performClick();
            assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.minute_pv));
        }
        addToCart("1004", "1");
        // Clearing the customer's order types hides the order-type row.
        SimpleCustomer.getInstance().getData().order_type_list = null;
        SettlementAvtivity screen = open(null, "1件");
        assertEquals(View.GONE, screen.findViewById(R.id.rl_order_type).getVisibility());
        // account_type 为 true 时不能换地址
        screen.findViewById(R.id.rl_select_address).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Removing the access token makes the user a guest at submit: pay sends them to login, and
        // the server keeps only its three seeded orders.
        SharedPreUtils.removeSharedKey(screen, "app_access_token");
        screen.findViewById(R.id.btn_pay).performClick();
        assertEquals(LoginOrRegisterActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, shop.server.orderStatuses(TestShop.PHONE).size());
    }
}
