package com.ixvetia.wisefarm.bean.response;

/**
 * @desc 修改密码响应体
 */

/*
  响应：
  code=0  正常，成功

  err=string,// 错误提示
 */
public class ChangePwdResponse {
}
