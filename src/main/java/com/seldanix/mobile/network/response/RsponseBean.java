/*
 * Server reply whose data field holds one MainBean object.
 */
package com.seldanix.mobile.network.response;

import com.seldanix.mobile.network.bean.MainBean;

public class RsponseBean extends BaseRsponse {
    public MainBean data;


}
