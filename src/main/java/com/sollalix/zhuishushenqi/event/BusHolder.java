package com.sollalix.zhuishushenqi.event;

/**
 * One shared instance for the whole process, created when this class loads.
 */
public class BusHolder {
    private static final h.l.a.b bus = new h.l.a.b(h.l.a.i_2.a);

    public static h.l.a.b getBus() {
        return bus;
    }
}
