/*
 * Reports whether the device has an active network that is connected by asking the system
 * ConnectivityManager; checkNetWork only forwards to netWorkIsAvailable.
 */
package com.seldanix.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connected network.
 */
public class CheckNetWorkUtil {

    public static boolean netWorkIsAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as offline instead of throwing.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, so both no network and a
        // network that is not yet connected give false.
        return info != null && info.isConnected();
    }

    public static boolean checkNetWork(Context context) {
        return netWorkIsAvailable(context);
    }
}
