/*
 * Carries the current and the new password; both are write-only and null until set.
 */
package com.obdedex.handover.net.param;

/**
 * 修改密码
 */
public class UpdatePasswordParam {
    private String password;
    private String newPassword;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
