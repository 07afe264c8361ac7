/*
 * Binds saved products into gridview_item_collection cells, each with a check box, cover, name,
 * description, unit price and add-to-cart controls. Toggling the check box writes the new state to
 * the Product and calls DataChange so the host can react to the changed selection. Each bind
 * redraws the box from Product.isSelect(), which keeps recycled cells in step with their item.
 * Taps on the cover or the detail area open the product page by goods id. The add button and the
 * quantity label both open the collection version of the add-to-cart dialog.
 */
package com.dalvotix.commen.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.utils.LinkToUtils;
import com.dalvotix.commen.utils.Utils;

import java.util.List;

public class CollectionCommodityAdapter extends CommonAdapter<Product> {
    private static final String TAG = CollectionCommodityAdapter.class.getSimpleName();
    private Activity activity;
    private DataChange dataChange;

    public CollectionCommodityAdapter(Activity context, List<Product> datas, DataChange dataChange) {
        super(context, datas);
        activity=context;
        layoutId = R.layout.gridview_item_collection;
        this.dataChange = dataChange;
    }

    @Override
    public void convert(final ViewHolder holder, final Product collection) {

        LinearLayout view1=holder.getView(R.id.ll_commodity_select);
        final ImageButton checkButton = holder.getView(R.id.commodity_select);
        SimpleDraweeView iconIv=holder.getView(R.id.product_cover);
        TextView tvName=holder.getView(R.id.product_title);
        TextView tvDescription=holder.getView(R.id.product_description);
        TextView selectTv =holder.getView(R.id.get_num);
        RelativeLayout rl_detail=holder.getView(R.id.rl_detail);
        TextView tvPrice=holder.getView(R.id.tv_price);
        ImageButton commodity_add=holder.getView(R.id.ib_add);
        tvName.setText(collection.getGoods_name());
        iconIv.setImageURI(collection.goods_photo);
        // An empty description clears the text a recycled cell showed.
        if (!TextUtils.isEmpty(collection.goods_detail)) {
            tvDescription.setText(collection.goods_detail);
        } else {
            tvDescription.setText("");
        }
        tvPrice.setText(Utils.PriceFormat(collection.getGoods_price(),collection.getUnit()));
        iconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkToUtils.gotoProductDetail(activity, collection.getGoods_id(), false);
            }
        });

        commodity_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // true is the flag this screen passes to the dialog helper, where the category
                // screen passes false. The quantity label below makes the same call.
                Utils.showAddToCardDialogFromClt(activity,collection,true,collection.norms);
            }
        });
        selectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.showAddToCardDialogFromClt(activity,collection,true,collection.norms);
            }
        });
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three lines read isSelected() before setSelected flips it, so the image, the
                // model and the view all take the new state from the same old value. Moving
                // setSelected earlier would invert the first two. For example, an unchecked cell
                // gets the checked image, then setSelect(true), then setSelected(true).
                checkButton.setImageResource(!checkButton.isSelected() ? R.mipmap.gouxuan : R.mipmap.weigouxuan);
                collection.setSelect(!checkButton.isSelected());
                checkButton.setSelected(!checkButton.isSelected());
                // Called only after the model is updated, so the host reads the new selection.
                dataChange.dataChange();

            }
        });
        checkButton.setSelected(collection.isSelect());
        checkButton.setImageResource(collection.isSelect() ? R.mipmap.gouxuan : R.mipmap.weigouxuan);

        rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkToUtils.gotoProductDetail(activity, collection.getGoods_id(), false);
            }
        });

        // The key "collection_result" picks this screen's state; when fillFromCart returns true the
        // label shows the quantity and unit in place of the add button.
        if (collection.fillFromCart("collection_result")) {
            selectTv.setVisibility(View.VISIBLE);
            commodity_add.setVisibility(View.GONE);
            // For example, num 3 and norms "box" give the prefix then "3box".
            selectTv.setText("已选"+collection.num+collection.norms);
        }else {
            selectTv.setVisibility(View.GONE);
            commodity_add.setVisibility(View.VISIBLE);
        }

    }

    public interface DataChange {
        void dataChange();
    }
}
