/*
 * Custom View drawing a filled outer disc, a smaller inner disc, 60 tick marks around the inner
 * edge and one centred line of text. Each setter stores a color or the text and calls invalidate
 * so onDraw repaints with it.
 */
package com.dalvotix.commen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环表盘：外圈底色、内圆底色、内圆边缘60格刻度和中间的文字，颜色和文字由Utils.setCircle按数值设置
 */
public class CircleBoard extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mTextString = "";
    private int mBackGround = Color.LTGRAY;
    private int mIBackGround = Color.WHITE;
    private int mScaleColor = Color.LTGRAY;
    private int mTextColor = Color.DKGRAY;

    public CircleBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextString(String textString) {
        mTextString = textString;
        invalidate();
    }

    public String getmTextString() {
        return mTextString;
    }

    public void setBackGround(int backGround) {
        mBackGround = backGround;
        invalidate();
    }

    public void setmIBackGround(int iBackGround) {
        mIBackGround = iBackGround;
        invalidate();
    }

    public void setmScaleColor(int scaleColor) {
        mScaleColor = scaleColor;
        invalidate();
    }

    public void setmTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // r is half the smaller side so the board fits, e.g. a 200×100 view gives centre (100,
        // 50), r 50 and inner radius 41.
        float r = Math.min(cx, cy), inner = r * 0.82f;
        mPaint.setColor(mBackGround);
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setColor(mIBackGround);
        canvas.drawCircle(cx, cy, inner, mPaint);
        mPaint.setColor(mScaleColor);
        mPaint.setStrokeWidth(r / 40);
        for (int i = 0; i < 60; i++) {
            // The angle runs clockwise from twelve o'clock: x uses sin and y subtracts cos, so i 0
            // points straight up; every fifth tick is twice as long, giving 12 long marks.
            double angle = Math.PI * 2 * i / 60;
            float len = i % 5 == 0 ? r * 0.14f : r * 0.07f;
            float sin = (float) Math.sin(angle), cos = (float) Math.cos(angle);
            canvas.drawLine(cx + inner * sin, cy - inner * cos, cx + (inner - len) * sin, cy - (inner - len) * cos, mPaint);
        }
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(r * 0.5f);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // ascent is negative, so shifting the baseline by half of ascent + descent centres the
        // text vertically on cy.
        canvas.drawText(mTextString, cx, cy - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
