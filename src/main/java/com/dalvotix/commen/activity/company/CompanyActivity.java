/*
 * Runs a screen with a bottom bar of four tabs (home, category, mine and cart), each shown as a
 * fragment in one container. setTabSelection marks the chosen tab button, hides every fragment
 * already created, then adds the chosen one on first use or shows it again. onClick switches to
 * home directly, but for the other three tabs it opens the login screen instead when the user is
 * not logged in. Broadcasts handled by MyBroadCastReceive switch tabs or refresh the cart badge
 * through updaCartNum. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.dalvotix.commen.activity.company;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.login.LoginOrRegisterActivity;
import com.dalvotix.commen.base.BaseActivity;
import com.dalvotix.commen.broadcastReceiver.ShoppingCartBroadcastReceiver;
import com.dalvotix.commen.fragment.CategoryFragment;
import com.dalvotix.commen.fragment.CompanyFragment;
import com.dalvotix.commen.fragment.MineFragment;
import com.dalvotix.commen.fragment.ShoppingCartFragment;
import com.dalvotix.commen.utils.Utils;

import java.math.BigDecimal;

/**
 * 类功能：门店详情页
 */
public class CompanyActivity extends BaseActivity implements ShoppingCartBroadcastReceiver.UpdateShoppingCartNumberInterface {

    /**
     * Tab indices used by setTabSelection and changeButtonStatus; values outside 0 to 3 fall into
     * their default branches.
     */
    private static final int TAB_COMPANY_HOME = 0;
    private static final int TAB_CATEGORY = 1;
    private static final int TAB_MINE = 2;
    private static final int TAB_SHOP = 3;
    /**
     * Broadcast actions that make the receiver switch to the matching tab.
     */
    public static final String GOTO_COMPANY_HOME = "goto_company_home";
    public static final String GOTO_CATEGORY = "goto_category";
    public static final String GOTO_MINE = "goto_mine";
    public static final String GOTO_CART = "goto_cart";
    /**
     * Request code for the login screen started from onClick.
     */
    private static final int IS_LOGIN = 5;

    /**
     * These fields stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.rl_home_page_icon)
    ImageView rlHomePageIcon;
    @BindView(R.id.rl_home_page_name)
    TextView rlHomePageName;
    @BindView(R.id.rl_home_page)
    RelativeLayout rlHomePage;
    @BindView(R.id.rl_category_icon)
    ImageView rlCategoryIcon;
    @BindView(R.id.rl_category_name)
    TextView rlCategoryName;
    @BindView(R.id.rl_category)
    RelativeLayout rlCategory;
    @BindView(R.id.rl_cart_icon)
    ImageView rlCartIcon;
    @BindView(R.id.rl_cart_name)
    TextView rlCartName;
    @BindView(R.id.tv_shopping_cart_no)
    TextView tvShoppingCartNo;
    @BindView(R.id.rl_cart)
    RelativeLayout rlCart;
    @BindView(R.id.rl_mine_icon)
    ImageView rlMineIcon;
    @BindView(R.id.rl_mine_name)
    TextView rlMineName;
    @BindView(R.id.rl_mine)
    RelativeLayout rlMine;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    private FragmentManager fragmentManager;

    /**
     * Each reference is null until its tab is first shown or setview recovers it by tag;
     * setTabSelection uses null to choose between add and show.
     */
    private CompanyFragment companyFragment;
    private CategoryFragment categoryFragment;
    private ShoppingCartFragment shoppingCartFragment;
    private MineFragment mineFragment;
    /**
     * Arguments for the category fragment, holding the "class_type" extra of the starting intent.
     */
    private Bundle bundle;

    /**
     * Also registered in the filter; receiving it refreshes the cart badge.
     */
    public static final String CART_NUM = "cart_num";
    private MyBroadCastReceive receive;


    private String num = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        // bind must come before setview, which writes to tvShoppingCartNo and the tab buttons.
        ButterKnife.bind(this);
        setview();
        registBroadCast();
    }

    private void setview() {
        // Uses tvShoppingCartNo, so it depends on the bind in onCreate having run.
        updaCartNum();
        fragmentManager = getFragmentManager();
        // 重建时取回FragmentManager恢复的各页，不再重复添加
        companyFragment = (CompanyFragment) fragmentManager.findFragmentByTag("companyFragment");
        categoryFragment = (CategoryFragment) fragmentManager.findFragmentByTag("categoryFragment");
        mineFragment = (MineFragment) fragmentManager.findFragmentByTag("mineFragment");
        shoppingCartFragment = (ShoppingCartFragment) fragmentManager.findFragmentByTag("shoppingCartFragment");
        // The bundle built below is not needed yet: the home tab ignores it, and the category
        // fragment that reads it is created only on a later selection.
        setTabSelection(TAB_COMPANY_HOME);
        String classType = getIntent().getStringExtra("class_type");
        bundle = new Bundle();
        // A missing extra is stored as a null value under "class_type".
        bundle.putString("class_type", classType);
    }

    /**
     * The receiver's callback does nothing here; the badge is refreshed through the CART_NUM
     * action instead.
     */
    @Override
    public void updateShoppingCartNumber() {

    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param position 每个tab页对应的下标。0表示首页，1表示分类，2表示我的，3表示购物车。
     */
    private void setTabSelection(int position) {
        // 更新按钮选中状态
        changeButtonStatus(position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding every existing fragment first leaves only the selected one visible after the
        // commit.
        hideFragments(transaction);
        switch (position) {
            case TAB_COMPANY_HOME:
                if (companyFragment == null) {
                    companyFragment = new CompanyFragment();
                    // The tag given to add is the one setview searches for, so a recreated
                    // activity finds this fragment instead of adding a second copy.
                    transaction.add(R.id.fragment_container, companyFragment, "companyFragment");
                } else {
                    transaction.show(companyFragment);
                }
                break;
            case TAB_CATEGORY:
                if (categoryFragment == null) {
                    categoryFragment = new CategoryFragment();
                    transaction.add(R.id.fragment_container, categoryFragment, "categoryFragment");
                    // Arguments are set before the transaction commits, while the fragment is not
                    // yet attached; a restored category fragment keeps the arguments it was saved
                    // with.
                    categoryFragment.setArguments(bundle);
                } else {
                    transaction.show(categoryFragment);
                }
                break;
            case TAB_MINE:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fragment_container, mineFragment, "mineFragment");
                } else {
                    transaction.show(mineFragment);
                }
                break;
            case TAB_SHOP:
                if (shoppingCartFragment == null) {
                    shoppingCartFragment = new ShoppingCartFragment();
                    transaction.add(R.id.fragment_container, shoppingCartFragment, "shoppingCartFragment");
                } else {
                    transaction.show(shoppingCartFragment);
                }
                break;
            // For an unknown index every fragment is still hidden and none is shown, which leaves
            // the container empty.
            default:
                break;
        }
        // Unlike commit, this does not throw when called after the activity state is saved, for
        // example from a broadcast received in the background; such a change may be lost when the
        // activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * For indices 0 to 3 exactly one of the four buttons ends up selected; other indices leave the
     * states unchanged.
     */
    private void changeButtonStatus(int position) {
        switch (position) {
            case TAB_COMPANY_HOME:
                rlHomePage.setSelected(true);
                rlCategory.setSelected(false);
                rlCart.setSelected(false);
                rlMine.setSelected(false);
                break;
            case TAB_CATEGORY:
                rlHomePage.setSelected(false);
                rlCategory.setSelected(true);
                rlCart.setSelected(false);
                rlMine.setSelected(false);
                break;
            case TAB_MINE:
                rlHomePage.setSelected(false);
                rlCategory.setSelected(false);
                rlCart.setSelected(false);
                rlMine.setSelected(true);
                break;
            case TAB_SHOP:
                rlHomePage.setSelected(false);
                rlCategory.setSelected(false);
                rlCart.setSelected(true);
                rlMine.setSelected(false);
                break;
            default:
                break;
        }
    }


    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param fragmentTransaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (companyFragment != null) {
            fragmentTransaction.hide(companyFragment);
        }
        if (categoryFragment != null) {
            fragmentTransaction.hide(categoryFragment);
        }
        if (shoppingCartFragment != null) {
            fragmentTransaction.hide(shoppingCartFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
    }

    @OnClick({R.id.rl_home_page, R.id.rl_category, R.id.rl_cart, R.id.rl_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_home_page:
                setTabSelection(TAB_COMPANY_HOME);
                break;
            case R.id.rl_category:
                if (!Utils.isLoginUser(mContext)) {
                    Intent intent = new Intent(mContext, LoginOrRegisterActivity.class);
                    intent.putExtra("IS_SHOPPING_CART_LOGIN", true);
                    startActivityForResult(intent, IS_LOGIN);
                } else {
                    setTabSelection(TAB_CATEGORY);
                }
                break;
            case R.id.rl_cart:
                if (!Utils.isLoginUser(mContext)) {
                    Intent intent = new Intent(mContext, LoginOrRegisterActivity.class);
                    intent.putExtra("IS_SHOPPING_CART_LOGIN", true);
                    startActivityForResult(intent, IS_LOGIN);
                } else {
                    setTabSelection(TAB_SHOP);
                }
                break;
            case R.id.rl_mine:
                if (!Utils.isLoginUser(mContext)) {
                    Intent intent = new Intent(mContext, LoginOrRegisterActivity.class);
                    intent.putExtra("IS_MINE_FRAGMENT_LOGIN", true);
                    startActivityForResult(intent, IS_LOGIN);
                } else {
                    setTabSelection(TAB_MINE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 注册广播
     */
    private void registBroadCast() {

        // Actions not matched in MyBroadCastReceive, such as "update_user_info" or
        // "update_shopping_cart", get no handling there beyond its super.onReceive call.
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_user_info");
        filter.addAction("update_order_number");
        filter.addAction("update_current_city");

        /*跳转购物车或分类*/
        filter.addAction(GOTO_CART);
        filter.addAction(GOTO_CATEGORY);
        filter.addAction(GOTO_MINE);
        filter.addAction(GOTO_COMPANY_HOME);
        filter.addAction(CART_NUM);
        //购物车广播
        filter.addAction("update_shopping_cart");
        filter.addAction("update_shopping_cart_number");
        receive = new MyBroadCastReceive();
        // The activity becomes the receiver's callback, but its updateShoppingCartNumber is empty.
        receive.setUpdateShoppingCartNumberInterface(this);
        // Registered once per onCreate; onDestroy unregisters this same instance.
        registerReceiver(receive, filter);
    }

    /**
     * An inner, non-static class, so it can call setTabSelection and updaCartNum on the enclosing
     * activity.
     */
    class MyBroadCastReceive extends ShoppingCartBroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The base receiver handles the broadcast first; then this one picks a tab or
            // refreshes the badge.
            super.onReceive(context, intent);
            String action = intent.getAction();
            // This action is received but does nothing here.
            if ("update_order_number".equals(action)) {

            } else if (GOTO_CART.equals(action)) {
                // Tab switches from broadcasts call setTabSelection directly, without the login
                // check that onClick makes.
                setTabSelection(TAB_SHOP);
            } else if (GOTO_CATEGORY.equals(action)) {
                setTabSelection(TAB_CATEGORY);
            } else if (GOTO_MINE.equals(action)) {
                setTabSelection(TAB_MINE);
            } else if (GOTO_COMPANY_HOME.equals(action)) {
                setTabSelection(TAB_COMPANY_HOME);
            } else if (CART_NUM.equals(action)) {
                updaCartNum();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver no longer calls into this
        // activity after it is destroyed.
        unregisterReceiver(receive);
    }

    /**
     * 更新购物车数量
     */
    public void updaCartNum() {
        // This local shadows the num field; the cart count is read again as a string on each call.
        String num = Utils.getCartNo(mContext);
        // The string must parse as a decimal number, or the BigDecimal constructor throws
        // NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(num);
        int comparison = bigDecimal.compareTo(BigDecimal.ZERO);
        // A count of zero or less hides the badge, though its text is still set below.
        if (comparison == -1 || comparison == 0) {
            tvShoppingCartNo.setVisibility(View.GONE);
        } else {
            tvShoppingCartNo.setVisibility(View.VISIBLE);
            BigDecimal maxNumber = new BigDecimal(99);

            int maxComparison = bigDecimal.compareTo(maxNumber);
            // BigDecimal.compareTo returns -1, 0 or 1, so this branch covers values of 99 and
            // above: "5" shows 5, while "99" and "150" both show 99+.
            if (maxComparison != -1) {
                num = "99+";
            }
        }
        tvShoppingCartNo.setText(num);
    }
}
