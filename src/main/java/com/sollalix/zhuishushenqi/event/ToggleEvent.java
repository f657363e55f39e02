/*
 * Fixes enabled at construction. message and selected stay null and false until their setters run,
 * so a sender can fill them after creating the event.
 */
package com.sollalix.zhuishushenqi.event;

public class ToggleEvent {
    private boolean enabled;
    private String message;
    private boolean selected;

    public String getMessage() {
        return message;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
