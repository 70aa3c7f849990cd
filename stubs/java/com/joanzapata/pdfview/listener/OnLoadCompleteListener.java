package com.joanzapata.pdfview.listener;

// Stand-in for android-pdfview's document-loaded callback.

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
