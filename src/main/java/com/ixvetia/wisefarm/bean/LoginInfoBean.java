/*
 * Read-only holder of the logged-in user's id, account, userDiv and the server timestamp, all
 * strings.
 */
package com.ixvetia.wisefarm.bean;

/**
 * 登录用户信息
 */
public class LoginInfoBean {

    private String userId;
    private String userAccount;
    private String userDiv;
    /**
     * The timestamp stays a string; nothing here parses it.
     */
    private String serverTimestamp;

    public String getUserId() {
        return userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserDiv() {
        return userDiv;
    }

    public String getServerTimestamp() {
        return serverTimestamp;
    }
}
