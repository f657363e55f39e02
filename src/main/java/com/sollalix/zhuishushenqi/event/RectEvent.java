/*
 * Holds a position, an optional size and a label, all fixed at construction and exposed only
 * through getters.
 */
package com.sollalix.zhuishushenqi.event;

public class RectEvent {
    private int height;
    private String label;
    private int width;
    private int x;
    private int y;

    /**
     * Leaves width and height at their default 0, so a receiver reads 0 for both.
     */
    public RectEvent(int x, int y, String label) {
        this.x = x;
        this.y = y;
        this.label = label;
    }

    public RectEvent(int x, int y, int width, int height, String label) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }
}
