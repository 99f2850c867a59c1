/*
 * Holds the parameters for activity list and sign-up calls. Each constructor fills one combination
 * of fields and leaves the rest at null, 0 or false. Overloads are chosen by parameter types, so
 * argument order matters: an int alone is a page number, while an int followed by a String is a
 * page size plus mobile.
 */
package com.seldanix.mobile.network.request;

public class ActivityListRequest extends BaseRequest {
    public int pageNumber;
    public int pageSize;
    public String actId;
    public String custId;
    public String crmActType;
    public String mobile;
    public boolean newUserFlag;
    public String name;
    public String sex;
    public String empNo;

    public ActivityListRequest(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * The int here is pageSize, not pageNumber, so new ActivityListRequest(20, mobile) gives
     * pageSize 20 and pageNumber 0.
     */
    public ActivityListRequest(int pageSize, String mobile) {
        this.pageSize = pageSize;
        this.mobile = mobile;
    }

    public ActivityListRequest(String custId) {
        this.custId = custId;
    }

    public ActivityListRequest(String actId, String crmActType) {
        this.actId = actId;
        this.crmActType = crmActType;
    }

    /**
     * Page number comes first here, so new ActivityListRequest(1, 20) asks for page 1 with 20
     * rows.
     */
    public ActivityListRequest(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    /**
     * Sets the six sign-up fields together; pageNumber and pageSize stay 0, and custId and
     * crmActType stay null.
     */
    public ActivityListRequest(String actId, String mobile, boolean newUserFlag, String name, String sex, String empNo) {
        this.actId = actId;
        this.mobile = mobile;
        this.newUserFlag = newUserFlag;
        this.name = name;
        this.sex = sex;
        this.empNo = empNo;
    }

    public ActivityListRequest() {

    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setCrmActType(String crmActType) {
        this.crmActType = crmActType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewUserFlag(boolean newUserFlag) {
        this.newUserFlag = newUserFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }
}
