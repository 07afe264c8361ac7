/*
 * Main screen with four bottom tabs: home, category, cart and mine. Each tab is a fragment in
 * fragment_container. Clicks, broadcasts and onNewIntent all change tabs through setTabSelection,
 * which hides every fragment created so far and then adds or shows the chosen one. Each fragment
 * is created once and tagged, so the ones restored after recreation are reused. Category, cart and
 * mine check for a login first; without one, the login page opens for a result with a flag naming
 * the tab that asked. A receiver registered in onCreate and unregistered in onDestroy switches
 * tabs, refreshes the cart badge and updates the home fragment.
 */
package com.dalvotix.commen.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.login.LoginOrRegisterActivity;
import com.dalvotix.commen.activity.mine.MineInformationActivity;
import com.dalvotix.commen.base.BaseActivity;
import com.dalvotix.commen.broadcastReceiver.ShoppingCartBroadcastReceiver;
import com.dalvotix.commen.fragment.CategoryFragment;
import com.dalvotix.commen.fragment.HomeFragment;
import com.dalvotix.commen.fragment.MineFragment;
import com.dalvotix.commen.fragment.ShoppingCartFragment;
import com.dalvotix.commen.utils.Utils;

import java.math.BigDecimal;

/**
 * 类功能：主页面，底部首页、分类、购物车、我的四个tab
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab ids are only compared with each other in setTabSelection and are never used as
     * positions, so they just need to be distinct; mine is 2 and cart is 3.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_CATEGORY = 1;
    private static final int TAB_MINE = 2;
    private static final int TAB_SHOP = 3;
    /**
     * Broadcast actions handled by MyBroadCastReceive. Other screens send them to switch this
     * page's tab or refresh it.
     */
    public static final String GOTO_HOME = "goto_home";
    public static final String GOTO_CATEGORY = "goto_category";
    public static final String GOTO_MINE = "goto_mine";
    public static final String GOTO_CART = "goto_cart";
    public static final String CART_NUM = "cart_num";
    public static final String UPDATE_HOME = "update_home";
    /**
     * 登录页的请求码，同CompanyActivity
     */
    private static final int IS_LOGIN = 5;

    private RelativeLayout rlHomePage;
    private RelativeLayout rlCategory;
    private RelativeLayout rlCart;
    private RelativeLayout rlMine;
    private TextView tvShoppingCartNo;

    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private CategoryFragment categoryFragment;
    private ShoppingCartFragment shoppingCartFragment;
    private MineFragment mineFragment;
    /**
     * The receiver instance is kept so onDestroy can unregister the same object that
     * registBroadCast registered.
     */
    private MyBroadCastReceive receive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        rlHomePage = (RelativeLayout) findViewById(R.id.rl_home_page);
        rlCategory = (RelativeLayout) findViewById(R.id.rl_category);
        rlCart = (RelativeLayout) findViewById(R.id.rl_cart);
        rlMine = (RelativeLayout) findViewById(R.id.rl_mine);
        tvShoppingCartNo = (TextView) findViewById(R.id.tv_shopping_cart_no);
        rlHomePage.setOnClickListener(this);
        rlCategory.setOnClickListener(this);
        rlCart.setOnClickListener(this);
        rlMine.setOnClickListener(this);
        // The cart badge is filled from the stored count before any fragment exists, so it is
        // correct on first display.
        updaCartNum();
        fragmentManager = getFragmentManager();
        // 重建时取回FragmentManager恢复的各页，不再重复添加
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("homeFragment");
        categoryFragment = (CategoryFragment) fragmentManager.findFragmentByTag("categoryFragment");
        mineFragment = (MineFragment) fragmentManager.findFragmentByTag("mineFragment");
        shoppingCartFragment = (ShoppingCartFragment) fragmentManager.findFragmentByTag("shoppingCartFragment");
        // 退出登录（exit_app）重建本页时也从首页开始，首页按游客加载
        setTabSelection(TAB_HOME);
        // Registration comes last, after the fragments and views that the receiver touches have
        // been set up.
        registBroadCast();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the launch intent, so later getIntent calls see this intent's extras
        // rather than the first one.
        setIntent(intent);
        // When the intent carries the EXIT_APP extra, the page returns to the home tab and reloads
        // home with getData(false).
        if (intent.getBooleanExtra(MineInformationActivity.EXIT_APP, false)) {
            setTabSelection(TAB_HOME);
            homeFragment.getData(false);
        }
    }

    /**
     * 根据传入的index参数来设置选中的tab页。0表示首页，1表示分类，2表示我的，3表示购物车。
     */
    private void setTabSelection(int position) {
        rlHomePage.setSelected(position == TAB_HOME);
        rlCategory.setSelected(position == TAB_CATEGORY);
        rlMine.setSelected(position == TAB_MINE);
        rlCart.setSelected(position == TAB_SHOP);
        // Each call uses a new transaction that hides everything and then shows one fragment, so
        // only one tab is visible at a time. Example: the first switch from home to mine hides
        // home, then creates mineFragment and adds it with the tag "mineFragment".
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case TAB_HOME:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    // This tag must match the findFragmentByTag lookup in onCreate, or a recreated
                    // activity would add a second home fragment.
                    transaction.add(R.id.fragment_container, homeFragment, "homeFragment");
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case TAB_CATEGORY:
                if (categoryFragment == null) {
                    categoryFragment = new CategoryFragment();
                    // 不传class_type：全部商品，不显示返回键和购物车（购物车是本页的tab）
                    categoryFragment.setArguments(new Bundle());
                    transaction.add(R.id.fragment_container, categoryFragment, "categoryFragment");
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
            default:
                break;
        }
        // commitAllowingStateLoss does not throw when a broadcast switches tabs after
        // onSaveInstanceState; in that case the tab change may not survive recreation.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only fragments that have been created are hidden; a null field means that tab was never
     * added to the container.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_home_page:
                setTabSelection(TAB_HOME);
                break;
            case R.id.rl_category:
            case R.id.rl_cart:
                // 分类、购物车、我的需要登录，否则打开登录页
                if (!Utils.isLoginUser(mContext)) {
                    Intent intent = new Intent(mContext, LoginOrRegisterActivity.class);
                    // LoginOrRegisterActivity reads this flag from its launching intent to decide
                    // which tab to request after a successful login.
                    intent.putExtra("IS_SHOPPING_CART_LOGIN", true);
                    startActivityForResult(intent, IS_LOGIN);
                } else {
                    setTabSelection(view.getId() == R.id.rl_cart ? TAB_SHOP : TAB_CATEGORY);
                }
                break;
            case R.id.rl_mine:
                if (!Utils.isLoginUser(mContext)) {
                    Intent intent = new Intent(mContext, LoginOrRegisterActivity.class);
                    // This flag tells the login page that the mine tab triggered the login.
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
        IntentFilter filter = new IntentFilter();
        filter.addAction(GOTO_HOME);
        filter.addAction(GOTO_CART);
        filter.addAction(GOTO_CATEGORY);
        filter.addAction(GOTO_MINE);
        filter.addAction(CART_NUM);
        filter.addAction(UPDATE_HOME);
        // This action has no constant. It carries a "city" extra that is written into the home
        // fragment's tv_city view.
        filter.addAction("update_current_city");
        receive = new MyBroadCastReceive();
        registerReceiver(receive, filter);
    }

    /**
     * The receiver is an inner class so it can reach this activity's fragments and badge.
     * super.onReceive runs ShoppingCartBroadcastReceiver's handling before the action is
     * dispatched here.
     */
    class MyBroadCastReceive extends ShoppingCartBroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            String action = intent.getAction();
            if (GOTO_HOME.equals(action)) {
                setTabSelection(TAB_HOME);
            } else if (GOTO_CART.equals(action)) {
                setTabSelection(TAB_SHOP);
            } else if (GOTO_CATEGORY.equals(action)) {
                setTabSelection(TAB_CATEGORY);
            } else if (GOTO_MINE.equals(action)) {
                setTabSelection(TAB_MINE);
            } else if (CART_NUM.equals(action)) {
                updaCartNum();
            } else if (UPDATE_HOME.equals(action)) {
                // 登录或退出登录后重新加载首页
                homeFragment.getData(false);
            } else if ("update_current_city".equals(action)) {
                ((TextView) homeFragment.getView().findViewById(R.id.tv_city)).setText(intent.getStringExtra("city"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with registBroadCast in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(receive);
    }

    /**
     * 更新购物车数量，99及以上显示99+
     */
    public void updaCartNum() {
        // The stored count is parsed with BigDecimal, so it must be a decimal number string; any
        // other text makes the constructor throw NumberFormatException.
        String num = Utils.getCartNo(mContext);
        BigDecimal bigDecimal = new BigDecimal(num);
        // Examples: "0" hides the badge; "5" shows 5; "99" and "120" both show "99+". When the
        // badge is hidden, its text is still set to the raw value.
        if (bigDecimal.compareTo(BigDecimal.ZERO) <= 0) {
            tvShoppingCartNo.setVisibility(View.GONE);
        } else {
            tvShoppingCartNo.setVisibility(View.VISIBLE);
            if (bigDecimal.compareTo(new BigDecimal(99)) >= 0) {
                num = "99+";
            }
        }
        tvShoppingCartNo.setText(num);
    }
}
