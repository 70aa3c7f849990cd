package com.joanzapata.pdfview.listener;

// Stand-in for android-pdfview's page-change callback.

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
