/*
 * Bare paging request; page number and size are strings, for example "1" and "20".
 */
package com.seldanix.mobile.network.request;

public class RequestPage extends BaseRequest{

    public String pageNumber;
    public String pageSize;

    public RequestPage(String pageNumber, String pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }
}
