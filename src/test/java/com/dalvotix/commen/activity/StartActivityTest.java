package com.dalvotix.commen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.dalvotix.commen.R;
import com.dalvotix.commen.base.BaseApplication;
import com.dalvotix.commen.constants.Constant;
import com.dalvotix.commen.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private StartActivity startSplash() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    @Test
    public void firstStartShowsGuideThenMain() {
        StartActivity splash = startSplash();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.btn_enter).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharedPreUtils.getBoolean(guide, "app_isguide", false));
    }

    @Test
    public void laterStartGoesStraightToMain() {
        SharedPreUtils.putBoolean(BaseApplication.globalContext, "app_isguide", true);
        StartActivity splash = startSplash();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void hostDialogSetsTheChosenHost() {
        BaseApplication.isSelectHost = true;
        SharedPreUtils.putBoolean(BaseApplication.globalContext, "app_isguide", true);
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.test_wai_tv).performClick();
        assertEquals("https://app-test.example/", Constant.BASE_URL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
