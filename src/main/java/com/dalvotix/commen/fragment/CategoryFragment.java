/*
 * Shows product categories in three linked panes: a list of first-level categories, a grid of the
 * selected one's sub-categories, and a list of the selected sub-category's products, plus a cart
 * badge. On creation it binds the views, wires the adapters and fetches the first-level
 * categories. The first response has its embedded sub-categories cleared, so each first-level
 * category's sub-categories are fetched by getData the first time it is selected and then cached
 * in its childs list. Selection state lives in categorySelected, gridCategoryPosition, gc_id and
 * the isSelected flags that the adapters render. A broadcast receiver registered in init and
 * unregistered in onDestroy keeps the cart badge current.
 */
package com.dalvotix.commen.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.general.SearchActivity;
import com.dalvotix.commen.activity.general.SearchProductActivity;
import com.dalvotix.commen.adapter.CategorySecondListAdapter;
import com.dalvotix.commen.adapter.LeftCategoryAdapter;
import com.dalvotix.commen.adapter.RightCategoryAdapter;
import com.dalvotix.commen.base.BaseFragment;
import com.dalvotix.commen.broadcastReceiver.ShoppingCartBroadcastReceiver;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.data.product.ProductCategory;
import com.dalvotix.commen.data.product.ResponseProductCategory;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.LinkToUtils;
import com.dalvotix.commen.utils.LoadDialogUtil;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;
import com.dalvotix.commen.widget.AutoHeightGridView;
import com.dalvotix.commen.widget.MyEmptyViewHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类
 */
public class CategoryFragment extends BaseFragment implements AdapterView.OnItemClickListener, CategorySecondListAdapter.CategoryListener, ShoppingCartBroadcastReceiver.UpdateShoppingCartNumberInterface, RightCategoryAdapter.CategoryListener {

    /**
     * Sub-categories from the latest getData response; this is replaced by reference on each
     * response, so the grid is fed through rightCategoryAdapter.setData rather than by changes to
     * this list.
     */
    private List<ProductCategory> categorieChilds = new ArrayList<ProductCategory>();
    /**
     * Replaced wholesale when getCategory's response arrives; each element's childs list doubles
     * as the cache of that category's fetched sub-categories.
     */
    private List<ProductCategory> firstCategoryDatas = new ArrayList<ProductCategory>();
    private List<Product> secondCategoryDatas = new ArrayList<Product>();

    private LeftCategoryAdapter leftCategoryAdapter;
    private RightCategoryAdapter rightCategoryAdapter;

    @BindView(R.id.rl_cart)
    RelativeLayout rlCart;              //购物车
    @BindView(R.id.tv_shopping_cart_no)
    TextView tvShoppingCartNo;
    private CategorySecondListAdapter productAdapter;
    /**
     * Argument key whose value becomes classType; init reads getArguments() without a null check,
     * so the fragment must be given an arguments Bundle.
     */
    public static final String CLASS_TYPE = "class_type";

    private String classType = "0";     //"0" 为普通商品
    /**
     * True only when classType is "0"; the back button and the cart are then shown.
     */
    private boolean isNormal = false;

    private ShoppingCartBroadcastReceiver receive;
    public static final int IS_CATEGORY = 9;
    public static final String UPDATA_ADPTER = "updata_adpter";


    public static final String TAG = CategoryFragment.class.getSimpleName();

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    private int gridCategoryPosition = 0;
    private String gc_id = "1";                  //当前选中的分类id
    /**
     * Index into firstCategoryDatas of the selected first-level category; getData snapshots it so
     * that a late response can be recognised.
     */
    private int categorySelected = 0;
    @BindView(R.id.ib_cart)
    ImageButton ibCart;
    @BindView(R.id.ib_search)
    TextView ibSearch;                       //搜索按钮
    @BindView(R.id.first_category)
    ListView lvFirstCategory;                    //一级分类
    @BindView(R.id.item_gridview)
    AutoHeightGridView itemGridView;
    /**
     * Lets updateCategory drop the sub-categories embedded in the category response only once, so
     * caches filled later are kept.
     */
    private boolean isFirstRequest = true;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.tv_category_info)
    TextView tvCatogoryInfo;
    private View emptyView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category, container, false);
        // Binding must come before init, which uses the bound views; mContext must also be set
        // before init, because getCategory reads the token through it.
        ButterKnife.bind(this, rootView);
        mView = rootView;
        mContext = getActivity();
        setSwipeLayout();
        init();
        updaCartNum();
        swipeLayout.setEnabled(false);
        ibBack.setVisibility(isNormal ? View.VISIBLE : View.GONE);
        return rootView;
    }

    public void init() {
        leftCategoryAdapter = new LeftCategoryAdapter(getActivity(), firstCategoryDatas);
        rightCategoryAdapter = new RightCategoryAdapter(getActivity(), categorieChilds, this);
        productAdapter = new CategorySecondListAdapter(getActivity(), secondCategoryDatas, this);

        lvFirstCategory.setAdapter(leftCategoryAdapter);
        itemGridView.setAdapter(rightCategoryAdapter);
        listView.setAdapter(productAdapter);

        lvFirstCategory.setOnItemClickListener(this);
        // A missing CLASS_TYPE entry leaves classType null, which does not equal "0" and so makes
        // isNormal false.
        classType = getArguments().getString(CLASS_TYPE);
        isNormal = "0".equals(classType) ? true : false;
        ibBack.setVisibility(isNormal ? View.VISIBLE : View.GONE);
        rlCart.setVisibility(isNormal ? View.VISIBLE : View.GONE);
        // getCategory requests only while the network is connected; otherwise nothing is requested
        // here and the panes stay empty.
        getCategory();
        registBroadCast();

        //滑动商品列表时，用渐显动画切换分类信息与分类菜单的显示
        Animation animationu = new AlphaAnimation(0, 1);
        // One animation instance is attached to all four views on every scroll-state change.
        animationu.setDuration(800);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Set by onScroll and read on the next scroll-state change, so the switch happens when
            // scrolling starts or stops, not on every row scrolled.
            boolean isShow = false;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (isShow) {
                    tvCatogoryInfo.setAnimation(animationu);
                    llMenu.setAnimation(animationu);
                    itemGridView.setAnimation(animationu);
                    listView.setAnimation(animationu);
                    tvCatogoryInfo.setVisibility(View.VISIBLE);
                    llMenu.setVisibility(View.GONE);
                    itemGridView.setVisibility(View.GONE);
                } else {
                    tvCatogoryInfo.setAnimation(animationu);
                    llMenu.setAnimation(animationu);
                    itemGridView.setAnimation(animationu);
                    listView.setAnimation(animationu);
                    tvCatogoryInfo.setVisibility(View.GONE);
                    llMenu.setVisibility(View.VISIBLE);
                    itemGridView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 8 rows visible, a first visible row of 9 sets isShow, and the next
                // state change swaps the menu and grid for the info text; at row 8 or less they
                // come back.
                isShow = firstVisibleItem > visibleItemCount ? true : false;
            }
        });
    }

    private void registBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_shopping_cart_number");
        filter.addAction("update_shopping_cart");
        receive = new ShoppingCartBroadcastReceiver();
        receive.setUpdateShoppingCartNumberInterface(this);
        // Registered on the activity, so it must be unregistered there too, which onDestroy does.
        getActivity().registerReceiver(receive, filter);
    }

    @OnClick({R.id.ib_search, R.id.rl_cart, R.id.tv_shopping_cart_no, R.id.ib_cart, R.id.tv_category_info})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cart:
            case R.id.tv_shopping_cart_no:
            // All three cart views open the cart.
            case R.id.ib_cart:
                LinkToUtils.gotoCart(getActivity());
                break;
            case R.id.ib_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            // Tapping the info text undoes what scrolling did: the text is hidden and the menu and
            // grid are shown again.
            case R.id.tv_category_info:
                tvCatogoryInfo.setVisibility(View.GONE);
                llMenu.setVisibility(View.VISIBLE);
                itemGridView.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }

    @Override
    public void updateShoppingCartNumber() {
        updaCartNum();
        // Every cart broadcast redraws the product list as well as the badge.
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // receive stays null if init never reached registBroadCast, and unregistering is skipped
        // then.
        if (receive != null) {
            getActivity().unregisterReceiver(receive);
        }
    }

    @Override
    public void secondCategorySelected(String url, String name) {
        Intent intent = new Intent(getActivity(), SearchProductActivity.class);
        // Example: a url of "/c/shoes" gives the code "shoes"; every "/c/" in the string is
        // removed, not just a leading one.
        intent.putExtra("category_code", url.replace("/c/", ""));
        intent.putExtra("searchName", name);
        intent.putExtra("search_type", SearchProductActivity.START_BY_CATEGORY);       //从商品分类进入商品搜寻页面
        startActivity(intent);
    }

    @Override
    public void addProductCart(String id, String qty, String unitId, String remarkId, String remark, Dialog dialog) {
        LinkToUtils.addProductCart(getActivity(), id, qty, unitId, remarkId, remark, dialog);
    }

    @Override
    public void thridCategorySelected(int secondCategoryPosition, int thirdCategoryPosition, String name) {

    }

    /**
     * 首次请求category
     */
    private void getCategory() {
        // Without a connection nothing happens: no dialog, no request and no message.
        if (Utils.isNetworkConnected(getActivity())) {
            final Dialog dialog = LoadDialogUtil.createLoadingDialog(getActivity());
            dialog.show();
            RetrofitUtil.getHttpService().getCategories(classType, Utils.getUserID(getActivity()), Utils.getToken(mContext))
                    .compose(new RetrofitUtil.CommonOptions<ResponseProductCategory>())
                    .subscribe(new CodeHandledSubscriber<ResponseProductCategory>() {
                        @Override
                        protected void onError(ApiException apiException) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            ToastUtil.show(apiException.getDisplayMessage());
                        }

                        @Override
                        protected void onBusinessNext(ResponseProductCategory data) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // The left adapter still holds the old list until updateCategory
                            // passes this one to setData, which it does only when the list is long
                            // enough to contain the given position.
                            firstCategoryDatas = data.data;
                            // Selects the category at categorySelected, which is index 0 unless a
                            // click has changed it.
                            updateCategory(categorySelected);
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

    //更新购物车角标数量
    public void updaCartNum() {
        String cartNum = Utils.getCartNo(getActivity());
        // The stored count must parse as a decimal number; the BigDecimal constructor throws
        // NumberFormatException otherwise.
        BigDecimal decimal = new BigDecimal(cartNum);
        //数量小于等于0时隐藏角标（-1小于0，0等于0，1大于0）
        int lessThanZero = decimal.compareTo(BigDecimal.ZERO);
        // Examples: "0" or "-2" hide the badge, though its text is still set; "5" shows "5"; "99"
        // and "150" both show "99+".
        if (lessThanZero == -1 || lessThanZero == 0) {
            tvShoppingCartNo.setVisibility(View.GONE);
        } else {
            tvShoppingCartNo.setVisibility(View.VISIBLE);
            //数量不小于99时显示99+ (-1代表小于99，0等于99，1大于99)
            BigDecimal decimalCount = new BigDecimal(99);
            int overCount = decimal.compareTo(decimalCount);
            if (overCount != -1) {
                cartNum = "99+";
            }
        }
        tvShoppingCartNo.setText(cartNum);
    }


    /**
     * Marks position as the selected first-level category, then shows its cached sub-categories
     * and the first one's goods, or requests them through getData when none are cached.
     */
    private void updateCategory(final int position) {
        if (firstCategoryDatas != null) {
            for (int i = 0; i < firstCategoryDatas.size(); i++) {
                if (position == i) {
                    firstCategoryDatas.get(i).isSelected = true;
                    // gc_id becomes this category's id, which getData then sends.
                    gc_id = firstCategoryDatas.get(i).id;
                } else {
                    firstCategoryDatas.get(i).isSelected = false;
                }
            }
            if (isFirstRequest) {
                // The first call clears the sub-categories that came with the category list, so
                // each first-level category goes through getData on its first selection.
                isFirstRequest = !isFirstRequest;
                for (int i = 0; i < firstCategoryDatas.size(); i++) {
                    if (firstCategoryDatas.get(i).childs != null) {
                        firstCategoryDatas.get(i).childs.clear();
                    }
                }
            }
        }

        // 没有分类时不选中任何分类
        if (firstCategoryDatas == null || firstCategoryDatas.size() <= position) {
            return;
        }
        // A non-empty childs list holds an earlier getData response, so no request is made.
        if (firstCategoryDatas.get(position).childs != null && firstCategoryDatas.get(position).childs.size() != 0) {
            for (ProductCategory pc : firstCategoryDatas) {
                for (ProductCategory child : pc.childs) {
                    child.isSelected = false;
                }
            }

            // The first sub-category is selected by default and its goods fill the product list;
            // the info text shows its name and goods count, for example "Fruit (12) ".
            firstCategoryDatas.get(position).childs.get(0).isSelected = true;
            String category = firstCategoryDatas.get(position).childs.get(0).className;
            int count = firstCategoryDatas.get(position).childs.get(0).goods_list.size();
            tvCatogoryInfo.setText(category + " (" + count + ") ");
            productAdapter.setData(firstCategoryDatas.get(position).childs.get(0).goods_list);
            rightCategoryAdapter.setData(firstCategoryDatas.get(position).childs);

        } else {
            // Fetches the sub-categories for the gc_id set above, with the loading dialog shown.
            getData(true);
        }
        leftCategoryAdapter.setData(firstCategoryDatas);
    }

    /**
     * 更新childs和PLP
     */
    private void updateChildCategoriesAndPlP(ResponseProductCategory childData, int requested) {
        if (childData != null) {
            this.categorieChilds = childData.data;
            if ((categorieChilds != null) && (categorieChilds.size() > 0)) {
                // The response is appended to the cached childs of the category it was asked for,
                // so a later selection of that category skips the network.
                firstCategoryDatas.get(requested).childs.addAll(categorieChilds);
            }
        }
        // 请求期间已选了别的分类时，只缓存不显示
        if (requested != categorySelected) {
            return;
        }

        // Grid visibility follows this response alone, while the product list below follows the
        // cached childs of the selected category.
        if (categorieChilds == null || categorieChilds.size() == 0) {
            itemGridView.setVisibility(View.GONE);
        } else {
            itemGridView.setVisibility(View.VISIBLE);
        }

        // All selection flags are cleared so that only the first child, selected below, stays
        // marked.
        for (ProductCategory pc : firstCategoryDatas) {
            for (ProductCategory child : pc.childs) {
                child.isSelected = false;
            }
        }

        // 没有子分类时清空商品列表
        if (firstCategoryDatas.get(categorySelected).childs.size() == 0) {
            // Setting an empty list keeps the previous category's goods from staying visible.
            productAdapter.setData(new ArrayList<Product>());
            return;
        }
        firstCategoryDatas.get(categorySelected).childs.get(0).isSelected = true;
        String category = firstCategoryDatas.get(categorySelected).childs.get(0).className;
        int count = firstCategoryDatas.get(categorySelected).childs.get(0).goods_list.size();
        tvCatogoryInfo.setText(category + " (" + count + ") ");
        productAdapter.setData(firstCategoryDatas.get(categorySelected).childs.get(0).goods_list);
        // The grid gets this response's list, whose elements are the same objects just appended to
        // the cache, so flag changes show in both.
        rightCategoryAdapter.setData(categorieChilds);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the first-level list is given this listener here, so the id check acts as a guard.
        if (parent.getId() == R.id.first_category) {
            // gridCategoryPosition remembers the first-level category whose childs the right grid
            // is showing; itemSelected indexes with it.
            gridCategoryPosition = position;
            categorySelected = position;
            updateCategory(position);
        }
    }

    /**
     * 右侧子分类被选中
     *
     * @param position 子分类在当前一级分类下的位置
     * @param id       子分类id
     * @param name     子分类名称
     */
    @Override
    public void itemSelected(int position, String id, String name) {
        gc_id = id;
        // Sub-categories are picked only from the grid of gridCategoryPosition, so the first-level
        // selection is reset to it.
        categorySelected = gridCategoryPosition;
        for (ProductCategory pc : firstCategoryDatas) {
            for (ProductCategory child : pc.childs) {
                child.isSelected = false;
            }
        }

        // position must index the childs of firstCategoryDatas.get(gridCategoryPosition).
        firstCategoryDatas.get(gridCategoryPosition).childs.get(position).isSelected = true;
        leftCategoryAdapter.setData(firstCategoryDatas);
        // notifyDataSetChanged is enough for the grid because its items are the same objects whose
        // flags just changed.
        rightCategoryAdapter.notifyDataSetChanged();
        productAdapter.setData(firstCategoryDatas.get(gridCategoryPosition).childs.get(position).goods_list);
        int count = firstCategoryDatas.get(gridCategoryPosition).childs.get(position).goods_list.size();
        // The count is the size of the chosen sub-category's goods list, shown after its name.
        tvCatogoryInfo.setText(name + " (" + count + ") ");
    }

    @Override
    protected void getData(boolean showDialog) {
        if (Utils.isNetworkConnected(mContext)) {
            // The dialog is created even when showDialog is false; dismissing it in the callbacks
            // then has no visible effect.
            final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
            if (showDialog) {
                dialog.show();
            }

            if (!Utils.isNetworkConnected(mContext)) {
                //断网时展示空视图
                emptyView = MyEmptyViewHelper.setEmptyView(swipeLayout, emptyView, 15);
                return;
            } else {
                MyEmptyViewHelper.removeEmptyView(swipeLayout, emptyView);
            }

            // Loads the sub-categories of gc_id together with their goods lists; the result is
            // merged into the category selected when the request was sent.
            final int requested = categorySelected;
            RetrofitUtil.getHttpService().getProductList(classType, String.valueOf(gc_id), Utils.getUserID(getActivity()), Utils.getToken(getActivity()))
                    .compose(new RetrofitUtil.CommonOptions<ResponseProductCategory>())
                    .subscribe(new CodeHandledSubscriber<ResponseProductCategory>() {
                        @Override
                        protected void onError(ApiException apiException) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            ToastUtil.show(apiException.getDisplayMessage());
                        }

                        @Override
                        protected void onBusinessNext(ResponseProductCategory data) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Passing requested rather than reading categorySelected now is what
                            // files a late response under the category it was asked for.
                            updateChildCategoriesAndPlP(data, requested);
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
}
