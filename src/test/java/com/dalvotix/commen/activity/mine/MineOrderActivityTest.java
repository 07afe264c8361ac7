/*
 * Drives the order screens in Robolectric, from the order list through the details and cancel
 * screens to the pay dialog. Each test logs in through the TestShop rule and opens
 * MineOrderActivity, either from the company page or with the intent openList builds. It then
 * waits with await until the rows or texts settle and checks rows, dialogs, toasts and the
 * server's order statuses. Robolectric only records the activities a click starts, so the tests
 * take that intent and build the next screen from it with start(). row() binds a fresh view holder
 * from the adapter, so any position can be read and its buttons clicked.
 */
package com.dalvotix.commen.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.TestShop;
import com.dalvotix.commen.activity.company.CompanyActivity;
import com.dalvotix.commen.base.BaseApplication;
import com.dalvotix.commen.data.user.Customer;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.widget.PayDialog;
import com.dalvotix.commen.widget.SwipyRefreshLayoutDirection;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * My orders: the list by status, the details, cancelling with a reason and
 * paying an existing order, against the shop stand-in (seed orders in status 25, 10 and 9).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineOrderActivityTest {

    /**
     * JUnit builds a new test instance, and with it a new rule, for each test; login() and server
     * state come from it.
     */
    @Rule
    public final TestShop shop = new TestShop();

    /** Runs what the last clicks posted, such as ButterKnife's static re-enabling of clicks. */
    @After
    public void idle() {
        // ButterKnife's DebouncingOnClickListener turns its static flag off on each click and
        // turns it back on in a posted task. If that task never ran, the next test's first click
        // would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Mine tab -> 待付款 opens its tab; the tabs, refresh, more pages, empty view, popup, row. */
    @Test
    public void listOpensOnItsTabAndListsEachStatus() throws Exception {
        // The login comes first because a guest's tap on the Mine tab starts login for result
        // instead, as BrowsingTest checks with request code 5.
        shop.login();
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        company.findViewById(R.id.rl_mine).performClick();
        // The Mine page's views exist only after the tab click has been handled, so the order
        // entry is looked up once it appears.
        TestShop.idleUntil(() -> company.findViewById(R.id.layout_order_unpay) != null);
        company.findViewById(R.id.layout_order_unpay).performClick();
        // The tap only records an intent. The list is built from it, so it gets whatever status
        // extra the Mine page set, which the 待付款 title shows.
        MineOrderActivity list = start(MineOrderActivity.class, shadowOf(company).getNextStartedActivity());
        // Of the three seed orders only the first is unpaid, so this tab holds one row.
        await(() -> count(list) == 1);
        assertEquals("待付款", text(list, R.id.title_btn));
        assertEquals("待付款", text(row(list, 0), R.id.order_status));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.pay_btn).getVisibility());

        // The 全部 tab shows all three seed orders. The finished one is last and has its button menu
        // hidden.
        list.findViewById(R.id.rl_order_all).performClick();
        await(() -> count(list) == 3);
        assertEquals("交易成功", text(row(list, 2), R.id.order_status));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.ll_menu).getVisibility());
        // "2件" counts the order's product lines, not units: the details test shows this order's
        // two lines with quantities 2 and 10.
        assertEquals("共计2件商品", text(row(list, 0), R.id.product_title));
        // A top refresh reloads page one and replaces the rows, so the count stays 3 instead of
        // reaching 6.
        list.onRefresh(SwipyRefreshLayoutDirection.TOP);
        await(() -> count(list) == 3);
        list.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);  // one page only
        assertEquals("没有更多", toast());

        // Cancel on row 1 starts the cancel screen for a result with code 99 and passes the row's
        // position, 1, as an extra.
        row(list, 1).findViewById(R.id.cancel_btn).performClick();
        ShadowActivity.IntentForResult cancel = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(99, cancel.requestCode);
        assertEquals(1, cancel.intent.getIntExtra("position", -1));
        // The details intent carries the same order id as the cancel intent, since both come from
        // row 1.
        row(list, 1).findViewById(R.id.ll_detail).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(MineOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(cancel.intent.getStringExtra("id"), details.getStringExtra("id"));

        // None of the seed orders is on the shouhuo tab, so the empty view shows its text.
        list.findViewById(R.id.rl_order_shouhuo).performClick();
        await(() -> count(list) == 0);
        assertEquals("您还没有相关的订单", text(list, R.id.tv_empty));
        // The title opens a popup with 全部 followed by the customer's order types, three buttons
        // here with 加急采购 last.
        list.findViewById(R.id.title_btn).performClick();
        GridLayout types = shadowOf(list.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gl_list);
        assertEquals(3, types.getChildCount());
        assertEquals("加急采购", text(types.getChildAt(2), R.id.btn_type));
        // Back is pressed while the popup is open, and the list stays open.
        list.onBackPressed();
        assertFalse(list.isFinishing());
    }

    /** A row opens the order: status, date, number, price, products and counts, buttons, service. */
    @Test
    public void detailsShowTheOrderItsProductsAndButtons() throws Exception {
        shop.login();
        // openList skips the Mine page and builds the intent with the all-status constant
        // directly.
        MineOrderActivity list = openList(MineOrderActivity.ALL);
        await(() -> count(list) == 3);
        row(list, 0).findViewById(R.id.ll_detail).performClick();
        MineOrderDetailsActivity details = start(MineOrderDetailsActivity.class,
                shadowOf(list).getNextStartedActivity());
        // The status text stays empty until the details request answers, so a non-empty status
        // marks a filled page.
        await(() -> !text(details, R.id.tv_status).isEmpty());
        assertEquals("待付款", text(details, R.id.tv_status));
        assertTrue(text(details, R.id.tv_id).startsWith("DD"));
        // Only the date is shown, as yyyy-MM-dd, with no time.
        assertTrue(text(details, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("92.00", text(details, R.id.tv_price));
        // "(2)" counts product lines, matching the two rows below with quantities 2 and 10.
        assertEquals("商品信息(2)", text(details, R.id.tv_number_info));
        RecyclerView products = details.findViewById(R.id.rv_product);
        assertEquals("2", text(row(products, 0), R.id.tv_shuliang));
        assertEquals("10", text(row(products, 1), R.id.tv_shuliang));
        // An unpaid order shows both the pay button and the button bar.
        assertEquals(View.VISIBLE, details.findViewById(R.id.bt_pay).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_buttons).getVisibility());

        // The service entry first asks in an AlertDialog. The test grants no phone permission, so
        // the button ends in the toast asking for it.
        details.findViewById(R.id.ll_kf).performClick();
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        call.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();  // no call permission
        TestShop.idleUntil(() -> "请在权限设置中打开允许拨打电话的权限".equals(toast()));
    }

    /** Details -> cancel: a reason is required; then the details and the 待发货 row follow. */
    @Test
    public void cancelNeedsAReasonThenTheDetailsAndTheListFollow() throws Exception {
        shop.login();
        // Only the second seed order, in status 10, is on the WAITSHIP tab.
        MineOrderActivity list = openList(MineOrderActivity.WAITSHIP);
        await(() -> count(list) == 1);
        row(list, 0).findViewById(R.id.ll_detail).performClick();
        MineOrderDetailsActivity details = start(MineOrderDetailsActivity.class,
                shadowOf(list).getNextStartedActivity());
        // For this order the button bar shows but the pay button stays hidden.
        await(() -> details.findViewById(R.id.rl_buttons).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.bt_pay).getVisibility());
        details.findViewById(R.id.bt_cancel_order).performClick();
        // The started intent is kept so that the same one can later be answered back to the
        // details screen.
        ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
        CancelOrderActivity cancel = start(CancelOrderActivity.class, started.intent);
        await(() -> !text(cancel, R.id.tv_id).isEmpty());
        // The cancel screen loads the order itself, so its id and first product must match the
        // details.
        assertEquals(text(details, R.id.tv_id), text(cancel, R.id.tv_id));
        assertEquals("东北大米", text(row(cancel.findViewById(R.id.rv_product), 0), R.id.tv_product_name));

        // The first tap has no reason and is refused. The status check below shows that nothing
        // reached the server.
        cancel.findViewById(R.id.tv_cancel_order).performClick();
        assertEquals("请选择取消原因", toast());
        // The reason dialog lists three reasons, and item 1 becomes the label's text.
        cancel.findViewById(R.id.cancel_reson).performClick();
        ListView reasons = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.delivery_detail_list);
        assertEquals(3, reasons.getCount());
        shadowOf(reasons).performItemClick(1);
        assertEquals("买错了", text(cancel, R.id.cancel_reson));
        // The remark dialog's text is trimmed on save: " 送货太晚 " is shown as "送货太晚".
        cancel.findViewById(R.id.tv_one).performClick();
        AlertDialog remark = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) remark.findViewById(R.id.edit_remark)).setText(" 送货太晚 ");
        remark.findViewById(R.id.tv_save).performClick();
        assertEquals("送货太晚", text(cancel, R.id.tv_one));
        assertEquals(Arrays.asList("25", "10", "9"), shop.server.orderStatuses(TestShop.PHONE));

        // With a reason chosen, the tap sends the cancel. The screen finishes with RESULT_OK and
        // the middle order goes from status 10 to 0.
        cancel.findViewById(R.id.tv_cancel_order).performClick();
        await(cancel::isFinishing);
        assertEquals("取消成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        assertEquals(Arrays.asList("25", "0", "9"), shop.server.orderStatuses(TestShop.PHONE));
        await(() -> count(list) == 0);  // a closed order leaves the 待发货 tab
        // Robolectric does not hand results back by itself, so RESULT_OK is given to the details
        // screen with the intent it started. The screen then reloads as 订单关闭 with its buttons
        // hidden.
        shadowOf(details).receiveResult(started.intent, Activity.RESULT_OK, null);
        await(() -> text(details, R.id.tv_status).equals("订单关闭"));
        assertEquals(View.GONE, details.findViewById(R.id.rl_buttons).getVisibility());
    }

    /** 立即付款: a method is required; Alipay is unpaid here, so the order stays as it was. */
    @Test
    public void payingFromTheListFailsAndTheOrderStaysUnpaid() throws Exception {
        shop.login();
        MineOrderActivity list = openList(MineOrderActivity.WAITPAY);
        await(() -> count(list) == 1);
        // The row's pay button opens a PayDialog without leaving the list.
        row(list, 0).findViewById(R.id.pay_btn).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayDialog && pay.isShowing());
        // Confirming with no method chosen gives only a toast.
        pay.findViewById(R.id.confirm).performClick();
        assertEquals("请选择支付方式", toast());
        pay.findViewById(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.confirm).performClick();
        // Alipay fails in this run. The dialog stays open, the server statuses are unchanged and
        // the row still reads 待付款.
        TestShop.idleUntil(() -> "支付失败".equals(toast()));
        assertTrue(pay.isShowing());
        assertEquals(Arrays.asList("25", "10", "9"), shop.server.orderStatuses(TestShop.PHONE));
        assertEquals("待付款", text(row(list, 0), R.id.order_status));
    }

    /** Switching tabs after more pages starts the new tab at page 1 (11 orders, 10 a page). */
    @Test
    public void aTabChosenAfterMorePagesStartsAtPageOne() throws Exception {
        // login returns the customer whose id and token the direct service calls need.
        Customer customer = shop.login();
        // The eight new orders plus the three seed orders make 11. Page one shows 10 and a bottom
        // pull appends the eleventh.
        for (int i = 0; i < 8; i++) {
            placeOrder(customer, "日常采购");
        }
        MineOrderActivity list = openList(MineOrderActivity.ALL);
        await(() -> count(list) == 10);
        list.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        await(() -> count(list) == 11);
        // This tab has one order. If the tab kept the page number from the last pull, it would ask
        // for page two and get nothing.
        list.findViewById(R.id.rl_order_pay).performClick();
        await(() -> count(list) == 1);
    }

    /** The title popup's type keeps only orders of that type; 全部 shows all again, once each. */
    @Test
    public void anOrderTypeFromThePopupFiltersTheList() throws Exception {
        Customer customer = shop.login();
        // Two new orders with different types plus the three seed orders make 5, all on one page.
        placeOrder(customer, "日常采购");
        placeOrder(customer, "加急采购");
        MineOrderActivity list = openList(MineOrderActivity.ALL);
        await(() -> count(list) == 5);
        // After this pull, a filtered load that appended instead of replacing would show 6 rows,
        // not 1.
        list.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);  // last page: the next load replaces
        // Index 2 is 加急采购, since 全部 sits at 0 ahead of the customer's types.
        pickType(list, 2);
        await(() -> count(list) == 1);
        assertEquals("加急采购", text(row(list, 0), R.id.tv_order_type));
        // 全部 brings back 5 rows, with no order repeated.
        pickType(list, 0);
        await(() -> count(list) == 5);
    }

    /** Details pay failing, then closed, keeps the row; a no longer unpaid order gets the reason. */
    @Test
    public void payErrorsLeaveTheOrderAndTheRowAsTheyWere() throws Exception {
        Customer customer = shop.login();
        MineOrderActivity list = openList(MineOrderActivity.WAITPAY);
        await(() -> count(list) == 1);
        row(list, 0).findViewById(R.id.ll_detail).performClick();
        MineOrderDetailsActivity details = start(MineOrderDetailsActivity.class,
                shadowOf(list).getNextStartedActivity());
        await(() -> details.findViewById(R.id.bt_pay).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.bt_pay).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.rl_wechatPay).performClick();  // still paid through Alipay
        pay.findViewById(R.id.confirm).performClick();
        TestShop.idleUntil(() -> "支付失败".equals(toast()));
        // Closing the failed dialog leaves both the details status and the list row unchanged.
        pay.findViewById(R.id.close).performClick();
        await(() -> !pay.isShowing());
        assertEquals("待付款", text(details, R.id.tv_status));
        assertEquals(1, count(list));

        // The order is cancelled straight through the service, with the customer's id and token
        // and the id from the details intent. The list still holds the old data.
        Map<String, String> data = new HashMap<>();
        data.put("user_id", customer.getUser_id());
        data.put("token", customer.token);
        data.put("oId", details.getIntent().getStringExtra("id"));
        RetrofitUtil.getHttpService().getCancelOrder(data).toBlocking().single();  // elsewhere
        // Binding row 0 again uses the list's old data, so the pay button is still there. Paying
        // now gets the server's refusal toast, not the Alipay failure.
        row(list, 0).findViewById(R.id.pay_btn).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.rl_alipay).performClick();
        again.findViewById(R.id.confirm).performClick();
        await(() -> "该订单不是待付款订单".equals(toast()));
    }

    /**
     * Adds goods 1001 with count 1 to the cart, then creates the order from the same map with the
     * type added, so createOrder also gets goods_id and count. Each call blocks until done, so the
     * order exists before any screen loads.
     */
    private static void placeOrder(Customer customer, String type) {
        Map<String, String> data = new HashMap<>();
        data.put("user_id", customer.getUser_id());
        data.put("token", customer.token);
        data.put("goods_id", "1001");
        data.put("count", "1");
        RetrofitUtil.getHttpService().addProductToCart(data).toBlocking().single();
        data.put("user_order_type", type);
        RetrofitUtil.getHttpService().createOrder(data).toBlocking().single();
    }

    /** Taps the popup's button at index (0 全部, then the customer's types). */
    private static void pickType(MineOrderActivity list, int index) {
        list.findViewById(R.id.title_btn).performClick();
        GridLayout types = shadowOf(list.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gl_list);
        // Each popup child holds a btn_type, and tapping it reloads the list for that type.
        types.getChildAt(index).findViewById(R.id.btn_type).performClick();
    }

    /**
     * BaseApplication.globalContext builds the intent because no activity exists yet to start the
     * list.
     */
    private static MineOrderActivity openList(int status) {
        // The intent MineFragment builds for its order rows.
        return start(MineOrderActivity.class, new Intent(BaseApplication.globalContext,
                MineOrderActivity.class).putExtra(MineOrderActivity.ORDER_STATUS, status));
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist and
     * its first requests have been made.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Idles until the condition holds and every loading dialog is closed. */
    private static void await(BooleanSupplier condition) {
        // The class check is exact, so only plain loading Dialogs hold the wait. A PayDialog or
        // AlertDialog left open does not, as in the last pay test, where the dialog is still
        // showing.
        TestShop.idleUntil(() -> condition.getAsBoolean() && ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.getClass() == Dialog.class && d.isShowing()));
    }

    /**
     * Reads the adapter's count rather than the laid-out children, so rows off screen count too.
     */
    private static int count(MineOrderActivity list) {
        return ((RecyclerView) list.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount();
    }

    private static View row(MineOrderActivity list, int position) {
        return row(list.findViewById(R.id.my_recycler_view), position);
    }

    /** The row as the adapter binds it, with its click listeners; the screen is left as it is. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView view, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = view.getAdapter();
        // Every row is created as view type 0 and bound with the adapter's current data, so a
        // second call reflects any reload.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(view, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(Object parent, int id) {
        // For an Activity the search starts at its decor view, so views in dialogs are not found.
        // For a View, only its own subtree is searched.
        View root = parent instanceof Activity ? ((Activity) parent).getWindow().getDecorView() : (View) parent;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Returns null before any toast. Otherwise it reads the message TextView of the latest
        // toast's view.
        return ShadowToast.getLatestToast() == null ? null
                : text(ShadowToast.getLatestToast().getView(), R.id.message);
    }
}
