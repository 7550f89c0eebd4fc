/*
 * Read-only profile of the current user: real name, mobile number, farm name and farm
 * introduction. UserInfoResponse wraps one instance.
 */
package com.ixvetia.wisefarm.bean;

/**
 * 用户信息
 */
public class UserInfoBean {

    private String realName;
    private String mobileNo;
    private String farmName;
    private String farmIntro;

    public String getRealName() {
        return realName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getFarmName() {
        return farmName;
    }

    public String getFarmIntro() {
        return farmIntro;
    }
}
