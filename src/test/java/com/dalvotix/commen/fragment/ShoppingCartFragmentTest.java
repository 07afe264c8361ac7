/*
 * Exercises the add-to-cart dialog that Utils.showAddToCardDialog opens from list screens, the
 * shopping cart screen and the cart badges shown across screens. Each test logs in through the
 * TestShop rule, seeds cart lines over the HttpService where needed, builds the screens with
 * Robolectric and reads the outcome from views, toasts and recorded intents. Server answers arrive
 * asynchronously, so checks on them go through TestShop.idleUntil. lay measures and lays out each
 * screen before rows are read, because list rows exist only once laid out. views and texts walk
 * the visible view tree depth-first to find repeated ids in screen order.
 */
package com.dalvotix.commen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.TestShop;
import com.dalvotix.commen.activity.MainActivity;
import com.dalvotix.commen.activity.company.CompanyActivity;
import com.dalvotix.commen.activity.general.SearchProductActivity;
import com.dalvotix.commen.activity.login.LoginOrRegisterActivity;
import com.dalvotix.commen.activity.shopping.CategoryActivity;
import com.dalvotix.commen.activity.shopping.ProductDetailsActivity;
import com.dalvotix.commen.activity.shopping.SettlementAvtivity;
import com.dalvotix.commen.activity.shopping.ShoppingCartActivity;
import com.dalvotix.commen.base.BaseApplication;
import com.dalvotix.commen.data.order.SubOrderInfo;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.SharedPreUtils;
import com.dalvotix.commen.utils.Utils;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Adding, editing and deleting cart lines (the dialog), the cart screen, the cart badges. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartFragmentTest {

    /**
     * Applied around each test as a JUnit rule; it provides login() and the static idleUntil used
     * below.
     */
    @Rule
    public final TestShop shop = new TestShop();

    /** Adding through the dialog from the category list; editing and deleting the line it made. */
    @Test
    public void dialogAddsEditsAndDeletesALine() {
        shop.login();
        // class_type "0" selects the category whose list holds the two products used here.
        Activity category = Robolectric.buildActivity(CategoryActivity.class,
                new Intent().putExtra("class_type", "0")).setup().get();
        ListView list = category.findViewById(R.id.listview);
        TestShop.idleUntil(() -> list.getAdapter().getCount() == 2);
        // Without a layout pass the ListView has no child rows, and getChildAt(0) would be null.
        lay(category);
        list.getChildAt(0).findViewById(R.id.ib_add).performClick();
        Dialog dialog = latestDialog();
        assertEquals("加入采购清单", text(dialog, R.id.tv_change));
        assertTrue(dialog.findViewById(R.id.tv_shayu).isSelected());   // combin_mark 切断
        // From the dialog's default count, + brings the line to the 2斤 seen later.
        dialog.findViewById(R.id.commodity_add).performClick();
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("切小块");
        dialog.findViewById(R.id.tv_change).performClick();
        TestShop.idleUntil(() -> "加入采购清单成功".equals(toast()));
        // A successful add dismisses the dialog.
        assertFalse(dialog.isShowing());
        list.getChildAt(1).findViewById(R.id.ib_add).performClick();
        // The second product is added with the dialog's default count, giving 已选1斤.
        latestDialog().findViewById(R.id.tv_change).performClick();
        TextView badge = category.findViewById(R.id.tv_shopping_cart_no);
        TestShop.idleUntil(() -> "3".equals(badge.getText().toString()));  // with the seed's 草鱼
        lay(category);
        assertEquals("已选2斤", text(list.getChildAt(0), R.id.get_num));
        assertEquals("已选1斤", text(list.getChildAt(1), R.id.get_num));

        // In the cart: the dialog edits; a count past 9999 is cut while typing.
        list.getChildAt(0).findViewById(R.id.get_num).performClick();
        dialog = latestDialog();
        assertEquals("保存修改", text(dialog, R.id.tv_change));
        assertEquals("2", text(dialog, R.id.commodity_number));
        assertEquals("切小块", text(dialog, R.id.et_remark));
        ((EditText) dialog.findViewById(R.id.commodity_number)).setText("12345");
        // The field holds at most four digits, so typing 12345 keeps 1234.
        assertEquals("1234", text(dialog, R.id.commodity_number));
        dialog.findViewById(R.id.tv_change).performClick();
        // The list is laid out again on each poll because the rows rebind only after the cart
        // refresh.
        TestShop.idleUntil(() -> { lay(category); return "已选1234斤".equals(text(list.getChildAt(0), R.id.get_num)); });

        list.getChildAt(0).findViewById(R.id.get_num).performClick();
        // tv_delete in the edit dialog opens a second confirmation dialog, which then becomes the
        // latest dialog.
        latestDialog().findViewById(R.id.tv_delete).performClick();
        dialog = latestDialog();
        assertEquals("确认删除该商品吗？", text(dialog, R.id.tv_msg));
        dialog.findViewById(R.id.tv_agree).performClick();
        TestShop.idleUntil(() -> "2".equals(badge.getText().toString()));
        assertEquals("删除成功", toast());
        lay(category);
        // With the line gone, the row shows the + button again instead of its count.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ib_add).getVisibility());
    }

    /** The search list's own dialog: units from csx_goods_unit, decimals for 斤 there. */
    @Test
    public void searchDialogAddsWithItsOwnOptions() {
        shop.login();
        Activity results = Robolectric.buildActivity(SearchProductActivity.class,
                new Intent().putExtra("keywords", "鱼")).setup().get();
        ListView list = results.findViewById(R.id.listview);
        // The adapter is set only when the search answer arrives, so it is checked for null first.
        TestShop.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        lay(results);
        assertEquals("鲈鱼", text(list.getChildAt(0), R.id.product_title));
        list.getChildAt(0).findViewById(R.id.ib_add).performClick();
        Dialog dialog = latestDialog();
        // The search dialog opens 鲈鱼 with decimal input, because its first unit is 斤.
        assertTrue((((EditText) dialog.findViewById(R.id.commodity_number)).getInputType()
                & InputType.TYPE_NUMBER_FLAG_DECIMAL) != 0);
        dialog.findViewById(R.id.commodity_add).performClick();
        // In decimal mode + steps by one and shows one decimal place, giving 2.0; the row later
        // shows it as 已选2斤.
        assertEquals("2.0", text(dialog, R.id.commodity_number));
        dialog.findViewById(R.id.tv_qiekuai).performClick();     // 杀鱼
        dialog.findViewById(R.id.tv_change).performClick();
        TestShop.idleUntil(() -> { lay(results); return "已选2斤".equals(text(list.getChildAt(0), R.id.get_num)); });
        // BaseApplication.cartData holds the cart as groups of lines; the new line is the first of
        // the first group.
        assertEquals("鲈鱼", BaseApplication.cartData.get(0).goodsCartVos.get(0).getGoods().getGoods_name());
        list.getChildAt(0).findViewById(R.id.get_num).performClick();
        assertEquals("删除", text(latestDialog(), R.id.tv_delete));

        // 只 after a 斤 product counts whole numbers; an emptied quantity survives a tap on 只.
        Activity chicken = Robolectric.buildActivity(SearchProductActivity.class,
                new Intent().putExtra("keywords", "鸡")).setup().get();
        ListView found = chicken.findViewById(R.id.listview);
        TestShop.idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
        lay(chicken);
        // The result order is not relied on: the egg row is found by title, and 1 - egg is the
        // other product, 三黄鸡.
        int egg = "土鸡蛋".equals(text(found.getChildAt(0), R.id.product_title)) ? 0 : 1;
        found.getChildAt(egg).findViewById(R.id.ib_add).performClick();
        // The egg's dialog is closed without adding, so the next dialog opened is a fresh one for
        // 三黄鸡.
        latestDialog().findViewById(R.id.iv_close).performClick();
        found.getChildAt(1 - egg).findViewById(R.id.ib_add).performClick();
        dialog = latestDialog();
        dialog.findViewById(R.id.commodity_add).performClick();
        // This unit counts whole numbers, so + gives 2, not 2.0.
        assertEquals("2", text(dialog, R.id.commodity_number));
        ((EditText) dialog.findViewById(R.id.commodity_number)).setText("");
        dialog.findViewById(R.id.tv_ge).performClick();
        // Switching unit with an empty field leaves it empty instead of filling in a value.
        assertEquals("", text(dialog, R.id.commodity_number));
        // 切断 tapped on and off again: the line is sent with no processing.
        ((EditText) dialog.findViewById(R.id.commodity_number)).setText("1");
        dialog.findViewById(R.id.tv_shayu).performClick();
        dialog.findViewById(R.id.tv_shayu).performClick();
        dialog.findViewById(R.id.tv_change).performClick();
        TestShop.idleUntil(() -> { lay(chicken); return "已选1只".equals(text(found.getChildAt(1 - egg), R.id.get_num)); });
        List<String> processing = new ArrayList<>();
        // getSettlement returns the cart grouped into SubOrderInfo entries. Each line is recorded
        // as name:remark, so a line sent with no processing shows an empty text after the colon.
        for (SubOrderInfo group : RetrofitUtil.getHttpService().getSettlement(Utils.getUserID(chicken),
                Utils.getToken(chicken)).toBlocking().single().data.orderGoodsVos) {
            for (Product p : group.orderGoodsVos) {
                processing.add(p.getGoods_name() + ":" + p.getCustomerize_remark_name());
            }
        }
        // The list is printed as the failure message, so a mismatch shows every line that was
        // sent.
        assertTrue(processing.toString(), processing.contains("三黄鸡:"));
    }

    /** The quantity's bounds and decimals, an empty field, a count the shop refuses, the guest's gate. */
    @Test
    public void dialogQuantityRulesAndGuestGate() {
        // A bare Activity is enough to host the dialog. No one is logged in yet, so submitting
        // starts login for result instead of calling the server.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = productDialog(activity, "1003", "库存紧张", "{id:'u6',param_value:'只'},{id:'u1',param_value:'斤'}");
        dialog.findViewById(R.id.tv_change).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginOrRegisterActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(9, login.requestCode);
        // Request code 9 and this extra mark the login as started from the cart dialog.
        assertTrue(login.intent.getBooleanExtra("IS_SHOPPING_CART_LOGIN", false));

        shop.login();
        dialog = productDialog(activity, "1003", "库存紧张", "{id:'u6',param_value:'只'},{id:'u1',param_value:'斤'}");
        EditText num = dialog.findViewById(R.id.commodity_number);
        // The first unit, 只, sets whole-number input.
        assertEquals(InputType.TYPE_CLASS_NUMBER, num.getInputType());
        num.setText("25");
        // The cap of 20 comes from goods_inventory_count in productDialog's JSON.
        assertEquals("20", num.getText().toString());          // no more than the stock
        dialog.findViewById(R.id.tv_jin).performClick();
        assertTrue((num.getInputType() & InputType.TYPE_NUMBER_FLAG_DECIMAL) != 0);
        num.setText("2.567");
        // Decimals are cut to two places, not rounded: 2.567 becomes 2.56.
        assertEquals("2.56", num.getText().toString());
        dialog.findViewById(R.id.tv_ge).performClick();
        // Switching back to 只 drops the fraction: 2.56 becomes 2.
        assertEquals("2", num.getText().toString());
        View add = dialog.findViewById(R.id.commodity_add), sub = dialog.findViewById(R.id.commodity_sub);
        num.setText("");                                       // nothing for + and - to count from
        assertFalse(add.isEnabled() || sub.isEnabled());
        num.setText("3");
        assertTrue(add.isEnabled() && sub.isEnabled());
        num.setText("0");
        // A zero is cleared at once, leaving the field empty.
        assertEquals("", num.getText().toString());
        dialog.findViewById(R.id.tv_change).performClick();
        // Submitting the empty field is refused with 请输入正确的数量.
        TestShop.idleUntil(() -> "请输入正确的数量".equals(toast()));

        // A password account may give 斤 in decimals from the start.
        SharedPreUtils.putBoolean(activity, "account_type", false);
        // Goods 1004 lists 斤 first, so with account_type false the field opens in decimal mode.
        num = productDialog(activity, "1004", "库存充足", "{id:'u1',param_value:'斤'},{id:'u3',param_value:'箱'}").findViewById(R.id.commodity_number);
        assertTrue((num.getInputType() & InputType.TYPE_NUMBER_FLAG_DECIMAL) != 0);
    }

    /** The cart screen: groups, line/group/all selection, delete, clear invalid goods, settle. */
    @Test
    public void cartScreenSelectsDeletesClearsAndSettles() {
        shop.login();
        add("1001", "2");
        add("1003", "3");
        add("2001", "1");
        Activity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        TextView settle = cart.findViewById(R.id.settlement_commit);
        // The button counts the chosen lines; all three seeded lines start chosen.
        TestShop.idleUntil(() -> "选好了(3)".equals(settle.getText().toString()));
        View root = cart.getWindow().getDecorView();
        lay(cart);
        assertEquals("[彩食鲜食材, 福利商城, 失效商品]", texts(root, R.id.cb_category).toString());
        // 草鱼 comes from the seed and sits under the 失效商品 group.
        assertEquals("[精品五花肉, 三黄鸡, 坚果礼盒, 草鱼]", texts(root, R.id.product_title).toString());
        assertEquals("¥ 250.60元", text(cart, R.id.total_price));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ib_back).getVisibility());

        views(root, R.id.commodity_select).get(2).performClick();       // the line 三黄鸡
        TestShop.idleUntil(() -> "选好了(2)".equals(settle.getText().toString()));
        // Unchecking 三黄鸡 takes 250.60 - 145.60 = 105.00 off the total, the value of that
        // three-unit line.
        assertEquals("¥ 145.60元", text(cart, R.id.total_price));
        lay(cart);
        // Unchecking the 福利商城 group drops 坚果礼盒, so only 精品五花肉 stays chosen.
        views(root, R.id.rl_category).get(1).performClick();           // the group 福利商城
        TestShop.idleUntil(() -> "选好了(1)".equals(settle.getText().toString()));
        // Deleting removes the one chosen line, 精品五花肉, after the confirmation.
        cart.findViewById(R.id.tv_delete).performClick();
        latestDialog().findViewById(R.id.tv_agree).performClick();
        TestShop.idleUntil(() -> "选好了(0)".equals(settle.getText().toString()));
        assertEquals("删除成功", toast());
        lay(cart);
        assertEquals("[三黄鸡, 坚果礼盒, 草鱼]", texts(root, R.id.product_title).toString());
        views(root, R.id.rl_detail).get(0).performClick();
        Intent detail = shadowOf(cart).getNextStartedActivity();
        assertEquals("1003", detail.getStringExtra(ProductDetailsActivity.PRAMA_PRODUCT_CODE));
        // Opening a line passes its goods code and a flag saying the detail page came from the
        // cart.
        assertTrue(detail.getBooleanExtra(ProductDetailsActivity.PRAMA_IS_FROM_SHOPPINGCART, false));

        settle.performClick();                                          // nothing chosen
        assertEquals("请勾选商品", toast());
        // With nothing chosen, settling only shows a toast and starts no screen.
        assertNull(shadowOf(cart).getNextStartedActivity());
        views(root, R.id.tv_clear).get(0).performClick();
        // tv_clear removes the invalid goods group; the poll lays out again until no visible
        // tv_clear remains.
        TestShop.idleUntil(() -> { lay(cart); return views(root, R.id.tv_clear).isEmpty(); });
        SharedPreUtils.putBoolean(cart, "account_type", false);           // totals only for SMS accounts
        cart.findViewById(R.id.check_all_ib).performClick();
        TestShop.idleUntil(() -> "选好了(2)".equals(settle.getText().toString()));
        // With account_type false the price row is hidden, while the two chosen lines still show
        // in the button count.
        assertEquals(View.GONE, cart.findViewById(R.id.layout_settlement).findViewById(R.id.ll_price).getVisibility());
        settle.performClick();
        ShadowActivity.IntentForResult next = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(SettlementAvtivity.class.getName(), next.intent.getComponent().getClassName());
        // Settlement is started for result with request code 10.
        assertEquals(10, next.requestCode);

        cart.findViewById(R.id.tv_delete).performClick();
        latestDialog().findViewById(R.id.tv_agree).performClick();
        // Deleting the last lines swaps in the empty view, whose tv_empty id exists only then, so
        // its presence is polled.
        TestShop.idleUntil(() -> cart.findViewById(R.id.tv_empty) != null);
        assertEquals("采购清单还是空的，快去挑选商品吧", text(cart, R.id.tv_empty));
    }

    /** The badges of the tab hosts, the product page and the category page follow a change; 99 and more show 99+. */
    @Test
    public void badgesFollowEachChange() {
        Activity guest = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        guest.findViewById(R.id.rl_cart).performClick();
        ShadowActivity.IntentForResult login = shadowOf(guest).getNextStartedActivityForResult();
        assertEquals(LoginOrRegisterActivity.class.getName(), login.intent.getComponent().getClassName());
        // A guest tapping the cart on this screen is sent to login with request code 5.
        assertEquals(5, login.requestCode);

        shop.login();
        add("1001", "2");
        Activity company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        TextView companyBadge = company.findViewById(R.id.tv_shopping_cart_no);
        company.findViewById(R.id.rl_cart).performClick();
        // The badge is polled because it is set from a server answer.
        TestShop.idleUntil(() -> "2".equals(companyBadge.getText().toString()));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView mainBadge = main.findViewById(R.id.bottom).findViewById(R.id.tv_shopping_cart_no);
        // A screen built after the change shows the same count at setup.
        assertEquals("2", mainBadge.getText().toString());
        Activity detail = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra(ProductDetailsActivity.PRAMA_PRODUCT_CODE, "1005")).setup().get();
        TextView detailBadge = detail.findViewById(R.id.tv_shopping_cart_no);
        assertEquals("2", detailBadge.getText().toString());
        // The detail page needs its product before the button opens the dialog, so the click is
        // repeated until the latest dialog is the add dialog.
        TestShop.idleUntil(() -> {
            detail.findViewById(R.id.btn_add_shopping_cart).performClick();
            return ShadowDialog.getLatestDialog().findViewById(R.id.tv_change) != null;
        });
        latestDialog().findViewById(R.id.tv_change).performClick();
        // One add must update the badges of three screens built at different times.
        TestShop.idleUntil(() -> "3".equals(detailBadge.getText().toString())
                && "3".equals(companyBadge.getText().toString()) && "3".equals(mainBadge.getText().toString()));
        // The store page's cart reloads on its own answer, after the badges.
        TestShop.idleUntil(() -> {
            lay(company);
            return texts(company.getWindow().getDecorView(), R.id.product_title).contains("鲈鱼");
        });

        Activity category = Robolectric.buildActivity(CategoryActivity.class,
                new Intent().putExtra("class_type", "0")).setup().get();
        TextView categoryBadge = category.findViewById(R.id.tv_shopping_cart_no);
        // Each pair is the stored cart_number and the text every badge must then show: 98 stays
        // 98, while 99 and 150 both show 99+.
        for (String[] count : new String[][]{{"98", "98"}, {"99", "99+"}, {"150", "99+"}}) {
            SharedPreUtils.putString(company, "cart_number", count[0]);
            company.sendBroadcast(new Intent("cart_num"));
            // Both actions are sent each round, and the poll requires all four badges to match
            // before moving on.
            company.sendBroadcast(new Intent("update_shopping_cart_number"));
            TestShop.idleUntil(() -> count[1].equals(companyBadge.getText().toString())
                    && count[1].equals(mainBadge.getText().toString())
                    && count[1].equals(detailBadge.getText().toString())
                    && count[1].equals(categoryBadge.getText().toString()));
        }
        SharedPreUtils.putString(company, "cart_number", "0");
        company.sendBroadcast(new Intent("cart_num"));
        // A zero count hides the badge instead of showing 0.
        TestShop.idleUntil(() -> companyBadge.getVisibility() == View.GONE);
    }

    /** The add dialog as the category list opens it, for a product of the stand-in's catalogue. */
    private static Dialog productDialog(Activity activity, String id, String stock, String units) {
        // Gson's fromJson reads leniently, so the single-quoted, unquoted-name JSON parses. The
        // units string is spliced in as the sysParams1 array, and goods_inventory_count 20 is the
        // cap seen in the quantity test.
        Product product = new Gson().fromJson("{id:'" + id + "',goods_name:'x',goods_price:'1',goods_inventory:'"
                + stock + "',goods_inventory_count:'20',sysParams1:[" + units + "],sysParams2:[{id:'r3',param_value:'不处理'}]}",
                Product.class);
        Utils.showAddToCardDialog(activity, product, false, "");
        return latestDialog();
    }

    /** Puts a line in the customer's cart at the stand-in, as another device would. */
    private static void add(String goodsId, String count) {
        Map<String, String> data = new HashMap<>();
        data.put("user_id", Utils.getUserID(BaseApplication.globalContext));
        data.put("token", Utils.getToken(BaseApplication.globalContext));
        data.put("goods_id", goodsId);
        data.put("count", count);
        // The call is blocked on so the line exists on the server before any screen loads the
        // cart.
        RetrofitUtil.getHttpService().addProductToCart(data).toBlocking().single();
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String toast() {
        // Returns null, not "", when no toast was shown, so tests compare with
        // "literal".equals(toast()).
        return ShadowToast.getLatestToast() == null ? null
                : text(ShadowToast.getLatestToast().getView(), R.id.message);
    }

    private static String text(Object parent, int id) {
        // Accepts an Activity, a Dialog or a View as the parent and looks the id up in it;
        // anything else fails the View cast.
        View v = parent instanceof Activity ? ((Activity) parent).findViewById(id)
                : parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Lays the screen out at phone size, so that lists make their rows. */
    private static void lay(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force a 1080 x 1920 pixel root, whatever the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The shown views of that id, in screen order. */
    private static List<View> views(View v, int id) {
        List<View> found = new ArrayList<>();
        // A view that is not VISIBLE is skipped with its whole subtree, so lines inside a hidden
        // group are not found.
        if (v.getVisibility() == View.VISIBLE) {
            if (v.getId() == id) {
                found.add(v);
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    // Depth-first, parent before children, which gives the top-to-bottom order the
                    // tests index into, as in views(...).get(2).
                    found.addAll(views(((ViewGroup) v).getChildAt(i), id));
                }
            }
        }
        return found;
    }

    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View v : views(root, id)) {
            // Each match is cast to TextView, so only ids of text views fit here.
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }
}
