/*
 * Adds nothing to ScrollView beyond the two-argument constructor used when inflating from XML, so
 * it scrolls exactly like a ScrollView.
 */
package com.dalvotix.commen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 商品详情上页的ScrollView；ProductTopInfoPage按它的滚动位置判断是否已到底部
 */
public class ProductScrollView extends ScrollView {

    public ProductScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
