package com.seldanix.mobile.util;

/**
 * @description anti-shake
 */
public class QuickClickUtil {
    private static int interval_time = 500;
    private static long lastClick = 0;

    /**
     * get the FastClick status
     *
     * @return true when more than interval_time ms have passed since the last call
     */
    public static boolean isQuickClick() {

        long curClickTime = System.currentTimeMillis();
        boolean isQuick = false;

        if ((curClickTime - lastClick) > interval_time) {
            isQuick = true;
        }
        // lastClick is updated on every call, including rejected ones. Taps that keep coming less
        // than 500 ms apart all return false.
        lastClick = curClickTime;
        return isQuick;
    }
}
