/*
 * Holds an access token and a refresh token, both null until assigned.
 */
package com.seldanix.mobile.network.bean;

public class OldDataBean {

    public String accessToken;
    public String refreshToken;
}
