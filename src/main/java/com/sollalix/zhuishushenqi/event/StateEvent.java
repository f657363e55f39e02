/*
 * Carries an int state annotated to the range 0 to 3; the annotation is checked by lint, not at
 * runtime.
 */
package com.sollalix.zhuishushenqi.event;

import androidx.annotation.IntRange;

public class StateEvent {
    @IntRange(from = 0, to = 3)
    public int state;

    public StateEvent(@IntRange(from = 0, to = 3) int state) {
        this.state = state;
    }
}
