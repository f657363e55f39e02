/*
 * Counts error reports for a guarded request path and, once two have been counted, asks the
 * controller to check the remote switch, whose answer either enters tolerant mode or clears the
 * count and leaves it. The counter and the last call time are kept across calls, and reset clears
 * the count the same way a negative switch answer does.
 */
package com.sollalix.zhuishushenqi.httputils.j.d;

import com.sollalix.zhuishushenqi.httputils.j.RateLimiter;
import com.sollalix.zhuishushenqi.httputils.j.TolerantController;

import java.util.concurrent.atomic.AtomicInteger;

public class RateLimiterImpl implements RateLimiter {
    private AtomicInteger counter = new AtomicInteger();
    private long lastCallTime = 0L;
    private TolerantController controller;

    public RateLimiterImpl(TolerantController controller) {
        this.controller = controller;
    }

    
    public void reset() {
        counter.set(0);
        ((TolerantControllerImpl) controller).exitTolerant();
    }

    
    public boolean allowRequest() {
        long currentCallTime = System.currentTimeMillis();
        // A call more than ten minutes (600000 ms) after the previous one is allowed without being
        // counted. The first call ever sees lastCallTime 0 and is always counted.
        if (lastCallTime != 0L && (currentCallTime - lastCallTime) > 10 * 60 * 1000) {
            lastCallTime = currentCallTime;
            return true;
        }
        counter.incrementAndGet();
        lastCallTime = currentCallTime;
        // Example: the first counted error leaves the counter at 1 and returns true; the second
        // reaches 2, starts a switch check and returns false. The count only drops back to 0 on a
        // negative switch answer or reset, so later counted errors keep triggering checks.
        if (counter.get() >= 2) {
            TolerantControllerImpl.SwitchListener listener = new TolerantControllerImpl.SwitchListener() {
                @Override
                public void onResult(boolean ok) {
                    if (ok) {
                        ((TolerantControllerImpl) controller).enterTolerant();
                    } else {
                        counter.set(0);
                        ((TolerantControllerImpl) controller).exitTolerant();
                    }
                }
            };
            ((TolerantControllerImpl) controller).checkSwitch(listener);
            return false;
        }
        return true;
    }
}
