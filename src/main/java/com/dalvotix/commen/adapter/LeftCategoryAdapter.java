/*
 * Renders first-level product categories in a list and styles the selected category apart from the
 * rest, with a white background, a visible separator and bold text. The CommonAdapter base
 * supplies the rows and calls convert once for each category.
 */
package com.dalvotix.commen.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.data.product.ProductCategory;

import java.util.List;

/**
 * 商品一级分类的适配器
 */

public class LeftCategoryAdapter extends CommonAdapter<ProductCategory> {

    public LeftCategoryAdapter(Context context, List<ProductCategory> datas) {
        super(context, datas);
        // Selects the row layout whose view ids convert looks up below.
        layoutId = R.layout.listview_item_first_category;
    }

    @Override
    public void convert(ViewHolder holder, ProductCategory productCategory) {
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.item_first_category_layout);
        TextView tvName = (TextView) holder.getView(R.id.item_first_category_name);
        View separator = holder.getView(R.id.item_first_category_separator);
        // Every branch sets the separator, background, text colour and text style, so a recycled
        // row never keeps the look of a previously selected category.
        if (productCategory.isSelected) {
            separator.setVisibility(View.VISIBLE);
            layout.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
            tvName.setTextColor(ContextCompat.getColor(context,R.color.color_5));
            tvName.setTextAppearance(context,R.style.textBoldStyle);
        } else {
            separator.setVisibility(View.GONE);
            layout.setBackgroundColor(ContextCompat.getColor(context,R.color.color_9));
            tvName.setTextColor(ContextCompat.getColor(context,R.color.color_6));
            tvName.setTextAppearance(context,R.style.textNormalStyle);
        }
        // A null name shows as empty text rather than the text left over from a recycled row.
        tvName.setText(productCategory.className == null ? "" : productCategory.className);

    }
}
