package com.android.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Data kept for the lifetime of an activity or fragment, keyed by the owner's hashCode. An owner
 * that finishes or loses its view drops its entry.
 */
public class ActivityCacheManager {
    private static final Map<Integer, Object> caches = new ConcurrentHashMap<>();

    public static void remove(int ownerKey) {
        caches.remove(ownerKey);
    }
}
