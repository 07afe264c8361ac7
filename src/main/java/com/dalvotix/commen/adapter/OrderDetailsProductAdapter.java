/*
 * Lists the products of an order. Each row shows the product picture, name and goods count, plus
 * separate rows for the confirm, out and return counts. Holders get their views through
 * ButterKnife, and onBindViewHolder decides per product which count rows are visible. Tapping the
 * picture opens the product detail page by id. setDatas replaces the list, and getItemCount treats
 * a null list as empty.
 */
package com.dalvotix.commen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.utils.LinkToUtils;

import java.util.List;

/**
 * 商品detailsProducts
 */

public class OrderDetailsProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String ID = "id";
    private List<Product> datas;
    private Context mContext;

    public OrderDetailsProductAdapter(Context context, List<Product> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    /**
     * Keeps the caller's list reference and redraws all rows; null is accepted and shows nothing.
     */
    public void setDatas(List<Product> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view = LayoutInflater.from(mContext).inflate(R.layout.items_products, parent, false);
        viewHolder = new OrderDetailsProductHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OrderDetailsProductHolder productHolder = (OrderDetailsProductHolder) holder;
        productHolder.tvName.setText(datas.get(position).getGoods_name());
        productHolder.sdvIcon.setImageURI(datas.get(position).getOld_image_path());
        // The count rows below are shown only when a custom unit name is present.
        String unit = datas.get(position).getCustomerize_unit_name();
        if (null != unit) {

            // Each count row is visible only when its own count is non-null. For example, a
            // product with confirm_count set but out_count and return_count null shows just
            // ll_query with tvNumber filled.
            if (datas.get(position).confirm_count != null) {
                productHolder.tvNumber.setText(datas.get(position).confirm_count);
                productHolder.ll_query.setVisibility(View.VISIBLE);
            } else {
                productHolder.ll_query.setVisibility(View.GONE);
            }
            if (datas.get(position).out_count != null) {
                productHolder.tvChukuNumber.setText(datas.get(position).out_count);

                productHolder.ll_chuku.setVisibility(View.VISIBLE);
            } else {
                productHolder.ll_chuku.setVisibility(View.GONE);
            }
            if (datas.get(position).return_count != null) {
                productHolder.tvTuihuo.setText(datas.get(position).return_count);

                productHolder.ll_Tuihuo.setVisibility(View.VISIBLE);
            } else {
                productHolder.ll_Tuihuo.setVisibility(View.GONE);
            }
            // The goods count is written in both branches, so it reflects the current product
            // whether or not a custom unit name exists.
            productHolder.tvShuliang.setText(datas.get(position).getGoods_count());
        } else {
            // 回收的行不留上一个商品的数量
            productHolder.ll_query.setVisibility(View.GONE);
            productHolder.ll_chuku.setVisibility(View.GONE);
            productHolder.ll_Tuihuo.setVisibility(View.GONE);
            productHolder.tvShuliang.setText(datas.get(position).getGoods_count());
        }

        // The click reads the list again with the bind position when tapped and opens the detail
        // page by getId().
        productHolder.sdvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkToUtils.gotoProductDetail(mContext, datas.get(position).getId(), false);

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be created before data arrives;
        // onBindViewHolder is then never called.
        if (null == datas) {
            return 0;
        } else {
            return datas.size();
        }
    }

    static class OrderDetailsProductHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_icon)
        SimpleDraweeView sdvIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_xiadan)
        TextView tvXiadan;
        @BindView(R.id.tv_shuliang)
        TextView tvShuliang;
        @BindView(R.id.tv_xiadanshu)
        TextView tvXiadanshu;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_chuku)
        TextView tvChuku;
        @BindView(R.id.tv_tuihuo_number)
        TextView tvTuihuo;

        @BindView(R.id.tv_chuku_number)
        TextView tvChukuNumber;
        @BindView(R.id.ll_chuku)
        LinearLayout ll_chuku;
        @BindView(R.id.ll_query)
        LinearLayout ll_query;
        @BindView(R.id.ll_tuihuo)
        LinearLayout ll_Tuihuo;

        OrderDetailsProductHolder(View view) {
            super(view);
            // Fills every annotated field from the row view; after this returns, onBindViewHolder
            // can use them without null checks.
            ButterKnife.bind(this, view);
        }
    }

}
