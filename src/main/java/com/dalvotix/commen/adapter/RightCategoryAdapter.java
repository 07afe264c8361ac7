/*
 * Lists product categories in fixed-width text cells, marks each cell selected from its
 * ProductCategory's isSelected flag, and reports taps to a CategoryListener with the row position,
 * category id and class name. The screen width is read once in the constructor and reused for
 * every row.
 */
package com.dalvotix.commen.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.data.product.ProductCategory;
import com.dalvotix.commen.utils.Utils;

import java.util.List;

public class RightCategoryAdapter extends CommonAdapter<ProductCategory> {

    private int screenWidth;
    private CategoryListener listener;

    public RightCategoryAdapter(Context context, List<ProductCategory> datas, CategoryListener listener) {
        super(context, datas);
        layoutId = R.layout.listview_item_right_category;
        this.listener = listener;
        screenWidth = Utils.getScreenWidth(context);
    }

    @Override
    public void convert(final ViewHolder holder, final ProductCategory productCategory) {
        TextView textView = (TextView) holder.getView(R.id.item_category);
        // Each cell gets a fixed fraction of the screen width: on a 1080-pixel-wide screen, 1080 ×
        // 0.234375 = 253.125, which is cast down to 253.
        textView.getLayoutParams().width = (int) (screenWidth * 0.234375f);
        textView.setText(productCategory.className);
        textView.setSelected(productCategory.isSelected);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // holder.position is read when the tap happens, while the id and name come from
                // the product bound in this call.
                listener.itemSelected(holder.position, productCategory.id, productCategory.className);
            }
        });
    }

    public interface CategoryListener {
        void itemSelected(int position, String categoryId, String className);
    }
}
