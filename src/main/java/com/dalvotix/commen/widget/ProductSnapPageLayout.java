/*
 * Stacks two full-size pages one below the other and shows one at a time by scrolling this layout
 * by whole heights. Touches go to the page until a mostly vertical drag starts at the page's edge:
 * the top page scrolled to its bottom and pulled up, or the bottom page at its top and pulled
 * down. From then on drag scrolls the layout, watches the one-fifth threshold and reports
 * crossings. Release either flips mPage or keeps it, then animates to mPage times the height. The
 * bottom page is asked to build its details the first time any of it shows.
 */
package com.dalvotix.commen.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 商品详情的上下两页：上页到底后继续上拉，超过高度的1/5松手即翻到下页（图文详情）；
 * 下页在顶部时下拉同样可翻回上页。翻页和拖动过程通过pullDown回调通知标题文字
 */
public class ProductSnapPageLayout extends ViewGroup {

    /**
     * The layout asks only the top page whether it is at its bottom and only the bottom page
     * whether it is at its top.
     */
    public interface McoySnapPage {
        View getRootView();

        boolean isAtTop();

        boolean isAtBottom();

        void setDeatilsView();
    }

    public interface pullDown {
        // 已翻到下页
        void jumpPageOne();

        // 已翻回上页
        void jumpPageTwo();

        // 拖动已超过翻页距离，松手即翻页
        void middlePage();

        // 上页的初始提示
        void titleInit();
    }

    /**
     * Set together by setSnapPages; until then startDrag returns false.
     */
    private McoySnapPage mTopPage, mBottomPage;
    private pullDown mPullDown;
    private int mPage; // 0上页 1下页
    /**
     * mDragging means this layout owns the gesture; mPastThreshold, the drag is beyond a fifth of
     * the height; mDetailsShown, setDeatilsView was already called; mInited, titleInit was already
     * sent on attach.
     */
    private boolean mDragging, mPastThreshold, mDetailsShown, mInited;
    private float mDownX, mDownY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public ProductSnapPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewPullDn(pullDown pullDown) {
        mPullDown = pullDown;
    }

    /**
     * 两页的根布局立即作为子View加入，调用方随后即可在本布局中查找它们的控件
     */
    public void setSnapPages(McoySnapPage topPage, McoySnapPage bottomPage) {
        mTopPage = topPage;
        mBottomPage = bottomPage;
        // Clearing first means repeated calls still leave exactly two children, top at index 0 and
        // bottom at index 1, the order onLayout stacks them in.
        removeAllViews();
        addView(topPage.getRootView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(bottomPage.getRootView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sent once, on the first attach with a listener set, so setViewPullDn must come before
        // attach for this first hint to appear.
        if (!mInited && mPullDown != null) {
            mInited = true;
            mPullDown.titleInit();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            // Each page gets this layout's full size, so each is one screen tall whatever its
            // content.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i is placed i heights down; with height 800 the bottom page spans 800 to 1600
            // and is reached only by scrolling this layout.
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // Re-snaps to the current page after a size change, but not during a drag or the snap
        // animation, which would make the view jump.
        if (!mDragging && (mAnimator == null || !mAnimator.isRunning())) {
            scrollTo(0, mPage * height);
        }
    }

    // 竖向拖动超过touchSlop，且当前页已到可翻页的一端时开始拖动
    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Ignores moves within the touch slop and moves more horizontal than vertical.
        if (mTopPage == null || Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        // Pull up (dy < 0) is allowed on the top page only when it is at its bottom; pull down on
        // the bottom page only when it is at its top.
        boolean canSnap = mPage == 0 ? dy < 0 && mTopPage.isAtBottom() : dy > 0 && mBottomPage.isAtTop();
        if (canSnap) {
            mDragging = true;
            // Restarts the measurement here, so the slop already travelled does not show as a
            // sudden jump.
            mDownY = ev.getY();
            // A drag may begin during the snap animation; cancelling it stops the animation from
            // fighting drag's scrollTo.
            if (mAnimator != null) mAnimator.cancel();
        }
        return canSnap;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Each gesture starts undragged; the child page gets DOWN, and the layout takes
                // over only once startDrag accepts a move.
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture away from the child page.
                return mDragging || startDrag(ev);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Reached when no child consumed DOWN; claiming it makes later moves arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startDrag(ev)) {
                    drag(ev.getY() - mDownY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mPastThreshold) {
                        mPastThreshold = false;
                        // Toggles between 0 and 1.
                        mPage = 1 - mPage;
                        if (mPullDown != null) {
                            if (mPage == 1) mPullDown.jumpPageOne();
                            else mPullDown.jumpPageTwo();
                        }
                    }
                    // Animates either to the new page or back to the current one when the
                    // threshold was not passed.
                    snapTo(mPage * getHeight());
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void drag(float dy) {
        int height = getHeight();
        // 上页只能上拉(偏移0~height)，下页只能下拉(偏移-height~0)
        int offset = mPage == 0 ? (int) Math.min(Math.max(-dy, 0), height) : (int) Math.max(Math.min(-dy, 0), -height);
        // With height 1000 on the top page, a finger 300 px up gives dy -300, offset 300 and
        // scroll 300; on the bottom page 300 px down gives offset -300 and scroll 1000 - 300 =
        // 700.
        scrollTo(0, mPage * height + offset);
        if (offset != 0 && !mDetailsShown) {
            // 下页第一次露出时才加载它的控件和数据
            mDetailsShown = true;
            mBottomPage.setDeatilsView();
        }
        // Threshold is the integer height/5, e.g. 200 at height 1000; the listener hears only
        // crossings, not every move.
        boolean past = Math.abs(offset) > height / 5;
        if (past != mPastThreshold) {
            mPastThreshold = past;
            // mPastThreshold is already updated, so crossings are still tracked when no listener
            // is set.
            if (mPullDown == null) return;
            // Dropping back below the threshold restores the text of the page the drag started
            // from: titleInit for the top page, jumpPageOne for the bottom one.
            if (past) mPullDown.middlePage();
            else if (mPage == 0) mPullDown.titleInit();
            else mPullDown.jumpPageOne();
        }
    }

    private void snapTo(int y) {
        // Starts from the current scroll, so a release part-way continues smoothly; the field
        // keeps the animator where startDrag and onLayout can see or cancel it.
        mAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
