/*
 * Server reply carrying MainBean items in a field named list.
 */
package com.seldanix.mobile.network.response;

import com.seldanix.mobile.network.bean.MainBean;

import java.util.List;

public class RsponseTradeList extends BaseRsponse {
    public List<MainBean> list;
}
