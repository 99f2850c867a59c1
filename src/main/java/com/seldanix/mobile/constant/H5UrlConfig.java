/*
 * Holds the H5 page addresses as string constants built from one base address.
 */
package com.seldanix.mobile.constant;

/**
 * H5 page addresses. Those ending in "=" are prefixes that the caller completes with a value.
 */
public class H5UrlConfig {
    /**
     * Every page below is built on this base, so changing the host or port here moves all of them.
     * As compile-time constants they are copied into the classes that use them, and those classes
     * must be rebuilt to see a change.
     */
    public static final String H5BASE = "http://127.0.0.1:18086/h5";

    public static final String AGREEMENTPOLICY = H5BASE + "/agreementPolicy.html";
    public static final String PRIVACYAGREEMENT = H5BASE + "/privacyAgreement.html";
    public static final String AGREEMENTSHARE = H5BASE + "/agreementShare.html";
    /**
     * Such prefixes are completed by plain concatenation. For example, CLIENTDETAIL + "42" ends in
     * "clientDetail.html?custId=42"; the value is not encoded here.
     */
    public static final String CLIENTDETAIL = H5BASE + "/clientDetail.html?custId=";
    public static final String CLIENTGENERAL = H5BASE + "/clientGeneral.html";
    public static final String CLIENTADD = H5BASE + "/clientAdd.html";
    public static final String CLIENTCLAIM = H5BASE + "/clientClaim.html";
    public static final String MARKETINGLESSION = H5BASE + "/marketingLesson.html?cid=";
    public static final String MARKETINGNEWSDETAIL = H5BASE + "/marketingNewsDetail.html?cid=";
    public static final String TOKERSCAN = H5BASE + "/tokerScan.html";
    public static final String TOKERVISTI = H5BASE + "/tokerVisit.html";
    public static final String CUSTOMINVITE = H5BASE + "/customInvite.html?token=";
    public static final String CUSTOMSHARE = H5BASE + "/customShare.html?token=";
    public static final String ACTIVITYDETAILS = H5BASE + "/activityDetails.html?actId=";
    public static final String CLIENTBIRTHDAY = H5BASE + "/clientBirthday.html";
    /**
     * SHOWPDF and SHOWWORD end in "?" rather than "=", so the caller appends a whole query string,
     * with both name and value.
     */
    public static final String SHOWPDF = H5BASE + "/showPdf.html?";
    public static final String SHOWWORD = H5BASE + "/showWord.html?";
    public static final String SMARTCARD = H5BASE + "/smartCard.html";
    public static final String PROLIVELIST = H5BASE + "/proLiveList.html";
    public static final String PRODUCTPUBLICLIST = H5BASE + "/productPublicList.html";
    public static final String PRODUCTDATALIST = H5BASE + "/productDataList.html";
    public static final String PRIVATEPLACEMENT = H5BASE + "/privatePlacement.html";
}
