/*
 * Decides repeat launches for ActivityTracker. It returns false, letting the launch proceed, only
 * when the intent's explicit component is ContinueWithEmailActivity. A null component or any other
 * class returns true, so the launch is dropped.
 */
package com.cydetro.chat;

import android.content.ComponentName;
import android.content.Intent;

import com.cydetro.chat.activity.ContinueWithEmailActivity;

/**
 * Activity拦截器 主要是邮箱用
 */
final class EmailActivityInterceptor implements ActivityInterceptor {

    final BaseApplication app;
    EmailActivityInterceptor(BaseApplication app) {
        this.app  = app;
    }

    @Override
    public final boolean intercept(Intent intent) {
        boolean flag              = true;
        ComponentName component   = intent.getComponent();
        if (component != null) {
            String className      = component.getClassName();
            if (className != null && className.equals(ContinueWithEmailActivity.class.getName())) {
                flag              = false;
            }
        }
        return flag;
    }
}
