package analytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Property builder of one analytics event: create() starts an empty one. Properties set with
 * setProperty are common to every event and are read back with getCommonProperties().
 */
public class AnalyticsContext {
    private static final JSONObject commonProperties = new JSONObject();
    private static final AtomicInteger exposureCount = new AtomicInteger();

    private final JSONObject properties = new JSONObject();

    public static AnalyticsContext create() {
        return new AnalyticsContext();
    }

    /**
     * A copy, so a caller that adds to it leaves the common properties as they were.
     */
    public static JSONObject getCommonProperties() {
        synchronized (commonProperties) {
            return new AnalyticsContext().putAll(commonProperties).build();
        }
    }

    public void setProperty(String key, String value) {
        synchronized (commonProperties) {
            try {
                commonProperties.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null value removes the key.
     */
    public AnalyticsContext put(String key, Object value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public AnalyticsContext putString(String key, String value) {
        return put(key, value);
    }

    public AnalyticsContext putBoolean(String key, Boolean value) {
        return put(key, value);
    }

    public AnalyticsContext putInt(String key, Integer value) {
        return put(key, value);
    }

    public AnalyticsContext putLong(String key, long value) {
        return put(key, value);
    }

    public AnalyticsContext putList(String key, List<String> values) {
        return put(key, values == null ? null : new JSONArray(values));
    }

    /**
     * Puts the running count of exposures of this process, 1 for the first.
     */
    public AnalyticsContext putIndex(String key) {
        return put(key, exposureCount.incrementAndGet());
    }

    public AnalyticsContext putAll(JSONObject other) {
        if (other == null) {
            return this;
        }
        Iterator<String> keys = other.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, other.opt(key));
        }
        return this;
    }

    public AnalyticsContext remove(String key) {
        properties.remove(key);
        return this;
    }

    public JSONObject build() {
        return properties;
    }
}
