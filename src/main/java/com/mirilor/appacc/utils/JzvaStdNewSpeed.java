/*
 * A JzvdStd player that lets its hosting page register one optional listener and calls it when
 * playback finishes on its own.
 */
package com.mirilor.appacc.utils;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Course player that reports the end of playback, so the page can show its recommendations.
 */
public class JzvaStdNewSpeed extends JzvdStd {

    private CompleRecListener compleRecListener;

    public interface CompleRecListener {
        void showRecomItemNext();
    }

    public JzvaStdNewSpeed(Context context) {
        super(context);
    }

    public JzvaStdNewSpeed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCompleRecListener(CompleRecListener compleRecListener) {
        this.compleRecListener = compleRecListener;
    }

    @Override
    public void onStateAutoComplete() {
        // The base completion handling runs first, so the listener fires after it; with no
        // listener set, nothing extra happens.
        super.onStateAutoComplete();
        if (compleRecListener != null) {
            compleRecListener.showRecomItemNext();
        }
    }
}
