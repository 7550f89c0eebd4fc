/*
 * Video monitor list contract whose entries are plain strings; moveToVideoDetailView opens the
 * detail screen and takes no arguments.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

public interface IMonitorVideoView extends IBaseView {

    /**
     * 隐藏刷新
     */
    void hideRefreshing();

    /**
     * 设置视频监控列表数据
     *
     * @param videoList
     */
    void setVideoMonitorListData(List<String> videoList);

    void moveToVideoDetailView();
}
