/*
 * Application entry point that wires up startup. attachBaseContext builds the AppInitializer,
 * installs MultiDex and makes the initializer AppInfoHolder's delegate. onCreate hands per-process
 * setup to AppStartupHelper, and the memory callbacks are passed on to it as well. Begin and end
 * calls to the instrumentation agent bracket the attach and create steps.
 */
package com.sollalix.zhuishushenqi;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.android.zhuishushenqi.base.callback.AppStartupHelper;
import com.android.zhuishushenqi.startup.AppInitializer;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.info.AppInfoHolder;

@NBSInstrumented
public class MyApplication extends Application {
    @Override // android.content.ContextWrapper
    protected void attachBaseContext(Context base) {
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        super.attachBaseContext(base);
        // This is created before MultiDex.install, so AppInitializer must load from the primary
        // dex file.
        AppInitializer appInitializer = new AppInitializer(this);
        MultiDex.install(base);
        // This is set during attachBaseContext, which runs before content providers and onCreate,
        // so the delegate is present for anything they start.
        AppInfoHolder.setDelegate(appInitializer);
        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    @Override // android.app.Application
    public void onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();
        AppStartupHelper.initForProcess(this);
        NBSAppInstrumentation.applicationCreateEndIns();
    }

    @Override // android.app.Application, android.content.ComponentCallbacks2
    public void onLowMemory() {
        super.onLowMemory();
        AppStartupHelper.clearMemoryCache();
    }

    @Override // android.app.Application, android.content.ComponentCallbacks2
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        AppStartupHelper.onTrimMemory(level);
    }
}
