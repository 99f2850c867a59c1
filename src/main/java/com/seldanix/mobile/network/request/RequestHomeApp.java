/*
 * Carries a list of AppBean entries and an auth token; the token is set only through setAuthToken,
 * never by a constructor.
 */
package com.seldanix.mobile.network.request;

import com.seldanix.mobile.network.bean.AppBean;

import java.util.List;

public class RequestHomeApp extends BaseRequest{

    public String authToken;
    public List<AppBean> dtos;

    public RequestHomeApp(){
    }

    public RequestHomeApp(List<AppBean> dtos) {
        this.dtos = dtos;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
