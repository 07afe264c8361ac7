/*
 * Shows product-topic cards with a full-width picture, title, detail text, goods name, price and a
 * plus icon, one card per Product. The screen width is read in the constructor, and each holder
 * uses it to size the picture when the holder is created. onBindViewHolder fills the card from the
 * product at that position. It wires the plus icon to the add-to-cart dialog, and the picture,
 * title and detail text to the product detail page. setDatas replaces the list and redraws all
 * cards.
 */
package com.dalvotix.commen.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.utils.LinkToUtils;
import com.dalvotix.commen.utils.Utils;

import java.util.List;

/**
 * 商品专题，图片、详情以及加号
 */

public class ProductAndDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private List<Product> datas;
    private final LayoutInflater inflater;

    private int screenWidth;

    public ProductAndDetailAdapter(Activity context, List<Product> datas) {
        this.activity = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(activity);
        // Stored once; all holders created afterwards size their picture from this value.
        screenWidth = Utils.getScreenWidth(context);
    }

    /**
     * Keeps the caller's list reference, which must be non-null for getItemCount, and redraws
     * every card.
     */
    public void setDatas(List<Product> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public class ProductAndDetailHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;
        TextView tvName, tvDescription, tvStandard, tvPrice;

        ImageView ivAdd;

        public ProductAndDetailHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            tvStandard = (TextView) itemView.findViewById(R.id.tv_product_standard);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_current_price);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
            // Full screen width with half that height. A 720-pixel width gives 720 by 360, while
            // 1081 gives 1081 * 320 = 345920, then / 640 = 540 after integer division drops the
            // .5.
            simpleDraweeView.getLayoutParams().width = screenWidth;
            simpleDraweeView.getLayoutParams().height = screenWidth * 320 / 640;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.theme_product_of_detail, parent, false);
        ProductAndDetailHolder viewHolder = new ProductAndDetailHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductAndDetailHolder viewHolder = (ProductAndDetailHolder) holder;
        // Held in a final local so the listeners refer to the product bound here without another
        // list lookup.
        final Product product = datas.get(position);
        // Picture and detail text come straight from public fields and the title from
        // getGoods_title, whereas NewRecommendationAdapter uses getImageUrl, getTitle and
        // getDescription.
        viewHolder.simpleDraweeView.setImageURI(product.goods_picture_url);
        viewHolder.tvName.setText(product.getGoods_title());
        viewHolder.tvDescription.setText(product.goods_detail);
        viewHolder.tvStandard.setText(product.getGoods_name());
        viewHolder.tvPrice.setText(Utils.PriceFormat(product.getGoods_price(), product.getUnit()));
        viewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four-argument dialog overload with false and 6;
                // OnePicTureAndSlideProductsAdapter passes false and 1 at the same point.
                Utils.showAddToCardDialog(activity, product,false,6);
            }
        });
        // The picture, title and detail text handlers all open the same detail page, keyed by
        // getId() with false as the last argument.
        viewHolder.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkToUtils.gotoProductDetail(activity, product.getId(), false);

            }
        });
        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkToUtils.gotoProductDetail(activity, product.getId(), false);

            }
        });
        viewHolder.tvDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkToUtils.gotoProductDetail(activity, product.getId(), false);

            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return datas.size();
    }
}
