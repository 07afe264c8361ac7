package com.dalvotix.commen.activity.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.TestShop;
import com.dalvotix.commen.activity.login.LoginOrRegisterActivity;
import com.dalvotix.commen.activity.shopping.CategoryActivity;
import com.dalvotix.commen.activity.shopping.ProductDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Keyword search with history, search results, voice search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchActivityTest {

    @Rule
    public final TestShop shop = new TestShop();

    @Test
    public void keywordFromCategorySavedInHistoryAndSearchedAgain() throws Exception {
        // class_type "0" is the value the home page's food entry passes to the category screen.
        CategoryActivity category = start(CategoryActivity.class, new Intent().putExtra("class_type", "0"));
        category.findViewById(R.id.ib_search).performClick();
        SearchActivity search = start(SearchActivity.class, shadowOf(category).getNextStartedActivity());
        EditText keyword = search.findViewById(R.id.et_search);
        // A keyword made only of spaces counts as empty.
        keyword.setText("  ");
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索条件", toast());
        // With an empty keyword only the toast appears and no results screen is started.
        assertNull(shadowOf(search).getNextStartedActivity());

        // The spaces inside the keyword are removed as well as the outer ones: " 鲜 活 " is sent as
        // "鲜活", as checked below.
        keyword.setText(" 鲜 活 ");
        // The keyboard's search action runs the same search as the button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals("鲜活", open.getStringExtra(SearchProductActivity.KEY_WORDS));
        ListView history = search.findViewById(R.id.lv_history);
        // The history list is filled after the search starts, hence the wait for its single entry.
        TestShop.idleUntil(() -> history.getAdapter().getCount() == 1);
        // getView with a null convertView inflates a new row, so its text can be read whether the
        // list is laid out or not.
        assertEquals("鲜活", text(history.getAdapter().getView(0, null, history), R.id.tv_history_word));

        SearchProductActivity results = start(SearchProductActivity.class, open);
        assertEquals(Arrays.asList("鲈鱼", "草鱼", "基围虾"), names(loaded(results, 3)));

        // Tapping a history entry searches that word again.
        shadowOf(history).performItemClick(0);
        assertEquals("鲜活", shadowOf(search).getNextStartedActivity().getStringExtra(SearchProductActivity.KEY_WORDS));
    }

    @Test
    public void guestAddsToCartAfterLoginThenOpensProduct() throws Exception {
        SearchProductActivity results = start(SearchProductActivity.class,
                new Intent().putExtra(SearchProductActivity.KEY_WORDS, "鲜活"));
        // Row 0 is used twice: before and after login.
        ListView list = loaded(results, 3);
        Dialog dialog = plus(list, 0);
        TextView count = dialog.findViewById(R.id.commodity_number);
        // Five digits are typed and four remain, so the quantity field keeps at most four
        // characters.
        count.setText("12345");
        assertEquals("1234", count.getText().toString());
        count.setText("2");
        // Confirming as a guest starts login for a result, not a plain start, so the results
        // screen can act when the user returns.
        dialog.findViewById(R.id.tv_change).performClick();
        ShadowActivity.IntentForResult login = shadowOf(results).getNextStartedActivityForResult();
        assertEquals(LoginOrRegisterActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(SearchProductActivity.IS_FROM_SEARCH_PRODUCT, login.requestCode);

        // The adapter seen before login; a different adapter object afterwards shows that the list
        // was reloaded.
        ListAdapter before = list.getAdapter();
        shop.login();
        // Handing RESULT_OK back to the results screen makes it load the list again for the
        // logged-in user.
        shadowOf(results).receiveResult(login.intent, Activity.RESULT_OK, null);
        TestShop.idleUntil(() -> list.getAdapter() != before);
        dialog = plus(list, 0);
        ((TextView) dialog.findViewById(R.id.commodity_number)).setText("2");
        dialog.findViewById(R.id.tv_change).performClick();
        TestShop.idleUntil(() -> "已选2斤".equals(text(row(list, 0), R.id.get_num)));
        assertEquals("加入采购清单成功", toast());

        // Row 1 is a different product; its detail area opens the detail screen with that
        // product's code.
        row(list, 1).findViewById(R.id.rl_detail).performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1006", detail.getStringExtra(ProductDetailsActivity.PRAMA_PRODUCT_CODE));
    }

    @Test
    public void resultPagesLoadMoreRefreshAndRestartForANewKeyword() throws Exception {
        // Extra copies of one product push the keyword's matches past a single page.
        shop.server.copyProduct("1009", 45);
        SearchProductActivity results = start(SearchProductActivity.class,
                new Intent().putExtra(SearchProductActivity.KEY_WORDS, "菠菜"));
        // The first page holds 40 rows.
        ListView list = loaded(results, 40);
        View swipe = results.findViewById(R.id.swipe_refresh);
        // Two rounds show that paging starts again from the first page after a refresh.
        for (int round = 0; round < 2; round++) {
            // A pull up from the list's end loads the next page. The count then becomes 6, not 46,
            // so the list shows the new page in place of the first one.
            pull(list, swipe, -400);
            TestShop.idleUntil(() -> list.getAdapter().getCount() == 6);
            // One page further has nothing left, and only the toast answers.
            pull(list, swipe, -400);
            assertEquals("没有更多", toast());
            if (round == 0) {
                // A pull down from the top refreshes the list back to the first page of 40.
                pull(list, swipe, 400);
                TestShop.idleUntil(() -> list.getAdapter().getCount() == 40);
            }
        }
        EditText keyword = results.findViewById(R.id.et_search);
        // A new keyword on the results screen searches in place and restarts from the first page.
        keyword.setText("鲜活");
        results.findViewById(R.id.tv_search).performClick();
        TestShop.idleUntil(() -> list.getAdapter().getCount() == 3);
        keyword.setText("没有的东西");
        results.findViewById(R.id.tv_search).performClick();
        // The empty view exists only when a search has no match, so its presence is the signal to
        // wait for.
        TestShop.idleUntil(() -> results.findViewById(R.id.tv_empty) != null);
        assertEquals("没有找到相关商品", text(results.getWindow().getDecorView(), R.id.tv_empty));
    }

    @Test
    public void voiceOnSearchPageOpensResultsAndIsReported() throws Exception {
        // Logs in first, so the voice search is reported under the customer's user id.
        shop.login();
        SearchActivity search = start(SearchActivity.class, new Intent());
        TextView speak = voiceBar(search);
        // y is in pixels within the button; the press and the release use the same y, so the
        // release counts as a normal release, not a cancel.
        touch(speak, MotionEvent.ACTION_DOWN, 500);
        // A short idle lets the press start the recognizer before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        hold();
        touch(speak, MotionEvent.ACTION_UP, 500);
        assertEquals("语音识别中", text(search.getWindow().getDecorView(), R.id.tv_content));
        // The recognizer intent carries the start sound's raw resource id in the "sound_start"
        // extra.
        assertEquals(R.raw.bdspeech_recognition_start, recognizer().getLastRecognizerIntent().getIntExtra("sound_start", 0));
        // The spaces inside the recognised words are removed, as with typed keywords.
        recognise("土 豆");
        assertEquals("土豆", shadowOf(search).getNextStartedActivity().getStringExtra(SearchProductActivity.KEY_WORDS));
        // The voice overlay is hidden once a result arrives.
        assertEquals(View.GONE, search.findViewById(R.id.rl_dialog).getVisibility());
        TestShop.idleUntil(() -> shop.server.voiceSearches().equals(Arrays.asList("10001")));
        ListView history = search.findViewById(R.id.lv_history);
        // A voice keyword goes into the history like a typed one.
        assertEquals("土豆", text(history.getAdapter().getView(0, null, history), R.id.tv_history_word));
    }

    @Test
    public void voiceOnResultsSearchesInPlaceShortPressCancelAndErrors() throws Exception {
        SearchProductActivity results = start(SearchProductActivity.class,
                new Intent().putExtra(SearchProductActivity.KEY_WORDS, "鲜活"));
        ListView list = loaded(results, 3);
        TextView speak = voiceBar(results);
        View screen = results.getWindow().getDecorView();
        // A press and a release with no wait between them fail the length check.
        touch(speak, MotionEvent.ACTION_DOWN, 500);
        touch(speak, MotionEvent.ACTION_UP, 500);
        assertEquals("说话时间太短", text(screen, R.id.tv_content));

        touch(speak, MotionEvent.ACTION_DOWN, 500);
        // Moving 150 px up from the press point switches the hint to the cancel message.
        touch(speak, MotionEvent.ACTION_MOVE, 350);
        assertEquals("松开手指,取消搜索", text(screen, R.id.tv_songkai));
        // Releasing while still moved up cancels the search.
        touch(speak, MotionEvent.ACTION_UP, 350);
        assertEquals("语音搜索已取消", text(screen, R.id.tv_content));

        touch(speak, MotionEvent.ACTION_DOWN, 500);
        hold();
        touch(speak, MotionEvent.ACTION_UP, 500);
        // The error is shown in the overlay instead of starting a search.
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        assertEquals("网络问题", text(screen, R.id.tv_content));

        // After the error, a result from the latest recognizer is still taken. On the results
        // screen it searches in place rather than starting a screen.
        recognise("土 豆");
        TestShop.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("土豆"), names(list));
        assertEquals("土豆", ((TextView) results.findViewById(R.id.et_search)).getText().toString());
        TestShop.idleUntil(() -> shop.server.voiceSearches().size() == 1);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Sets this app's component for the screen type on the given intent, then creates, starts
        // and resumes the activity.
        return Robolectric.buildActivity(type, intent.setClassName("com.dalvotix.commen", type.getName())).setup().get();
    }

    private static ListView loaded(Activity results, int count) {
        ListView list = results.findViewById(R.id.listview);
        // The adapter is null until the first answer arrives, so both the null check and the exact
        // count are needed.
        TestShop.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static View row(ListView list, int position) {
        // A row inflated outside the list. Its listeners are set in getView, so clicks on it still
        // reach the screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static ArrayList<String> names(ListView list) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Reads each row's title, so the list shows in adapter order.
            names.add(text(row(list, i), R.id.product_title));
        }
        return names;
    }

    private static Dialog plus(ListView list, int position) {
        row(list, position).findViewById(R.id.ib_add).performClick();
        // The dialog opened by the "+" button is taken as the latest dialog shown.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // The app's toasts use a custom view, so the text is read from its R.id.message TextView.
        return text(ShadowToast.getLatestToast().getView(), R.id.message);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and x is fixed at 10. The action and y decide how
        // the view takes the event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    /** A pull from the list's top (dy > 0) or, scrolled to its end, from its bottom (dy < 0). */
    private static void pull(ListView list, View swipe, float dy) {
        // Selecting the first or last row puts the list at the edge the gesture needs. A pull with
        // dy = -400 starts at the last row and runs 800 → 600 → 400.
        list.setSelection(dy > 0 ? 0 : list.getAdapter().getCount() - 1);
        // Lets the selection lay out before the gesture starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(swipe, MotionEvent.ACTION_DOWN, 800);
        // The halfway move gives the gesture one step before its end point.
        touch(swipe, MotionEvent.ACTION_MOVE, 800 + dy / 2);
        touch(swipe, MotionEvent.ACTION_MOVE, 800 + dy);
        touch(swipe, MotionEvent.ACTION_UP, 800 + dy);
        // Lets the refresh or load-more start after the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The soft keyboard takes the lower part of the screen, so the hold-to-speak bar shows. */
    private static TextView voiceBar(Activity activity) {
        View content = activity.findViewById(R.id.rl_voice_tv);
        // Shrinking the content by 200 px mimics the keyboard taking space. The screen's layout
        // check then shows the hold-to-speak bar.
        content.getLayoutParams().height = content.getHeight() - 200;
        content.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_voice).getVisibility());
        return activity.findViewById(R.id.btn_speak);
    }

    /** The speak button times the press on the wall clock. */
    private static void hold() throws InterruptedException {
        // The press length is measured in real time. A sleep of 1100 ms passes the length check
        // that a press with no wait fails, and looper time would not move that clock.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowSpeechRecognizer recognizer() {
        // The recognizer the screen created most recently.
        return Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private static void recognise(String words) {
        Bundle results = new Bundle();
        // RESULTS_RECOGNITION holds one string, the whole phrase as heard.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        recognizer().triggerOnResults(results);
        // Lets the search that follows a result post its work.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
