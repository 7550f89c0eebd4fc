/*
 * Read-only trigger condition: a relation, the area and equipment it refers to, and a logic value,
 * all kept as plain strings with no setters.
 */
package com.ixvetia.wisefarm.bean;

/**
 * 触发器的触发条件
 */
public class TriggerConditionValue {

    private String relation;
    private String areaName;
    private String equipmName;
    private String logic;

    public String getRelation() {
        return relation;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getEquipmName() {
        return equipmName;
    }

    public String getLogic() {
        return logic;
    }
}
