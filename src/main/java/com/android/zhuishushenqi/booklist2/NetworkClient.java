/*
 * Creates one ReaderComponentImpl the first time getComponent is called and then keeps returning
 * that same instance as a ComponentBase.
 */
package com.android.zhuishushenqi.booklist2;

import com.android.zhuishushenqi.base.callback.ComponentBase;

public class NetworkClient {
    private ReaderComponentImpl component;

    public NetworkClient() {
    }

    public ComponentBase getComponent() {
        if (this.component == null) {
            this.component = new ReaderComponentImpl();
        }
        return this.component;
    }
}
