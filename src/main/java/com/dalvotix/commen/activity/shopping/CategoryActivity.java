/*
 * Hosts a CategoryFragment in contentFrame and passes the launching intent's "class_type" extra
 * through to it unchanged as a fragment argument.
 */
package com.dalvotix.commen.activity.shopping;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.dalvotix.commen.R;
import com.dalvotix.commen.base.BaseActivity;
import com.dalvotix.commen.fragment.CategoryFragment;

public class CategoryActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // 重建时由FragmentManager恢复原有的fragment
        if (savedInstanceState != null) {
            return;
        }
        // If the intent has no such extra, null is stored in the bundle and the fragment receives
        // null.
        String classtype = getIntent().getStringExtra("class_type");
        Bundle bundle = new Bundle();
        bundle.putString("class_type", classtype);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        CategoryFragment categoryFragment = new CategoryFragment();
        categoryFragment.setArguments(bundle);
        transaction.add(R.id.contentFrame, categoryFragment);
        transaction.show(categoryFragment);
        // commit schedules the transaction, so the fragment is attached when the main thread runs
        // it, not before onCreate returns.
        transaction.commit();

    }
}
