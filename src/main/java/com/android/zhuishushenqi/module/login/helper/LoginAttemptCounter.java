/*
 * Keeps one integer for the whole process, starting at 40. Callers step it with increment, jump it
 * to 10, 20, 30, 60 or 70, and test it against fixed values. getInstance creates the single
 * instance lazily, using double-checked locking on a volatile field.
 */
package com.android.zhuishushenqi.module.login.helper;

import java.util.concurrent.atomic.AtomicInteger;

public class LoginAttemptCounter {

    private volatile AtomicInteger attempts = new AtomicInteger(40);

    private static volatile LoginAttemptCounter instance;

    private LoginAttemptCounter() {
    }

    public static LoginAttemptCounter getInstance() {
        // The unlocked first check skips locking once the instance exists. The second check inside
        // the lock stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (LoginAttemptCounter.class) {
                if (instance == null) {
                    instance = new LoginAttemptCounter();
                }
            }
        }
        return instance;
    }

    public boolean shouldPrompt() {
        // Returns true unless the value is a multiple of ten. For example, 40 gives false and 41
        // gives true. Every setter lands on a multiple of ten, so this returns false right after
        // any of them until increment runs.
        return attempts.intValue() % 10 != 0;
    }

    public void increment() {
        attempts.incrementAndGet();
    }

    public boolean isAtTen() {
        return attempts.intValue() == 10;
    }

    public boolean isAtEleven() {
        return attempts.intValue() == 11;
    }

    public boolean reachedThirty() {
        // Uses >= rather than ==, so every value from 30 upward counts, including the starting
        // value of 40.
        return attempts.intValue() >= 30;
    }

    public boolean isAtSixty() {
        return attempts.intValue() == 60;
    }

    public boolean isAtSeventy() {
        return attempts.intValue() == 70;
    }

    public void resetToTwenty() {
        attempts.set(20);
    }

    public void setToThirty() {
        attempts.set(30);
    }

    public void resetToTen() {
        attempts.set(10);
    }

    public void setToSixty() {
        attempts.set(60);
    }

    public void setToSeventy() {
        attempts.set(70);
    }
}
