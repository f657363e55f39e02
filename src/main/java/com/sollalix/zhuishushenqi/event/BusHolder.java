/*
 * Holds one process-wide event bus that accepts posts and registrations from any thread.
 */
package com.sollalix.zhuishushenqi.event;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class BusHolder {
    private static final Bus bus = new Bus(ThreadEnforcer.ANY);

    public static Bus getBus() {
        return bus;
    }
}
