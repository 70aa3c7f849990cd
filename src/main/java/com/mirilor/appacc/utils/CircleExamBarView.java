/*
 * Same circular progress bar, plus a setter for the TextView that the parent fills with each
 * animation frame's text.
 */
package com.mirilor.appacc.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 考试成绩的圆形进度条：与 CircleBarView 相同，并可绑定一个显示进度文字的 TextView。
 */
public class CircleExamBarView extends CircleBarView {

    public CircleExamBarView(Context context) {
        super(context);
    }

    public CircleExamBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
