/*
 * Gathers parameters for investor, order and trade queries in one class. The three-argument
 * constructor covers a paged keyword search, and the setters fill whatever else a given call
 * needs. Every field that is not set stays null, and pageNumber and pageSize stay 0, so a caller
 * sets just the fields its call uses. Sort and order have no default here.
 */
package com.seldanix.mobile.network.request;

public class InvestorsListRequest extends BaseRequest {

    public int pageNumber;
    public int pageSize;
    public String keyWord;
    public String custId;
    public String remark;
    public String id;
    public String mgrCode;
    public String userId;
    public String prodTypes;
    public String signType;
    public String tradTypeFlag;
    public String tradCode;
    public String appResult;
    /**
     * Remit dates are plain strings; nothing here checks their format or that begin comes before
     * end.
     */
    public String beginRemitDate;
    public String endRemitDate;
    /**
     * setMatrTypes stores the array by reference, so a later change to the caller's array also
     * changes what this request holds.
     */
    public String[] matrTypes;
    public String searchKey;
    public String reqNo;
    public String version;
    public String branchId;
    public String prodId;
    public String reqSeq;
    public String chkStat;
    public String chkMsg;
    public String orderContNo;
    /**
     * needMerge is a String, not a boolean, so whatever flag text the caller passes is kept as is.
     */
    public String needMerge;
    public String mergeOrderNo;
    public String tradPubPriType;
    public String sort;
    public String order;
    /**
     * passKey has no setter and no constructor parameter; it is assigned only by writing the
     * public field.
     */
    public String passKey;

    public void setMatrTypes(String[] matrTypes) {
        this.matrTypes = matrTypes;
    }

    /**
     * Page number comes before page size, so new InvestorsListRequest(1, 20, k) asks for page 1
     * with 20 rows matching k.
     */
    public InvestorsListRequest(int pageNumber, int pageSize, String keyWord) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.keyWord = keyWord;
    }

    public InvestorsListRequest(){
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMgrCode(String mgrCode) {
        this.mgrCode = mgrCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProdTypes(String prodTypes) {
        this.prodTypes = prodTypes;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setTradTypeFlag(String tradTypeFlag) {
        this.tradTypeFlag = tradTypeFlag;
    }

    public void setTradCode(String tradCode) {
        this.tradCode = tradCode;
    }

    public void setAppResult(String appResult) {
        this.appResult = appResult;
    }

    public void setBeginRemitDate(String beginRemitDate) {
        this.beginRemitDate = beginRemitDate;
    }

    public void setEndRemitDate(String endRemitDate) {
        this.endRemitDate = endRemitDate;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setReqNo(String reqNo) {
        this.reqNo = reqNo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setReqSeq(String reqSeq) {
        this.reqSeq = reqSeq;
    }

    public void setChkStat(String chkStat) {
        this.chkStat = chkStat;
    }

    public void setChkMsg(String chkMsg) {
        this.chkMsg = chkMsg;
    }

    public void setOrderContNo(String orderContNo) {
        this.orderContNo = orderContNo;
    }

    public void setNeedMerge(String needMerge) {
        this.needMerge = needMerge;
    }

    public void setMergeOrderNo(String mergeOrderNo) {
        this.mergeOrderNo = mergeOrderNo;
    }

    public void setTradPubPriType(String tradPubPriType) {
        this.tradPubPriType = tradPubPriType;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
