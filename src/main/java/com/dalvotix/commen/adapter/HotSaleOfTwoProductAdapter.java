/*
 * Shows products in half-width cells with image, name and price. The add button opens the
 * add-to-cart dialog for the row's product, and the image opens its detail screen. Each holder
 * sizes its views from the screen width cached in the constructor, against a 640-unit design
 * width. getItemCount reads the list directly, so the list must be non-null before the
 * RecyclerView asks for a count.
 */
package com.dalvotix.commen.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * 热销两个商品item适配器
 */

public class HotSaleOfTwoProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private List<Product> datas;
    private final LayoutInflater inflater;
    private int screenWidth;

    /**
     * The Activity is kept because both the add-to-cart dialog helper and the detail navigation
     * receive it.
     */
    public HotSaleOfTwoProductAdapter(Activity context, List<Product> datas) {
        this.activity = context;
        this.datas = datas;
        inflater = LayoutInflater.from(activity);
        screenWidth = Utils.getScreenWidth(context);
    }

    public void setDatas(List<Product> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.theme_slide_products_item, parent, false);
        return new HotSaleOfTwoProductHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HotSaleOfTwoProductHolder viewHolder = (HotSaleOfTwoProductHolder) holder;
        viewHolder.ivGoods.setImageURI(datas.get(position).goods_picture_url);
        viewHolder.tvName.setText(datas.get(position).getGoods_name());
        viewHolder.tvCurrentPrice.setText(Utils.PriceFormat(datas.get(position).getGoods_price(), datas.get(position).getUnit()));

        // Both handlers capture the bind-time position and look up datas.get(position) only when
        // tapped; setDatas redraws all rows, so positions are re-captured against the new list.
        viewHolder.ibAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showAddToCardDialog(activity, datas.get(position), false, 1);
            }
        });
        viewHolder.ivGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkToUtils.gotoProductDetail(activity, datas.get(position).getId(), false);
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class HotSaleOfTwoProductHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        FrameLayout flLayout;
        SimpleDraweeView ivGoods;
        TextView tvName;
        TextView tvCurrentPrice;
        ImageView ibAdd;


        public HotSaleOfTwoProductHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            flLayout = (FrameLayout) itemView.findViewById(R.id.fl_layout);
            ivGoods = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCurrentPrice = (TextView) itemView.findViewById(R.id.tv_current_price);
            ibAdd = (ImageView) itemView.findViewById(R.id.ib_add);

            // The 44 px is subtracted before halving, so a 1080 px screen gives a (1080-44)/2 =
            // 518 px cell.
            layout.getLayoutParams().width = (screenWidth - 44) * 1 / 2;
            // The image and its frame are square at half the screen width; 1080*320/640 = 540 px,
            // and the "* 1" has no effect on the result.
            ivGoods.getLayoutParams().width = screenWidth * 1 * 320 / 640;
            ivGoods.getLayoutParams().height = screenWidth * 1 * 320 / 640;
            flLayout.getLayoutParams().width = screenWidth * 1 * 320 / 640;
            flLayout.getLayoutParams().height = screenWidth * 1 * 320 / 640;
        }
    }
}
