/*
 * Draws four green L-shaped brackets at the corners of its bounds, each arm a quarter of the
 * shorter side, as a framing guide.
 */
package com.mirilor.appacc.utils.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 相机对焦框：画出四个角的取景标记。
 */
public class FocusView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float len = Math.min(w, h) / 4;
        // Lines are inset by half the 4px stroke, so the stroke's outer edge lands on the view
        // border instead of being half clipped.
        float s = paint.getStrokeWidth() / 2;
        // Each four floats make one segment (x0, y0, x1, y1), two per corner; on a 400x200 view
        // the arms reach 50, so the top-left pair runs from (2,2) to (50,2) and from (2,2) to
        // (2,50).
        float[] lines = {
                s, s, len, s, s, s, s, len,
                w - len, s, w - s, s, w - s, s, w - s, len,
                s, h - s, len, h - s, s, h - len, s, h - s,
                w - len, h - s, w - s, h - s, w - s, h - len, w - s, h - s};
        canvas.drawLines(lines, paint);
    }
}
