package com.ixvetia.wisefarm.bean.response;

/**
 * @desc 指令集：流程：发送命令
 */


/*
  当code等于0请求成功，非0时，请求失败，则提示err内容
 */
public class ProcessCommandResponse {
}
