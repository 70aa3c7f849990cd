package com.bm.library;

// Stand-in for PhotoView: a plain image view; the zoom switches and the maximum scale are only kept.

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private boolean zoomEnabled;
    private float maxScale = 2.5f;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        zoomEnabled = true;
    }

    public void disenable() {
        zoomEnabled = false;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }
}
