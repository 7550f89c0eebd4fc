package com.ixvetia.wisefarm.bean.response;

/**
 * @desc 消息警报：报警信息-消息已读
 */


/*
  code=0  正常，成功
 */
public class ReportAlarmMessageReadResponse {
}
