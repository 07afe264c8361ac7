/*
 * Binds each cart Entry of one group into a list row showing the name, image, formatted price,
 * chosen spec text and a selection icon. typePosition picks the group inside the
 * SimpleShoppingCart singleton, and holder.position picks the entry within that group. The check
 * icon and the status sent on click therefore come from that shared data rather than from the
 * Entry passed in. Detail and select clicks go to the SubShoppingCartListener. Tapping the spec
 * text opens the add-to-cart dialog directly through Utils.
 */
package com.dalvotix.commen.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.data.shoppingcart.Entry;
import com.dalvotix.commen.data.shoppingcart.SimpleShoppingCart;
import com.dalvotix.commen.data.shoppingcart.SubShoppingCart;
import com.dalvotix.commen.utils.Utils;

import java.util.List;

public class SubShoppingCartAdapter extends CommonAdapter<Entry> {
    /**
     * The owning row's position in the outer adapter. It is used as the group index into
     * SimpleShoppingCart data and is compared to 2 to draw entries as invalid.
     */
    private int typePosition;
    private ShoppingCartAdapter.SubShoppingCartListener shoppingCartListener;
    private Activity mActivity;
    public static final String ANDROID_RESOURCE = "android.resource://";

    public static final String FOREWARD_SLASH = "/";


    public SubShoppingCartAdapter(Activity context, List<Entry> datas, int position,
                                  ShoppingCartAdapter.SubShoppingCartListener shoppingCartListener) {
        super(context, datas);
        typePosition = position;
        mActivity = context;
        this.shoppingCartListener = shoppingCartListener;
        layoutId = R.layout.listview_item_shopping;
    }

    @Override
    public void convert(final ViewHolder holder, final Entry entry) {
        TextView commodityName = (TextView) holder.getView(R.id.product_title);
        final TextView selectTv = (TextView) holder.getView(R.id.get_num);
        LinearLayout view = (LinearLayout) holder.getView(R.id.ll_commodity_select);
        ImageButton selectButton = (ImageButton) holder.getView(R.id.commodity_select);
        SimpleDraweeView productIv = (SimpleDraweeView) holder.getView(R.id.product_cover);
        final TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        final RelativeLayout rlDetail = (RelativeLayout) holder.getView(R.id.rl_detail);
        final TextView tvMask = (TextView) holder.getView(R.id.tv_mask);
        commodityName.setText(entry.getGoods().getGoods_name());
        entry.getGoods().getOld_image_path();
        // Falls back to a bundled placeholder image URI when the goods have no image path.
        if (!TextUtils.isEmpty(entry.getGoods().getOld_image_path())) {
            productIv.setImageURI(Uri.parse(entry.getGoods().getOld_image_path()));
        } else {
            productIv.setImageURI(resourceIdToUri(context, R.mipmap.icon_default_pic));
        }
        tvPrice.setText(Utils.PriceFormat(entry.getGoods().getGoods_price(), entry.getGoods().getUnit()));
        rlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // holder.position is read at click time and gives the entry's index within its
                // group.
                shoppingCartListener.gotoProductDetail(typePosition, holder.position);

            }
        });
        selectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showAddToCardDialog(mActivity, entry.getGoods(), false, entry.getGoods().norms);
            }
        });
        // The spec text shows only when fillFromCart("category") returns true. It joins a fixed
        // prefix, the entry count and the norms string; for example, count 2 with norms "kg" gives
        // the prefix followed by "2kg".
        if (entry.getGoods().fillFromCart("category")) {
            selectTv.setVisibility(View.VISIBLE);
            selectTv.setText("已选" + entry.getCount() + entry.getGoods().norms);

        } else {
            selectTv.setVisibility(View.GONE);
        }
        // Group row index 2 is drawn as invalid: the name is greyed, the mask is shown and the
        // select button is hidden.
        if (typePosition == 2) {
            commodityName.setTextColor(mActivity.getResources().getColor(R.color.color_7));
            tvMask.setVisibility(View.VISIBLE);
            String failure = entry.getFailureInformation();
            if (!TextUtils.isEmpty(failure)) {
                // One specific failure message is split over two lines in the mask; other messages
                // are shown as given, and an empty or null one clears the mask.
                if ("库存不足".equals(failure)) {
                    tvMask.setText("库存\n不足");
                } else {
                    tvMask.setText(failure);
                }
            } else {
                tvMask.setText("");
            }
            selectButton.setVisibility(View.INVISIBLE);
        } else {
            commodityName.setTextColor(mActivity.getResources().getColor(R.color.black_3_35_50));
            tvMask.setVisibility(View.GONE);
            selectButton.setVisibility(View.VISIBLE);
            // Both indexes are bounds-checked before reading the singleton; if either check fails,
            // the icon keeps what the reused row last showed. Status "1" draws the checked icon
            // and any other value draws the unchecked one.
            if (SimpleShoppingCart.getInstance().getData() != null && SimpleShoppingCart.getInstance().getData().size() > typePosition) {
                if (SimpleShoppingCart.getInstance().getData().get(typePosition).goodsCartVos != null && SimpleShoppingCart.getInstance().getData().get(typePosition).goodsCartVos.size() > holder.position) {
                    if ("1".equals(SimpleShoppingCart.getInstance().getData().get(typePosition).goodsCartVos.get(holder.position).getCart_status())) {
                        selectButton.setImageResource(R.mipmap.gouxuan);
                    } else {
                        selectButton.setImageResource(R.mipmap.weigouxuan);
                    }
                }
            }
        }

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the entry's current status from the singleton, the same value the icon was
                // drawn from.
                shoppingCartListener.isCommodityClick(typePosition, holder.position, SimpleShoppingCart.getInstance().getData().get(typePosition).goodsCartVos.get(holder.position).getCart_status());
            }
        });

    }


    private static Uri resourceIdToUri(Context context, int resourceId) {
        return Uri.parse(ANDROID_RESOURCE + context.getPackageName()
                + FOREWARD_SLASH + resourceId);

    }
}
