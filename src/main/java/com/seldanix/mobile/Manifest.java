/*
 * Holds the app's custom push-receive permission name as a string constant.
 */
package com.seldanix.mobile;

public final class Manifest {
    public static final class permission {
        public static final String XGPUSH_RECEIVE = "com.seldanix.mobile.permission.XGPUSH_RECEIVE";
    }
}
