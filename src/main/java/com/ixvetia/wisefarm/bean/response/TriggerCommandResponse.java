package com.ixvetia.wisefarm.bean.response;

/**
 * 下发告警接口
 */
public class TriggerCommandResponse {
}
