/*
 * Fills one read-only settlement row per product through CommonAdapter: the constructor picks the
 * row layout, and convert sets the image, name, formatted price and count on the holder's cached
 * views.
 */
package com.dalvotix.commen.adapter;

import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.utils.Utils;

import java.util.List;

/**
 * 结算页的商品列表（只展示）
 */
public class ProductAdapter extends CommonAdapter<Product> {

    public ProductAdapter(Context context, List<Product> datas) {
        super(context, datas);
        // Must be set before the first getView, which inflates new rows with this id.
        layoutId = R.layout.list_item_settlement_product;
    }

    @Override
    public void convert(ViewHolder holder, Product product) {
        SimpleDraweeView ivProduct = holder.getView(R.id.iv_product);
        TextView tvName = holder.getView(R.id.tv_product_name);
        TextView tvPrice = holder.getView(R.id.tv_product_price);
        TextView tvCount = holder.getView(R.id.tv_product_count);
        ivProduct.setImageURI(product.getOld_image_path());
        tvName.setText(product.getGoods_name());
        tvPrice.setText(Utils.PriceFormat(product.getGoods_price(), product.getUnit()));
        // For example, a count of 3 shows as "x3".
        tvCount.setText("x" + product.getGoods_count());
    }
}
