/*
 * Draws a vertical column of strings centred on the selected index, with mOffset shifting the
 * whole column while a finger drags. Each move turns whole row heights of offset into index
 * changes. Release animates the leftover offset back to zero. onDraw reads mSelected and mOffset
 * to place, scale and fade each row. The listener fires at most once per gesture, on release, and
 * only if the index differs from the one at touch down.
 */
package com.dalvotix.commen.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：竖向拖动文字列表，松手后停在离中线最近的一项，选中项变化时回调onSelect
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    /**
     * Holds its own list; setData copies entries into it, so later adds or removes on the caller's
     * list do not show here.
     */
    private final List<String> mData = new ArrayList<>();
    private int mSelected;
    private float mOffset; // 列表相对选中位置的竖向偏移
    private float mLastY;
    private int mDownSelected;
    /**
     * Row height of 40dp in px, e.g. 120 px at density 3; text size is half of it and the default
     * view height is five rows.
     */
    private final float mItemHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onSelectListener mListener;
    private ValueAnimator mAnimator;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mItemHeight = 40 * density;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        // Back to the first item, so an old index can never point past the end of the new list.
        mSelected = 0;
        mOffset = 0;
        invalidate();
    }

    /** 数据为空或越界时忽略 */
    public void setSelected(int selected) {
        if (selected >= 0 && selected < mData.size()) {
            mSelected = selected;
            mOffset = 0;
            invalidate();
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height, but resolveSize lets the parent's spec win; width simply
        // takes what the parent offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mItemHeight * 5), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a settle animation still running; otherwise its updates would overwrite
                // the offset this drag builds on.
                if (mAnimator != null) mAnimator.cancel();
                // Keeps scrolling parents from taking the gesture once the finger starts moving.
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastY = event.getY();
                // Kept so the listener fires only when the whole gesture really changed the
                // selection.
                mDownSelected = mSelected;
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // 向下拖动超过半项选中上一项，向上选中下一项；两端最多拖出半项
                while (mOffset > mItemHeight / 2 && mSelected > 0) {
                    mSelected--;
                    // With 120 px rows an offset of 70 passes 60, selects the previous item and
                    // leaves 70 - 120 = -50, so the text under the finger does not jump.
                    mOffset -= mItemHeight;
                }
                while (mOffset < -mItemHeight / 2 && mSelected < mData.size() - 1) {
                    mSelected++;
                    mOffset += mItemHeight;
                }
                // At either end the loops stop, so this clamp limits overshoot to half a row, ±60
                // px at 120 px rows.
                mOffset = Math.max(-mItemHeight / 2, Math.min(mItemHeight / 2, mOffset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Animates from the current offset back to 0 over 150 ms; the selection is already
                // final.
                mAnimator = ValueAnimator.ofFloat(mOffset, 0);
                mAnimator.setDuration(150);
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mOffset = (Float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                mAnimator.start();
                // Fires at release, before the settle animation ends; the index can only differ
                // from the down index when the list is non-empty, so get is in range.
                if (mSelected != mDownSelected && mListener != null) {
                    mListener.onSelect(mData.get(mSelected));
                }
                break;
        }
        // Always consumes, so this view keeps getting MOVE and UP for the gesture it started.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The selected row sits at the vertical centre plus the drag offset; row i is (i -
        // selected) row heights from it.
        float centerY = getHeight() / 2f + mOffset;
        float textSize = mItemHeight / 2;
        for (int i = 0; i < mData.size(); i++) {
            float y = centerY + (i - mSelected) * mItemHeight;
            // Skips rows lying more than one row height beyond either edge.
            if (y < -mItemHeight || y > getHeight() + mItemHeight) continue;
            // 离中线越远字越小越淡
            float scale = Math.max(0f, 1 - Math.abs(y - getHeight() / 2f) / (getHeight() / 2f + mItemHeight));
            // Scale is 1 at the centre and falls linearly to 0 at half the height plus one row
            // away; in a 600 px view with 120 px rows, a row 120 px off centre gets 1 - 120/420 ≈
            // 0.71, text size 60 × 0.886 ≈ 53 and alpha about 204.
            mPaint.setTextSize(textSize * (0.6f + 0.4f * scale));
            mPaint.setColor(i == mSelected ? Color.rgb(0x33, 0x33, 0x33) : Color.GRAY);
            // Set after setColor, because setColor replaces the alpha as well.
            mPaint.setAlpha((int) (255 * (0.3f + 0.7f * scale)));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Shifting by half of ascent plus descent puts the text's vertical middle on y rather
            // than its baseline.
            canvas.drawText(mData.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }
}
