/*
 * Shows the user's orders as rows with the order amount, paid amount, time, status text, order
 * type, item count and cover image. Taps on cancel, pay and the row body are reported to an
 * OrderClickListener. Row views come from MineOrderHolder, whose fields ButterKnife fills at
 * construction through the matching ViewBinder class. The numeric order_status decides which
 * action controls appear, and the listener, when present, carries out the action.
 */
package com.dalvotix.commen.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.data.order.OrderInfo;
import com.dalvotix.commen.utils.SharedPreUtils;
import com.dalvotix.commen.utils.Utils;

import java.util.List;

/**
 * 我的订单适配器
 */

public class MineOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private List<OrderInfo> datas;

    /**
     * May be null; each click handler checks it first, so taps do nothing without a listener.
     */
    private OrderClickListener orderClickListener;

    public MineOrderAdapter(Activity context, List<OrderInfo> datas, OrderClickListener orderClickListener) {
        this.mContext = context;
        this.datas = datas;
        this.orderClickListener = orderClickListener;
    }

    public void setDatas(List<OrderInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since the RecyclerView
        // attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.mine_order_newitem, parent, false);
        RecyclerView.ViewHolder viewHolder = new MineOrderHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MineOrderHolder mineOrderHolder = (MineOrderHolder) holder;
        mineOrderHolder.orderMoneyTv.setText(datas.get(position).order_price);
        // The paid amount and its title appear only when final_price is non-empty; both branches
        // set visibility so recycled rows don't keep an earlier state.
        if (!TextUtils.isEmpty(datas.get(position).final_price)) {
            mineOrderHolder.orderPayTv.setText(datas.get(position).final_price);
            mineOrderHolder.orderPayTv.setVisibility(View.VISIBLE);
            mineOrderHolder.order_pay_title.setVisibility(View.VISIBLE);
        } else {
            mineOrderHolder.orderPayTv.setVisibility(View.GONE);
            mineOrderHolder.order_pay_title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(datas.get(position).order_status)) {
            // order_status must be numeric text; anything else throws NumberFormatException during
            // bind.
            int orderStatusInt = Integer.parseInt(datas.get(position).order_status);
            //状态为9时显示付款按钮
            if (orderStatusInt == 9) {
                mineOrderHolder.payBtn.setVisibility(View.VISIBLE);
            } else {
                mineOrderHolder.payBtn.setVisibility(View.GONE);
            }
            //状态不为0且不大于10时显示操作菜单
            if (orderStatusInt <= 10 && orderStatusInt != 0) {
                mineOrderHolder.llMenu.setVisibility(View.VISIBLE);
            } else {
                mineOrderHolder.llMenu.setVisibility(View.GONE);
            }
        } else {
            // 没有状态时不提供付款和操作
            mineOrderHolder.payBtn.setVisibility(View.GONE);
            mineOrderHolder.llMenu.setVisibility(View.GONE);
        }

        mineOrderHolder.orderTimeTv.setText(Utils.getFormatTime(datas.get(position).addTime));
        // Passes the account_type preference, which is false when unset, to choose the status
        // text.
        mineOrderHolder.orderStatus.setText(datas.get(position).
                getOrder_statusText(SharedPreUtils.getBoolean(mContext, "account_type", false)));

        mineOrderHolder.orderTypeTv.setText(datas.get(position).user_order_type);
        // An order with 3 goods reads "共计3件商品".
        mineOrderHolder.product_title.setText("共计"+ datas.get(position).order_goods_count +"件商品");//商品总共件数

        mineOrderHolder.product_cover.setImageURI(datas.get(position).order_image_url);
        // Handlers capture the bind-time position and read the list when tapped, so they act on
        // whatever the list holds at that index then.
        mineOrderHolder.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderClickListener != null) {
                    orderClickListener.goCancelOrder(datas.get(position), position);
                }
            }
        });

        mineOrderHolder.payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pay and detail report only the order id, while cancel receives the whole
                // OrderInfo.
                String oid = datas.get(position).id;
                if (orderClickListener != null) {
                    orderClickListener.payNow(oid, position);
                }
            }
        });


        mineOrderHolder.ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderClickListener != null) {
                    orderClickListener.goOrderDetail(datas.get(position).id, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Static, so it holds no adapter reference; its fields are package-private so the ViewBinder
     * class can assign them.
     */
    static class MineOrderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_status)
        TextView orderStatus;
        @BindView(R.id.order_money_tv)
        TextView orderMoneyTv;
        @BindView(R.id.order_pay_tv)
        TextView orderPayTv;
        @BindView(R.id.order_time_tv)
        TextView orderTimeTv;
        @BindView(R.id.tv_order_type)
        TextView orderTypeTv;
        @BindView(R.id.product_title)
        TextView product_title;
        @BindView(R.id.order_pay_title)
        TextView order_pay_title;
        @BindView(R.id.view_sp)
        View viewSp;
        @BindView(R.id.ll_menu)
        LinearLayout llMenu;
        @BindView(R.id.cancel_btn)
        Button cancelBtn;
        @BindView(R.id.pay_btn)
        Button payBtn;
        @BindView(R.id.product_cover)
        SimpleDraweeView product_cover;
        @BindView(R.id.ll_detail)
        LinearLayout ll_detail;

        MineOrderHolder(View view) {
            super(view);
            // Fills every annotated field before the constructor returns; onBindViewHolder relies
            // on all of them being non-null.
            ButterKnife.bind(this, view);
        }
    }


    /**
     * The position arguments are indices into the adapter's current list.
     */
    public interface OrderClickListener {
        void goOrderDetail(String orderId, int position);

        void goCancelOrder(OrderInfo order, int position);

        void payNow(String orderId, int position);
    }


    public final static int REQUEST_CODE = 99;

    public static final String ID = "id";
}
