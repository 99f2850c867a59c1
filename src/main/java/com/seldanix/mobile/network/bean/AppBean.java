/*
 * Holds one app entry as five public strings, all set by the sole constructor in the order
 * appCode, appId, appName, appType, sortNo.
 */
package com.seldanix.mobile.network.bean;

import java.io.Serializable;

public class AppBean implements Serializable {
    public String appCode;

    public String appId;

    public String appName;

    public String appType;

    public String sortNo;

    public AppBean(String appCode, String appId, String appName, String appType, String sortNo) {
        this.appCode = appCode;
        this.appId = appId;
        this.appName = appName;
        this.appType = appType;
        this.sortNo = sortNo;
    }
}
