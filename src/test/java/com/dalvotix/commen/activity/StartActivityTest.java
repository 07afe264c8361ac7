/*
 * Checks how the splash screen routes. A first start goes through the guide to the main screen; a
 * start with the guide flag already stored goes straight to main; with host selection switched on,
 * a dialog first sets the server host. The splash hands over through a delayed task on the main
 * looper, so the tests advance the looper by two seconds before reading the next started activity.
 */
package com.dalvotix.commen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalvotix.commen.R;
import com.dalvotix.commen.TestShop;
import com.dalvotix.commen.base.BaseApplication;
import com.dalvotix.commen.constants.Constant;
import com.dalvotix.commen.utils.SharedPreUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Runs without the phone-size qualifier and native graphics that the home-feed tests use.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Rule
    public final TestShop shop = new TestShop();

    private StartActivity startSplash() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Two seconds of looper time let the splash's delayed hand-over run. A plain idle() would
        // not run it, because the task is not due yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    @Test
    public void firstStartShowsGuideThenMain() {
        StartActivity splash = startSplash();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so back does not return to it.
        assertTrue(splash.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        // The enter button both starts main and stores the guide flag checked below.
        guide.findViewById(R.id.btn_enter).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Once this flag is stored, a later start skips the guide.
        assertTrue(SharedPreUtils.getBoolean(guide, "app_isguide", false));
    }

    @Test
    public void laterStartGoesStraightToMainWithTheHomePageFilled() {
        // Stores the flag as if the guide had been seen, so this start takes the later-start path.
        SharedPreUtils.putBoolean(BaseApplication.globalContext, "app_isguide", true);
        StartActivity splash = startSplash();
        Constant.BASE_URL = shop.server.baseUrl();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The home tab shows the stand-in's best-selling product and keeps its hotline.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText appends its matches to the list, so a single non-empty check across
        // polls is enough.
        TestShop.idleUntil(() -> {
            main.getWindow().getDecorView().findViewsWithText(found, "黄心土豆", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        assertEquals("400-820-8820", SharedPreUtils.getString(main, "kefu_num"));
    }

    @Test
    public void hostDialogSetsTheChosenHost() {
        // A static switch, so it stays set for any later code in this test. It makes the splash
        // show the host dialog before handing over.
        BaseApplication.isSelectHost = true;
        SharedPreUtils.putBoolean(BaseApplication.globalContext, "app_isguide", true);
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The option's click sets Constant.BASE_URL at once, before any looper time passes.
        dialog.findViewById(R.id.test_wai_tv).performClick();
        assertEquals("https://app-test.example/", Constant.BASE_URL);
        // The hand-over to main still waits on the same two-second delay after the host is chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
