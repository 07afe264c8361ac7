/*
 * Shows the shopping-cart fragment inside the contentFrame of R.layout.activity_category and
 * passes it is_back_visible = true so it shows a back button. When the activity is recreated, it
 * keeps the fragment that the FragmentManager restored instead of adding a second one.
 */
package com.dalvotix.commen.activity.shopping;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.dalvotix.commen.R;
import com.dalvotix.commen.base.BaseActivity;
import com.dalvotix.commen.fragment.ShoppingCartFragment;

/**
 * 采购清单页，承载ShoppingCartFragment并显示返回按钮
 */
public class ShoppingCartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // 重建时由FragmentManager恢复原有的fragment
        if (savedInstanceState != null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_back_visible", true);
        ShoppingCartFragment shoppingCartFragment = new ShoppingCartFragment();
        shoppingCartFragment.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.contentFrame, shoppingCartFragment);
        // commit() is asynchronous, so the fragment is attached after onCreate returns rather than
        // during this call.
        transaction.commit();
    }
}
