package com.ixvetia.wisefarm.bean.response;

/**
 * @desc 监控：历史报表-发送控制阅指令
 */

/*
  当code等于0请求成功，非0时，请求失败，则提示err内容
 */
public class MonitorSenserCommandResponse {
}
