/*
 * Reads this app's version name, label and package name from the package manager, and converts
 * between dp and pixels with the display density.
 */
package com.seldanix.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Values of this app and screen.
 */
public class DeviceUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup of the app's own package fails, "" is returned.
            return "";
        }
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 is 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }

    public static String getMyPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The status bar height in dp, which is the unit (CSS px) the H5 page lays out in.
     */
    public static int getH5StatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and the height is then
        // reported as 0.
        if (id <= 0) {
            return 0;
        }
        int px = activity.getResources().getDimensionPixelSize(id);
        // Pixels are divided by density and rounded, so 72 px at density 3 gives 24.
        return (int) (px / activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
