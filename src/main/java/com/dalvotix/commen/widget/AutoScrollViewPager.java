/*
 * ViewPager that advances one page on a timer. A single Runnable posted on a Handler does the
 * paging and reposts itself; schedule cancels any pending tick before posting a new one, so every
 * start, stop, touch or attach leaves at most one pending. Auto-scroll stays paused while a finger
 * is down and while the view is detached.
 */
package com.dalvotix.commen.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager：startAutoScroll后每隔INTERVAL毫秒翻到下一页；
 * setStopScrollWhenTouch(true)时手指按住期间停止轮播，松开后重新计时
 */
public class AutoScrollViewPager extends ViewPager {
    private static final long INTERVAL = 3000;

    private final Handler mHandler = new Handler();
    private boolean mAutoScroll;
    private boolean mStopScrollWhenTouch;
    private boolean mTouching;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps from the last page to the first, e.g. 4 pages on page 3 gives (3 + 1) % 4
                // = 0; with fewer than two pages nothing moves but the timer keeps ticking.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        schedule();
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        schedule();
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        mStopScrollWhenTouch = stopScrollWhenTouch;
    }

    private void schedule() {
        mHandler.removeCallbacks(mScrollTask);
        if (mAutoScroll && !mTouching) {
            mHandler.postDelayed(mScrollTask, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mStopScrollWhenTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Pausing removes the pending tick; on UP or CANCEL the full INTERVAL restarts
                // rather than resuming the old countdown.
                mTouching = true;
                schedule();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTouching = false;
                schedule();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 离开窗口时停止计时（如列表回收），重新显示时继续
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // mAutoScroll is kept, so onAttachedToWindow resumes the timer if it was on.
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}
