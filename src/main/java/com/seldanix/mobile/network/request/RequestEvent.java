/*
 * Builds one event record. The constructor takes the event and page identifiers and fills the
 * remaining fields from the device, the application and the clock at construction time.
 */
package com.seldanix.mobile.network.request;

import android.os.Build;

import com.seldanix.mobile.SoftApplication;

public class RequestEvent extends BaseRequest{

    public String dveId;
    public String dvcType;
    public String crtDtm;
    public String pfrmNm;
    public String appCd;
    public String mobVers;
    public String appVers;
    public String mobMdl;
    public String userId;
    public String currPageId;
    public String currPageTag;
    public String eventId;
    public String eventIsSucc;
    public String curr_page_cat_id;

    /**
     * userId is the fifth parameter and curr_page_cat_id the last; all six are strings, so swapped
     * arguments still compile.
     */
    public RequestEvent(String eventId, String eventIsSucc, String currPageTag, String currPageId, String userId, String curr_page_cat_id) {
        this.eventId = eventId;
        this.eventIsSucc = eventIsSucc;
        this.currPageTag = currPageTag;
        this.currPageId = currPageId;
        this.curr_page_cat_id = curr_page_cat_id;
        this.userId = userId;
        this.pfrmNm = "基金微办公";
        this.appCd = "APP016";
        this.mobVers = Build.VERSION.RELEASE;
        this.appVers = SoftApplication.appVersion;
        this.mobMdl = Build.MODEL;
        // dveId takes SoftApplication.imei, while dvcType is fixed to "android_id".
        this.dvcType = "android_id";
        this.dveId = SoftApplication.imei;
        // Milliseconds since the epoch, turned into a string by concatenating with "".
        this.crtDtm = System.currentTimeMillis() + "";
    }
}
