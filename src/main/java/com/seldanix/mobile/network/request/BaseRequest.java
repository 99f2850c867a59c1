/*
 * Supplies the device and client fields that each request class here inherits; field initializers
 * fill them when an instance is created.
 */
package com.seldanix.mobile.network.request;

import android.os.Build;

import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.util.DeviceUtil;

import java.io.Serializable;

public class BaseRequest implements Serializable {
    /**
     * These initializers run before a subclass constructor body, so subclasses such as
     * RequestLoginLog can overwrite the values.
     */
    public String mobileSystemVersion = Build.VERSION.RELEASE;			//移动终端系统版本号
    public String channelCode = "Android";							//渠道
    public String appVersion = DeviceUtil.getVersionName(SoftApplication.softApplication);								//客户端版本号
    public String imei= SoftApplication.imei;
    public BaseRequest(){
    }
}
