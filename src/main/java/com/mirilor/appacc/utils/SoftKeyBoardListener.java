/*
 * Detects the soft keyboard opening and closing by checking the window's visible height on every
 * global layout of the activity's decor view. The first layout only records a baseline. After
 * that, a drop of more than 200px is reported as show and a rise of more than 200px as hide. Each
 * report passes the size of the change and moves the baseline to the new height. Each setListener
 * call registers a fresh observer.
 */
package com.mirilor.appacc.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹起/收起监听：比较窗口可见区域的高度变化来判断键盘状态。
 */
public class SoftKeyBoardListener {

    /** 可见高度变化超过该值(px)才算键盘弹起或收起 */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    /**
     * The visible height at the last reported change; 0 means no layout has been measured yet.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout only records the height, since there is nothing yet to compare
                // it with.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Changes seen while no listener is set are skipped without moving the baseline.
                if (rootViewVisibleHeight == visibleHeight || onSoftKeyBoardChangeListener == null) {
                    return;
                }
                // With a baseline of 1800px, a visible height of 1000px fires keyBoardShow(800)
                // and makes 1000 the baseline; returning to 1800 then fires keyBoardHide(800). A
                // change of 200px or less leaves the baseline untouched.
                if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        // The new instance is kept alive only by the layout observer it registered on the decor
        // view.
        new SoftKeyBoardListener(activity).onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }
}
