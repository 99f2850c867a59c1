/*
 * Server reply whose data payload is a list of strings.
 */
package com.seldanix.mobile.network.response;

import java.util.List;

public class RsponseStringList extends BaseRsponse {
    public List<String> data;
}
