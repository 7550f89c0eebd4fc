/*
 * Holds one piece of equipment linked to a trigger: its area, its equipment name and the action
 * string, with a toString that prints all three. Instances sit in AppTriggerDetailValueBean's
 * equipment list.
 */
package com.ixvetia.wisefarm.bean;

public class AppTriggerEquipmValue {
    private String area;
    private String equipmName;
    private String triggerAction;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getEquipmName() {
        return equipmName;
    }

    public void setEquipmName(String equipmName) {
        this.equipmName = equipmName;
    }

    public String getTriggerAction() {
        return triggerAction;
    }

    public void setTriggerAction(String triggerAction) {
        this.triggerAction = triggerAction;
    }

    /**
     * Example: area A, equipmName pump and triggerAction open print as "AppTriggerEquipmValue
     * [area=A, equipmName=pump, triggerAction=open]".
     */
    @Override
    public String toString() {
        return "AppTriggerEquipmValue [area=" + area + ", equipmName=" + equipmName + ", triggerAction=" + triggerAction + "]";
    }
}
