package com.joanzapata.pdfview.listener;

// Stand-in for android-pdfview's per-page drawing callback.

import android.graphics.Canvas;

public interface OnDrawListener {

    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
