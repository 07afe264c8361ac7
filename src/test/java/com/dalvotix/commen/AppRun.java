package com.dalvotix.commen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvotix.commen.activity.GuideActivity;
import com.dalvotix.commen.constants.Constant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command: starts the shop stand-in, launches the app as the launcher does and points
 * it at the stand-in, lets the splash run out, follows the guide on a first start, then prints
 * the screen reached and writes its screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone-sized screen, so that the home page shows its first hot product.
@Config(qualifiers = "w360dp-h640dp")
public class AppRun {

    @Rule
    public final TestShop shop = new TestShop();

    @Test
    public void run() throws Exception {
        System.out.println("Shop stand-in: " + shop.server.baseUrl());
        // Resolves the launcher entry from the manifest, so the run starts at whatever screen the
        // launcher would open.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dalvotix.commen");
        Activity activity = start(launch);
        // The splash has set its production host; the app talks to the stand-in instead.
        Constant.BASE_URL = shop.server.baseUrl();
        // Two seconds of looper time let the splash's delayed hand-off run, so the next started
        // activity is the guide or the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Robolectric records started activities but never runs them, so each one is built here by
        // hand.
        activity = start(shadowOf(activity).getNextStartedActivity());
        // Only a first start puts the guide between the splash and home; its enter button starts
        // the next screen.
        if (activity instanceof GuideActivity) {
            activity.findViewById(R.id.btn_enter).performClick();
            activity = start(shadowOf(activity).getNextStartedActivity());
        }
        // A second for the stand-in's answers to reach the screen.
        for (int i = 0; i < 40; i++) {
            // Answers come back on background threads in real time, so the wall clock must pass
            // before idling delivers them: 40 × 25 ms is one second.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        System.out.println("Screenshot: " + screenshot(activity, "app-run.png"));
    }

    /**
     * Builds the class named by the intent's component and takes it through setup. An intent
     * without a component, or a null intent, fails here.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A hidden view (INVISIBLE or GONE) is skipped with its whole subtree; texts print depth first
     * in layout order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /**
     * Draws the laid-out decor view into a bitmap of its own size; native graphics mode is what
     * gives real pixels. The file goes to target/screens under the working directory, replacing
     * any file of that name.
     */
    static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
