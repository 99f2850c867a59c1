/*
 * Carries activity query parameters on top of the device and version fields inherited from
 * BaseRequest. A caller picks the constructor for its lookup (activity id, type and customer name,
 * or employee number) and then sets paging through setters. Fields left unset stay null, and
 * pageNumber and pageSize stay 0.
 */
package com.seldanix.mobile.network.request;

public class ActivityDataRequest extends BaseRequest {
    public int pageNumber;
    public int pageSize;
    public String actId;
    public String crmActType;
    public String custName;
    public String empNo;

    public ActivityDataRequest(String actId, String crmActType, String custName) {
        this.actId = actId;
        this.crmActType = crmActType;
        this.custName = custName;
    }


    public ActivityDataRequest(String empNo) {
        this.empNo = empNo;
    }

    public ActivityDataRequest() {

    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setCrmActType(String crmActType) {
        this.crmActType = crmActType;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
