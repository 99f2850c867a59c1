/*
 * Identifies a column by columnCode, set once in the constructor.
 */
package com.seldanix.mobile.network.request;

public class RequestToker extends BaseRequest{

    public String columnCode;

    public RequestToker(String columnCode) {
        this.columnCode = columnCode;
    }
}
