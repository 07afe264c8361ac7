/*
 * TextView that paints a filled circle behind centred text and measures itself square.
 */
package com.dalvotix.commen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆形底色的TextView（倒计时数字）：XML里的纯色android:background改画成圆，View测量为正方形
 */
public class CircleTextView extends TextView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mPaint.setColor(Color.TRANSPARENT);
        // A plain color background becomes the circle color and is removed; any other background
        // stays and the circle paint stays transparent.
        if (getBackground() instanceof ColorDrawable) {
            mPaint.setColor(((ColorDrawable) getBackground()).getColor());
            setBackground(null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view is measured a second time with both sides EXACTLY the larger side, e.g. 40×24
        // becomes 40×40.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        // 按正方形重新测量，文字才会在圆中居中
        int square = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(square, square);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn before super so the text sits on top.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
        super.onDraw(canvas);
    }
}
