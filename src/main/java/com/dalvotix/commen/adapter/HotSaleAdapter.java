/*
 * Binds a list of products into wide cards with a rounded image, name, formatted price and detail
 * text, and tapping the image opens that product's detail screen. The constructor caches the
 * inflater and the screen width once. Each holder uses that width to size its card in proportion
 * to a 640-unit design width. setDatas swaps the whole list and redraws every row, and
 * getItemCount treats a null list as empty.
 */
package com.dalvotix.commen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.utils.LinkToUtils;
import com.dalvotix.commen.utils.Utils;

import java.util.List;

/**
 * 热销item适配器
 */

public class HotSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<Product> datas;
    private final LayoutInflater inflater;
    /**
     * Screen width in pixels, read only in the constructor and used by every holder to size its
     * views.
     */
    private int screenWidth;

    public HotSaleAdapter(Context context, List<Product> datas) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(this.context);
        screenWidth = Utils.getScreenWidth(context);
    }

    public void setDatas(List<Product> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before any data arrives.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.theme_hot_sale_item, parent, false);
        return new SlideProductsItemHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SlideProductsItemHolder viewHolder = (HotSaleAdapter.SlideProductsItemHolder) holder;
        // A null entry keeps its slot in the list but hides the row's content layout instead of
        // filling it.
        final Product item = datas.get(position);
        if (item != null) {
            viewHolder.ivGoods.setImageURI(item.goods_picture_url);
            viewHolder.tvName.setText(item.getGoods_name());
            viewHolder.tvOriginalPrice.setText(Utils.PriceFormat(item.getGoods_price(), item.getUnit()));
            viewHolder.tv_summary.setText(item.goods_detail);
            // Visibility is set in both branches because a recycled holder may have been hidden by
            // an earlier null item.
            viewHolder.layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.layout.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on every bind, so a tap always uses the item from
        // this row's latest bind.
        viewHolder.ivGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkToUtils.gotoProductDetail(context, item.getId(), false);
            }
        });
    }

    /**
     * An inner, non-static class so the constructor can reach the adapter's context and
     * screenWidth.
     */
    public class SlideProductsItemHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        SimpleDraweeView ivGoods;
        TextView tvName;
        TextView tvOriginalPrice;
        TextView tv_summary;

        public SlideProductsItemHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            ivGoods = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods);
            // Gives the image corners rounded by a 10-pixel radius.
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                    .setRoundingParams(RoundingParams.fromCornersRadius(10))
                    .build();
            ivGoods.setHierarchy(hierarchy);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvOriginalPrice = (TextView) itemView.findViewById(R.id.tv_original_price);
            tv_summary = (TextView) itemView.findViewById(R.id.tv_summary);

            // Multiplying before dividing keeps integer precision; for a 1080 px screen the image
            // is 1080*460/640 = 776 px (the .25 is dropped), and the card adds 16 dp to that.
            layout.getLayoutParams().width = screenWidth * 460 / 640 + Utils.dipDimensionInteger(context, 16);
            ivGoods.getLayoutParams().width = screenWidth * 460 / 640;
            // For 1080 px this is 1080*300/640 = 506 px, keeping roughly the 460:300 design ratio.
            ivGoods.getLayoutParams().height = screenWidth * 300 / 640;
        }
    }
}
