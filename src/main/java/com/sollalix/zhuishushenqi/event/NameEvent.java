/*
 * Carries one name string, fixed at construction and read through getName.
 */
package com.sollalix.zhuishushenqi.event;

public class NameEvent {

    private String name;

    public NameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
