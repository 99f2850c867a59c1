/*
 * Keyword search with paging; all three values are set only through the constructor, since the
 * class has no setters.
 */
package com.seldanix.mobile.network.request;

public class HotDataRequest extends BaseRequest {
    public String keyword;
    public int pageNumber;
    public int pageSize;

    public HotDataRequest(String keyword, int pageNumber, int pageSize) {
        this.keyword = keyword;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }
}
