/*
 * Parameters for a verification-code step: contact, hash token, type and optional code. userName
 * and hytoken have no constructor parameter and stay null unless assigned directly.
 */
package com.seldanix.mobile.network.request;

public class RequestCodeCheck extends BaseRequest {
    public String userName;
    public String emailOrMobile;
    public String type;
    public String hashToken;
    public String verificationCode;
    public String hytoken;

    /**
     * Order is contact, hashToken, type, code, which differs from RequestLogin's three-string
     * form, where type comes before hashToken.
     */
    public RequestCodeCheck(String emailOrMobile, String hashToken, String type, String verificationCode) {
        this.emailOrMobile = emailOrMobile;
        this.hashToken = hashToken;
        this.type = type;
        this.verificationCode = verificationCode;
    }

    public RequestCodeCheck(String emailOrMobile, String hashToken, String type) {
        this.emailOrMobile = emailOrMobile;
        this.hashToken = hashToken;
        this.type = type;
    }
}
