/*
 * Request body for changing a password: the old, new and confirmation values as plain strings with
 * setters. Nothing in this class compares the new and confirmation values; it only carries them.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 修改密码请求体
 */
public class ChangePwdRequest {

    private String oldPassword;
    private String newPassword;
    private String confirmNewPassword;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getConfirmNewPassword() {
        return confirmNewPassword;
    }

    public void setConfirmNewPassword(String confirmNewPassword) {
        this.confirmNewPassword = confirmNewPassword;
    }
}
