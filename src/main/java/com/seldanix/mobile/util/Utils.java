/*
 * Checks whether an app with the given package name is installed.
 */
package com.seldanix.mobile.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class Utils {

    /** True when the app with this package name is installed. */
    public static boolean checkApkExist(Context context, String packageName) {
        // An empty or null name counts as not installed.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package, and that is
            // taken to mean it is not installed.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
