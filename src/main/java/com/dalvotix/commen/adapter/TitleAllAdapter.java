/*
 * Shows a list of title strings, one inflated row each, and reports taps with their position to an
 * ItemClick callback. The first row is drawn selected on every bind, and this adapter never marks
 * any other row selected. setDatas swaps the list and refreshes all rows.
 */
package com.dalvotix.commen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvotix.commen.R;

import java.util.List;

public class TitleAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> datas;
    private ItemClick itemClick;
    private Context mContext;

    public TitleAllAdapter(Context mContext, List<String> datas, ItemClick itemClick) {
        this.mContext = mContext;
        this.datas = datas;
        this.itemClick = itemClick;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_page_top, parent, false);
        RecyclerView.ViewHolder viewHolder = new TitleAllHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TitleAllHolder titleAllHolder = (TitleAllHolder) holder;
        titleAllHolder.textView.setText(datas.get(position));
        // Selection depends only on position, so row 0 is highlighted on every bind regardless of
        // which row was last tapped.
        titleAllHolder.content.setSelected(position == 0);
        titleAllHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound, together with the tapped
                // view.
                itemClick.onItemClick(position, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return datas == null ? 0 : datas.size();
    }

    public class TitleAllHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public LinearLayout content;

        TitleAllHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.displayName);
            content = (LinearLayout) view.findViewById(R.id.content);
        }
    }

    public interface ItemClick {
        void onItemClick(int pos, View view);
    }
}
