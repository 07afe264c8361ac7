/*
 * Renders first-level product categories in listview_item_first_category rows, styling each row
 * from two flags on ProductCategory. isSelected sets the label colour and shows or hides the
 * separator. isChild then sets the text size and background, overriding the background chosen from
 * selection, so child rows end white and all others grey.
 */
package com.dalvotix.commen.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.data.product.ProductCategory;

import java.util.List;

public class CategoryFirstListAdapter extends CommonAdapter<ProductCategory> {
    public CategoryFirstListAdapter(Context context, List<ProductCategory> datas) {
        super(context, datas);
        layoutId = R.layout.listview_item_first_category;
    }

    @Override
    public void convert(ViewHolder holder, ProductCategory category) {
        RelativeLayout rl = holder.getView(R.id.item_first_category_layout);
        TextView tvName = holder.getView(R.id.item_first_category_name);
        View v = holder.getView(R.id.item_first_category_separator);
        if (category.isSelected) {
            // white
            rl.setBackgroundColor(context.getResources().getColor(R.color.white));
            tvName.setTextColor(context.getResources().getColor(R.color.green_csx));
            v.setVisibility(View.VISIBLE);
        } else {
            // grey
            rl.setBackgroundColor(context.getResources().getColor(R.color.grey_f2f2f2));
            tvName.setTextColor(context.getResources().getColor(R.color.black_3_35_50));
            v.setVisibility(View.GONE);
        }

        // Runs after the selection branch, so its background wins. A selected non-child row still
        // ends grey, and only the text colour and separator show that it is selected.
        if (category.isChild) {
            tvName.setTextSize(12);
            rl.setBackgroundColor(context.getResources().getColor(R.color.white));
            tvName.setText(category.className == null ? "" : category.className);
            tvName.setGravity(Gravity.CENTER);
        } else {
            tvName.setTextSize(14);
            rl.setBackgroundColor(context.getResources().getColor(R.color.grey_f2f2f2));
            tvName.setText(category.className == null ? "" : category.className);
        }

    }
}
