package com.seldanix.mobile.network.bean;

/**
 * 我的工作台-有效业绩观察-汇总
 */
public class StdAmtObjBean {

    /**
     * 月度当月应达成有效
     */
    public String monthKpi;
    /**
     * 月度核心产品有效业绩
     */
    public  String monthCoreProdStdAmt;
    /**
     * 季度核心产品有效业绩
     */
    public  String quarterCoreProdStdAmt;
    /**
     * 年度核心产品有效业绩
     */
    public  String yearCoreProdStdAmt;
    /**
     * 季度KPI
     */
    public String quarterKpi;
    /**
     * 数据日期
     */
    public String dataAgeDtm;
}
