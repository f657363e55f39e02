/*
 * Holds a response's ok flag and an array of Splash entries; getSplash returns the same array
 * reference that was set.
 */
package com.sollalix.zhuishushenqi.model;

public class SplashRoot {
    private boolean ok;
    private Splash[] splash;

    public Splash[] getSplash() {
        return this.splash;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setSplash(Splash[] splash) {
        this.splash = splash;
    }
}
