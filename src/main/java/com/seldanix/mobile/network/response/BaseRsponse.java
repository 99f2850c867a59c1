/*
 * Shared reply fields that typed subclasses extend with a data or list field.
 */
package com.seldanix.mobile.network.response;

import java.io.Serializable;

public class BaseRsponse implements Serializable {

    private static final long serialVersionUID = 1L;
    public String code;
    public String message;
    public String total;//total
    public boolean ok;//成功状态


    /**
     * 返回状态是否为SUCESS
     */
    public boolean isSucess() {
        // Only code "00" counts as success; a null code yields false.
        return "00".equals(code);
    }



}
