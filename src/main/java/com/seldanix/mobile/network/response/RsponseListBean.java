/*
 * Server reply carrying MainBean items under list rather than data.
 */
package com.seldanix.mobile.network.response;

import com.seldanix.mobile.network.bean.MainBean;

import java.util.List;

public class RsponseListBean extends BaseRsponse {
    public List<MainBean> list;
}
