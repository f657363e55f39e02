/*
 * Passes its text straight to the TextPayloadEvent constructor and adds no members.
 */
package com.sollalix.zhuishushenqi.event;

public class TextEvent extends TextPayloadEvent {
    public TextEvent(String text) {
        super(text);
    }
}
