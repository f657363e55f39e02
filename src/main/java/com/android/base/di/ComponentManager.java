package com.android.base.di;

/**
 * Holds the one app component, built on first use. getAppComponent and getComponent are the same
 * object, which also serves as the AppComponent2.
 */
public class ComponentManager {
    private static ComponentManager instance;

    private final AppComponentImpl component = new AppComponentImpl();

    private ComponentManager() {
    }

    public static synchronized ComponentManager getInstance() {
        if (instance == null) {
            instance = new ComponentManager();
        }
        return instance;
    }

    public AppComponent getAppComponent() {
        return component;
    }

    public AppComponent getComponent() {
        return component;
    }

    public AppComponent2 getAppComponent2() {
        return component;
    }
}
