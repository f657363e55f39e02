/*
 * A single shared guard lazily creates one controller and one rate limiter that is built around
 * that same controller. Callers use it for three things: rewriting URLs, reporting response codes,
 * and asking for a recovery check. Error codes feed the limiter until tolerant mode is entered.
 * Once in tolerant mode, any further error code resets the limiter and leaves the mode, and
 * resetIfRecovered leaves it when the switch check answers false.
 */
package com.sollalix.zhuishushenqi.httputils.j.d;

import com.sollalix.zhuishushenqi.httputils.j.RateLimiter;
import com.sollalix.zhuishushenqi.httputils.j.TolerantController;
import com.sollalix.zhuishushenqi.httputils.j.TolerantGuard;

import java.util.regex.Pattern;

public class TolerantGuardImpl implements TolerantGuard {
    private volatile RateLimiter guard;
    private volatile TolerantController controller;

    /**
     * Not volatile; getInstance reads and writes it only inside the class lock, so every call
     * takes the lock.
     */
    private static TolerantGuardImpl instance;

    
    public static TolerantGuard getInstance() {
        synchronized (TolerantGuardImpl.class) {
            if (instance == null) {
                instance = new TolerantGuardImpl();
            }
        }
        return instance;
    }

    
    public String[] rewriteUrl(String oldUrl) {
        // Double-checked lazy creation on the volatile field, so concurrent first calls share one
        // controller. The same pattern is repeated in each public method, because any of them may
        // run first.
        if (controller == null) {
            synchronized (TolerantGuardImpl.class) {
                if (controller == null) {
                    controller = new TolerantControllerImpl();
                }
            }
        }
        return ((TolerantControllerImpl) controller).rewriteUrl(oldUrl);
    }

    
    public void handleStatusCode(String oldUrl, int responseCode) {
        if (controller == null) {
            synchronized (TolerantGuardImpl.class) {
                if (controller == null) {
                    controller = new TolerantControllerImpl();
                }
            }
        }

        if (guard == null) {
            synchronized (TolerantGuardImpl.class) {
                if (guard == null) {
                    // The limiter must receive the same controller the guard uses, so the
                    // controller is created first.
                    guard = new RateLimiterImpl(controller);
                }
            }
        }

        // Only codes 400–409 and 500–509 pass. Example: "503" and "404" match; "410" fails because
        // the middle digit must be 0, and "200" fails the first digit.
        if (!Pattern.compile("[45][0]\\d").matcher(responseCode + "").matches()) {
            return;
        }
        // A matching error while already in tolerant mode clears the count and leaves the mode,
        // instead of being counted.
        if (isEntered()) {
            ((RateLimiterImpl) guard).reset();
            return;
        }
        ((RateLimiterImpl) guard).allowRequest();
    }

    
    public void resetIfRecovered() {
        if (controller == null) {
            synchronized (TolerantGuardImpl.class) {
                if (controller == null) {
                    controller = new TolerantControllerImpl();
                }
            }
        }

        if (guard == null) {
            synchronized (TolerantGuardImpl.class) {
                if (guard == null) {
                    guard = new RateLimiterImpl(controller);
                }
            }
        }
        // Only in tolerant mode is the switch asked again; a false answer (switch off, null reply
        // or request failure) resets the limiter and so leaves the mode.
        if (isEntered()) {
            TolerantControllerImpl.SwitchListener listener = new TolerantControllerImpl.SwitchListener() {
                @Override
                public void onResult(boolean ok) {
                    if (!ok) {
                        ((RateLimiterImpl) guard).reset();
                    }
                }
            };
            ((TolerantControllerImpl) controller).checkSwitch(listener);
        }
    }

    
    public boolean isEntered() {
        if (controller == null) {
            synchronized (TolerantGuardImpl.class) {
                if (controller == null) {
                    controller = new TolerantControllerImpl();
                }
            }
        }
        return ((TolerantControllerImpl) controller).isEntered();
    }
}
