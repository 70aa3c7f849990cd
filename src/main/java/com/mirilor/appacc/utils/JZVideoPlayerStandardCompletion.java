/*
 * Adds no behaviour of its own: both constructors forward to JzvdStd, so it acts as the standard
 * player whether created in code or from XML layouts.
 */
package com.mirilor.appacc.utils;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Standard player used by the full-screen video pages.
 */
public class JZVideoPlayerStandardCompletion extends JzvdStd {

    public JZVideoPlayerStandardCompletion(Context context) {
        super(context);
    }

    public JZVideoPlayerStandardCompletion(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
