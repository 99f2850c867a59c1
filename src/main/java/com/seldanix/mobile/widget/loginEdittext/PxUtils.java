package com.seldanix.mobile.widget.loginEdittext;

import android.content.Context;

public class PxUtils {
    /** Pixels to sp (scaled by the user's font size). */
    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
