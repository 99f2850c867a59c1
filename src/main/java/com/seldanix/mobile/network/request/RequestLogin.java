/*
 * Covers the login and password steps with one class, and each overload fills only the fields its
 * step uses, leaving the rest null. Overloads are told apart by parameter types alone: three
 * strings request an SMS code, three strings plus an int verify one, and four strings also carry a
 * new password.
 */
package com.seldanix.mobile.network.request;

public class RequestLogin extends BaseRequest {
    public String hytoken;
    public String userName;
    public String emailOrMobile;
    public String type;
    public String hashToken;
    public String verificationCode;
    public String newPassword;
    public String loginType;

    public String passWord;
    public String code;

    /**
     * setType lets a caller change type after using a constructor that does not take it.
     */
    public void setType(String type) {
        this.type = type;
    }

    public RequestLogin() {
    }

    public RequestLogin(String userName, String passWord) {
        this.userName = userName;
        this.passWord = passWord;
    }

    public RequestLogin(String code, String loginType, boolean isScan) {
        this.code = code;
        this.loginType = loginType;
    }

    /**
     * Same as the two-string form plus loginType.
     */
    public RequestLogin(String userName, String passWord, String loginType, boolean ac) {
        this.userName = userName;
        this.passWord = passWord;
        this.loginType = loginType;
    }

    /**
     * 短信验证码获取
     *
     * @param emailOrMobile
     * @param type
     * @param hashToken
     */
    public RequestLogin(String emailOrMobile, String type, String hashToken) {
        // type comes before hashToken here, the reverse of the order in RequestCodeCheck's
        // constructors.
        this.emailOrMobile = emailOrMobile;
        this.type = type;
        this.hashToken = hashToken;
    }

    /**
     * 验证短信验证码
     *
     * @param emailOrMobile
     * @param hashToken
     * @param verificationCode
     * @param marker 仅用于区分重载，不使用
     */
    public RequestLogin(String emailOrMobile, String hashToken, String verificationCode, int marker) {
        this.emailOrMobile = emailOrMobile;
        this.hashToken = hashToken;
        this.verificationCode = verificationCode;
    }

    /**
     * @param emailOrMobile
     * @param hashToken
     * @param verificationCode
     * @param newPassword
     */
    public RequestLogin(String emailOrMobile, String hashToken, String verificationCode, String newPassword) {
        this.emailOrMobile = emailOrMobile;
        this.hashToken = hashToken;
        this.verificationCode = verificationCode;
        this.newPassword = newPassword;
    }

    /**
     * Sets only emailOrMobile; type, hashToken and the other fields stay null.
     */
    public RequestLogin(String emailOrMobile) {
        this.emailOrMobile = emailOrMobile;
    }
}
