/*
 * Search entry screen built on VoiceBaiBaseActivity, which supplies the layout hook, the broadcast
 * action names and the voice result fields used here. A search can start from the search button,
 * the keyboard's search action, a history row or a voice result, and every path goes through
 * searchToProduct. That method checks the keyword, saves it to search history through DbManager,
 * broadcasts UPDATE_HISTORY_WORD so the history list reloads, and opens SearchProductActivity. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.dalvotix.commen.activity.general;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.adapter.SearchHistoryAdapter;
import com.dalvotix.commen.base.VoiceBaiBaseActivity;
import com.dalvotix.commen.data.product.SearchHistoryWord;
import com.dalvotix.commen.database.DbManager;
import com.dalvotix.commen.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页：输入关键字或语音搜索，显示搜索历史；搜索结果在 SearchProductActivity
 */
public class SearchActivity extends VoiceBaiBaseActivity {

    private EditText etSearch;
    private ListView lvHistory;
    private SearchHistoryAdapter adapter;
    private List<SearchHistoryWord> words = new ArrayList<>();
    private DbManager manager;
    private SearchBroadcastReceiver receive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups need activity_search to be set already. This onCreate never sets it; the
        // layout comes through setMyContentView.
        etSearch = (EditText) findViewById(R.id.et_search);
        lvHistory = (ListView) findViewById(R.id.lv_history);
        // The activity itself handles clicks, and onClick reacts only to tv_search.
        findViewById(R.id.tv_search).setOnClickListener(this);

        manager = new DbManager(this);
        adapter = new SearchHistoryAdapter(mContext, words);
        lvHistory.setAdapter(adapter);
        // 点击历史词再次搜索
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // words is the list most recently loaded by updateHistory, so positions match the
                // rows the adapter shows.
                searchToProduct(words.get(position).key);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false leaves every other editor
                // action to its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchToProduct(etSearch.getEditableText().toString());
                    return true;
                }
                return false;
            }
        });
        updateHistory();
        registBroadCast();
    }

    @Override
    public void setMyContentView() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            searchToProduct(etSearch.getEditableText().toString());
        }
    }

    private void updateHistory() {
        // Both the field and the adapter get the new list, so item clicks and display stay in
        // step.
        words = manager.getSearchHistory();
        adapter.setData(words);
    }

    /**
     * Cleans the keyword as SearchProductActivity does, saves it and opens the results.
     */
    private void searchToProduct(String content) {
        // Every space is removed, not just leading and trailing ones: " red apple " becomes
        // "redapple".
        content = content.replace(" ", "");
        // Input that is empty, or only spaces, shows a toast and neither saves nor navigates.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入搜索条件");
        } else {
            manager.updateSearchHistotry(content);
            // History is refreshed through the broadcast rather than a direct call; this screen's
            // own receiver calls updateHistory when it arrives.
            mContext.sendBroadcast(new Intent(UPDATE_HISTORY_WORD));
            Intent intent = new Intent(mContext, SearchProductActivity.class);
            intent.putExtra(SearchProductActivity.KEY_WORDS, content);
            startActivity(intent);
        }
    }

    private void registBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_HISTORY_WORD);
        filter.addAction(GO_SEARCH_PAGE);
        receive = new SearchBroadcastReceiver();
        mContext.registerReceiver(receive, filter);
    }

    class SearchBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (UPDATE_HISTORY_WORD.equals(intent.getAction())) {
                updateHistory();
            }
            // 语音识别结果：隐藏语音框并搜索识别出的文字
            if (GO_SEARCH_PAGE.equals(intent.getAction())) {
                rl_dialog.setVisibility(View.GONE);
                // The recognised text is shown in the box and then passed through the same
                // searchToProduct path as typed input.
                etSearch.setText(strEnd2Finish);
                searchToProduct(strEnd2Finish);
                pushVoiceSearch();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in registBroadCast.
        unregisterReceiver(receive);
    }
}
