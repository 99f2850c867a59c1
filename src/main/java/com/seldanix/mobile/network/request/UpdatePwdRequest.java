/*
 * Carries a new password and, from the two-argument constructor, the old one; the one-argument
 * form leaves oldPassword null.
 */
package com.seldanix.mobile.network.request;

public class UpdatePwdRequest extends BaseRequest {
    public String newPassword;
    public String oldPassword;

    public UpdatePwdRequest(String newPassword, String oldPassword) {
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }

    public UpdatePwdRequest(String newPassword) {
        this.newPassword = newPassword;
    }
}
