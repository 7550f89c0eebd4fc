/*
 * Read-only holder of four counts, exposed only through getters.
 */
package com.ixvetia.wisefarm.bean;

/**
 * 首页：生产流程执行状态统计
 */
public class AppFlowStateValueBean {

    /**
     * With no setters or constructor, these fields start at 0 and can only be filled by
     * reflection, as Gson does by field name.
     */
    private int bePerfromCount;
    private int performCount;
    private int failureCount;
    private int successCount;

    public int getBePerfromCount() {
        return bePerfromCount;
    }

    public int getPerformCount() {
        return performCount;
    }

    public int getFailureCount() {
        return failureCount;
    }

    public int getSuccessCount() {
        return successCount;
    }
}
