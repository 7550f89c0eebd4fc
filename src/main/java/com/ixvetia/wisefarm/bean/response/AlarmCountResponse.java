/*
 * Carries a single number, the count of unread messages. As an int it starts at 0 until the setter
 * is called.
 */
package com.ixvetia.wisefarm.bean.response;

public class AlarmCountResponse {


    /**
     * noReadMsgCount : 0
     */

    private int noReadMsgCount;

    public int getNoReadMsgCount() {
        return noReadMsgCount;
    }

    public void setNoReadMsgCount(int noReadMsgCount) {
        this.noReadMsgCount = noReadMsgCount;
    }
}
