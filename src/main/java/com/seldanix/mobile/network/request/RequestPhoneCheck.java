/*
 * Checks a contact by type; only those two fields are set, and the other four stay null unless
 * assigned directly.
 */
package com.seldanix.mobile.network.request;

public class RequestPhoneCheck extends BaseRequest {
    public String userName;
    public String emailOrMobile;
    public String type;
    public String hashToken;
    public String verificationCode;
    public String hytoken;

    public RequestPhoneCheck(String emailOrMobile, String type){
        this.emailOrMobile = emailOrMobile;
        this.type = type;
    }
}
