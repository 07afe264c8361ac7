/*
 * Holds an item's display position, a minimum floating position, a title and a custom View.
 */
package com.dalvotix.commen.data.home;

import android.view.View;

public class HomePageBean {

    public int         location; // 对应的item显示的位置
    //自定义的悬浮视图的最小位置值
    public int minLocation;
    public String      title; // 标题
    public View        view;  //用户自定义的view

}
