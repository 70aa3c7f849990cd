/*
 * Draws a ring-shaped progress bar: a light full circle with a round-capped arc on top that starts
 * at twelve o'clock and runs clockwise. setProgressNum stores the target and runs BarAnimation.
 * Each frame of that animation grows sweepAngle toward the target and invalidates, so onDraw
 * paints the new arc. On each frame the optional OnAnimationListener supplies the text for
 * textView and may recolour the progress paint.
 */
package com.mirilor.appacc.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

/**
 * 圆形进度条：灰色底环上画出进度弧，setProgressNum 以动画方式走到目标进度(满值 100)。
 * 动画每一帧通过 OnAnimationListener 取得要显示的文字并可改变进度画笔。
 */
public class CircleBarView extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private final BarAnimation anim = new BarAnimation();
    /**
     * Stroke width of both rings in pixels; it is also used to inset the arc bounds.
     */
    private final float barWidth;
    private static final float MAX_NUM = 100;
    private float progressNum;
    /**
     * Current arc length in degrees. Only the animation writes it and onDraw reads it, so it stays
     * 0 until setProgressNum runs.
     */
    private float sweepAngle;
    private OnAnimationListener onAnimationListener;
    /** 显示进度文字的控件，由子类设置 */
    protected TextView textView;

    public interface OnAnimationListener {
        /** 返回当前帧要显示的进度文字 */
        String howToChangeText(float interpolatedTime, float updateProgressNum, float maxNum);

        /** 可按进度修改进度画笔(如颜色) */
        void howTiChangeProgressColor(Paint paint, float interpolatedTime, float updateProgressNum, float maxNum);
    }

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp converted to pixels: on a density 3 screen this is 24px.
        barWidth = 8 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(barWidth);
        bgPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(barWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#D82114"));
    }

    public void setOnAnimationListener(OnAnimationListener onAnimationListener) {
        this.onAnimationListener = onAnimationListener;
    }

    /**
     * @param progressNum 目标进度(0~100)
     * @param time        动画时长(毫秒)
     */
    public void setProgressNum(float progressNum, int time) {
        // A new call restarts from an empty arc rather than from the previous one, because the
        // sweep is computed from interpolatedTime alone.
        this.progressNum = progressNum;
        anim.setDuration(time);
        startAnimation(anim);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the largest centred square, inset by half the stroke so the stroke is not
        // clipped; a 200x300 view with a 24px stroke gives bounds 12, 62, 188, 238.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + barWidth / 2;
        float top = (getHeight() - size) / 2 + barWidth / 2;
        rectF.set(left, top, left + size - barWidth, top + size - barWidth);
        canvas.drawArc(rectF, 0, 360, false, bgPaint);
        canvas.drawArc(rectF, -90, sweepAngle, false, progressPaint);
    }

    private class BarAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // A target of 75 at interpolatedTime 0.5 gives 0.5 * 75 / 100 * 360 = 135 degrees, and
            // the arc ends at 270.
            sweepAngle = interpolatedTime * progressNum / MAX_NUM * 360;
            if (onAnimationListener != null) {
                String text = onAnimationListener.howToChangeText(interpolatedTime, progressNum, MAX_NUM);
                // The listener is asked for text on every frame, but the text is only shown when
                // textView has been supplied.
                if (textView != null) {
                    textView.setText(text);
                }
                onAnimationListener.howTiChangeProgressColor(progressPaint, interpolatedTime, progressNum, MAX_NUM);
            }
            // invalidate schedules onDraw, so the new sweep appears on screen.
            invalidate();
        }
    }
}
