/*
 * Current user response, wrapping one UserInfoBean.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.UserInfoBean;

/**
 * @desc 当前用户信息
 */
public class UserInfoResponse {

    private UserInfoBean userInfoBean;

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }
}
