/*
 * City picker screen: ButterKnife binds the views, then initData fills a FlowLayout with one
 * tappable label per entry in mVals. Tapping a label shows that city, broadcasts it under
 * "update_current_city" with extra "city", and closes the screen. The back button only performs a
 * normal back press.
 */
package com.dalvotix.commen.activity.general;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvotix.commen.R;
import com.dalvotix.commen.base.BaseActivity;
import com.dalvotix.commen.widget.FlowLayout;

public class CurrentCityActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.current_city)
    TextView currentCity;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    @BindView(R.id.loc)
    TextView loc;

    /**
     * Shown and broadcast exactly as written, including the trailing space in "厦门市 ".
     */
    private String[] mVals =
            {"北京市", "福州市", "厦门市 ", "上海市", "广州市",
                    "深圳市", "呼和浩特市", "乌鲁木齐市", "拉萨市"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_city);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Builds one green, padded, centered TextView per city in mVals order and appends it to
     * flowLayout, so nine cities give nine labels. It must run after ButterKnife.bind, because
     * flowLayout and currentCity are null before that.
     */
    private void initData() {
        for (int i = 0; i < mVals.length; i++) {
            TextView  tv = new TextView(mContext);
            tv.setText(mVals[i]);
            tv.setTextColor(Color.GREEN);
            tv.setPadding(10,10,10,10);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.background_rect_white_border);
            // The city is copied to a final local for each pass so every listener keeps its own
            // city.
            final String city = mVals[i];
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentCity.setText(city);
                    // The chosen name travels only in this broadcast; the currentCity text set
                    // above is lost once finish() closes the screen.
                    sendBroadcast(new Intent("update_current_city").putExtra("city", city));
                    finish();
                }
            });
            flowLayout.addView(tv);
        }
    }

    @OnClick(R.id.back)
    public void onClick() {
        onBackPressed();
    }
}
