/*
 * Server reply whose data payload is one plain string.
 */
package com.seldanix.mobile.network.response;

public class RsponseString extends BaseRsponse {
    public String data;
}
