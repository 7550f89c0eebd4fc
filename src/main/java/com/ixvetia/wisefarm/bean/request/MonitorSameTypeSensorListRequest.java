/*
 * Asks for every monitored sensor of one type, with an optional area id and data type to narrow
 * the result. There are no paging fields, so the reply in MonitorSameTypeSensorListResponse
 * arrives as a single list.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 监控：大棚选择-根据类型获取监控传感器列表
 */

public class MonitorSameTypeSensorListRequest {

    /*
      传感器类型id
     */
    private String senserTypeId;

    /*
      "areaId":1  可为空
      区域主键id
     */
    private String areaId;

    /*
      传感器数据类型 可为空
     */
    private String senserValueType;

    public String getSenserTypeId() {
        return senserTypeId;
    }

    public void setSenserTypeId(String senserTypeId) {
        this.senserTypeId = senserTypeId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getSenserValueType() {
        return senserValueType;
    }

    /**
     * senserValueType is sent as text here, while MonitorSameTypeSensorListResponse reads the key
     * of the same name back as an int. For example, the type 2 goes out as "2".
     */
    public void setSenserValueType(String senserValueType) {
        this.senserValueType = senserValueType;
    }
}
