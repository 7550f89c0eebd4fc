package com.ixvetia.wisefarm.bean.response;

/**
 * 农场切换
 */
public class SwitchFarmResponse {
}
