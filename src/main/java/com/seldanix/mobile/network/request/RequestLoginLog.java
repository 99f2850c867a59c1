/*
 * Login and operation log parameters. One constructor records a module operation and its source,
 * and the twelve-argument one records device details for a login.
 */
package com.seldanix.mobile.network.request;

public class RequestLoginLog extends BaseRequest {

    public String appKey;
    public String ci;
    public String imsi;
    public String ing;
    public String lat;
    public String loginName;
    public String mobileManufacturers;
    public String mobileModel;
    public String sign;


    public String moduleCode;
    public String operateType;
    public String source;

    public RequestLoginLog() {
    }

    public RequestLoginLog(String moduleCode, String operateType, String source) {
        this.moduleCode = moduleCode;
        this.operateType = operateType;
        this.source = source;
    }

    /**
     * Overwrites the inherited appVersion, imei and mobileSystemVersion with the arguments, so
     * passing null replaces the device-derived values with null.
     */
    public RequestLoginLog(String appKey, String appVersion, String ci, String imei, String imsi, String ing, String lat, String loginName, String mobileManufacturers, String mobileModel, String mobileSystemVersion, String sign) {
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.ci = ci;
        this.imei = imei;
        this.imsi = imsi;
        this.ing = ing;
        this.lat = lat;
        this.loginName = loginName;
        this.mobileManufacturers = mobileManufacturers;
        this.mobileModel = mobileModel;
        this.mobileSystemVersion = mobileSystemVersion;
        this.sign = sign;
        // Sets channelCode to the same "Android" value that BaseRequest already assigns.
        this.channelCode = "Android";
    }
}
