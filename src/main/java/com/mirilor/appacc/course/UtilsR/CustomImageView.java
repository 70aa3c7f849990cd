/*
 * Plain ImageView subclass that adds no behavior. It provides both the code-only constructor and
 * the XML-inflation constructor, so layouts can declare it by class name.
 */
package com.mirilor.appacc.course.UtilsR;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 讲义图片（触摸由页面处理）
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
