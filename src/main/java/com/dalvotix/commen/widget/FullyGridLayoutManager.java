/*
 * GridLayoutManager that reports it can never scroll vertically, leaving vertical scrolling to an
 * enclosing scrollable view.
 */
package com.dalvotix.commen.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 嵌套在列表项中的网格：自身不纵向滚动，配合wrap_content的RecyclerView显示全部行，由外层列表滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
