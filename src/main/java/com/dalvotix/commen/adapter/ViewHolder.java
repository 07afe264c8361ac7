/*
 * Inflates one row of the given layout and stores itself as that row's tag, so CommonAdapter can
 * get it back when the row is recycled. It also caches child views by id, so each findViewById
 * runs once per row.
 */
package com.dalvotix.commen.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * CommonAdapter 的行视图缓存，行视图的 tag 即是它
 */
public class ViewHolder {

    /**
     * Position of the row this holder shows now; CommonAdapter updates it on every bind.
     */
    public int position;
    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the type the caller assigns to must match the view's real class, or a
        // ClassCastException is thrown at the assignment.
        return (V) view;
    }
}
