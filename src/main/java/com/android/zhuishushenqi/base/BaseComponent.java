/*
 * Base class whose constructor calls the subclass's initialize at once, and which hands out the
 * AppComponent from ComponentManager.
 */
package com.android.zhuishushenqi.base;

import com.android.base.di.AppComponent;
import com.android.base.di.ComponentManager;

public abstract class BaseComponent {

    public String tag = getClass().getSimpleName();

    protected abstract void initialize();

    protected AppComponent getDefaultHelper() {
        return ComponentManager.getInstance().getAppComponent();
    }

    public BaseComponent() {
        // This runs before subclass field initializers, so initialize must not rely on fields the
        // subclass assigns in their declarations.
        initialize();
    }
}
