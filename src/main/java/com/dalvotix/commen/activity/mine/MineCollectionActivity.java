/*
 * Lists the user's saved products with per-item and select-all checkboxes, and deletes them on the
 * server. onCreate wires the views and the adapter, fetches the list through getData and registers
 * a receiver for UPDATE_MY_COLLECTION. The adapter calls dataChange when an item's selection
 * changes, which recomputes the select-all state, the selected count and whether Delete is
 * enabled. Deleting, by long-press on one row or with the Delete button for every selected row,
 * goes through a confirm dialog to delProduct. Its response replaces the list and resets the
 * selection display.
 */
package com.dalvotix.commen.activity.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.general.SearchActivity;
import com.dalvotix.commen.adapter.CollectionCommodityAdapter;
import com.dalvotix.commen.base.SwipeRefreshListViewBaseActivity;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.data.product.ResponseCollectList;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.LoadDialogUtil;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 */
public class MineCollectionActivity extends SwipeRefreshListViewBaseActivity implements CollectionCommodityAdapter.DataChange {


    private CollectionCommodityAdapter adapter;
    /**
     * Shared by the adapter, the selection handlers and the delete dialog; each server response
     * replaces it as a whole, so positions always refer to the current list.
     */
    private List<Product> datas = new ArrayList<>();
    private TextView btn_del;
    private TextView tv_number;//已选数量
    /**
     * Selected-item count shown as "已选N件"; changeBtnStatus recounts it, and select-all sets it
     * straight to 0 or to the list size.
     */
    private int num = 0;//选中数量
    private ImageView iv_search;//搜索按钮
    private ImageView iv_all;//全部选中图标
    private TextView tv_all;//全部选中
    /**
     * Kept so onDestroy can unregister the same receiver instance.
     */
    private MyBroadCast receive;
    public static final String UPDATE_MY_COLLECTION = "update_my_collection";//广播

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collection);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        btn_del = (TextView) findViewById(R.id.btn_del);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_all = (TextView) findViewById(R.id.tv_all);
        iv_all = (ImageView) findViewById(R.id.iv_all);
        setSwipeLayout();
        adapter = new CollectionCommodityAdapter(this, datas, this);
        // A long-press deletes just that row by its position; returning true consumes the event so
        // no click follows.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDelDialog(position);
                return true;
            }
        });
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 asks the dialog to delete every selected product.
                showDelDialog(-1);
            }
        });
        iv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty or missing list the toggle does nothing.
                if (datas == null || datas.size() == 0) {
                    return;
                }
                // Flips the select-all state, copies it to every product and sets the count to all
                // or none; with 7 items, selecting all shows "已选7件" and enables Delete.
                iv_all.setSelected(!iv_all.isSelected());
                for (Product p : datas) {
                    p.setSelect(iv_all.isSelected());
                }
                iv_all.setImageResource(iv_all.isSelected() ? R.mipmap.gouxuan : R.mipmap.weigouxuan);
                adapter.setData(datas);
                btn_del.setEnabled(iv_all.isSelected());
                num = iv_all.isSelected() ? datas.size() : 0;
                tv_number.setText("已选" + num + "件");
            }
        });
        // Tapping the label does the same as tapping the icon.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datas == null || datas.size() == 0) {
                    return;
                }
                iv_all.setSelected(!iv_all.isSelected());
                iv_all.setImageResource(iv_all.isSelected() ? R.mipmap.gouxuan : R.mipmap.weigouxuan);
                for (Product p : datas) {
                    p.setSelect(iv_all.isSelected());
                }
                adapter.setData(datas);
                btn_del.setEnabled(iv_all.isSelected());
                num = iv_all.isSelected() ? datas.size() : 0;
                tv_number.setText("已选" + num + "件");
            }
        });
        listView.setAdapter(adapter);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, SearchActivity.class);
                startActivity(intent);
            }
        });
        // The first load shows the loading dialog, and the receiver is registered after the
        // request has been sent.
        getData(true);
        registBroadCast();
    }

    /**
     * 注册广播
     */
    private void registBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_MY_COLLECTION);
        receive = new MyBroadCast();
        mContext.registerReceiver(receive, intentFilter);
    }


    /**
     * 获取收藏列表
     */
    @Override
    protected void getData(boolean isShowDialog) {
        if (Utils.isNetworkConnected(mContext)) {
            isRequest = true;
            // The dialog is always created but shown only when asked, so pull-to-refresh loads run
            // without it.
            final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
            if (isShowDialog) {
                dialog.show();
            }
            Map<String, String> map = new HashMap<>();
            map.put("user_id", Utils.getUserID(this));
            map.put("token", Utils.getToken(this));
            RetrofitUtil.getHttpService().getCollectList(map)
                    .compose(new RetrofitUtil.CommonOptions<ResponseCollectList>())
                    .subscribe(new CodeHandledSubscriber<ResponseCollectList>() {
                        @Override
                        protected void onError(ApiException e) {
                            swipeLayout.setRefreshing(false);
                            ToastUtil.show(e.getDisplayMessage());
                            dialog.dismiss();
                        }

                        @Override
                        protected void onBusinessNext(ResponseCollectList data) {
                            // Marks the last page when the server reports no next page.
                            isLastPaged = !data.isNextPage;

                            // The list reference is replaced, not merged, so earlier selection
                            // flags are lost on refresh, and the count and buttons start again.
                            datas = data.data;
                            adapter.setData(datas);
                            tv_number.setText("已选0件");
                            iv_all.setSelected(false);
                            iv_all.setImageResource(R.mipmap.weigouxuan);
                            btn_del.setEnabled(false);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCompleted() {
                            swipeLayout.setRefreshing(false);
                        }
                    });
        }
    }

    @Override
    public void dataChange() {
        // The adapter calls this after a row's selection changes; it derives the select-all state
        // first, because changeBtnStatus draws the icon from it.
        iv_all.setSelected(isAllSelect());
        changeBtnStatus();
    }

    /**
     * 判断全部的商品是否被选中
     */
    public boolean isAllSelect() {
        // Stops at the first unselected product. A null or empty list counts as all selected and
        // also leaves iv_all selected, since the method sets the icon's state as well as returning
        // it.
        if (datas != null && datas.size() > 0) {
            for (Product s : datas) {
                if (!s.isSelect()) {
                    iv_all.setSelected(false);
                    return false;
                }
            }

        }
        iv_all.setSelected(true);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in registBroadCast.
        unregisterReceiver(receive);
    }

    /**
     * 删除商品的弹框
     *
     * @param position 商品的位置，-1 表示删除所有选中的商品
     */
    public void showDelDialog(final int position) {

        // The confirming "确定" sits on the negative button and runs the delete; "取消" on the
        // positive button only closes the dialog.
        new AlertDialog.Builder(this,R.style.CommonDialog).setMessage("确定要删除以下商品吗？").setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                StringBuilder goods_ids = new StringBuilder("");

                // For -1 the ids of all selected products are joined with a comma after each one,
                // so goods 12 and 30 give "12,30,", and nothing selected gives an empty string.
                // Otherwise only the given row's id is sent, with no comma.
                if (position == -1) {
                    for (Product p : datas) {
                        if (p.isSelect()) {
                            goods_ids.append(p.getGoods_id() + ",");
                        }
                    }
                } else {
                    goods_ids.append(datas.get(position).getGoods_id());
                }


                delProduct(goods_ids.toString());

            }
        }).setPositiveButton("取消", null).show();
    }

    /**
     * 删除收藏的商品
     */
    public void delProduct(String goods_ids) {
        // Sends the joined goods_ids with the user id and token. The reply carries the updated
        // list, which replaces datas and resets the selection, the count and Delete just as a
        // fresh load does.
        if (Utils.isNetworkConnected(mContext)) {
            final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
            dialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("user_id", Utils.getUserID(this));
            map.put("token", Utils.getToken(this));
            map.put("goods_ids", goods_ids);
            RetrofitUtil.getHttpService().removeCollect(map)
                    .compose(new RetrofitUtil.CommonOptions<ResponseCollectList>())
                    .subscribe(new CodeHandledSubscriber<ResponseCollectList>() {
                        @Override
                        protected void onError(ApiException e) {
                            ToastUtil.show(e.getDisplayMessage());
                            dialog.dismiss();
                        }

                        @Override
                        protected void onBusinessNext(ResponseCollectList data) {
                            datas = data.data;
                            adapter.setData(datas);
                            tv_number.setText("已选0件");
                            iv_all.setSelected(false);
                            iv_all.setImageResource(R.mipmap.weigouxuan);
                            btn_del.setEnabled(false);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        }
    }

    public void changeBtnStatus() {
        // The icon follows iv_all's selected state, so callers set that state first. Selected
        // products are then counted, and Delete is enabled only for a count above 0; 2 of 5
        // selected shows "已选2件".
        iv_all.setImageResource(iv_all.isSelected() ? R.mipmap.gouxuan : R.mipmap.weigouxuan);
        num = 0;
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).isSelect()) {
                    num = num + 1;
                }
            }
        }
        if (num == 0) {
            btn_del.setEnabled(false);
        } else {
            btn_del.setEnabled(true);
        }
        tv_number.setText("已选" + num + "件");
    }


    /**
     * 用于接收刷新收藏列表的广播
     */
    public class MyBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only UPDATE_MY_COLLECTION is handled, and it redraws the current rows from datas
            // without fetching again.
            switch (action) {
                case UPDATE_MY_COLLECTION:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }


}
