/*
 * Login request body holding the account and password strings. Both stay null until their setters
 * are called.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 登录请求体
 */
public class LoginRequest {

    private String userAccount;
    private String password;

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
