/*
 * Process-wide holder for one pending SplashSceneHandler. setSession stores it, refreshSession
 * asks it to prepare again, and finishSession runs it against an Activity, then drops the handler
 * and the singleton, so the next getInstance builds a fresh, empty session.
 */
package com.android.zhuishushenqi.promoter;

import android.app.Activity;

import com.android.zhuishushenqi.splash.handler.SplashSceneHandler;

public class PromoterSession {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object to other
     * threads.
     */
    private static volatile PromoterSession instance;
    private SplashSceneHandler session;

    private PromoterSession() {
    }

    public static PromoterSession getInstance() {
        if (instance == null) {
            synchronized (PromoterSession.class) {
                if (instance == null) {
                    instance = new PromoterSession();
                }
            }
        }
        return instance;
    }

    public boolean hasSession() {
        return this.session != null;
    }

    /**
     * Does nothing when no handler is stored, so repeated calls after the first are harmless.
     */
    public void finishSession(Activity activity) {
        SplashSceneHandler splashSceneHandler = this.session;
        if (splashSceneHandler != null) {
            splashSceneHandler.handle(activity);
            this.session = null;
            // Clearing the singleton means holders of the old reference keep a separate, now empty
            // object.
            instance = null;
        }
    }

    /**
     * Returns this so a call can be chained straight off getInstance().
     */
    public PromoterSession setSession(SplashSceneHandler splashSceneHandler) {
        this.session = splashSceneHandler;
        return this;
    }

    public void refreshSession() {
        SplashSceneHandler splashSceneHandler = this.session;
        if (splashSceneHandler != null) {
            splashSceneHandler.prepare();
        }
    }
}
