package com.dalvotix.commen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用的ListView适配器：子类在构造方法中设置 layoutId，在 convert 中填充一行
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> datas;
    /**
     * Set by the subclass after super(), so the row is inflated only in getView.
     */
    protected int layoutId;

    public CommonAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Keeps the given list (callers may change its items and redraw) and redraws the rows.
     */
    public void setData(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as no rows. getItem has no null guard, but getView only runs for
        // positions below getCount.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder inflates the row from layoutId and tags the row with itself. The else
            // branch reads that tag back.
            holder = new ViewHolder(context, parent, layoutId);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row shows another item now.
        holder.position = position;
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * Runs on every bind. It must set every view it uses, or a recycled row keeps the previous
     * item's values.
     */
    public abstract void convert(ViewHolder holder, T item);
}
