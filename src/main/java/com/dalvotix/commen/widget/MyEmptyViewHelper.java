package com.dalvotix.commen.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvotix.commen.R;

/**
 * 空视图：盖在列表或内容上面，按类型显示图片和提示。
 * 0 没有订单，3 采购清单为空，15 没有网络，17 没有搜索结果。
 */
public class MyEmptyViewHelper {

    /**
     * Shows the empty view of the type over parent's content and returns it; the caller keeps it
     * and passes it back, so a second call only changes its type.
     */
    public static View setEmptyView(ViewGroup parent, View emptyView, int type) {
        // The view is inflated only on the first call. Passing false keeps inflate from attaching
        // it, because it is added to parent further down.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty, parent, false);
        }
        ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        switch (type) {
            case 0:
                ivEmpty.setImageResource(R.mipmap.empty_order);
                tvEmpty.setText("您还没有相关的订单");
                break;
            case 3:
                ivEmpty.setImageResource(R.mipmap.empty_cart);
                tvEmpty.setText("采购清单还是空的，快去挑选商品吧");
                break;
            case 15:
                ivEmpty.setImageResource(R.mipmap.empty_network);
                tvEmpty.setText("网络未连接，请检查网络设置");
                break;
            // Type 17 and any other unlisted type get the search-result image and text.
            default:
                ivEmpty.setImageResource(R.mipmap.empty_search);
                tvEmpty.setText("没有找到相关商品");
                break;
        }
        // A view already inside parent is left in place, so repeated calls never add it twice. A
        // view under another parent is detached first, since a view can have only one parent.
        if (emptyView.getParent() != parent) {
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            // Added last, so it is drawn over the content and gets the taps first.
            parent.addView(emptyView);
        }
        return emptyView;
    }

    /**
     * A null view means nothing was ever shown, so there is nothing to remove.
     */
    public static void removeEmptyView(ViewGroup parent, View emptyView) {
        if (emptyView != null) {
            parent.removeView(emptyView);
        }
    }
}
