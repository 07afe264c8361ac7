/*
 * Shows a shopping cart as a RecyclerView of group rows. Each row binds one SubShoppingCart: a
 * header label, an optional total price and a nested list of entries drawn by
 * SubShoppingCartAdapter. The list and host Activity come from a constructor or from setData,
 * which sets the fields without notifying the view. Header and clear-button clicks go to the
 * ShoppingCartListener. Entry-level events go to the SubShoppingCartListener, which this adapter
 * only passes down to each nested adapter.
 */
package com.dalvotix.commen.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.data.shoppingcart.Entry;
import com.dalvotix.commen.data.shoppingcart.SubShoppingCart;
import com.dalvotix.commen.widget.AutoHeightListView;

import java.util.List;

public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.ShoppingCartViewHolder> {
    /**
     * The group list may be null, in which case getItemCount reports zero rows.
     */
    List<SubShoppingCart> datas;
    private Activity mContext;
    private SubShoppingCartListener subShoppingCartListener;
    private ShoppingCartListener shoppingCartListener;
    boolean isCart = false;

    public ShoppingCartAdapter(Activity context, List<SubShoppingCart> datas, SubShoppingCartListener subShoppingCartListener, ShoppingCartListener shoppingCartListener) {
        this.mContext = context;
        this.datas = datas;
        this.subShoppingCartListener = subShoppingCartListener;
        this.shoppingCartListener = shoppingCartListener;
        // The inflater is built once from the constructor's Activity; a later setData with another
        // Activity does not rebuild it.
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Starts with no data, so no rows show until setData supplies a list.
     */
    public ShoppingCartAdapter(Activity context, SubShoppingCartListener subShoppingCartListener, ShoppingCartListener shoppingCartListener) {
        this(context, null, subShoppingCartListener, shoppingCartListener);
    }

    public void setData(Activity mContext, List<SubShoppingCart> datas) {
        this.datas = datas;
        this.mContext = mContext;
    }

    public List<SubShoppingCart> getData() {
        return datas;
    }

    private LayoutInflater inflater;

    /**
     * Entry-level callbacks; nothing in this class calls them, it only hands the listener to each
     * SubShoppingCartAdapter.
     */
    public interface SubShoppingCartListener {

        void gotoProductDetail(int type, int position);

        void isCommodityClick(int type, int position, String status);

        void isAddCommodityClick(int position);

        void isDeleteClick(int position);

        void isSubCommodityClick(int position);

        void addProductCart(String gCode, String storeId, String goodsNum, String spec, Dialog dialog);

    }

    /**
     * Group-level callbacks raised from a row's header and its clear button.
     */
    public interface ShoppingCartListener {

        void clickSubAll(int type, int position);

        void clearInvalidProducts();
    }


    @Override
    public ShoppingCartViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        View v = inflater.inflate(R.layout.listview_item_shopping1, viewGroup, false);
        ShoppingCartViewHolder viewHolder = new ShoppingCartViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ShoppingCartViewHolder viewHolder, final int position) {
        final SubShoppingCart subShoppingCart = datas.get(position);
        // A group whose goodsCartVos is null or empty still occupies a row but hides its whole
        // content area.
        if (subShoppingCart.goodsCartVos != null && subShoppingCart.goodsCartVos.size() > 0) {
            viewHolder.llContent.setVisibility(View.VISIBLE);
            // The price block shows only when totalPrice is non-empty; the value is prefixed with
            // a yuan sign as given, with no formatting.
            if (!TextUtils.isEmpty(subShoppingCart.totalPrice)) {
                viewHolder.tvPrice.setText("￥" + subShoppingCart.totalPrice);
                viewHolder.llPrice.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llPrice.setVisibility(View.GONE);
            }
            // The header label is picked by group type 1, 2 or 3; any other type leaves whatever
            // text the reused view already held.
            if (subShoppingCart.type == 1) {
                viewHolder.cbCategory.setText("彩食鲜食材");
            } else if (subShoppingCart.type == 2) {
                viewHolder.cbCategory.setText("福利商城");
            } else if (subShoppingCart.type == 3) {
                viewHolder.cbCategory.setText("失效商品");
            }

            // A new nested adapter is built on every bind, and it receives the row position rather
            // than the group type. The nested adapter uses that position to index
            // SimpleShoppingCart's data.
            SubShoppingCartAdapter adapter = new SubShoppingCartAdapter(mContext, subShoppingCart.goodsCartVos, position, subShoppingCartListener);
            viewHolder.listView.setAdapter(adapter);
            viewHolder.rlCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second argument is 0 when the header button is currently selected and 1
                    // otherwise. For example, if every entry has cart_status "1", the button is
                    // selected and 0 is sent.
                    shoppingCartListener.clickSubAll(subShoppingCart.type, viewHolder.selectButton.isSelected() ? 0 : 1);

                }
            });
            // Type 3 groups hide the select-all button but keep its space, and show the clear
            // button in its place.
            if (subShoppingCart.type == 3) {
                viewHolder.selectButton.setVisibility(View.INVISIBLE);
                viewHolder.tvClear.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectButton.setVisibility(View.VISIBLE);
                viewHolder.tvClear.setVisibility(View.GONE);
                // The header button mirrors the entries: it is selected only when no entry has
                // cart_status "0".
                boolean isAll = subItemIsAllClick(subShoppingCart);
                if (isAll) {
                    viewHolder.selectButton.setSelected(true);
                } else {
                    viewHolder.selectButton.setSelected(false);
                }
            }
            // The clear listener is set on every bind, but it can only be tapped in type 3 groups,
            // because tvClear is hidden for the other types.
            viewHolder.tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shoppingCartListener != null) {
                        shoppingCartListener.clearInvalidProducts();
                    }
                }
            });
        } else {
            viewHolder.llContent.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a holder created for one position is only
        // ever rebound at that same position. onCreateViewHolder ignores the type and inflates the
        // same layout for all rows.
        return position;
    }

    public class ShoppingCartViewHolder extends RecyclerView.ViewHolder {
        TextView selectButton;
        TextView tvPrice;
        AutoHeightListView listView;
        TextView cbCategory;
        LinearLayout llPrice;
        RelativeLayout rlCategory;
        LinearLayout llContent;
        TextView tvClear;
        TextView selectTv;

        public ShoppingCartViewHolder(View itemView) {
            super(itemView);
            selectButton = (TextView) itemView.findViewById(R.id.commodity_select);
            tvPrice = (TextView) itemView.findViewById(R.id.price_tv);
            listView = (AutoHeightListView) itemView.findViewById(R.id.listview);
            cbCategory = (TextView) itemView.findViewById(R.id.cb_category);
            llPrice = (LinearLayout) itemView.findViewById(R.id.ll_price);
            rlCategory = (RelativeLayout) itemView.findViewById(R.id.rl_category);
            llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
            tvClear = (TextView) itemView.findViewById(R.id.tv_clear);

        }

    }

    /**
     * Returns true unless some entry's cart_status equals "0". Any other status, including null,
     * counts as selected, and an empty list yields true. goodsCartVos must be non-null;
     * onBindViewHolder calls this only after checking that.
     */
    public boolean subItemIsAllClick(SubShoppingCart subShoppingCart) {
        boolean isAllClick = true;
        for (Entry entry : subShoppingCart.goodsCartVos) {
            if ("0".equals(entry.getCart_status())) {
                isAllClick = false;
                break;
            }
        }
        return isAllClick;
    }
}
