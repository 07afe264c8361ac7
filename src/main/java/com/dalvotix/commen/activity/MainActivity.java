package com.dalvotix.commen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalvotix.commen.R;
import com.dalvotix.commen.base.BaseActivity;

/**
 * 类功能：主页面，底部首页、分类、购物车、我的四个tab
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final int TAB_HOME = 0;
    private static final int TAB_CATEGORY = 1;
    private static final int TAB_MINE = 2;
    private static final int TAB_SHOP = 3;

    private RelativeLayout rlHomePage;
    private RelativeLayout rlCategory;
    private RelativeLayout rlCart;
    private RelativeLayout rlMine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        rlHomePage = (RelativeLayout) findViewById(R.id.rl_home_page);
        rlCategory = (RelativeLayout) findViewById(R.id.rl_category);
        rlCart = (RelativeLayout) findViewById(R.id.rl_cart);
        rlMine = (RelativeLayout) findViewById(R.id.rl_mine);
        rlHomePage.setOnClickListener(this);
        rlCategory.setOnClickListener(this);
        rlCart.setOnClickListener(this);
        rlMine.setOnClickListener(this);
        setTabSelection(TAB_HOME);
    }

    /**
     * 根据传入的index参数来设置选中的tab页。0表示首页，1表示分类，2表示我的，3表示购物车。
     */
    private void setTabSelection(int position) {
        rlHomePage.setSelected(position == TAB_HOME);
        rlCategory.setSelected(position == TAB_CATEGORY);
        rlMine.setSelected(position == TAB_MINE);
        rlCart.setSelected(position == TAB_SHOP);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_home_page:
                setTabSelection(TAB_HOME);
                break;
            case R.id.rl_category:
                setTabSelection(TAB_CATEGORY);
                break;
            case R.id.rl_cart:
                setTabSelection(TAB_SHOP);
                break;
            case R.id.rl_mine:
                setTabSelection(TAB_MINE);
                break;
            default:
                break;
        }
    }
}
