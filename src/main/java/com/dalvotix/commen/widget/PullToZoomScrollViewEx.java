/*
 * ScrollView whose one child is a vertical container holding a header frame and then the content
 * view; the frame stacks the zoom view behind the header view. dispatchTouchEvent records the down
 * y and the previous event's y. The intercept hook claims downward drags at scroll 0. onTouchEvent
 * then grows the frame's layout height by half the pull instead of scrolling. On release the
 * height animates back to the stored base height.
 */
package com.dalvotix.commen.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 下拉放大头部的ScrollView：头部区域里缩放图(zoomView)在下、头部内容(headerView)在上，其下为内容(contentView)。
 * 在顶部下拉时头部区域随手指增高（缩放图随之放大），松手后弹回原高度
 */
public class PullToZoomScrollViewEx extends ScrollView implements IPullToZoom<ScrollView> {
    /**
     * The ScrollView's only child: header frame at index 0, content view after it.
     */
    private final LinearLayout mRootContainer;
    private final FrameLayout mHeaderContainer;
    private View mHeaderView, mZoomView, mContentView;
    private boolean mZoomEnabled = true;
    private boolean mZooming;
    private int mHeaderHeight;
    /**
     * mLastY still holds the previous event's y while the handlers run, because dispatchTouchEvent
     * updates it only after super returns.
     */
    private float mDownY, mLastY, mPullStartY;
    private final int mTouchSlop;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRootContainer = new LinearLayout(context);
        mRootContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mRootContainer.addView(mHeaderContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // ScrollView accepts only one child, so header, zoom and content go into this container
        // through the setters instead.
        addView(mRootContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) mHeaderContainer.removeView(mHeaderView);
        mHeaderView = headerView;
        // Added after the zoom view, so the header is drawn over it.
        mHeaderContainer.addView(headerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setZoomView(View zoomView) {
        if (mZoomView != null) mHeaderContainer.removeView(mZoomView);
        mZoomView = zoomView;
        // Index 0 keeps the zoom view behind the header whichever of the two is set first.
        mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View contentView) {
        if (mContentView != null) mRootContainer.removeView(mContentView);
        mContentView = contentView;
        // Appended below the header frame.
        mRootContainer.addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        mZoomEnabled = zoomEnabled;
    }

    public void setHeaderViewSize(int width, int height) {
        // Becomes the base height that every pull stretches from and springs back to.
        mHeaderHeight = height;
        mHeaderContainer.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        lp.height = height;
        // Setting the params again triggers a new layout at the new height.
        mHeaderContainer.setLayoutParams(lp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mLastY = mDownY;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        mLastY = ev.getY();
        return handled;
    }

    // 在顶部向下拖动时由本View接管（内容不足一屏时ScrollView本身不会拦截）
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Measures from the down y, not the previous event, so the whole distance since touch down
        // counts towards the slop.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mZoomEnabled && getScrollY() == 0
                && ev.getY() - mDownY > mTouchSlop) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A zoom starts on the first downward move at scroll 0; mLastY is the previous
                // event's y, so the stretch counts from where the downward motion began.
                if (!mZooming && mZoomEnabled && getScrollY() == 0 && ev.getY() > mLastY) {
                    mZooming = true;
                    mPullStartY = mLastY;
                    // Without setHeaderViewSize the base height is read once, from the laid-out
                    // frame.
                    if (mHeaderHeight <= 0) mHeaderHeight = mHeaderContainer.getHeight();
                }
                // 一次下拉手势直到松手都只改变头部高度，阻尼为手指移动距离的一半
                if (mZooming) {
                    // With base 300 and the finger 120 px below mPullStartY the frame becomes 360;
                    // moving back above the start clamps the extra to 0, so it never shrinks below
                    // base.
                    setHeaderHeight(mHeaderHeight + (int) Math.max(0, (ev.getY() - mPullStartY) / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mZooming) {
                    mZooming = false;
                    // Animates from the current stretched height back to the base over 200 ms.
                    ValueAnimator animator = ValueAnimator.ofInt(mHeaderContainer.getHeight(), mHeaderHeight);
                    animator.setDuration(200);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setHeaderHeight((Integer) animation.getAnimatedValue());
                        }
                    });
                    animator.start();
                    // Consuming the release keeps super from seeing UP for this gesture.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public ScrollView getPullRootView() {
        return this;
    }

    @Override
    public View getZoomView() {
        return mZoomView;
    }

    @Override
    public boolean isHideHeader() {
        // The header counts as hidden only while no header view has been set.
        return mHeaderView == null;
    }

    @Override
    public boolean isParallax() {
        // 头部随内容一起滚动，没有视差效果
        return false;
    }

    @Override
    public boolean isPullToZoomEnabled() {
        return mZoomEnabled;
    }

    @Override
    public boolean isZooming() {
        return mZooming;
    }

    @Override
    public void handleStyledAttributes(TypedArray a) {
        // 不读取XML属性：头部、缩放图和内容都由代码设置
    }
}
