/*
 * Shows saved search history entries, writing each SearchHistoryWord's key into the
 * tv_history_word view of an adapter_search_history row.
 */
package com.dalvotix.commen.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.data.product.SearchHistoryWord;

import java.util.List;

public class SearchHistoryAdapter extends CommonAdapter<SearchHistoryWord> {

    public SearchHistoryAdapter(Context context, List<SearchHistoryWord> datas) {
        super(context, datas);
        layoutId = R.layout.adapter_search_history;
    }

    @Override
    public void convert(ViewHolder holder,  SearchHistoryWord searchHistoryWord) {
        TextView textView = (TextView) holder.getView(R.id.tv_history_word);
        textView.setText(searchHistoryWord.key);
    }
}
