/*
 * Runs after a successful report. It hides the loading view on the root layout of the owning
 * callback's activity and posts "Report success" through GroupUserSettingsActivity.postGroupEvent.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.AppUtils;

import chat.log.TaskHandler;

/**
 * 举报成功返回界面（回调方法）
 */
final class ReportSuccessCallback implements TaskHandler {

    /** 基础数据 */
    final GroupUserReportCallback owner;
    
    /**
     * 构造函数
     */
    ReportSuccessCallback(final GroupUserReportCallback owner) {
        this.owner = owner;
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public final void handle() {
        AppUtils.hideLoading(owner.activity.rootLayout);
        GroupUserSettingsActivity.postGroupEvent("Report success");
    }
    
}
