/*
 * A JzvdStd list player that reports four moments, each through its own optional listener: a start
 * request, entering the playing state, entering pause, and finishing on its own. Each override
 * runs the base behaviour first and then calls its listener if one is set. There is one listener
 * per kind. Setting a new listener replaces the old one, and setting null turns that callback off.
 */
package com.mirilor.appacc.utils;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * List player that reports start, playing, pause and completion to its row.
 */
public class MyJzvdStd extends JzvdStd {

    private CompletionListener completionListener;
    private PlayingListener playingListener;
    private PauseListener pauseListener;
    private StartListener startListener;

    public interface CompletionListener {
        void playItemNext();
    }

    public interface PlayingListener {
        void playingItem();
    }

    public interface PauseListener {
        void pauseItem();
    }

    public interface StartListener {
        void startItem();
    }

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setPlayingListener(PlayingListener playingListener) {
        this.playingListener = playingListener;
    }

    public void setPauseListener(PauseListener pauseListener) {
        this.pauseListener = pauseListener;
    }

    public void setStartListener(StartListener startListener) {
        this.startListener = startListener;
    }

    @Override
    public void startVideo() {
        // This reports the start request itself; entering the playing state is reported separately
        // by onStatePlaying.
        super.startVideo();
        if (startListener != null) {
            startListener.startItem();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (playingListener != null) {
            playingListener.playingItem();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (pauseListener != null) {
            pauseListener.pauseItem();
        }
    }

    @Override
    public void onStateAutoComplete() {
        // Only automatic completion reaches completionListener; stopping playback any other way
        // does not call it.
        super.onStateAutoComplete();
        if (completionListener != null) {
            completionListener.playItemNext();
        }
    }
}
