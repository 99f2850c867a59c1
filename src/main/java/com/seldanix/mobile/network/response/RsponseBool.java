/*
 * Server reply whose data payload is a single boolean flag.
 */
package com.seldanix.mobile.network.response;

public class RsponseBool extends BaseRsponse {
    public boolean data;
}
