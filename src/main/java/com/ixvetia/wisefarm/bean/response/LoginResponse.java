/*
 * Login response: the logged-in user's LoginInfoBean and a set of permission strings, which by
 * being a Set holds no duplicates.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.LoginInfoBean;
import java.util.Set;

/**
 * @desc 登录响应体
 */
public class LoginResponse {

    private LoginInfoBean loginInfoBean;
    private Set<String> permissions;

    public LoginInfoBean getLoginInfoBean() {
        return loginInfoBean;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
