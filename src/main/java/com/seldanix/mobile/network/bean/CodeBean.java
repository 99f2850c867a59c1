/*
 * Carries a code with an optional action; the one-argument constructor leaves action null.
 */
package com.seldanix.mobile.network.bean;

import java.io.Serializable;

public class CodeBean implements Serializable {

    public String code;

    public String action;

    public CodeBean(String code) {
        this.code = code;
    }

    public CodeBean(String code, String action) {
        this.code = code;
        this.action = action;
    }
}
