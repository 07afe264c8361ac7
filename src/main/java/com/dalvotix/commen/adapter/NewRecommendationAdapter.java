/*
 * Binds a list of Product items into full-width recommendation cards for a RecyclerView, one card
 * per list entry. The constructor caches the inflater and the screen width. Each holder sizes its
 * image from that width once, when it is created. onBindViewHolder then fills the image, text and
 * price and attaches click handlers. Tapping the plus icon opens the add-to-cart dialog, while
 * tapping the image, title or description opens the product detail page by goods id; setDatas
 * swaps the whole list and redraws every row.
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
 * 首页下方商品专题，新品推荐列表
 */

public class NewRecommendationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private List<Product> datas;
    private final LayoutInflater inflater;
    /**
     * Read once in the constructor and reused by every holder, so all cards this adapter creates
     * share the same size for its lifetime.
     */
    private int screenWidth;

    public NewRecommendationAdapter(Activity context, List<Product> datas) {
        this.activity = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(activity);
        this.screenWidth = Utils.getScreenWidth(context);
    }

    /**
     * Keeps the caller's list reference and redraws all rows. The list must be non-null, because
     * getItemCount calls size() on it.
     */
    public void setDatas(List<Product> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public class NewRecommendationHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;
        TextView tvName, tvDescription, tvStandard, tvPrice;

        ImageView ivAdd;

        public NewRecommendationHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            tvStandard = (TextView) itemView.findViewById(R.id.tv_product_standard);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_current_price);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
            // Sized at creation rather than at bind, so each recycled view is measured only once.
            // Width fills the screen and height is half of it: a 1080-pixel screen gives a 1080 by
            // 540 image. Multiplying before dividing keeps integer precision.
            simpleDraweeView.getLayoutParams().width = screenWidth;
            simpleDraweeView.getLayoutParams().height = screenWidth * 320 / 640;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.theme_new_recommendation, parent, false);
        NewRecommendationHolder viewHolder = new NewRecommendationHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewRecommendationHolder viewHolder = (NewRecommendationHolder) holder;
        // Captured as final so the click handlers below act on the product bound here without
        // looking the list up again at tap time.
        final Product product = datas.get(position);
        viewHolder.simpleDraweeView.setImageURI(product.getImageUrl());
        viewHolder.tvName.setText(product.getTitle());
        viewHolder.tvDescription.setText(product.getDescription());
        viewHolder.tvStandard.setText(product.getGoodsName());
        viewHolder.tvPrice.setText(Utils.PriceFormat(product.getGoods_price(), product.getUnit()));
        // Listeners are set again on every bind, replacing the ones left from the row's previous
        // product when the view is recycled.
        viewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the two-argument dialog overload, whereas ProductAndDetailAdapter and
                // OnePicTureAndSlideProductsAdapter call a four-argument form.
                Utils.showAddToCardDialog(activity, product);
            }
        });
        // The image, title and description handlers all open the same detail page, keyed by
        // getGoodsId, with false as the last argument.
        viewHolder.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkToUtils.gotoProductDetail(activity, product.getGoodsId(), false);

            }
        });
        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkToUtils.gotoProductDetail(activity, product.getGoodsId(), false);

            }
        });
        viewHolder.tvDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkToUtils.gotoProductDetail(activity, product.getGoodsId(), false);

            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows.
        return datas.size();
    }
}
