/*
 * Control command for one trigger strategy: its id and name plus the command string. It carries
 * the same kinds of values as ProcessCommandRequest, with no format check on the command.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 触发策略控制指令
 */
public class TriggerCommandRequest {

    private String triggerId;
    private String command;
    private String triggerName;

    public String getTriggerId() {
        return triggerId;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getTriggerName() {
        return triggerName;
    }

    public void setTriggerName(String triggerName) {
        this.triggerName = triggerName;
    }
}
