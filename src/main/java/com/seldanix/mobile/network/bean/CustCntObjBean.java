package com.seldanix.mobile.network.bean;

/**
 * 我的工作台-客户概况-客户数量观察
 */
public class CustCntObjBean {

    /**
     * 本月新增有效客户数
     */
    public String curMonNewValdCust;
}
