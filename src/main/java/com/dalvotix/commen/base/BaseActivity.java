package com.dalvotix.commen.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 所有页面的基类
 */
public class BaseActivity extends Activity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the subclass code runs; the content view is left to the subclass.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Takes a View so it can be bound from a layout onClick attribute.
     */
    public void back(View view) {
        // Same as the system back key, so any onBackPressed override in a subclass applies.
        onBackPressed();
    }
}
