/*
 * Builds vertical slide animations for a view, each lasting DURATION milliseconds; the four public
 * methods differ only in the start and end offsets they pass to move.
 */
package com.dalvotix.commen.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 标题栏的滑入滑出动画，距离为视图自身的高度
 */
public class AnimationUtil {

    private static final long DURATION = 300;

    /**
     * 从当前位置向上滑出
     */
    public static Animation moveToViewTop() {
        return move(0.0f, -1.0f);
    }

    /**
     * 从下方滑入到原位置
     */
    public static Animation moveToViewLocation() {
        return move(1.0f, 0.0f);
    }

    /**
     * 从当前位置向下滑出
     */
    public static Animation moveToViewBottom() {
        return move(0.0f, 1.0f);
    }

    /**
     * 从上方滑入到原位置
     */
    public static Animation moveToViewTopLocation() {
        return move(-1.0f, 0.0f);
    }

    private static Animation move(float fromY, float toY) {
        // Every offset is relative to the view's own size, so fromY -1.0 starts one full view
        // height above its place; the horizontal offset stays 0.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
