/*
 * Server reply carrying a list of ListBean items under data.
 */
package com.seldanix.mobile.network.response;

import com.seldanix.mobile.network.bean.ListBean;

import java.util.List;

public class RsponseList1 extends BaseRsponse {
    public List<ListBean> data;


}
