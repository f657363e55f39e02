package analytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.info.AppInfoHolder;

/**
 * Extra data sent with login, task and withdraw requests: the values recorded with putExtData,
 * and the user profile recorded with updateUserProfile. The getters hand out copies, so a caller
 * that adds to one changes no later request.
 */
public class ExtDataProvider {
    private static final JSONObject extData = new JSONObject();
    private static final JSONObject userProfile = new JSONObject();

    public static void putExtData(Map<String, Object> values) {
        putAll(extData, values);
    }

    public static void updateUserProfile(Map<String, Object> values) {
        putAll(userProfile, values);
    }

    public static JSONObject getExtData() {
        return copy(extData);
    }

    public static JSONObject getUserExpand() {
        return copy(userProfile);
    }

    /**
     * The channel the app was installed from, for the pay events.
     */
    public static JSONObject getCpsData() {
        JSONObject cpsData = new JSONObject();
        try {
            cpsData.put("channel", AppInfoHolder.getInstance().getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cpsData;
    }

    private static void putAll(JSONObject target, Map<String, Object> values) {
        if (values == null) {
            return;
        }
        synchronized (target) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                try {
                    target.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static JSONObject copy(JSONObject source) {
        synchronized (source) {
            try {
                return new JSONObject(source.toString());
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
    }
}
