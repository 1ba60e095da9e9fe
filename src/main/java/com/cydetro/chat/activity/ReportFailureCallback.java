/*
 * Runs after a failed report. It hides the loading view on the root layout of the owning
 * callback's activity and posts "Report failed" through GroupUserSettingsActivity.postGroupEvent.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.AppUtils;

import chat.log.TaskHandler;

/**
 * 举报失败返回界面（回调方法）
 */
final class ReportFailureCallback implements TaskHandler {

    /** 基础数据 */
    final GroupUserReportCallback owner;
    
    /**
     * 构造函数
     */
    ReportFailureCallback(final GroupUserReportCallback owner) {
        this.owner = owner;
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public final void handle() {
        AppUtils.hideLoading(owner.activity.rootLayout);
        GroupUserSettingsActivity.postGroupEvent("Report failed");
    }
    
}
