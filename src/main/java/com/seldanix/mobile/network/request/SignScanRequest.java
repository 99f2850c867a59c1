/*
 * Sign request for an activity that identifies the customer by key or by id, with a manual-sign
 * flag. crmActType has no constructor or setter.
 */
package com.seldanix.mobile.network.request;

public class SignScanRequest extends BaseRequest{
    public String actId;
    public String crmActType;
    public String custId;
    public boolean manualSignFlag;
    public String custKey;

    /**
     * The position of the boolean picks the overload: (actId, key, flag) sets custKey, while
     * (actId, flag, id) sets custId.
     */
    public SignScanRequest(String actId, String custKey, boolean manualSignFlag){
        this.actId = actId;
        this.custKey = custKey;
        this.manualSignFlag = manualSignFlag;
    }

    public SignScanRequest(String actId, boolean manualSignFlag, String custId){
        this.actId = actId;
        this.manualSignFlag = manualSignFlag;
        this.custId = custId;
    }
}
