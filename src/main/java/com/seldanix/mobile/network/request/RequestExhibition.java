/*
 * Module, column and operation fields. No constructor is declared, so the implicit no-argument one
 * leaves all five fields null until the setters run.
 */
package com.seldanix.mobile.network.request;

public class RequestExhibition extends BaseRequest{

    public String moduleCode;
    public String operateType;
    public String columnCode;
    public String status;
    public String operateId;

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }
}
