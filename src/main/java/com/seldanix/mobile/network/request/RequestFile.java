/*
 * Identifies one file by fileId, which is set only at construction.
 */
package com.seldanix.mobile.network.request;

public class RequestFile extends BaseRequest{

    public String fileId;

    public RequestFile(String fileId) {
        this.fileId = fileId;
    }
}
