/*
 * Renders a strip of compact product tiles, each sized to a third of the screen width. The
 * constructor stores the screen width, and holders apply it to their root layout when created.
 * onBindViewHolder fills picture, name and price from the list entry at that position. The plus
 * icon opens the add-to-cart dialog and the picture opens the product detail page by id; both
 * handlers fetch the product from the list again when tapped. setDatas replaces the list and
 * redraws all tiles.
 */
package com.dalvotix.commen.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.utils.LinkToUtils;
import com.dalvotix.commen.utils.Utils;

import java.util.List;

/**
 * 首页下方-商品专题，滑动显示其他商品
 */

public class OnePicTureAndSlideProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private List<Product> datas;
    private final LayoutInflater inflater;

    /**
     * Read once in the constructor; every holder created later derives its tile width from it.
     */
    private int screenWidth;

    public OnePicTureAndSlideProductsAdapter(Activity context, List<Product> datas) {
        this.activity = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(activity);
        screenWidth = Utils.getScreenWidth(activity);
    }

    /**
     * Keeps the caller's list reference, which must be non-null for getItemCount, and redraws
     * every tile.
     */
    public void setDatas(List<Product> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public class OnePicTureAndSlideProductsHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivGoods;
        TextView tvName, tvCurrentPrice;
        ImageView ibAdd;

        RelativeLayout layout;

        public OnePicTureAndSlideProductsHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            ivGoods = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCurrentPrice = (TextView) itemView.findViewById(R.id.tv_current_price);
            ibAdd = (ImageView) itemView.findViewById(R.id.ib_add);
            // Integer math on the root layout width: a 1080-pixel screen gives 1080 * 1 / 3 = 360
            // pixels, and a 1000-pixel screen gives 333 with the remainder dropped.
            layout.getLayoutParams().width = screenWidth * 1 / 3 ;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.theme_slide_products_item, parent, false);
        OnePicTureAndSlideProductsHolder viewHolder = new OnePicTureAndSlideProductsHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each field below is read through datas.get(position) rather than from a cached product,
        // and the picture comes from the public goods_picture_url field.
        OnePicTureAndSlideProductsHolder viewHolder = (OnePicTureAndSlideProductsHolder) holder;
        ((OnePicTureAndSlideProductsHolder) holder).ivGoods.setImageURI(datas.get(position).goods_picture_url);
        ((OnePicTureAndSlideProductsHolder) holder).tvName.setText(datas.get(position).getGoods_name());
        ((OnePicTureAndSlideProductsHolder) holder).tvCurrentPrice.setText(Utils.PriceFormat(datas.get(position).getGoods_price(), datas.get(position).getUnit()));
        ((OnePicTureAndSlideProductsHolder) holder).ibAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the product up at tap time, in the current list, using the position
                // captured at bind. It passes false and 1 to the four-argument dialog overload.
                Utils.showAddToCardDialog(activity, datas.get(position), false, 1);
            }
        });
        ((OnePicTureAndSlideProductsHolder) holder).ivGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail page by getId(), whereas NewRecommendationAdapter passes
                // getGoodsId().
                LinkToUtils.gotoProductDetail(activity, datas.get(position).getId(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives no tiles.
        return datas.size();
    }
}
