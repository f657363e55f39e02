/*
 * Carries a loading flag in a package-private field, also readable through isLoading.
 */
package com.sollalix.zhuishushenqi.event;

public class LoadingEvent {

    boolean loading;

    public LoadingEvent(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

}
