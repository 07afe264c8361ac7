package com.dalvotix.commen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.TestShop;
import com.dalvotix.commen.activity.company.CompanyActivity;
import com.dalvotix.commen.activity.general.CurrentCityActivity;
import com.dalvotix.commen.activity.login.LoginOrRegisterActivity;
import com.dalvotix.commen.activity.shopping.CategoryActivity;
import com.dalvotix.commen.activity.shopping.NewRecommendationActivity;
import com.dalvotix.commen.activity.shopping.ProductDetailsActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The home tab: feed, its four entries, the city label and the banner links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {

    @Rule
    public final TestShop shop = new TestShop();

    /**
     * The home screen whose recorded starts next() reads.
     */
    private MainActivity main;
    /**
     * The home feed; tests address its rows by adapter position, not by child index.
     */
    private RecyclerView feed;

    @Before
    public void openHome() {
        // ButterKnife's DebouncingOnClickListener keeps its "enabled" flag in a static field, and
        // a click turns it off until a posted task runs. Setting it back to true lets this test's
        // first click through, whatever the previous test left behind.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        feed = main.findViewById(R.id.rv_home);
        TestShop.idleUntil(() -> feed.getAdapter().getItemCount() > 0);
    }

    /** The feed's row at position, scrolled into view. */
    private View row(int position) {
        // findViewHolderForAdapterPosition only finds holders that are laid out. The idle after
        // the scroll lets layout run, so the row exists when it is looked up.
        feed.scrollToPosition(position);
        // Without this idle, rows beyond the first screen are not laid out yet and the lookup
        // below returns null.
        idle();
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        // idle() runs only tasks that are due now. Delayed ones, such as the carousel's
        // auto-scroll, need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(View parent, int id) {
        // Idling after the click lets the click's effects land before the test reads them: the
        // recorded start, the dialog, and the re-enabled debounce.
        parent.findViewById(id).performClick();
        idle();
    }

    /** The screen the home page started last, checked to be of the given class. */
    private Intent next(Class<?> screen) {
        // This call takes a recorded start and removes it, so one start is never matched twice.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void homeFeedShowsAdvertsEntriesHotProductsAndCategoryRows() {
        // Carousel of the two adverts: the first dot lit, then the next after the auto-scroll.
        ViewGroup dots = row(0).findViewById(R.id.layout_dot);
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        // Four seconds of looper time let the carousel's delayed auto-scroll fire. A plain idle()
        // would leave the dots as they were.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(dots.getChildAt(1).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());
        // Position 1 holds the four-entry row; its service entry is used as the marker.
        assertTrue(row(1).findViewById(R.id.rl_home_service) != null);

        // Hot products, best sellers first; a card opens its detail, "+" the dialog, which sends a guest to login.
        View card = row(3);
        // Name and price come from two TextViews and are joined with one space, so the expected
        // text has to match both exactly.
        assertEquals("黄心土豆 ¥2.80元/斤", text(card, R.id.tv_name) + " " + text(card, R.id.tv_current_price));
        click(card, R.id.tv_name);
        assertEquals("1010", next(ProductDetailsActivity.class).getStringExtra("productCode"));
        // The "+" button opens a quantity dialog rather than adding to the cart at once.
        click(card, R.id.iv_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's title shows the product's short name, not the full card name.
        assertEquals("土豆", text(dialog.getWindow().getDecorView(), R.id.title_name));
        // Confirming as a guest starts the login screen instead of adding to the cart.
        click(dialog.getWindow().getDecorView(), R.id.tv_change);
        next(LoginOrRegisterActivity.class);

        // Category rows of three (a shorter last row), then "get more", which needs a login.
        assertEquals("精品五花肉 猪里脊 三黄鸡", text(row(10), R.id.tv_name1) + " " + text(row(10), R.id.tv_name2) + " " + text(row(10), R.id.tv_name3));
        // Row 11 is the last category row; it carries only one product.
        assertEquals("土鸡蛋", text(row(11), R.id.tv_name1));
        // The empty slots are INVISIBLE rather than GONE, so the one product keeps its column
        // place.
        assertEquals(View.INVISIBLE, row(11).findViewById(R.id.layout2).getVisibility());
        // The "get more" row sits at position 16; for a guest, tapping it opens login.
        click(row(16), R.id.tv_get_more);
        next(LoginOrRegisterActivity.class);

        // The title bar fades in while the first row scrolls away; back-to-top shows after two screens.
        View title = main.findViewById(R.id.title_top);
        // The scroll goes back to the top first, so the alpha read below starts from the unfaded
        // state.
        feed.scrollToPosition(0);
        idle();
        float start = title.getAlpha();
        // scrollBy moves at once and fires the scroll listener synchronously, so the alpha can be
        // checked with no idle.
        feed.scrollBy(0, 100);
        assertTrue(title.getAlpha() > start);
        View toTop = main.findViewById(R.id.tv_to_top);
        // smoothScrollBy animates through the looper, so three seconds of looper time are needed
        // to carry the 5000 px scroll past two screens.
        feed.smoothScrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1f, title.getAlpha(), 0);
        assertEquals(View.VISIBLE, toTop.getVisibility());
        // Back-to-top scrolls the feed to position 0 and hides itself again.
        toTop.performClick();
        idle();
        assertEquals(View.GONE, toTop.getVisibility());
        assertEquals(0, ((LinearLayoutManager) feed.getLayoutManager()).findFirstVisibleItemPosition());

        // Recreated (a rotation), the tab host shows its restored home page alone.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate() destroys the activity and rebuilds it from its saved state, as a rotation
        // does.
        again.recreate();
        // A single child means the restored home fragment is reused and not added a second time on
        // top of it.
        assertEquals(1, ((ViewGroup) again.get().findViewById(R.id.fragment_container)).getChildCount());
    }

    @Test
    public void fourEntriesOpenCategoryStoreNewProductsAndTheHotline() {
        // The same row view is used for every tap below, including the taps after login.
        View entries = row(1);
        // As a guest, the food entry goes to login before anything else.
        click(entries, R.id.rl_home_food);
        next(LoginOrRegisterActivity.class);
        shop.login();
        click(entries, R.id.rl_home_food);
        // The food entry opens the category screen with class_type "0".
        assertEquals("0", next(CategoryActivity.class).getStringExtra("class_type"));
        click(entries, R.id.rl_home_purchase);
        next(CompanyActivity.class);
        click(entries, R.id.rl_home_new);
        next(NewRecommendationActivity.class);
        click(entries, R.id.rl_home_service);
        assertEquals("400-820-8820", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void cityLabelOpensTheCityListWhoseChoiceShowsOnTheLabel() {
        // The city label sits in the home page's title bar, so the search starts from the window's
        // decor view.
        click(main.getWindow().getDecorView(), R.id.tv_city);
        Intent open = next(CurrentCityActivity.class);
        CurrentCityActivity city = Robolectric.buildActivity(CurrentCityActivity.class, open).setup().get();
        // The city list lays out nine city labels in its flow layout.
        assertEquals(9, ((ViewGroup) city.findViewById(R.id.flowLayout)).getChildCount());
        click(city.getWindow().getDecorView(), R.id.back);
        assertTrue(city.isFinishing());

        // The first city screen is finishing, so a fresh one is built from the same intent to test
        // a choice.
        city = Robolectric.buildActivity(CurrentCityActivity.class, open).setup().get();
        // The fourth label in the flow layout is the city chosen here.
        TextView shanghai = (TextView) ((ViewGroup) city.findViewById(R.id.flowLayout)).getChildAt(3);
        assertEquals("上海市", shanghai.getText().toString());
        shanghai.performClick();
        idle();
        assertTrue(city.isFinishing());
        // The choice shows on the home page's label once the looper has run, with no new start of
        // MainActivity.
        assertEquals("上海市", text(main.getWindow().getDecorView(), R.id.tv_city));
    }

    @Test
    public void bannerOpensItsAdvertLink() {
        // The banner ViewPager sits in feed row 0.
        ViewPager banner = row(0).findViewById(R.id.vp_icons);
        for (int i = 0; i < banner.getChildCount(); i++) {
            // A ViewPager keeps neighbouring pages as children. The page on show is the one whose
            // left edge equals the pager's scrollX, so only that child is clicked.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                banner.getChildAt(i).performClick();
            }
        }
        // The banner link goes out as a view intent; no activity of the app is started.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(shop.server.baseUrl() + "img/banner2.png", link.getDataString());
    }
}
