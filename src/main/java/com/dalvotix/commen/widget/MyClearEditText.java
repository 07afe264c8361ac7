/*
 * EditText that shows a drawn clear icon as its right compound drawable only while focused and
 * non-empty, and empties the text when that icon area is tapped. Text changes and focus changes
 * both run updateClearIcon, so the icon follows each edit.
 */
package com.dalvotix.commen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示圆形叉号，点击清空内容
 */
public class MyClearEditText extends EditText {
    private Drawable mClearDrawable;

    public MyClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 灰色圆底白色叉号，直接用代码画
        mClearDrawable = new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                // Here getWidth is the Shape's width, which ShapeDrawable sets from its bounds, so
                // r is half of the 18dp square.
                float r = getWidth() / 2, a = r * 0.45f;
                paint.setColor(Color.LTGRAY);
                canvas.drawCircle(r, r, r, paint);
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(r / 4);
                canvas.drawLine(r - a, r - a, r + a, r + a, paint);
                canvas.drawLine(r + a, r - a, r - a, r + a, paint);
            }
        });
        // 18dp converted to pixels, e.g. density 2.0 gives a 36-pixel icon.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        mClearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // 父类构造时也会回调onTextChanged，此时图标尚未创建
        if (mClearDrawable == null) return;
        Drawable[] d = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        // The left, top and bottom drawables are passed back unchanged; only the right slot is
        // swapped.
        setCompoundDrawables(d[0], d[1], show ? mClearDrawable : null, d[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the right drawable and its padding, so any UP in that
        // strip while the icon shows clears the text; the resulting onTextChanged then hides the
        // icon.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
