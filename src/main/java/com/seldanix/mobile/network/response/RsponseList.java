/*
 * Server reply carrying a list of MainBean items under data.
 */
package com.seldanix.mobile.network.response;

import com.seldanix.mobile.network.bean.MainBean;

import java.util.List;

public class RsponseList extends BaseRsponse {
    public List<MainBean> data;
}
