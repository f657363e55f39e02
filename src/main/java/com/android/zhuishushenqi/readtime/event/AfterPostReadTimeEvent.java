/*
 * An event value with three flags: init, manual and afterLogin. They are set once in the
 * constructor and read back through getters. toString renders all three and puts a fixed false in
 * front of them for isSuccessful, so the printed form never depends on the constructor's first
 * argument.
 */
package com.android.zhuishushenqi.readtime.event;

public final class AfterPostReadTimeEvent {
    private final boolean afterLogin;
    /**
     * Not final, but the constructor is the only code in this class that assigns init and manual,
     * so they act as fixed after construction.
     */
    private boolean init;
    private boolean manual;

    // The first argument is not stored; isSuccessful always prints as false.
    public AfterPostReadTimeEvent(boolean successful, boolean init, boolean manual, boolean afterLogin) {
        this.init = init;
        this.manual = manual;
        this.afterLogin = afterLogin;
    }

    public final boolean getAfterLogin() {
        return this.afterLogin;
    }

    public final boolean getInit() {
        return this.init;
    }

    public final boolean getManual() {
        return this.manual;
    }

    @Override
    public String toString() {
        // Example: new AfterPostReadTimeEvent(true, true, false, false) yields
        // AfterPostReadTimeEvent(isSuccessful=false, isInit=true, isManual=false,
        // isAfterLogin=false).
        StringBuilder builder = new StringBuilder("AfterPostReadTimeEvent(isSuccessful=");
        builder.append(false);
        builder.append(", isInit=");
        builder.append(this.init);
        builder.append(", isManual=");
        builder.append(this.manual);
        builder.append(", isAfterLogin=");
        builder.append(this.afterLogin);
        builder.append(')');
        return builder.toString();
    }
}
