/*
 * Robolectric tests drive ProductDetailsActivity against the shop that the TestShop rule provides.
 * Each screen is opened through LinkToUtils as the app does, and the test waits until the stock
 * label fills, which marks the product as loaded. The tests cover the pager tabs, the pull-up
 * flip, quantity bounds, favourites, adding to the purchase list with its cart badge, and the
 * cart, share and customer-service buttons. Some steps hold the lock on shop.server so the screen
 * acts before a product answer arrives. The click helper idles the main looper so ButterKnife
 * takes the next click.
 */
package com.dalvotix.commen.activity.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.TestShop;
import com.dalvotix.commen.activity.login.LoginOrRegisterActivity;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.fragment.DetailsFragment;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.LinkToUtils;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {

    /**
     * Tests get shop.login() and shop.server from this rule; the server is used both to read state
     * and, through its lock, to hold answers back.
     */
    @Rule
    public final TestShop shop = new TestShop();

    @Before
    public void takeClicks() {
        // ButterKnife drops clicks until a runnable it posts has run; one left by another test would drop ours.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Opens a product as a product card does (LinkToUtils) and waits until it has loaded. */
    private static ProductDetailsActivity open(String id, boolean fromCart) {
        // Robolectric records the started intent instead of launching it, so the intent is taken
        // back from the application's shadow and the activity is built by hand.
        LinkToUtils.gotoProductDetail(RuntimeEnvironment.getApplication(), id, fromCart);
        return load(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static ProductDetailsActivity load(Intent intent) {
        ProductDetailsActivity detail = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        // storage_num is only filled from a loaded product, so a non-empty label is the sign that
        // loading has finished.
        TestShop.idleUntil(() -> text(detail.findViewById(R.id.storage_num)).length() > 0);
        return detail;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String toast() {
        // Returns an empty string when no toast has been shown, so tests can assert that none
        // appeared; the text is read from the toast view's message child.
        return ShadowToast.getLatestToast() == null ? "" : text(ShadowToast.getLatestToast().getView().findViewById(R.id.message));
    }

    /** Clicks and lets the main looper run, which also lets ButterKnife take the next click. */
    private static void click(View view) {
        view.performClick();
        // Without idling, the runnable that re-enables ButterKnife clicks would not run, and the
        // next click in the same test would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drag(View view, float fromY, float toY) {
        // Sends down, a move halfway, a move at toY and up, 10 ms apart at x = 100; drag(flip,
        // 300, 0) sends y = 300, 150, 0, 0, which is an upward pull.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void productCardOpensDetailWithTabsPullUpAndQuantityBounds() {
        NewRecommendationActivity list = Robolectric.buildActivity(NewRecommendationActivity.class).setup().get();
        RecyclerView cards = list.findViewById(R.id.my_recycler_view);
        // Waits for the list to fill before clicking the first card's name.
        TestShop.idleUntil(() -> cards.getChildCount() > 1);
        click(cards.getChildAt(0).findViewById(R.id.tv_name));
        // The card starts the detail screen from the list activity, so the intent is read from
        // that activity's shadow.
        ProductDetailsActivity detail = load(shadowOf(list).getNextStartedActivity());
        assertEquals("土豆", text(detail.findViewById(R.id.name_tv)));
        assertEquals("¥2.80元/斤", text(detail.findViewById(R.id.price_tv)));
        assertEquals("库存充足", text(detail.findViewById(R.id.storage_num)));
        assertEquals("个大均匀", text(detail.findViewById(R.id.summary_tv)));
        assertTrue(((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter().getCount() > 0);

        // 详情 shows DetailsFragment's images, 商品 comes back.
        ViewPager pages = detail.findViewById(R.id.fragment_container);
        click(detail.findViewById(R.id.detail_tv));
        assertEquals(1, pages.getCurrentItem());
        // The fragment at index 1 is the detail page; its description list holds one image for
        // this product.
        View images = detail.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.description);
        assertEquals(1, ((AbsListView) images).getAdapter().getCount());
        click(detail.findViewById(R.id.commodity_tv));
        assertEquals(0, pages.getCurrentItem());
        // A pager may mark the detail page visible before its view exists, as it does for a first
        // page; the images show once the view is made.
        Map<String, String> query = new HashMap<>();
        query.put("id", "1010");
        Bundle args = new Bundle();
        // Fetches product 1010 from the test server through the app's Retrofit service, blocking,
        // to build the fragment's arguments.
        args.putParcelable("product", RetrofitUtil.getHttpService().getProductDetail(query).toBlocking().single().data);
        DetailsFragment first = new DetailsFragment();
        first.setArguments(args);
        // The visible hint is set before the fragment is added, so it becomes visible while it has
        // no view yet.
        first.setUserVisibleHint(true);
        detail.getSupportFragmentManager().beginTransaction().add(first, "first").commitNow();
        assertEquals(1, ((AbsListView) first.getView().findViewById(R.id.description)).getAdapter().getCount());

        // Pulling up at the bottom of the top page shows the detail images below it; pulling down
        // comes back.
        detail.findViewById(R.id.scrollviewcontainer).scrollTo(0, 10000);
        View flip = detail.findViewById(R.id.flipLayout);
        drag(flip, 300, 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_title_bottom).getVisibility());
        assertEquals(1, ((AbsListView) flip.findViewById(R.id.description)).getAdapter().getCount());
        drag(flip, 0, 300);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_title_top).getVisibility());

        // The quantity stays within 1..99.
        EditText number = detail.findViewById(R.id.commodity_number);
        // 150 is cut to 99 and disables plus; 0 is raised to 1 and disables minus.
        number.setText("150");
        assertEquals("99", number.getText().toString());
        assertFalse(detail.findViewById(R.id.commodity_add).isEnabled());
        number.setText("0");
        assertEquals("1", number.getText().toString());
        assertFalse(detail.findViewById(R.id.commodity_sub).isEnabled());

        // An unknown product gets the server's message.
        LinkToUtils.gotoProductDetail(list, "9999", false);
        // Built without load(), which would wait for a stock label that never fills for an unknown
        // id; the test waits for the server's toast instead.
        Robolectric.buildActivity(ProductDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        TestShop.idleUntil(() -> "商品不存在".equals(toast()));

        // Leaving while a product loads: its answer is dropped with the screen.
        ShadowToast.reset();
        // While the lock is held, the product answer cannot be sent, so it arrives only after the
        // activity has been destroyed.
        synchronized (shop.server) {
            LinkToUtils.gotoProductDetail(list, "1001", false);
            Robolectric.buildActivity(ProductDetailsActivity.class, shadowOf(list).getNextStartedActivity())
                    .setup().pause().stop().destroy();
        }
        // Waits a second of wall time for the held answer to come back; since ShadowToast was
        // reset, an empty result shows that the answer raised no toast.
        long answered = System.currentTimeMillis() + 1000;
        TestShop.idleUntil(() -> System.currentTimeMillis() > answered);
        assertEquals("", toast());
    }

    @Test
    public void heartAddsAndRemovesFavourites() {
        // A guest is not logged in, so the heart sends them to LoginOrRegisterActivity.
        ProductDetailsActivity guest = open("1001", false);
        click(guest.findViewById(R.id.rl_collect));
        assertEquals(LoginOrRegisterActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        shop.login();
        // Before the product has loaded the heart does nothing.
        synchronized (shop.server) {
            LinkToUtils.gotoProductDetail(guest, "1001", false);
            View early = Robolectric.buildActivity(ProductDetailsActivity.class, shadowOf(guest).getNextStartedActivity())
                    .setup().get().findViewById(R.id.rl_collect);
            // The lock keeps the product from loading, so this click comes before any product
            // exists.
            click(early);
            assertFalse(early.isSelected());
        }
        // Each heart starts unselected and turns selected only once the server confirms the add.
        for (String id : new String[]{"1001", "1005"}) {
            View heart = open(id, false).findViewById(R.id.rl_collect);
            assertFalse(heart.isSelected());
            click(heart);
            TestShop.idleUntil(heart::isSelected);
            assertEquals("添加收藏成功", toast());
        }
        // A fresh screen shows 1001 as selected, so the state comes from the server; removing it
        // leaves only 1005 in favourites.
        View heart = open("1001", false).findViewById(R.id.rl_collect);
        assertTrue(heart.isSelected());
        click(heart);
        TestShop.idleUntil(() -> !heart.isSelected());
        assertEquals("删除收藏成功", toast());

        // Reads the favourites straight from the server with the user's id and token, checking the
        // stored state rather than only the screen.
        Map<String, String> data = new HashMap<>();
        data.put("user_id", Utils.getUserID(guest));
        data.put("token", Utils.getToken(guest));
        List<String> ids = new ArrayList<>();
        for (Product p : RetrofitUtil.getHttpService().getCollectList(data).toBlocking().single().data) {
            ids.add(p.getGoods_id());
        }
        assertEquals("[1005]", ids.toString());
    }

    @Test
    public void addToPurchaseListFillsTheCartAndBadge() {
        shop.login();
        ProductDetailsActivity detail = open("1010", false);
        click(detail.findViewById(R.id.btn_add_shopping_cart));
        // The add button opens a dialog, which is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("土豆", text(dialog.findViewById(R.id.title_name)));
        ((EditText) dialog.findViewById(R.id.commodity_number)).setText("3");
        click(dialog.findViewById(R.id.tv_change));
        TextView badge = detail.findViewById(R.id.tv_shopping_cart_no);
        // The seed cart already holds one line (1006).
        TestShop.idleUntil(() -> "2".equals(text(badge)) && badge.getVisibility() == View.VISIBLE);
        assertEquals("加入采购清单成功", toast());
        // The chosen quantity is stored locally; the first element from Utils.getCountsAndNors is
        // the count.
        assertEquals("3", Utils.getCountsAndNors("1010").get(0));

        // 三黄鸡 has 20 in stock: the dialog caps a larger quantity.
        ProductDetailsActivity chicken = open("1003", false);
        click(chicken.findViewById(R.id.btn_add_shopping_cart));
        dialog = ShadowDialog.getLatestDialog();
        EditText number = dialog.findViewById(R.id.commodity_number);
        number.setText("30");
        assertEquals("20", number.getText().toString());
        click(dialog.findViewById(R.id.tv_change));
        // 1003 is a new cart line, so the badge rises from 2 to 3, and the first screen's badge
        // shows 3 as well.
        TestShop.idleUntil(() -> "3".equals(text(chicken.findViewById(R.id.tv_shopping_cart_no))));
        assertEquals("20", Utils.getCountsAndNors("1003").get(0));
        assertEquals("3", text(badge));

        // 草鱼 is out of stock: the button stays off.
        ProductDetailsActivity fish = open("1006", false);
        assertEquals("补货中", text(fish.findViewById(R.id.storage_num)));
        assertFalse(fish.findViewById(R.id.btn_add_shopping_cart).isEnabled());
    }

    @Test
    public void cartShareAndCustomerServiceButtons() {
        ProductDetailsActivity detail = open("1001", false);
        // Opened normally, the cart button starts ShoppingCartActivity; opened with fromCart true,
        // it finishes the screen instead.
        click(detail.findViewById(R.id.rl_cart));
        assertEquals(ShoppingCartActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        ProductDetailsActivity fromCart = open("1001", true);
        click(fromCart.findViewById(R.id.rl_cart));
        assertTrue(fromCart.isFinishing());

        click(detail.findViewById(R.id.share_btn));
        // The popup is not part of the activity's view tree, so it is read from the private field
        // sharePopu.
        PopupWindow share = ReflectionHelpers.getField(detail, "sharePopu");
        assertTrue(share.isShowing());
        // While the popup shows, the window is dimmed to alpha 0.7; cancel restores it to 1.
        assertEquals(0.7f, detail.getWindow().getAttributes().alpha, 0.01);
        click(share.getContentView().findViewById(R.id.cancel));
        assertFalse(share.isShowing());
        assertEquals(1f, detail.getWindow().getAttributes().alpha, 0.01);

        // Without the phone permission 拨打 only explains; with it, it calls the stored number.
        SharedPreUtils.putString(detail, "kefu_num", "4008001234");
        // The first pass runs without CALL_PHONE and only explains; the permission is granted at
        // the end of that pass, so the second pass dials. The negative button is the one that
        // acts.
        for (int i = 0; i < 2; i++) {
            click(detail.findViewById(R.id.customer_service_iv));
            AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("4008001234", shadowOf(call).getMessage().toString());
            click(call.getButton(AlertDialog.BUTTON_NEGATIVE));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        }
        assertEquals("请在权限设置中打开允许拨打电话的权限", toast());
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }
}
