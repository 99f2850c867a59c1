/*
 * Parameters for contract and trade calls. Constructors cover uploads with manager and order data,
 * order lookup, a manager-scoped query by reqId, and a list of ids to delete, while setters add
 * paging, keyword, sorting and a date range. Nested MGR and IDS each wrap one value, so
 * requestParam and delist hold objects rather than bare strings.
 */
package com.seldanix.mobile.network.request;

import java.io.File;
import java.util.List;

public class RequestContractTrade extends BaseRequest{

    public String custName;
    /**
     * Kept by reference; neither the caller's list nor its File entries are copied.
     */
    public List<File> files;
    public String mgrCode;
    public String orderNo;
    public String reqSeq;
    public String type;
    public MGR requestParam;
    public String reqId;
    /**
     * Paging values are strings in this class, unlike the int paging in InvestorsListRequest.
     */
    public String pageNumber;
    public String pageSize;
    public String keyWord;
    public String order;
    public String sort;
    public String beginRemitDate;
    public String endRemitDate;
    public List<String> tradCodeList;
    public List<IDS> delist;

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Writes beginRemitDate, and setCreateEndDate writes endRemitDate, so the create-date range
     * and the remit-date range share the same two fields.
     */
    public void setCreateStartDate(String createStartDate) {
        this.beginRemitDate = createStartDate;
    }

    public void setCreateEndDate(String createEndDate) {
        this.endRemitDate = createEndDate;
    }

    public void setTradCodeList(List<String> tradCodeList) {
        this.tradCodeList = tradCodeList;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setMgrCode(String mgrCode) {
        this.mgrCode = mgrCode;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Only this constructor and the (mgrCode, reqId) one default order to "desc"; the others leave
     * order null.
     */
    public RequestContractTrade() {
        this.order = "desc";
    }

    /**
     * mgrCode and requestParam are set independently, so requestParam's inner mgrCode can differ
     * from the top-level one unless the caller passes the same value.
     */
    public RequestContractTrade(String custName, List<File> files, String mgrCode, String orderNo, String reqSeq, String type, MGR requestParam) {
        this.custName = custName;
        this.files = files;
        this.mgrCode = mgrCode;
        this.orderNo = orderNo;
        this.reqSeq = reqSeq;
        this.type = type;
        this.requestParam = requestParam;
    }

    public RequestContractTrade(String custName, List<File> files, String mgrCode, String orderNo, String reqSeq, String type) {
        this.custName = custName;
        this.files = files;
        this.mgrCode = mgrCode;
        this.orderNo = orderNo;
        this.reqSeq = reqSeq;
        this.type = type;
    }

    public RequestContractTrade(String custName, String mgrCode, String orderNo, String reqSeq) {
        this.custName = custName;
        this.mgrCode = mgrCode;
        this.orderNo = orderNo;
        this.reqSeq = reqSeq;
    }

    public RequestContractTrade(String mgrCode, String reqId) {
        this.mgrCode = mgrCode;
        this.reqId = reqId;
        this.order = "desc";
    }

    public RequestContractTrade(List<IDS> delist) {
        this.delist = delist;
    }

    public static class MGR {
        public String mgrCode;

        public MGR(String mgrCode) {
            this.mgrCode = mgrCode;
        }
    }

    public static class IDS {
        public String id;

        public IDS(String id) {
            this.id = id;
        }
    }

}
