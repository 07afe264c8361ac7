/*
 * Shows the user's shopping cart as a list and lets the user select single entries, groups or
 * everything, delete entries, clear invalid items and go on to settlement. Most requests answer
 * with a cart, and their success handlers store it in the SimpleShoppingCart singleton and give
 * the same list to ShoppingCartAdapter. After load, selection and delete, the handlers then
 * rebuild the select-all icon, the settlement count and, when the "account_type" preference is
 * true, a summed price. The helpers read the singleton, so it is written first. onCreateView binds
 * the views, builds the adapter, loads the cart and then registers a receiver for quiet reloads.
 */
package com.dalvotix.commen.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.login.LoginOrRegisterActivity;
import com.dalvotix.commen.activity.shopping.SettlementAvtivity;
import com.dalvotix.commen.adapter.ShoppingCartAdapter;
import com.dalvotix.commen.broadcastReceiver.ShoppingCartBroadcastReceiver;
import com.dalvotix.commen.data.shoppingcart.Entry;
import com.dalvotix.commen.data.shoppingcart.ShoppingCartResult;
import com.dalvotix.commen.data.shoppingcart.SimpleShoppingCart;
import com.dalvotix.commen.data.shoppingcart.SubShoppingCart;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.LinkToUtils;
import com.dalvotix.commen.utils.LoadDialogUtil;
import com.dalvotix.commen.utils.MyDialogInterface;
import com.dalvotix.commen.utils.SharedPreUtils;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;
import com.dalvotix.commen.widget.MyEmptyViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description :  购物车
 */
public class ShoppingCartFragment extends Fragment implements View.OnClickListener, ShoppingCartAdapter.SubShoppingCartListener,
        ShoppingCartBroadcastReceiver.UpdateShoppingCartInterface, ShoppingCartAdapter.ShoppingCartListener {

    public static final String TAG = "ShoppingCartFragment";

    /**
     * One of the two broadcast actions registBroadCast filters on, next to "update_shopping_cart".
     */
    public static final String UPDATE_CART = "update_cart";

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.shopping_cart)
    TextView shoppingCart;
    @BindView(R.id.title_view)
    View titleView;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.check_all_ib)
    ImageButton checkAllIb;
    @BindView(R.id.tv1_all)
    TextView tv1All;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.settlement_commit)
    TextView settlementCommit;
    @BindView(R.id.layout_settlement)
    RelativeLayout layoutSettlement;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.content)
    RelativeLayout contentRl;
    @BindView(R.id.ll_price)
    LinearLayout llTotalPrice;
    @BindView(R.id.total_price)
    TextView tvTotalPrice;

    /**
     * Created without data in initView and refilled by every success handler through setData. The
     * total-price loops sum over its getData(), so it must be updated before they run.
     */
    private ShoppingCartAdapter adapter;

    /**
     * The hosting activity, captured in onCreateView. It is used for dialogs, broadcasts and
     * receiver registration, so none of those calls can work before onCreateView has run.
     */
    private Context mContext;
    /**
     * Belongs to the fragment rather than the view, so it outlives a view rebuild. registBroadCast
     * uses it to drop the earlier registration, and onDestroy unregisters the last one.
     */
    private ShoppingCartBroadcastReceiver receive;
    /**
     * The empty-state view returned by MyEmptyViewHelper.setEmptyView. It is passed back into
     * later set and remove calls so the helper acts on that same view.
     */
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        mContext = getActivity();
        // Must run before initView and getData, which both use bound fields such as recyclerView,
        // checkAllIb and contentRl.
        ButterKnife.bind(this, view);

        // initView creates the adapter that getData's success handler fills, so it has to come
        // first.
        initView();

        getData(true);

        // Registration follows the first load. The receiver is given this fragment as its
        // UpdateShoppingCartInterface, and updateShoppingCart reloads without a dialog.
        registBroadCast();

        return view;
    }

    /**
     * Sets up a vertical list with an adapter that has no cart data yet, then wires the header and
     * bottom-bar controls. The fragment is passed twice to the adapter because it implements both
     * listener interfaces the adapter takes.
     */
    private void initView() {
        adapter = new ShoppingCartAdapter(getActivity(), this, this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The back button is only changed when the arguments carry is_back_visible set to true.
        // With no arguments, or with the flag false, it stays as the layout defines it.
        if (getArguments() != null && getArguments().getBoolean("is_back_visible")) {
            setBackEnable();
        }
        // checkAllIb and tv1All trigger the same action. The null check keeps AllCheck from
        // running while the singleton holds no list, because AllCheck reads it through
        // hasUnselectedEntry.
        checkAllIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SimpleShoppingCart.getInstance().getData()!=null){
                    AllCheck();
                }
            }
        });
        tv1All.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SimpleShoppingCart.getInstance().getData()!=null) {
                    AllCheck();
                }
            }
        });
        // Deletion asks for confirmation first. Only agree acts; reject does nothing.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除选中的商品
                Utils.showDialog(mContext, "确认删除该商品吗？", new MyDialogInterface() {
                    @Override
                    public void agree() {
                        // Collects the id of every entry whose cart_status is "1" across all
                        // groups, each one followed by a comma. For example, selected ids 5 and 9
                        // give "5,9,", which deleteCheck sends unchanged as cart_ids.
                        String cart_ids="";
                        // hasSelectedEntry returns "1" once any selected entry exists. With
                        // nothing selected, no request is sent and a prompt is shown instead.
                        if(hasSelectedEntry().equals("1")){
                            for (int i = 0; i < SimpleShoppingCart.getInstance().getData().size(); i++) {
                                for (Entry datas : SimpleShoppingCart.getInstance().getData().get(i).goodsCartVos) {
                                    if(datas.getCart_status().equals("1")){
                                        cart_ids+=datas.getId()+",";
                                    }
                                }
                            }
                            deleteCheck(cart_ids);
                        }else{
                            ToastUtil.showAlert("请选中要删除的商品");
                        }
                    }

                    @Override
                    public void reject() {

                    }
                });
            }
        });

        settlementCommit.setOnClickListener(this);
    }


    /**
     * Reloads the cart for the current user id and token. showDialog only controls whether the
     * loading dialog is shown. The dialog is created either way and dismissed in onError,
     * onBusinessNext and onCompleted.
     */
    public void getData(boolean showDialog) {
        // Without a network connection, the empty view with code 15 is put over contentRl and no
        // request is made.
        if (!Utils.isNetworkConnected(mContext)) {
            emptyView = MyEmptyViewHelper.setEmptyView(contentRl, emptyView, 15);
        } else {
            MyEmptyViewHelper.removeEmptyView(contentRl, emptyView);
            final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
            if (showDialog) {
                dialog.show();
            }

            RetrofitUtil.getHttpService().getShoppingCart(Utils.getUserID(mContext), Utils.getToken(mContext))
                    .compose(new RetrofitUtil.CommonOptions<ShoppingCartResult>())
                    .subscribe(new CodeHandledSubscriber<ShoppingCartResult>() {
                        @Override
                        protected void onError(ApiException apiException) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Code -300 opens LoginOrRegisterActivity instead of showing the error
                            // text; every other code shows the server's display message.
                            if (apiException.getCode() == -300) {
                                Intent intent = new Intent(mContext, LoginOrRegisterActivity.class);
                                startActivity(intent);
                            } else {
                                ToastUtil.showAlert(apiException.getDisplayMessage());
                            }
                        }

                        @Override
                        protected void onBusinessNext(ShoppingCartResult data) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Stored before the branch because cartNums below, like every other
                            // selection helper, reads the singleton rather than data.
                            SimpleShoppingCart.getInstance().setData(data.getData());
                            // The empty state (code 3) is chosen when the list is null, has no
                            // groups, or has groups with no entries. For example, two groups with
                            // empty goodsCartVos give cartNums() == 0. The adapter still receives
                            // the list so that the old rows go away, and the button loses its
                            // count.
                            if (data.getData() == null || data.getData().size() == 0 || cartNums() == 0) {
                                emptyView = MyEmptyViewHelper.setEmptyView(contentRl, emptyView, 3);
                                adapter.setData(getActivity(), data.getData());
                                adapter.notifyDataSetChanged();
                                settlementCommit.setText("选好了");
                            } else {
                                // A non-empty load sends the "cart_num" and "updata_adpter"
                                // broadcasts; deleteCheck also sends "updata_adpter".
                                mContext.sendBroadcast(new Intent("cart_num"));
                                MyEmptyViewHelper.removeEmptyView(contentRl, emptyView);
                                mContext.sendBroadcast(new Intent("updata_adpter"));
                                // datas is only updated here, on a non-empty load.
                                datas=data.getData();
                                if (adapter == null) {
                                    adapter = new ShoppingCartAdapter(getActivity(), data.getData(), ShoppingCartFragment.this, ShoppingCartFragment.this);
                                } else {
                                    adapter.setData(getActivity(), data.getData());
                                }
                                adapter.notifyDataSetChanged();


                                // hasUnselectedEntry returns "0" when no unselected entry was
                                // found, so "0" means everything is selected.
                                if (hasUnselectedEntry().equals("0")) {//全部已选
                                    checkAllIb.setImageResource(R.mipmap.gouxuan);//全选图标
                                } else {
                                    checkAllIb.setImageResource(R.mipmap.weigouxuan);
                                }

                                // The count comes from cartNumSelected over the singleton. For
                                // example, three selected entries show 选好了(3).
                                settlementCommit.setText("选好了(" + cartNumSelected() + ")");

                                // The price row shows only when the "account_type" preference is
                                // true. The sum runs over the groups now in the adapter and skips
                                // any group whose totalPrice is null or empty. For example,
                                // "12.50", "" and "3" add up to 15.5 before Utils.PriceFormat
                                // formats it. A non-numeric totalPrice makes Double.parseDouble
                                // throw NumberFormatException.
                                if (SharedPreUtils.getBoolean(mContext, "account_type", false)) {
                                    llTotalPrice.setVisibility(View.VISIBLE);
                                    double totalPrice = 0;
                                    for (SubShoppingCart subShoppingCart : adapter.getData()) {
                                        if (!TextUtils.isEmpty(subShoppingCart.totalPrice)) {
                                            double price = Double.parseDouble(subShoppingCart.totalPrice);

                                            totalPrice = totalPrice + price;
                                        }
                                    }
                                    tvTotalPrice.setText(Utils.PriceFormat(totalPrice));
                                } else {
                                    llTotalPrice.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
        }

    }



    /**
     * Only the settlement button is handled. It shows a prompt while hasSelectedEntry reports "0";
     * otherwise it targets SettlementAvtivity.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.settlement_commit:
                // "0" from hasSelectedEntry means nothing is selected, so settlement is blocked.
                if(hasSelectedEntry().equals("0")){
                    ToastUtil.showAlert("请勾选商品");
                    return;
                }
                intent.setClass(mContext, SettlementAvtivity.class);
                break;
        }
        // Started for a result so that coming back with RESULT_OK reloads the cart.
        startActivityForResult(intent, 10);
    }

    /**
     * requestCode is not checked, so any RESULT_OK result reloads the cart with the loading dialog
     * shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            getData(true);
        }
    }

    /**
     * Returns the flag as the string "1" or "0", the same string AllCheck sends as mark. It starts
     * at "0" and becomes "1" when an entry with cart_status "0" is found. The break leaves only
     * the inner loop, so later groups are still scanned but cannot change the result. It expects
     * the singleton's list to be non-null.
     */
    private String hasUnselectedEntry() {
        String hasUnselected = "0";
        for (int i = 0; i < SimpleShoppingCart.getInstance().getData().size() - 1; i++) {
            for (Entry datas : SimpleShoppingCart.getInstance().getData().get(i).goodsCartVos) {
                if (datas.getCart_status().equals("0")) {
                    hasUnselected = "1";
                    break;
                }
            }
        }
        return hasUnselected;
    }

    /**
     * Counts the entries with cart_status "1" across every group. For example, groups holding
     * statuses [1, 0] and [1] give 2.
     */
    private int cartNumSelected() {
        int number = 0;

        for (int i = 0; i < SimpleShoppingCart.getInstance().getData().size(); i++) {
            for (Entry datas : SimpleShoppingCart.getInstance().getData().get(i).goodsCartVos) {
                if (datas.getCart_status().equals("1")) {
                    number++;
                }
            }
        }
        return number;
    }

    /**
     * Counts all entries across every group, whatever their status. getData shows the empty state
     * when this count is zero.
     */
    private int cartNums() {
        int number = 0;
        for (int i = 0; i < SimpleShoppingCart.getInstance().getData().size(); i++) {
            for (Entry datas : SimpleShoppingCart.getInstance().getData().get(i).goodsCartVos) {
                number++;
            }
        }
        return number;
    }

    //是否有选中的商品
    private String hasSelectedEntry() {
        // Looks for cart_status "1". Unlike hasUnselectedEntry, a null list returns "0" instead of
        // failing. The result guards both settlement and deletion.
        String hasSelected = "0";
        if(SimpleShoppingCart.getInstance().getData()!=null) {
            for (int i = 0; i < SimpleShoppingCart.getInstance().getData().size(); i++) {
                for (Entry datas : SimpleShoppingCart.getInstance().getData().get(i).goodsCartVos) {
                    if (datas.getCart_status().equals("1")) {
                        hasSelected = "1";
                        break;
                    }
                }
            }
        }
        return hasSelected;
    }

    /**
     * Sends one request that changes the selection of the whole cart. The mark is the string
     * hasUnselectedEntry returns for the cart as it stands before the request. The cart in the
     * response replaces the singleton and the adapter data, and the icon, count and total are then
     * rebuilt from it.
     */
    private void AllCheck(){
        final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
        dialog.show();

        Map<String, String> data = new HashMap<>();
        data.put("user_id", Utils.getUserID(getActivity()));
        data.put("token", Utils.getToken(getActivity()));
        data.put("mark", hasUnselectedEntry());

        RetrofitUtil.getHttpService().allChoice(data)
                .compose(new RetrofitUtil.CommonOptions<ShoppingCartResult>())
                .subscribe(new CodeHandledSubscriber<ShoppingCartResult>() {

                    @Override
                    protected void onError(ApiException apiException) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.show(apiException.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ShoppingCartResult data) {
                        SimpleShoppingCart.getInstance().setData(data.getData());
                        adapter.setData(getActivity(), data.getData());
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();

                        // The icon is chosen from the new cart: weigouxuan while
                        // hasUnselectedEntry reports "1", and gouxuan otherwise.
                        if (hasUnselectedEntry().equals("1")) {//有未选中的商品
                            checkAllIb.setImageResource(R.mipmap.weigouxuan);
                        }else{
                            checkAllIb.setImageResource(R.mipmap.gouxuan);//全选图标
                        }

                        settlementCommit.setText("选好了(" + cartNumSelected() + ")");

                        if (SharedPreUtils.getBoolean(mContext, "account_type", false)) {
                            llTotalPrice.setVisibility(View.VISIBLE);
                            double totalPrice = 0;
                            for (SubShoppingCart subShoppingCart : adapter.getData()) {
                                if (!TextUtils.isEmpty(subShoppingCart.totalPrice)) {
                                    double price = Double.parseDouble(subShoppingCart.totalPrice);

                                    totalPrice = totalPrice + price;
                                }
                            }
                            tvTotalPrice.setText(Utils.PriceFormat(totalPrice));
                        } else {
                            llTotalPrice.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Deletes the entries whose ids are in the comma list built by the delete dialog, such as
     * "5,9,". On success the returned cart becomes the singleton and adapter data, three
     * broadcasts are sent, and the count and total are rebuilt.
     */
    private void deleteCheck(String cart_ids){
        final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
        dialog.show();

        Map<String, String> data = new HashMap<>();
        data.put("user_id", Utils.getUserID(getActivity()));
        data.put("token", Utils.getToken(getActivity()));
        data.put("cart_ids", cart_ids);

        RetrofitUtil.getHttpService().deleteChoice(data)
                .compose(new RetrofitUtil.CommonOptions<ShoppingCartResult>())
                .subscribe(new CodeHandledSubscriber<ShoppingCartResult>() {

                    @Override
                    protected void onError(ApiException apiException) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.showAlert(apiException.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ShoppingCartResult data) {
                        SimpleShoppingCart.getInstance().setData(data.getData());

                        // Here only the number of groups decides the empty state, not the entry
                        // count that getData also checks.
                        if (data.getData().size() == 0) {
                            emptyView = MyEmptyViewHelper.setEmptyView(contentRl, emptyView, 3);
                        } else {
                            MyEmptyViewHelper.removeEmptyView(contentRl, emptyView);
                        }

                        adapter.setData(getActivity(), data.getData());
                        adapter.notifyDataSetChanged();
                        ToastUtil.show("删除成功");
                        mContext.sendBroadcast(new Intent("updata_adpter"));
                        mContext.sendBroadcast(new Intent("update_shopping_cart_number"));
                        mContext.sendBroadcast(new Intent("update_drink_moudle_shopping_cart"));//更新饮品模块购物车数量
                        settlementCommit.setText("选好了(" + cartNumSelected() + ")");

                        if (SharedPreUtils.getBoolean(mContext, "account_type", false)) {
                            llTotalPrice.setVisibility(View.VISIBLE);
                            double totalPrice = 0;
                            for (SubShoppingCart subShoppingCart : adapter.getData()) {
                                if (!TextUtils.isEmpty(subShoppingCart.totalPrice)) {
                                    double price = Double.parseDouble(subShoppingCart.totalPrice);

                                    totalPrice = totalPrice + price;
                                }
                            }
                            tvTotalPrice.setText(Utils.PriceFormat(totalPrice));
                        } else {
                            llTotalPrice.setVisibility(View.GONE);
                        }

                        // The loading dialog is dismissed last, after the toast, the broadcasts
                        // and the total.
                        dialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Each time the fragment is shown again through hide and show, the cart is reloaded with the
     * dialog. Hiding sends no request.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // 只有没被隐藏时才更新数据
        if (!hidden) {
            getData(true);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void isAddCommodityClick(int position) {

    }

    @Override
    public void isSubCommodityClick(int position) {

    }

    @Override
    public void isDeleteClick(int position) {
    }


    //获取商品详情页
    private List<SubShoppingCart> datas = new ArrayList<>();

    /**
     * Reads the product id from the adapter's current data rather than from the datas field.
     * typePosition picks the group, and position picks the entry within its goodsCartVos.
     */
    @Override
    public void gotoProductDetail(int typePosition, int position) {
        // The lines shown: datas is not renewed after a delete.
        LinkToUtils.gotoProductDetail(getActivity(), adapter.getData().get(typePosition).goodsCartVos.get(position).getGoods().getId(), true);
    }


    //加入购物车

    @Override
    public void addProductCart(String id, String qty, String unitId, String remarkId,Dialog dialog) {
        // Adds a product with the caller's count, unit id and remark id, and reuses the dialog the
        // caller passed in. The returned cart replaces the singleton and the adapter data. The
        // icon, count and total are not rebuilt here.
        final Map<String, String> data = new HashMap<>();
        data.put("user_id", Utils.getUserID(getActivity()));
        data.put("token", Utils.getToken(getActivity()));
        data.put("count", qty);  //数量
        data.put("goods_id", id); //商品ID
        data.put("unitId", unitId);
        data.put("remarkId", remarkId);
        data.put("price", "123");


        RetrofitUtil.getHttpService().addProductToCart(data)
                .compose(new RetrofitUtil.CommonOptions<ShoppingCartResult>())
                .subscribe(new CodeHandledSubscriber<ShoppingCartResult>() {

                    @Override
                    protected void onError(ApiException apiException) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.showAlert(apiException.getDisplayMessage());                    }

                    @Override
                    protected void onBusinessNext(ShoppingCartResult data) {
                        SimpleShoppingCart.getInstance().setData(data.getData());
                        ToastUtil.show("加入采购清单成功");
                        adapter.setData(getActivity(), data.getData());
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Toggles one entry. The cart_id is read from the singleton at typePosition and position, so
     * both must index the same list the adapter shows. After the response, the icon, count and
     * total are rebuilt from the returned cart.
     */
    @Override
    public void isCommodityClick(int typePosition, int position, String status) {
        final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
        dialog.show();

        Map<String, String> data = new HashMap<>();
        data.put("user_id", Utils.getUserID(getActivity()));
        data.put("token", Utils.getToken(getActivity()));
        data.put("cart_id", SimpleShoppingCart.getInstance().getData().get(typePosition).goodsCartVos.get(position).getId());
        // status is the entry's current state. "0" sends mark "1" to select it, and anything else
        // sends "0" to deselect it.
        if (status.equals("0")) {
            data.put("mark", "1");
        } else {
            data.put("mark", "0");
        }

        RetrofitUtil.getHttpService().simpleChoice(data)
                .compose(new RetrofitUtil.CommonOptions<ShoppingCartResult>())
                .subscribe(new CodeHandledSubscriber<ShoppingCartResult>() {

                    @Override
                    protected void onError(ApiException apiException) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.showAlert(apiException.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ShoppingCartResult data) {
                        SimpleShoppingCart.getInstance().setData(data.getData());
                        adapter.setData(getActivity(), data.getData());
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();

                        if (hasUnselectedEntry().equals("0")) {//全部已选
                            checkAllIb.setImageResource(R.mipmap.gouxuan);//全选图标
                        }else{
                            checkAllIb.setImageResource(R.mipmap.weigouxuan);
                        }

                        settlementCommit.setText("选好了(" + cartNumSelected() + ")");

                        if (SharedPreUtils.getBoolean(mContext, "account_type", false)) {
                            llTotalPrice.setVisibility(View.VISIBLE);
                            double totalPrice = 0;
                            for (SubShoppingCart subShoppingCart : adapter.getData()) {
                                if (!TextUtils.isEmpty(subShoppingCart.totalPrice)) {
                                    double price = Double.parseDouble(subShoppingCart.totalPrice);

                                    totalPrice = totalPrice + price;
                                }
                            }
                            tvTotalPrice.setText(Utils.PriceFormat(totalPrice));
                        } else {
                            llTotalPrice.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    //添加商品到购物车
    private void addToCart(final Context context, String productCode, final String qty) {
        final Map<String, String> data = new HashMap<>();
        data.put("user_id", Utils.getToken(context));
        data.put("token", Utils.getToken(context));
        data.put("productCode", productCode);//商品id
        data.put("count", qty);
        data.put("goods_id", qty);
        data.put("unitId", qty);

        data.put("remarkId", qty);

        RetrofitUtil.getHttpService().addProductToCart(data)
                .compose(new RetrofitUtil.CommonOptions<ShoppingCartResult>())
                .subscribe(new CodeHandledSubscriber<ShoppingCartResult>() {

                    @Override
                    protected void onError(ApiException apiException) {
                        ToastUtil.showAlert(apiException.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ShoppingCartResult data) {
                        // A qty of "1" shows the add message, and any other number shows the
                        // reduce message. A non-numeric qty makes Integer.parseInt throw.
                        if (Integer.parseInt(qty) == 1) {
                            ToastUtil.show("添加数量成功");
                        } else {
                            ToastUtil.show("减少数量成功");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Builds a filter for "update_shopping_cart" and UPDATE_CART and gives the new receiver this
     * fragment as its UpdateShoppingCartInterface. onCreateView calls this on every view build,
     * while receive lives as long as the fragment.
     */
    private void registBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_shopping_cart");
        filter.addAction(UPDATE_CART);
        // 视图重建时先注销上一个接收器
        if (receive != null) {
            mContext.unregisterReceiver(receive);
        }
        receive = new ShoppingCartBroadcastReceiver();
        receive.setUpdateShoppingCartInterface(this);
        // The receiver is registered on the activity context; the last one is removed in onDestroy.
        mContext.registerReceiver(receive, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(receive);
    }

    /**
     * Shows the back button and makes it finish the host activity. It is public, but ibBack must
     * already be bound, so it only works after onCreateView has called ButterKnife.bind.
     */
    public void setBackEnable() {
        ibBack.setVisibility(View.VISIBLE);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }

    /**
     * Reloads without the loading dialog. The immediate notifyDataSetChanged redraws whatever the
     * adapter holds now; getData's success handler notifies again once the new cart is stored.
     */
    @Override
    public void updateShoppingCart() {
        getData(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Selects or deselects the part of the cart given by type. Both ints are sent as decimal
     * strings, so type 2 with mark 1 sends "2" and "1". The returned cart then drives the same
     * rebuild of the icon, count and total as a single toggle.
     */
    @Override
    public void clickSubAll(int type, int mark) {
        final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
        dialog.show();

        Map<String, String> data = new HashMap<>();
        data.put("user_id", Utils.getUserID(getActivity()));
        data.put("token", Utils.getToken(getActivity()));
        data.put("mark", mark + "");
        data.put("type", type + "");


        RetrofitUtil.getHttpService().allPartChoice(data)
                .compose(new RetrofitUtil.CommonOptions<ShoppingCartResult>())
                .subscribe(new CodeHandledSubscriber<ShoppingCartResult>() {

                    @Override
                    protected void onError(ApiException apiException) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.showAlert(apiException.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ShoppingCartResult data) {
                        SimpleShoppingCart.getInstance().setData(data.getData());
                        adapter.setData(getActivity(), data.getData());
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();

                        if (hasUnselectedEntry().equals("1")) {//有未选中的商品
                            checkAllIb.setImageResource(R.mipmap.weigouxuan);
                        }else{
                            checkAllIb.setImageResource(R.mipmap.gouxuan);//全选图标
                        }

                        settlementCommit.setText("选好了(" + cartNumSelected() + ")");

                        if (SharedPreUtils.getBoolean(mContext, "account_type", false)) {
                            llTotalPrice.setVisibility(View.VISIBLE);
                            double totalPrice = 0;
                            for (SubShoppingCart subShoppingCart : adapter.getData()) {
                                if (!TextUtils.isEmpty(subShoppingCart.totalPrice)) {
                                    double price = Double.parseDouble(subShoppingCart.totalPrice);

                                    totalPrice = totalPrice + price;
                                }
                            }
                            tvTotalPrice.setText(Utils.PriceFormat(totalPrice));
                        } else {
                            llTotalPrice.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * Asks the server to remove invalid products and shows the cart it returns. Only the singleton
     * and the adapter are refreshed; the icon, the settlement count and the total keep their
     * previous values.
     */
    @Override
    public void clearInvalidProducts() {
        final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
        dialog.show();

        Map<String, String> data = new HashMap<>();
        data.put("user_id", Utils.getUserID(getActivity()));
        data.put("token", Utils.getToken(getActivity()));

        RetrofitUtil.getHttpService().clearInvalidCart(data)
                .compose(new RetrofitUtil.CommonOptions<ShoppingCartResult>())
                .subscribe(new CodeHandledSubscriber<ShoppingCartResult>() {

                    @Override
                    protected void onError(ApiException apiException) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.showAlert(apiException.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ShoppingCartResult data) {
                        SimpleShoppingCart.getInstance().setData(data.getData());
                        adapter.setData(getActivity(), data.getData());
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
