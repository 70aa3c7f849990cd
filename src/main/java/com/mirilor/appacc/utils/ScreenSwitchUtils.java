/*
 * A process-wide singleton that turns device tilt into orientation requests for one activity at a
 * time. init builds it once from the application context. start attaches an activity and enables
 * the sensor listener, and stop disables the listener and detaches. The listener requests a change
 * only when the new band disagrees with isPortrait, so repeated readings in the same band do
 * nothing.
 */
package com.mirilor.appacc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * 根据设备方向传感器在横屏与竖屏之间切换界面（start 开启，stop 关闭）。
 */
public class ScreenSwitchUtils {

    private static ScreenSwitchUtils mInstance;

    private final OrientationEventListener orientationListener;
    private Activity mActivity;
    /**
     * Starts as true, so the first portrait reading requests nothing; the value is kept across
     * stop and start.
     */
    private boolean isPortrait = true;

    private ScreenSwitchUtils(Context context) {
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Readings of ORIENTATION_UNKNOWN, which arrive when the device lies nearly flat,
                // are ignored, as are readings after stop has cleared the activity.
                if (mActivity == null || orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // The bands leave gaps such as 30 to 60 and 300 to 330, so wobbles near a boundary
                // do not flip the screen; a reading of 270 requests landscape, 90 requests reverse
                // landscape, and 180 changes nothing.
                if (orientation > 330 || orientation < 30) {
                    if (!isPortrait) {
                        isPortrait = true;
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } else if (orientation > 240 && orientation < 300) {
                    if (isPortrait) {
                        isPortrait = false;
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                } else if (orientation > 60 && orientation < 120) {
                    if (isPortrait) {
                        isPortrait = false;
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                }
            }
        };
    }

    public static ScreenSwitchUtils init(Context context) {
        if (mInstance == null) {
            // Only the context from the first call is ever used, and it is the application
            // context, so the singleton holds no activity through it.
            mInstance = new ScreenSwitchUtils(context.getApplicationContext());
        }
        return mInstance;
    }

    /** 开始监听方向 */
    public void start(Activity activity) {
        mActivity = activity;
        orientationListener.enable();
    }

    /** 停止监听方向 */
    public void stop() {
        orientationListener.disable();
        mActivity = null;
    }

    public boolean isPortrait() {
        return isPortrait;
    }
}
