/*
 * Touch handling decides whether a gesture is a pull. The intercept and touch hooks both feed
 * startDragIfNeeded, which picks the edge, and from then on each move turns the distance into
 * mOffset at half rate, capped at twice the rest offset. On release, reaching the rest offset
 * starts refreshing and calls the listener once; otherwise the indicator disappears. dispatchDraw
 * paints the indicator after the children, so it sits over the content, and while refreshing it
 * keeps requesting frames to spin. mRefreshing blocks new pulls until setRefreshing(false) is
 * called.
 */
package com.dalvotix.commen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 下拉刷新、上拉加载更多的布局。
 * Its first child is the scrolling content (a ListView or RecyclerView); further children (such
 * as an empty view) are laid over it. A pull down while the content is at its top reports
 * onRefresh(TOP), a pull up while it is at its bottom reports onRefresh(BOTTOM), as setDirection
 * allows. A round indicator follows the pull from that edge and spins while refreshing.
 */
public class SwipeRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    /**
     * The pull distance is halved, e.g. a 200 px pull brings the indicator 100 px in.
     */
    private static final float DRAG_RATE = 0.5f;

    private OnRefreshListener mListener;
    /**
     * Which edges may start a pull; with BOTH the first direction of each gesture decides.
     */
    private SwipyRefreshLayoutDirection mDirection = SwipyRefreshLayoutDirection.BOTH;
    /**
     * Edge the indicator is shown at: TOP or BOTTOM.
     */
    private SwipyRefreshLayoutDirection mCurrentEdge = SwipyRefreshLayoutDirection.TOP;
    /**
     * While true both touch hooks return false, so the content scrolls normally and no new pull
     * can start.
     */
    private boolean mRefreshing;
    private boolean mBeingDragged;
    /**
     * Start of the pull in this layout's coordinates; startDragIfNeeded moves it by the slop so
     * the offset starts from 0.
     */
    private float mInitialY;
    /**
     * How far the indicator has come in from its edge, in px.
     */
    private float mOffset;
    private final int mTouchSlop;
    private final float mDensity;
    /**
     * Indicator size in px, 40dp unless setSize changes it.
     */
    private float mDiameter;
    /**
     * Spinner colours, one per second while refreshing; the first is also used while pulling.
     */
    private int[] mColors = {Color.GREEN};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDensity = getResources().getDisplayMetrics().density;
        mDiameter = 40 * mDensity;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        mDirection = direction;
        if (direction != SwipyRefreshLayoutDirection.BOTH) {
            // A single allowed edge also fixes where the indicator is drawn, so
            // setRefreshing(true) from code shows it at that edge.
            mCurrentEdge = direction;
        }
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = getResources().getColor(colorResIds[i]);
        }
        // Replaces the whole list; its length is how many seconds one full colour cycle of the
        // spinner takes.
        mColors = colors;
        invalidate();
    }

    /**
     * 0 large indicator, 1 default indicator.
     */
    public void setSize(int size) {
        // At density 2 the large size is 112 px and the default 80 px.
        mDiameter = (size == 0 ? 56 : 40) * mDensity;
        invalidate();
    }

    /**
     * Shows or hides the spinning indicator; it does not call the listener.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mBeingDragged = false;
        // Refreshing parks the indicator at its rest offset; offset 0 hides it.
        mOffset = refreshing ? restOffset() : 0;
        invalidate();
    }

    private float restOffset() {
        // Diameter plus 16dp, which is also the pull needed to refresh; the default 40dp at
        // density 3 gives 120 + 48 = 168 px.
        return mDiameter + 16 * mDensity;
    }

    private View getTarget() {
        // Only the first child is checked for scrolling; later children are drawn over it but do
        // not decide pulls.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Every child gets the same padded area exactly, so an overlay such as an empty view
        // covers the content.
        int childWidth = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(
                Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    /**
     * A ListView asks for this as soon as it scrolls; the request is ignored so that the pull
     * is still seen once the list reaches its edge.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (!(getTarget() instanceof AbsListView)) {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no content or a refresh running, the layout never takes the gesture.
        if (!isEnabled() || mRefreshing || getTarget() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here because a child may consume DOWN, in which case onTouchEvent never
                // sees it.
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        // Once a pull starts this returns true, the child gets CANCEL and the later moves come to
        // onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || getTarget() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                // Reached only when no child took DOWN; returning true keeps the moves coming
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                if (mBeingDragged) {
                    // Because mInitialY was moved by the slop, the offset grows from 0 instead of
                    // jumping by half the slop.
                    float distance = ev.getY() - mInitialY;
                    if (mCurrentEdge == SwipyRefreshLayoutDirection.BOTTOM) {
                        distance = -distance;
                    }
                    // With rest 168 px, a 400 px pull gives 200 and an 800 px pull is capped at
                    // 336; pulling back past the start gives 0.
                    mOffset = Math.max(0, Math.min(distance * DRAG_RATE, 2 * restOffset()));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    // At rest 168 px the finger must travel at least 336 px past the adjusted
                    // start for a refresh.
                    if (mOffset >= restOffset()) {
                        setRefreshing(true);
                        if (mListener != null) {
                            // Called after setRefreshing(true), so touches are ignored from here
                            // until the listener's side ends the refresh.
                            mListener.onRefresh(mCurrentEdge);
                        }
                    } else {
                        setRefreshing(false);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the indicator even past the threshold and never calls
                // the listener.
                setRefreshing(false);
                return true;
        }
        return true;
    }

    /**
     * Starts a pull once the finger has moved past the touch slop towards an allowed edge the
     * content cannot scroll beyond.
     */
    private void startDragIfNeeded(float y) {
        if (mBeingDragged) {
            return;
        }
        float dy = y - mInitialY;
        View target = getTarget();
        // A pull down needs content that cannot scroll further up, i.e. canScrollVertically(-1) is
        // false.
        if (dy > mTouchSlop && mDirection != SwipyRefreshLayoutDirection.BOTTOM
                && !target.canScrollVertically(-1)) {
            mCurrentEdge = SwipyRefreshLayoutDirection.TOP;
            // Shifts the start by the slop so the pull counts from where the slop was crossed.
            mInitialY += mTouchSlop;
            mBeingDragged = true;
        } else if (dy < -mTouchSlop && mDirection != SwipyRefreshLayoutDirection.TOP
                && !target.canScrollVertically(1)) {
            mCurrentEdge = SwipyRefreshLayoutDirection.BOTTOM;
            mInitialY -= mTouchSlop;
            mBeingDragged = true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn while the indicator is fully in.
        if (mOffset <= 0) {
            return;
        }
        float radius = mDiameter / 2;
        float cx = getWidth() / 2f;
        // The circle's inner side sits mOffset in from its edge: at the top its bottom is at
        // mOffset, at the bottom its top is at height minus mOffset.
        float cy = mCurrentEdge == SwipyRefreshLayoutDirection.BOTTOM
                ? getHeight() - mOffset + radius : mOffset - radius;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, mPaint);

        // While pulling the arc grows with the pull; while refreshing it turns and changes colour
        // every turn.
        float start;
        float sweep;
        int color;
        if (mRefreshing) {
            // One second per colour: with 3 colours at uptime 14 500 ms, turn is 2500, so the arc
            // starts at 500 × 0.36 = 180° in colour index 2.
            long turn = SystemClock.uptimeMillis() % (1000L * mColors.length);
            start = turn % 1000 * 0.36f;
            sweep = 270;
            color = mColors[(int) (turn / 1000)];
            // Requests another frame, so the arc keeps turning for as long as the refresh lasts.
            postInvalidateOnAnimation();
        } else {
            // While pulling, the arc grows from 12 o'clock (-90°) up to 270° when the rest offset
            // is reached.
            float progress = Math.min(1f, mOffset / restOffset());
            start = -90;
            sweep = 270 * progress;
            color = mColors[0];
        }
        // The arc is drawn in a box inset by 45% of the radius on each side.
        float inset = radius * 0.45f;
        mArcBounds.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        mPaint.setStrokeWidth(2.5f * mDensity);
        mPaint.setColor(color);
        canvas.drawArc(mArcBounds, start, sweep, false, mPaint);
    }
}
