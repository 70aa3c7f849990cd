/*
 * Replaces smooth scrolling with a new LinearSmoothScroller per call, whose speed is set by the
 * screen density.
 */
package com.mirilor.appacc.weight;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * LinearLayoutManager whose smooth scrolling runs faster than the default.
 */
public class FastScrollLinearLayoutManager extends LinearLayoutManager {

    public FastScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // calculateSpeedPerPixel returns milliseconds per pixel: on a 480 dpi screen 10/480 is
        // about 0.021, so a 1000-pixel scroll takes roughly 21 ms.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 默认 25ms/英寸，这里加快到 10ms/英寸
                return 10f / displayMetrics.densityDpi;
            }
        };
        // The scroller works out its direction through this manager's
        // computeScrollVectorForPosition.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
