/*
 * Binds a product list into RecyclerView rows of R.layout.item_order_cancel_product, each showing
 * the product's image and name. onCreateViewHolder inflates a row, and its holder looks up the two
 * child views once. onBindViewHolder then fills those views for the product at that position.
 * There is no setter, so the rows always come from the list object passed to the constructor.
 */
package com.dalvotix.commen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.data.product.Product;

import java.util.List;

/**
 * 取消订单页：订单商品的横向列表
 */
public class OrderCancelAdapter extends RecyclerView.Adapter<OrderCancelAdapter.OrderCancelHolder> {

    /**
     * May be null (no detail reply yet); counted as no rows.
     */
    private List<Product> datas;
    private Context mContext;

    public OrderCancelAdapter(Context context, List<Product> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public OrderCancelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, but parent is still
        // passed so the row's layout params from the XML apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_cancel_product, parent, false);
        return new OrderCancelHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderCancelHolder holder, int position) {
        // Only called for positions below getItemCount, so a null list is never indexed here.
        Product product = datas.get(position);
        holder.sdvIcon.setImageURI(product.getOld_image_path());
        holder.tvName.setText(product.getGoods_name());
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class OrderCancelHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdvIcon;
        TextView tvName;

        OrderCancelHolder(View view) {
            super(view);
            sdvIcon = (SimpleDraweeView) view.findViewById(R.id.sdv_product);
            tvName = (TextView) view.findViewById(R.id.tv_product_name);
        }
    }
}
