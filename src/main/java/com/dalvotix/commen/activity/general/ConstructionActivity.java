/*
 * Placeholder screen for pages not built yet: it shows one button that broadcasts a "goto_home"
 * action and closes the screen.
 */
package com.dalvotix.commen.activity.general;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvotix.commen.R;
import com.dalvotix.commen.base.BaseActivity;

/**
 * 如果还没有开始的页面，可以用这个类来占坑
 */
public class ConstructionActivity extends BaseActivity {

    Button gohome_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction);
        gohome_btn = (Button) findViewById(R.id.gohome_btn);
        gohome_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is an implicit broadcast, so any receiver registered for "goto_home"
                // handles going home; finish() then drops this screen from the back stack.
                Intent intent=new Intent("goto_home");
                sendBroadcast(intent);
                finish();
            }
        });
    }
}
