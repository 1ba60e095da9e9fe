/*
 * Callback asked by ActivityTracker about a repeat launch; true blocks it.
 */
package com.cydetro.chat;

import android.content.Intent;

/**
 * activity拦截器  接口
 */
public interface ActivityInterceptor {

    public boolean intercept(Intent intent);

}
