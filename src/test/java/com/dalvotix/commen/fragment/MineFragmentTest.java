/*
 * Drives the Mine tab of MainActivity and the screens its rows start, under Robolectric, with a
 * session from the TestShop rule and server calls made directly through RetrofitUtil's
 * HttpService. mineTab logs in when needed, builds MainActivity, waits for the stored "kefu_num"
 * value, switches to the Mine tab and waits for its unpaid badge. open builds on mineTab: it
 * clicks one row, then builds the activity from the intent the shadow recorded. session builds
 * request maps from the stored user id and token, so tests can seed carts, orders and favourites
 * before a screen loads. The small helpers read view texts, pop started intents and idle the main
 * looper after each click, so posted work has run before an assert.
 */
package com.dalvotix.commen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.TestShop;
import com.dalvotix.commen.activity.MainActivity;
import com.dalvotix.commen.activity.address.ManagerAddressActivity;
import com.dalvotix.commen.activity.general.SearchActivity;
import com.dalvotix.commen.activity.mine.AmendInformationActivity;
import com.dalvotix.commen.activity.mine.MineCollectionActivity;
import com.dalvotix.commen.activity.mine.MineInformationActivity;
import com.dalvotix.commen.activity.mine.MineOrderActivity;
import com.dalvotix.commen.activity.mine.MineSpeakActivity;
import com.dalvotix.commen.activity.shopping.OftenBuyActivity;
import com.dalvotix.commen.activity.shopping.SettlementAvtivity;
import com.dalvotix.commen.data.user.SimpleCustomer;
import com.dalvotix.commen.net.HttpService;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.SharedPreUtils;
import com.dalvotix.commen.utils.Utils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineFragmentTest {

    /**
     * As a JUnit rule it is applied around each test; the tests use it for login() and its static
     * idleUntil.
     */
    @Rule
    public final TestShop shop = new TestShop();

    @Before
    public void takeClicks() {
        // ButterKnife's debouncing listener ignores clicks while its static enabled flag is false,
        // so forcing it true before each test keeps a flag left false by an earlier test from
        // swallowing the first click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Logs in, opens the main screen (its home page stores the hotline) and shows the Mine tab. */
    private MainActivity mineTab() {
        // Logging in only when no user is stored lets a test that called shop.login() and seeded
        // data under that user id and token reuse the same session.
        if (!Utils.isLoginUser(RuntimeEnvironment.getApplication())) {
            shop.login();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Mine tab is shown only once the home page has written this key, so the hotline test
        // later finds the number already stored.
        TestShop.idleUntil(() -> !TextUtils.isEmpty(SharedPreUtils.getString(main, "kefu_num")));
        click(main.findViewById(R.id.bottom).findViewById(R.id.rl_mine));
        // A visible unpaid badge shows that the order counts have loaded; this relies on there
        // being at least one unpaid order, and the seed has one.
        TestShop.idleUntil(() -> mine(main).findViewById(R.id.unpay_no_tv).getVisibility() == View.VISIBLE);
        return main;
    }

    /** Opens the screen that a Mine tab entry starts. */
    private <T extends Activity> T open(int row, Class<T> type) {
        MainActivity main = mineTab();
        // Under Robolectric the click only records the intent. started(main) pops it, and building
        // from that intent gives the new screen the extras the row set.
        click(mine(main).findViewById(row));
        T screen = Robolectric.buildActivity(type, started(main)).setup().get();
        // Runs the work the new screen posted during setup before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The logged-in session's fields and the given key-value pairs, for setting the stand-in up. */
    private static Map<String, String> session(String... pairs) {
        // Pairs are read two at a time as key then value, so session("goods_id", "1012", "count",
        // "100") gives user_id, token, goods_id=1012 and count=100. An odd count throws at pairs[i
        // + 1], and a later key overwrites an earlier one, user_id and token included.
        Map<String, String> data = new HashMap<>();
        data.put("user_id", Utils.getUserID(RuntimeEnvironment.getApplication()));
        data.put("token", Utils.getToken(RuntimeEnvironment.getApplication()));
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        return data;
    }

    private static View mine(MainActivity main) {
        // Reads MainActivity's private mineFragment by reflection. Its view exists only after the
        // fragment has been created, so callers use it once mineTab has shown the tab.
        return ((MineFragment) ReflectionHelpers.getField(main, "mineFragment")).getView();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String texts(Activity activity, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(' ').append(text(activity.findViewById(id)));
        }
        // Each text is prefixed with one space, and substring(1) drops the first, giving a
        // space-joined string. With no ids the builder is empty and substring(1) throws, so
        // callers pass at least one id.
        return texts.substring(1);
    }

    private static String toast() {
        // Returns "" when no toast has been shown, so string comparisons never meet null. It reads
        // R.id.message from the toast's own view, so it only fits toasts whose view holds that id.
        return ShadowToast.getLatestToast() == null ? "" : text(ShadowToast.getLatestToast().getView().findViewById(R.id.message));
    }

    private static void click(View view) {
        view.performClick();
        // performClick runs the handler at once; idling the main looper then runs whatever it
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity activity) {
        // Each call takes the next recorded intent off the shadow's queue and returns null once
        // none is left, so one call per click reads that click's intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mineTabShowsUserAndBadgesAndOpensEachScreen() throws Exception {
        MainActivity main = mineTab();
        View mine = mine(main);
        assertEquals("鲜味餐饮有限公司", text(mine.findViewById(R.id.user_name)));
        // The user_mobile view shows an amount here, not a phone number: the seed's 5000.00.
        assertEquals("5000.00", text(mine.findViewById(R.id.user_mobile)));
        // Seed orders 9 and 10: one to pay, one to deliver; 25 counts in no badge.
        assertEquals("1", text(mine.findViewById(R.id.unpay_no_tv)));
        assertEquals("1", text(mine.findViewById(R.id.wait_delevery_no_tv)));
        // A zero count hides its badge (GONE) rather than showing 0.
        assertEquals(View.GONE, mine.findViewById(R.id.wait_receipt_no_tv).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.wait_estimate_no_tv).getVisibility());

        // Each entry and the screen it opens; order rows pass their order_status (-1: none).
        int[] rows = {R.id.rl_my_order, R.id.all_collction, R.id.layout_order_unpay, R.id.layout_order_undelievery,
                R.id.layout_order_unreceive, R.id.layout_order_uncomment, R.id.my_adress_rl, R.id.rl_my_ofen_buy,
                R.id.my_ofen_rl, R.id.my_speak_rl, R.id.iv_head, R.id.iv_system_setting};
        // Indexed alongside rows. The first six rows open MineOrderActivity, and the -1 entries
        // match the extra's default below, so those screens must carry no order_status.
        int[] statuses = {MineOrderActivity.ALL, MineOrderActivity.ALL, MineOrderActivity.WAITPAY, MineOrderActivity.WAITSHIP,
                MineOrderActivity.WAITRECEIPT, MineOrderActivity.CANCELORRETURN, -1, -1, -1, -1, -1, -1};
        // Covers rows 6 to 11 and is read as screens[i - 6]. For example, i = 8 (my_ofen_rl) gives
        // screens[2], MineCollectionActivity, while rl_my_ofen_buy at i = 7 gives
        // OftenBuyActivity.
        Class<?>[] screens = {ManagerAddressActivity.class, OftenBuyActivity.class, MineCollectionActivity.class,
                MineSpeakActivity.class, MineInformationActivity.class, MineInformationActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(mine.findViewById(rows[i]));
            Intent screen = started(main);
            assertEquals((i < 6 ? MineOrderActivity.class : screens[i - 6]).getName(), screen.getComponent().getClassName());
            assertEquals(statuses[i], screen.getIntExtra("order_status", -1));
        }
    }

    /** An order of 100 bags of rice passes the credit, so it stays unpaid (status 9). */
    private void unpaidOrder() {
        HttpService http = RetrofitUtil.getHttpService();
        // Unit u4 is passed with the line; 100 is the count that exceeds the customer's credit.
        http.addProductToCart(session("goods_id", "1012", "count", "100", "unitId", "u4")).toBlocking().single();
        // createOrder turns the cart into an order; each call must answer code 202, the unpaid
        // outcome the loop counts on.
        assertEquals("202", http.createOrder(session("user_order_type", "日常采购")).toBlocking().single().getCode());
    }

    @Test
    public void unpaidBadgeShowsNinetyEightThenNinetyNinePlus() {
        shop.login();
        // 97 new orders plus the seed's one unpaid order make 98, one below the 99 at which the
        // badge switches to 99+.
        for (int i = 0; i < 97; i++) {
            unpaidOrder();
        }
        // With the seed's unpaid order: 98.
        MainActivity main = mineTab();
        assertEquals("98", text(mine(main).findViewById(R.id.unpay_no_tv)));
        unpaidOrder();
        // Back on the Mine tab the counts reload: 99 shows as 99+.
        click(main.findViewById(R.id.bottom).findViewById(R.id.rl_home_page));
        click(main.findViewById(R.id.bottom).findViewById(R.id.rl_mine));
        // The reload is asynchronous, so the text is polled instead of asserted at once.
        TestShop.idleUntil(() -> "99+".equals(text(mine(main).findViewById(R.id.unpay_no_tv))));
    }

    @Test
    public void profileShowsSavedFieldsAndEditSavesThem() throws Exception {
        MineInformationActivity info = open(R.id.iv_head, MineInformationActivity.class);
        int[] fields = {R.id.code_value, R.id.level_tv, R.id.xin_name_value, R.id.gs_name, R.id.mobile_tv, R.id.user_name_value};
        // Both code_value and mobile_tv show the phone number; the fields are joined in the order
        // listed in fields.
        assertEquals("13800000000 A 20000.00 鲜味餐饮有限公司 13800000000 张三", texts(info, fields));

        // 编辑, the title bar's second label, calls infor_redact from the layout.
        View redact = ((ViewGroup) ((ViewGroup) info.findViewById(R.id.main)).getChildAt(0)).getChildAt(1);
        assertEquals("编辑", text(redact));
        click(redact);
        ShadowActivity.IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
        // Request code 3 is the code the profile screen expects back in onActivityResult.
        assertEquals(3, edit.requestCode);
        // Built from the recorded intent so the edit screen gets the profile data it prefills
        // from.
        AmendInformationActivity amend = Robolectric.buildActivity(AmendInformationActivity.class, edit.intent).setup().get();
        assertEquals("鲜味餐饮有限公司", text(amend.findViewById(R.id.et_cust_name)));
        ((EditText) amend.findViewById(R.id.et_cust_name)).setText("鲜味餐饮集团");
        ((EditText) amend.findViewById(R.id.et_con_tel)).setText("13900000000");
        ((EditText) amend.findViewById(R.id.et_cust_con)).setText("李四");
        click(amend.findViewById(R.id.tv_save));
        // The edit screen finishes only after the server answers the save, so the toast and result
        // code are read after that point.
        TestShop.idleUntil(amend::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(amend).getResultCode());
        // Robolectric does not hand the result back on its own; receiveResult feeds it to the
        // profile screen's onActivityResult, which refreshes the fields checked next.
        shadowOf(info).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertEquals("13800000000 A 20000.00 鲜味餐饮集团 13900000000 李四", texts(info, fields));
    }

    @Test
    public void feedbackIsSentAndAnEmptyTextOnlyAsks() throws Exception {
        MineSpeakActivity speak = open(R.id.my_speak_rl, MineSpeakActivity.class);
        EditText content = speak.findViewById(R.id.edit_content);
        click(speak.findViewById(R.id.tv_commit));
        // An empty field is rejected on the device, so this toast is already shown when the click
        // returns, with no server call.
        assertEquals("请输入要反馈的内容", toast());
        // Spaces pass the screen's check; the server refuses them and the screen stays.
        content.setText("   ");
        click(speak.findViewById(R.id.tv_commit));
        TestShop.idleUntil(() -> "请输入反馈内容".equals(toast()));
        assertFalse(speak.isFinishing());
        content.setText("希望早上七点前送到");
        click(speak.findViewById(R.id.tv_commit));
        // A successful send closes the screen, and the 反馈成功 toast is read after that.
        TestShop.idleUntil(speak::isFinishing);
        assertEquals("反馈成功", toast());
    }

    @Test
    public void clearCacheShowsTheSizeAndEmptiesTheCacheAfterConfirming() throws Exception {
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 2048 bytes are 2048 / 1024 = 2 KB, hence the 2.00KB shown once the tab loads.
            out.write(new byte[2048]);
        }
        MainActivity main = mineTab();
        TextView size = mine(main).findViewById(R.id.tv_catch_size);
        assertEquals("2.00KB", text(size));
        mine(main).findViewById(R.id.scroll_view).scrollTo(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        click(mine(main).findViewById(R.id.clean_cache_rl));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要清除缓存吗？", text(confirm.findViewById(R.id.tv_msg)));
        // tv_reject dismisses the dialog, and the file must still exist.
        click(confirm.findViewById(R.id.tv_reject));
        assertTrue(junk.exists());
        click(mine(main).findViewById(R.id.clean_cache_rl));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        // The toast reports the size measured before deleting, while the row below drops to 0B.
        assertEquals("已清理缓存:2.00KB", toast());
        assertFalse(junk.exists());
        assertEquals("0B", text(size));
    }

    @Test
    public void customerServiceRowsCallTheStoredHotline() {
        MainActivity main = mineTab();
        // The dial uses ACTION_CALL, which needs CALL_PHONE, so the permission is granted before
        // the rows are clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        for (int row : new int[]{R.id.layout_gust_server, R.id.help_center_rl}) {
            click(mine(main).findViewById(row));
            AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("400-820-8820", shadowOf(call).getMessage().toString());
            // In this dialog the negative button is the one that dials.
            click(call.getButton(AlertDialog.BUTTON_NEGATIVE));
            Intent dial = started(main);
            assertEquals(Intent.ACTION_CALL, dial.getAction());
            assertEquals("tel:400-820-8820", dial.getDataString());
        }
    }

    private static View row(ListView list, int position) {
        // getChildAt indexes only the rows that are laid out, so the adapter position is shifted
        // by the first visible one. Position 2 with first visible 0 gives child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String titles(ListView list, int id) {
        StringBuilder names = new StringBuilder();
        // Covers only the laid-out rows, not the whole adapter; trim drops the trailing space.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(text(list.getChildAt(i).findViewById(id))).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void favouritesListSelectDeleteAddToCartAndSearch() throws Exception {
        shop.login();
        for (String id : new String[]{"1001", "1005", "1010"}) {
            // Favourites are added through the API before the screen opens, so its first load
            // already lists all three.
            RetrofitUtil.getHttpService().addCollect(session("goods_id", id)).toBlocking().single();
        }
        MineCollectionActivity favourites = open(R.id.my_ofen_rl, MineCollectionActivity.class);
        ListView grid = favourites.findViewById(R.id.listview);
        TestShop.idleUntil(() -> grid.getChildCount() == 3);
        assertEquals("土豆 鲈鱼 精品五花肉", titles(grid, R.id.product_title));
        TextView chosen = favourites.findViewById(R.id.tv_number);
        View delete = favourites.findViewById(R.id.btn_del);

        click(row(grid, 0).findViewById(R.id.commodity_select));
        assertEquals("已选1件", text(chosen));
        assertTrue(delete.isEnabled());
        click(favourites.findViewById(R.id.tv_all));
        assertEquals("已选3件", text(chosen));
        // A second select-all control, tapped while all three are chosen, leaves none chosen and
        // disables delete.
        click(favourites.findViewById(R.id.iv_all));
        assertEquals("已选0件", text(chosen));
        assertFalse(delete.isEnabled());

        // "+" on 鲈鱼 opens the add-to-cart dialog; once in the cart the cell shows what was chosen.
        click(row(grid, 1).findViewById(R.id.ib_add));
        Dialog add = ShadowDialog.getLatestDialog();
        assertEquals("鲈鱼", text(add.findViewById(R.id.title_name)));
        ((EditText) add.findViewById(R.id.commodity_number)).setText("3");
        // tv_change submits the count typed into the dialog.
        click(add.findViewById(R.id.tv_change));
        TestShop.idleUntil(() -> row(grid, 1).findViewById(R.id.get_num).getVisibility() == View.VISIBLE);
        assertEquals("已选3斤", text(row(grid, 1).findViewById(R.id.get_num)));
        assertEquals(View.GONE, row(grid, 1).findViewById(R.id.ib_add).getVisibility());

        // Delete the two selected after 确定; a long press deletes one, 取消 keeps it.
        click(row(grid, 0).findViewById(R.id.commodity_select));
        // Rows 0 and 2 are 土豆 and 精品五花肉, which leaves only 鲈鱼 after the delete.
        click(row(grid, 2).findViewById(R.id.commodity_select));
        click(delete);
        // In this dialog the negative button is the confirm.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        TestShop.idleUntil(() -> grid.getChildCount() == 1);
        assertEquals("鲈鱼", text(row(grid, 0).findViewById(R.id.product_title)));
        // 鲈鱼 has no description: its cell keeps none from the row it was bound into.
        assertEquals("", text(row(grid, 0).findViewById(R.id.product_description)));
        assertEquals("已选0件", text(chosen));
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            // The long press is triggered through the listener itself, with position 0 and id 0.
            // The first pass taps the positive button and keeps the row; the second taps the
            // negative one and deletes it.
            grid.getOnItemLongClickListener().onItemLongClick(grid, row(grid, 0), 0, 0);
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
        }
        TestShop.idleUntil(() -> grid.getChildCount() == 0);
        // Select-all does nothing on an empty list.
        click(favourites.findViewById(R.id.tv_all));
        assertEquals("已选0件", text(chosen));
        assertFalse(delete.isEnabled());

        click(favourites.findViewById(R.id.iv_search));
        // The search icon starts SearchActivity even with the list empty.
        assertEquals(SearchActivity.class.getName(), started(favourites).getComponent().getClassName());
    }

    @Test
    public void oftenBoughtGoodsListAndAddToCart() throws Exception {
        OftenBuyActivity often = open(R.id.rl_my_ofen_buy, OftenBuyActivity.class);
        ListView list = often.findViewById(R.id.listview);
        // Five rows must be laid out before the list is read.
        TestShop.idleUntil(() -> list.getChildCount() == 5);
        assertEquals("精品五花肉 鲈鱼 上海青 土豆 东北大米", titles(list, R.id.product_title));
        click(row(list, 2).findViewById(R.id.ib_add));
        Dialog add = ShadowDialog.getLatestDialog();
        assertEquals("上海青", text(add.findViewById(R.id.title_name)));
        ((EditText) add.findViewById(R.id.commodity_number)).setText("4");
        click(add.findViewById(R.id.tv_change));
        TestShop.idleUntil(() -> row(list, 2).findViewById(R.id.get_num).getVisibility() == View.VISIBLE);
        assertEquals("加入采购清单成功", toast());
        assertEquals("已选4斤", text(row(list, 2).findViewById(R.id.get_num)));
        // getCountsAndNors reads what the app stored for goods 1008 (上海青); its first entry is the
        // count typed into the dialog.
        assertEquals("4", Utils.getCountsAndNors("1008").get(0));
        // Recreated (a rotation), it shows the restored list page alone.
        ActivityController<OftenBuyActivity> again = Robolectric.buildActivity(OftenBuyActivity.class).setup();
        again.recreate();
        // Counting contentFrame's children catches a recreate that adds a second page beside the
        // restored one.
        assertEquals(1, ((ViewGroup) again.get().findViewById(R.id.contentFrame)).getChildCount());
    }

    @Test
    public void addressesSetDefaultEditDeleteAndCheckoutUsesTheDefault() throws Exception {
        ManagerAddressActivity addresses = open(R.id.my_adress_rl, ManagerAddressActivity.class);
        ListView list = addresses.findViewById(R.id.listview);
        assertEquals("上海市浦东新区张杨路100号 上海市徐汇区漕溪北路200号", titles(list, R.id.address_detail_tv));
        assertEquals("张三", text(row(list, 0).findViewById(R.id.address_name_tv)));
        assertEquals("13800000000", text(row(list, 0).findViewById(R.id.address_num_tv)));

        // The check box on the second address makes it the default, and the list reorders to put
        // it first, as the next assert shows.
        click(row(list, 1).findViewById(R.id.iv_check_box));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上海市徐汇区漕溪北路200号 上海市浦东新区张杨路100号", titles(list, R.id.address_detail_tv));
        click(row(list, 0).findViewById(R.id.btn_edit));
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(edit).getView()).setText("上海市徐汇区漕溪北路200号3楼");
        click(edit.getButton(AlertDialog.BUTTON_POSITIVE));
        // 删除 asks first: 取消 keeps the address, 确定 removes it.
        for (int button : new int[]{R.id.tv_reject, R.id.tv_agree}) {
            // Row 1 is now 浦东新区. The first pass taps tv_reject and keeps it; the second taps
            // tv_agree and deletes it.
            click(row(list, 1).findViewById(R.id.btn_del));
            click(ShadowDialog.getLatestDialog().findViewById(button));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上海市徐汇区漕溪北路200号3楼", titles(list, R.id.address_detail_tv));

        // The saved list outlives the screen, and checkout takes its first address as the default.
        SimpleCustomer.SimpleCustomerHolder.instance = new SimpleCustomer();
        assertEquals(1, SimpleCustomer.getInstance().getData().getAddress_list().size());
        SettlementAvtivity checkout = Robolectric.buildActivity(SettlementAvtivity.class).setup().get();
        // Checkout reads the default from the first address in the list, id "2", which is the
        // edited 徐汇区 address.
        assertEquals("2", ReflectionHelpers.getField(checkout, "addressId"));
        assertEquals("上海市徐汇区漕溪北路200号3楼", ReflectionHelpers.getField(checkout, "addressString"));
    }
}
