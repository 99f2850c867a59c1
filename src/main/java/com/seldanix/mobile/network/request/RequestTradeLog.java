/*
 * Logs a URL together with the device maker, model and OS version, read from Build at
 * construction.
 */
package com.seldanix.mobile.network.request;

import android.os.Build;

import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.util.DeviceUtil;

public class RequestTradeLog extends BaseRequest {

    public String url;
    public String clickType;
    public String mobileManufacturers;
    public String mobileModel;

    public RequestTradeLog(String url) {
        // Repeats the same call that BaseRequest's initializer already makes for appVersion.
        this.appVersion = DeviceUtil.getVersionName(SoftApplication.softApplication);
        // clickType is fixed to "1" for every instance.
        this.clickType = "1";
        this.mobileManufacturers = Build.MANUFACTURER;
        this.mobileModel = Build.MODEL;
        this.mobileSystemVersion = Build.VERSION.RELEASE;
        this.url = url;
    }

}
