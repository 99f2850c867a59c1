/*
 * Paging and result parameters for assessment calls, set through the setters or the two-int
 * constructor.
 */
package com.seldanix.mobile.network.request;

public class AssessmentRequest extends BaseRequest {
    public int pageNumber;
    public int pageSize;
    public String empNo;
    public String id;
    public String sureResult;

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSureResult(String sureResult) {
        this.sureResult = sureResult;
    }

    public AssessmentRequest() {

    }

    /**
     * Arguments are size then number, so new AssessmentRequest(10, 1) sets pageSize 10 and
     * pageNumber 1.
     */
    public AssessmentRequest(int pageSize, int pageNumber) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }
}
