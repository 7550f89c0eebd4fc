package com.ixvetia.wisefarm.bean.response;

/**
 * @desc 退出登录
 */

/*
  输出：
  code=0  正常，成功
  code=1  没有绑定过
  err=string,// 错误提示
 */
public class LoginOutResponse {
}
