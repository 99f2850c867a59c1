/*
 * Central table of backend endpoint addresses for the app, grouped by screen or feature under the
 * section banners. Each endpoint is a static final string made by joining BASE_URL with a fixed
 * service path. The joining runs once, when the class is first initialized, in field order. So
 * every constant keeps the BASE_URL value that was current at that moment. Two version checks go
 * through hyfund-manager-gateway, and every other path goes through hyfund-gateway.
 */
package com.seldanix.mobile.network;

import com.seldanix.mobile.constant.EnvConfig;

/**
 * Holds only static fields, so no instance is ever needed.
 */
public class ApiInit {
    /**
     * A mutable copy of the environment base address. Fields initialize top to bottom, so this is
     * set before any endpoint below reads it. Assigning it later does not rebuild the endpoints
     * already computed from it.
     */
    public static String BASE_URL= EnvConfig.BASE_URL;
    /**
     * File-service base address taken from the environment config. None of the endpoint constants
     * in this class are built from it.
     */
    public static String FILEBASE_URL=EnvConfig.FILEAPI;
   //*******************************基础设置************************************************
    public static final String CHECKVERSIONNEW = BASE_URL+"hyfund-manager-gateway/fund-manager-service/api/app/version";//版本更新查询new

    /**
     * Same manager gateway and path as the native version check, with an extra html segment before
     * version.
     */
    public static final String CHECKH5VERSIONNEW = BASE_URL+"hyfund-manager-gateway/fund-manager-service/api/app/html/version";//h5版本更新查询new

    //*********************************登录界面***********************************************
    public static final String LOGIN = BASE_URL+"hyfund-gateway/fund-app-oauth/v1/user/login";//登录

    /**
     * Concatenation adds no separator and every path here starts without a slash, so BASE_URL
     * itself must end with the separator for these to form valid URLs.
     */
    public static final String LOGINOUT = BASE_URL+"hyfund-gateway/fund-app-oauth/v1/user/logout";//登出

    /**
     * Lives under v1/app/user, unlike login and logout under v1/user, so these paths cannot be
     * derived from one another.
     */
    public static final String USERCANCEL = BASE_URL+"hyfund-gateway/fund-app-oauth/v1/app/user/cancel";//注销app用户

    /**
     * A logging endpoint under v1/login, separate from the login and logout action paths above.
     */
    public static final String LOGINLOG = BASE_URL+"hyfund-gateway/fund-app-oauth/v1/login/log";//记录登录登出日志

    public static final String SENDCODE = BASE_URL+"hyfund-gateway/fund-app-oauth/v1/verification/send/code";//发送验证码

    //********************************解锁部分*************************************************
    public static final String UNLOCKCHECK = BASE_URL+"hyfund-gateway/fund-app-oauth/v1/user/unlock/user/check";//解锁账户时查询校验用户是否存在

    /**
     * The unlock and forgot-password flows each have their own user-existence check. The two paths
     * differ only in the segments between v1/user and user/check.
     */
    public static final String FINDPWDCHECK = BASE_URL+"hyfund-gateway/fund-app-oauth/v1/user/forget/password/user/check";//找回密码时查询校验用户是否存在

    /**
     * Sits beside FINDPWDCHECK under forget/password, while RESETPWD below uses the new/password
     * segment instead.
     */
    public static final String FINDPWDCODECHECK = BASE_URL+"hyfund-gateway/fund-app-oauth/v1/user/forget/password/code/check";//找回密码时验证码校验

    public static final String RESETPWD = BASE_URL+"hyfund-gateway/fund-app-oauth/v1/user/new/password";//重置新密码

    public static final String ACCUNLOCK = BASE_URL+"hyfund-gateway/fund-app-oauth/v1/user/unlock";//账户解锁

    //*********************************操作记录*****************************************
    public static final String OPERATECLICKLOG = BASE_URL+"hyfund-gateway/wealth-hyapp-other/v1/click/logs";//app端点击事件记录

    /**
     * Despite its name, this is the workbench version info path, not a file address. It is
     * separate from the two manager-gateway version checks at the top.
     */
    public static final String DOWNLOAD = BASE_URL+"hyfund-gateway/fund-app-workbench/v1/app/version/info";//获取应用程序升级信息

    //*************************************修改密码**********************************************
    public static final String CHECKCODE = BASE_URL+"hyfund-gateway/fund-app-oauth/v1/check/code";//原密码校验

    /**
     * Distinct from the unlock and forgot-password user checks: this one ends directly in
     * v1/user/check.
     */
    public static final String USERCHECK = BASE_URL+"hyfund-gateway/fund-app-oauth/v1/user/check";//修改新密码时用户存在校验

    /**
     * One path serves both the first-time password change and later changes.
     */
    public static final String FIRSTUPDATE = BASE_URL+"hyfund-gateway/fund-app-oauth/v1/user/password/update";//初始化修改密码或者修改密码

    //****************************************app使用频率记录*****************************************
    public static final String APPUSELOG = BASE_URL+"hyfund-gateway/fund-app-oauth/v1/app/use/log";//app使用频率记录

    //*****************************************展会日历**********************************************
    public static final String CALENDAR = BASE_URL+"hyfund-gateway/fund-app-toker/v1/exhibition/calendar";//查询活动记录

    //******************************************图表********************************************
    public static final String MOBILESTAGING = BASE_URL+"hyfund-gateway/fund-app-workbench/v1/init/workBench/mobile/staging";//图表

    /**
     * Same instsApp/mobile family as CLIENTAPP and SHORTCUTS; only the final segment differs
     * (TokerApps, CustomerApps, Shortcuts).
     */
    public static final String TOKERAPP = BASE_URL+"hyfund-gateway/fund-app-workbench/v1/apps/instsApp/mobile/TokerApps";//toker应用

    /**
     * Statistics come from the toker service, while the two apps lists come from the workbench
     * service.
     */
    public static final String TOKERSTATISTICS = BASE_URL+"hyfund-gateway/fund-app-toker/v1/toker/report/statistics";//其他用户对当前用户的toker或围观进行操作

    public static final String TOKERHYNEWSLATEST = BASE_URL+"hyfund-gateway/fund-app-toker/v1/material/hynews/latest";//获取最新一条新闻

    public static final String TOKERHEADLINELATEST = BASE_URL+"hyfund-gateway/fund-app-toker/v1/material/headline/latest";//获取最新一条行业头条

    public static final String ADVERTLIST = BASE_URL+"hyfund-gateway/fund-app-toker/v1/material/marketing/advert/list";//素材广告列表

    public static final String MARKETCOLUMN = BASE_URL+"hyfund-gateway/fund-app-toker/v1/material/marketing/app/column";//市场动态

    /**
     * MARKETCOLUMNLIST and MARKETCOLUMNOTHERLIST differ only by the other segment before list, so
     * a change to the marketing path must be applied to both.
     */
    public static final String MARKETCOLUMNLIST = BASE_URL+"hyfund-gateway/fund-app-toker/v1/material/marketing/list";//市场动态列表

    public static final String MARKETCOLUMNOTHERLIST = BASE_URL+"hyfund-gateway/fund-app-toker/v1/material/marketing/other/list";//市场动态列表(其他用户)

    public static final String VISITRADAR = BASE_URL+"hyfund-gateway/fund-app-toker/v1/toker/visit/radar";//图表形式toker和围观

    /**
     * Despite the toker grouping, this list is served by the customer service.
     */
    public static final String CUSTOMERLIST = BASE_URL+"hyfund-gateway/fund-app-customer/v1/customer/list";//toker展示用户列表

    //***************************我的客户*************************************************
    public static final String CUSTOMERINFO = BASE_URL+"hyfund-gateway/fund-app-customer/v1/customer/num";//查询用户客户数量

    /**
     * Shares the customer/ prefix with CUSTOMERINFO and adds new/ before num.
     */
    public static final String NEWADJUSTSCOUNT = BASE_URL+"hyfund-gateway/fund-app-customer/v1/customer/new/num";//查询新增客户数 调整记录数

    public static final String CUSTOMERSEARCH = BASE_URL+"hyfund-gateway/fund-app-customer/v1/customer/search";//查询客户

    //*****************************************更多应用**********************************************
    public static final String CLIENTAPP = BASE_URL+"hyfund-gateway/fund-app-workbench/v1/apps/instsApp/mobile/CustomerApps";//客户应用

    /**
     * APPALL, APPUSE and APPSAVE all end in mobile/CustomerApps. They differ only in what follows
     * apps: all, nothing, or save.
     */
    public static final String APPALL = BASE_URL+"hyfund-gateway/fund-app-workbench/v1/apps/all/mobile/CustomerApps";//展示所有的应用

    public static final String APPUSE = BASE_URL+"hyfund-gateway/fund-app-workbench/v1/apps/mobile/CustomerApps";//更应用多接口 最近使用的应用和常用使用的应用

    public static final String APPSAVE = BASE_URL+"hyfund-gateway/fund-app-workbench/v1/apps/save/mobile/CustomerApps";//app应用 存的接口

    //**************************************联系客户弹窗**********************************************
    public static final String WEEKBIRTHCUSTNUM = BASE_URL+"hyfund-gateway/fund-app-customer/v1/customer/weekBirthCust/num";//查询本周生日客户

    /**
     * Returns the dictionary values used by the customer forms; it lives under the customer
     * service like the OCR call below.
     */
    public static final String CUSTOMERDICS = BASE_URL+"hyfund-gateway/fund-app-customer/v1/customer/dics";//查询客户性别和证件类型

    public static final String OCRIDCARD = BASE_URL+"hyfund-gateway/fund-app-customer/v1/customer/ocr/idCard";//ocr识别

    /**
     * Ends with a trailing slash, so a caller completes this path by appending a segment to it.
     */
    public static final String CUSTOMERMOBILE = BASE_URL+"hyfund-gateway/fund-app-customer/v1/cust/phone/";//查询手机号码

    public static final String CUSTOMERCALLLOG = BASE_URL+"hyfund-gateway/fund-app-customer/v1/customer/call/log";//记录客户通话

    //*****************************************基金业务**********************************************
    public static final String PRODUCTINDEX = BASE_URL+"hyfund-gateway/fund-app-workbench/v1/init/workBench/mobile/product";//基金业务首页信息查询

    /**
     * The same path serves both create and update of fund material; which one happens is not
     * chosen by the URL.
     */
    public static final String FUNDMATERIAL = BASE_URL+"hyfund-gateway/fund-app-product/v1/fund/material";//创建/更新基金素材上传

    /**
     * The only endpoint without a description; it lists entries under fund/meet in the product
     * service.
     */
    public static final String FUNDMEETLIST = BASE_URL+"hyfund-gateway/fund-app-product/v1/fund/meet/list";

    //****************************************设置*****************************************
    public static final String PERSONALDATA = BASE_URL+"hyfund-gateway/fund-app-workbench/v1/personal/data/homepage";//个人数据首页

    //***********************************************首页********************************************
    public static final  String WORKBENCHINIT = BASE_URL+"hyfund-gateway/fund-app-workbench/v1/init/workBench/mobile/index";//首页信息查询

    /**
     * Sits in the workbench data path rather than under init/workBench like the home page query.
     */
    public static final  String DATAMONITOR = BASE_URL+"hyfund-gateway/fund-app-workbench/v1/data/monitor";//实时监控

    public static final  String SHORTCUTS = BASE_URL+"hyfund-gateway/fund-app-workbench/v1/apps/instsApp/mobile/Shortcuts";//快捷方式查询

    /**
     * Banners come from the workbench advert path, which is separate from ADVERTLIST under the
     * toker material service.
     */
    public static final  String BANNERLIST = BASE_URL+"hyfund-gateway/fund-app-workbench/v1/advert/list";//banner列表查询
}
