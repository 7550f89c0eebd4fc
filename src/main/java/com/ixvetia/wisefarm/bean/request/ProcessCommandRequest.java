/*
 * Control command for one production strategy: the strategy's id and name plus the command string
 * to apply. All three are plain strings, so no format of the command is checked here.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 生产策略控制指令
 */
public class ProcessCommandRequest {

    private String processId;
    private String processName;
    private String command;

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
