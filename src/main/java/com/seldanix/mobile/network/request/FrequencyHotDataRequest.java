/*
 * Pairs an id with a code; both are fixed at construction because the class has no setters.
 */
package com.seldanix.mobile.network.request;

public class FrequencyHotDataRequest extends BaseRequest {
    public String id;
    public String code;

    public FrequencyHotDataRequest(String id, String code) {
        this.id = id;
        this.code = code;
    }
}
