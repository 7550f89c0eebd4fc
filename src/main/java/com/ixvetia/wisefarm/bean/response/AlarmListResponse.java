/*
 * Represents one page of alarm records plus the flag and cursor needed to fetch the next page.
 * Each AlarmListBean entry holds a numeric code, a message, a hint text and a numeric alarmTime,
 * as the sample JSON above the fields shows. In the sample, codes 1 to 5 each appear once.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.AlarmListBean;

import java.util.List;

public class AlarmListResponse {


    /**
     * alarmList : [{"alarmCode":1,"alarmHint":"放置在某不知名偏远荒野，长时间无人认领，怨气丛生，已修炼成妖","alarmMsg":"设备掉线","alarmTime":1479473777059},{"alarmCode":2,"alarmHint":"能收集天地间的灵气并转化成电力的神奇仪器","alarmMsg":"光伏电板欠压","alarmTime":1479473760363},{"alarmCode":3,"alarmHint":"需要害虫的撞击、切割器官来帮助其感应粘液的存在","alarmMsg":"虫口密度过高","alarmTime":1479473736061},{"alarmCode":4,"alarmHint":"更适合鼠疫作者的生存，不适合农作物","alarmMsg":"根腐病","alarmTime":1479473718013},{"alarmCode":5,"alarmHint":"长时间无认领同志占据最佳农作物生长位置","alarmMsg":"数据超标","alarmTime":1479473699197}]
     * next : false
     * pagingId : 20161109174302821
     */

    private boolean next;
    private String pagingId;
    /**
     * alarmCode : 1
     * alarmHint : 放置在某不知名偏远荒野，长时间无人认领，怨气丛生，已修炼成妖
     * alarmMsg : 设备掉线
     * alarmTime : 1479473777059
     */

    private List<AlarmListBean> alarmList;

    /**
     * When next is false, as in the sample, no further page follows. The sample still fills
     * pagingId, so the flag, not the cursor, decides whether to page on.
     */
    public boolean isNext() {
        return next;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public String getPagingId() {
        return pagingId;
    }

    public void setPagingId(String pagingId) {
        this.pagingId = pagingId;
    }

    public List<AlarmListBean> getAlarmList() {
        return alarmList;
    }

    public void setAlarmList(List<AlarmListBean> alarmList) {
        this.alarmList = alarmList;
    }

}
