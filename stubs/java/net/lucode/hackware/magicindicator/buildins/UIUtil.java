package net.lucode.hackware.magicindicator.buildins;

// Stand-in for MagicIndicator's UIUtil (dp to px).

import android.content.Context;

public final class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
