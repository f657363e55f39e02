/*
 * Base for splash scene handlers: prepare() fills the shared intentData through fillModel before
 * the home page loads, and handle() later runs dispatch with the current activity.
 */
package com.android.zhuishushenqi.splash.handler;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.SplashIntentDataModel;

/**
 * 启动场景获取父类
 */
public abstract class SplashSceneHandler {

    /**
     * Created with the handler, so fillModel can write into it directly.
     */
    protected SplashIntentDataModel intentData = new SplashIntentDataModel();

    /**
     * 启动场景处理方式
     */
    protected abstract void dispatch(Activity activity);

    /**
     * 准备SPLASH,在首页加载前的任务
     */
    public void prepare() {
        if (intentData == null) {
            return;
        }
        fillModel();
    }

    /**
     * 处理启动场景
     *
     * @param activity 当前页面
     */
    public void handle(Activity activity) {
        // Skips dispatch for a missing, finishing or destroyed activity, since handlers start
        // activities from it.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (intentData == null) {
            return;
        }
        dispatch(activity);
    }

    /**
     * 设置启动信息数据模型
     */
    protected abstract void fillModel();
}
