/*
 * Drives the store page, the new-products list and the category screens in Robolectric against the
 * TestShop rule's server. The helpers act like a user. click idles the main looper after each tap.
 * pull scrolls a list to one end and drags its swipe layout with synthetic touches. next checks
 * which activity a tap asked to start. Data arrives asynchronously, so the tests wait with
 * TestShop.idleUntil on row counts or texts. The fixed 360x640dp screen decides which rows are
 * laid out and so can be reached with getChildAt.
 */
package com.dalvotix.commen.activity.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.TestShop;
import com.dalvotix.commen.activity.MainActivity;
import com.dalvotix.commen.activity.company.CompanyActivity;
import com.dalvotix.commen.activity.general.SearchActivity;
import com.dalvotix.commen.utils.SharedPreUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The store page, the new products list and category browsing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BrowsingTest {

    /**
     * Each test instance gets its own rule, and with it the server the screens load from.
     */
    @Rule
    public final TestShop shop = new TestShop();

    @Before
    public void takeClicks() {
        // ButterKnife's static flag may be left off by a click whose re-enabling task never ran,
        // which would drop this test's first click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void click(View view) {
        view.performClick();
        // Idling after the tap runs ButterKnife's re-enabling and whatever the click posted before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void drag(View view, float fromY, float toY) {
        // The gesture is down, two moves and up, 10 ms apart at x 100. From 500 to 100, the y
        // values are 500, 300, 100 and 100.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 100, ys[i], 0));
        }
    }

    /** Pulls the list up at its end (next page) or down at its top (refresh), then waits for the rows. */
    private static void pull(Activity screen, RecyclerView list, boolean up, int rows) {
        // The large scroll puts the list at its end, or at its top, before the drag starts.
        list.scrollBy(0, up ? 100000 : -100000);
        // up drags from y 500 to 100, which loads the next page. down drags from 100 to 500, which
        // refreshes.
        drag(screen.findViewById(R.id.swipe_refresh), up ? 500 : 100, up ? 100 : 500);
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == rows);
    }

    private static String toast() {
        return text(ShadowToast.getLatestToast().getView(), R.id.message);
    }

    private static Intent next(Activity screen, Class<?> target) {
        // Robolectric only records the started intent, so the target class is checked instead of a
        // running screen.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void storePagePagesItsGoodsGatesItsTabsAndCountsTheCart() {
        // The controller is kept so the store can be recreated at the end.
        ActivityController<CompanyActivity> storeRun = Robolectric.buildActivity(CompanyActivity.class).setup();
        CompanyActivity store = storeRun.get();
        RecyclerView goods = store.findViewById(R.id.my_recycler_view);
        // Page one has 3 goods and the first pull appends one to make 4. The second pull finds no
        // more and shows the toast, and the pull down reloads page one, giving 3.
        TestShop.idleUntil(() -> goods.getAdapter().getItemCount() == 3);
        pull(store, goods, true, 4);
        pull(store, goods, true, 4);
        assertEquals("没有更多", toast());
        pull(store, goods, false, 3);

        // A guest is sent to login by the category, cart and mine tabs.
        View bar = store.findViewById(R.id.bottom);
        // As a guest, each of these three tabs starts login for result with code 5 instead of
        // switching tabs.
        for (int tab : new int[]{R.id.rl_category, R.id.rl_cart, R.id.rl_mine}) {
            click(bar.findViewById(tab));
            assertEquals(5, shadowOf(store).getNextStartedActivityForResult().requestCode);
        }
        // Once logged in, the cart tab loads the badge count, 1 here.
        shop.login();
        click(bar.findViewById(R.id.rl_cart));
        TextView badge = bar.findViewById(R.id.tv_shopping_cart_no);
        TestShop.idleUntil(() -> "1".equals(badge.getText().toString()));
        click(bar.findViewById(R.id.rl_mine));
        assertEquals(View.VISIBLE, store.findViewById(R.id.rl_my_order).getVisibility());
        click(bar.findViewById(R.id.rl_category));
        ListView classes = store.findViewById(R.id.first_category);
        TestShop.idleUntil(() -> classes.getCount() == 6);

        // The badge shows "99+" from 99 on.
        String[][] shown = {{"98", "98"}, {"99", "99+"}, {"0", "0"}};
        // Each pair maps a stored count to the badge text. 98 shows as is, 99 shows "99+", and 0
        // shows "0" and hides the badge, as checked after the loop.
        for (String[] count : shown) {
            // The count is read from shared preferences when the "cart_num" broadcast arrives.
            // Idling lets the receiver run.
            SharedPreUtils.putString(store, "cart_number", count[0]);
            store.sendBroadcast(new Intent("cart_num"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(count[1], badge.getText().toString());
        }
        assertEquals(View.GONE, badge.getVisibility());

        // Recreated (a rotation), the store shows its restored tabs and adds none.
        int tabs = ((ViewGroup) store.findViewById(R.id.fragment_container)).getChildCount();
        // A recreated store that added its tabs again next to the restored fragments would have
        // more children.
        storeRun.recreate();
        assertEquals(tabs, ((ViewGroup) storeRun.get().findViewById(R.id.fragment_container)).getChildCount());
    }

    @Test
    public void newProductsLoadPageAfterPageUntilTheLastAndOpenAProduct() {
        NewRecommendationActivity list = Robolectric.buildActivity(NewRecommendationActivity.class).setup().get();
        RecyclerView cards = list.findViewById(R.id.my_recycler_view);
        // Page one has 3 cards and one pull fills it to 6. The next pull adds nothing and shows
        // the toast.
        TestShop.idleUntil(() -> cards.getAdapter().getItemCount() == 3);
        pull(list, cards, true, 6);
        pull(list, cards, true, 6);
        assertEquals("没有更多", toast());
        // Scrolling to card 3 lays it out, so its view holder can be found.
        cards.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        click(cards.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_name));
        assertEquals("2001", next(list, ProductDetailsActivity.class).getStringExtra("productCode"));
        pull(list, cards, false, 3);
    }

    @Test
    public void categoriesShowSubCategoriesProductsAndTheCartState() {
        shop.login();
        // Class "0" has four categories, and class "2" below has none.
        Intent food = new Intent().putExtra("class_type", "0");
        ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class, food).setup();
        // Recreated (a rotation), it shows the restored category page alone.
        controller.recreate();
        CategoryActivity screen = controller.get();
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.contentFrame)).getChildCount());
        View page = screen.getWindow().getDecorView();
        ListView classes = screen.findViewById(R.id.first_category);
        ListView products = screen.findViewById(R.id.listview);
        TestShop.idleUntil(() -> products.getCount() == 2);
        assertEquals(4, classes.getCount());
        // The category label with its product count is joined to the first product's title, so one
        // check covers both.
        assertEquals("猪肉 (2) 精品五花肉", text(page, R.id.tv_category_info) + text(products.getChildAt(0), R.id.product_title));

        // 水产 loads its sub-categories; 虾蟹 shows its one product.
        classes.performItemClick(classes.getChildAt(1), 1, 1);
        // 水产 loads its sub-categories, and the first, 鱼类, has two products. Tapping sub-category
        // 1, 虾蟹, shows its one product.
        TestShop.idleUntil(() -> text(page, R.id.tv_category_info).startsWith("鱼类 (2)"));
        View subs = screen.findViewById(R.id.item_gridview);
        click(((ViewGroup) subs).getChildAt(1).findViewById(R.id.item_category));
        assertEquals("虾蟹 (1) 基围虾", text(page, R.id.tv_category_info) + text(products.getChildAt(0), R.id.product_title));

        // 粮油 then 蔬菜 tapped before either answers: each keeps its own sub-categories.
        synchronized (shop.server) {
            // Both taps are made inside one block on the server object's monitor and before any
            // idling, so both requests are out before either answer is shown.
            classes.performItemClick(classes.getChildAt(3), 3, 3);
            classes.performItemClick(classes.getChildAt(2), 2, 2);
        }
        // No single text marks both answers, so the test idles for a second of wall time. The last
        // tap, 蔬菜, then shows 叶菜 with two sub-categories.
        long answered = System.currentTimeMillis() + 1000;
        TestShop.idleUntil(() -> System.currentTimeMillis() > answered);
        assertEquals("叶菜 (2) 2", text(page, R.id.tv_category_info) + ((ViewGroup) subs).getChildCount());
        // 粮油 shows 米面 right away, with no idling, so its sub-categories from the first answer were
        // kept.
        classes.performItemClick(classes.getChildAt(3), 3, 3);
        assertEquals("米面 (2) 2", text(page, R.id.tv_category_info) + ((ViewGroup) subs).getChildCount());
        classes.performItemClick(classes.getChildAt(1), 1, 1);
        TestShop.idleUntil(() -> text(page, R.id.tv_category_info).startsWith("鱼类 (2)"));

        // "+" adds it; its row then shows "已选 n unit" and the badge the cart's two lines.
        click(products.getChildAt(0).findViewById(R.id.ib_add));
        // The "+" opens a dialog, and tv_change confirms the add.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_change));
        TestShop.idleUntil(() -> "已选1斤".equals(text(products.getChildAt(0), R.id.get_num)));
        assertEquals("2", text(page, R.id.tv_shopping_cart_no));
        click(screen.findViewById(R.id.ib_cart));
        next(screen, ShoppingCartActivity.class);
        click(screen.findViewById(R.id.ib_search));
        next(screen, SearchActivity.class);

        // The main page's Category tab shows every class, with no back button or cart of its own.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main page's Category tab lists all 6 classes and hides the back button.
        click(main.findViewById(R.id.bottom).findViewById(R.id.rl_category));
        ListView all = main.findViewById(R.id.first_category);
        TestShop.idleUntil(() -> all.getCount() == 6);
        assertEquals(View.GONE, main.findViewById(R.id.ib_back).getVisibility());
        // A category without sub-categories shows no products.
        ListView goods = main.findViewById(R.id.listview);
        // The first category's products must load before the tap, so the empty list afterwards
        // comes from class 5.
        TestShop.idleUntil(() -> goods.getCount() > 0);
        // Class 5 has no sub-categories, so the grid is hidden and the product list stays empty.
        all.performItemClick(all.getChildAt(5), 5, 5);
        TestShop.idleUntil(() -> main.findViewById(R.id.item_gridview).getVisibility() == View.GONE);
        assertEquals(0, goods.getCount());

        // A class with no categories shows an empty list, and no error.
        ShadowToast.reset();
        Intent none = new Intent().putExtra("class_type", "2");
        ListView empty = Robolectric.buildActivity(CategoryActivity.class, none).setup().get().findViewById(R.id.first_category);
        // The loading dialog closing marks the empty answer as handled.
        TestShop.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, empty.getCount());
        assertEquals(null, ShadowToast.getLatestToast());
    }
}
