/*
 * First-launch guide screen. Pressing the enter button stores true under "app_isguide" in shared
 * preferences, opens MainActivity and closes the guide.
 */
package com.dalvotix.commen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvotix.commen.R;
import com.dalvotix.commen.base.BaseActivity;
import com.dalvotix.commen.utils.SharedPreUtils;

/**
 * Description :首次启动的引导页
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StartActivity skips the guide once this is stored.
                SharedPreUtils.putBoolean(mContext, "app_isguide", true);
                startActivity(new Intent(mContext, MainActivity.class));
                // finish() removes the guide from the back stack, so pressing Back in MainActivity
                // does not bring the guide back.
                finish();
            }
        });
    }
}
