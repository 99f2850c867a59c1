/*
 * Push notification switches: one constructor sets the overall switchStatus, another sets the four
 * per-category switches, and the fields of the form not used stay null.
 */
package com.seldanix.mobile.network.request;

public class RequestPush extends BaseRequest{

    public String switchStatus;
    public String customerPushSwitch;
    public String dealPushSwitch;
    public String otherPushSwitch;
    public String productPushSwitch;

    public RequestPush() {
    }

    public RequestPush(String switchStatus) {
        this.switchStatus = switchStatus;
    }

    /**
     * Argument order is customer, deal, other, product.
     */
    public RequestPush(String customerPushSwitch, String dealPushSwitch, String otherPushSwitch, String productPushSwitch) {
        this.customerPushSwitch = customerPushSwitch;
        this.dealPushSwitch = dealPushSwitch;
        this.otherPushSwitch = otherPushSwitch;
        this.productPushSwitch = productPushSwitch;
    }
}
