/*
 * Serializable request payload for claiming a reading reward. createData fills in the gold mode,
 * the position and the optional adt and np lists. It then adds the device id from AppHelper, fixed
 * platform, channel and version values, and, when ExtDataProvider returns a JSON object, that
 * object's string form as extData. The two-argument overload passes null for both lists.
 */
package com.android.zhuishushenqi.module.reader.gold.model;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sollalix.zhuishushenqi.util.AppHelper;

import analytics.ExtDataProvider;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class GoldReadData implements Serializable {
    private List<Integer> adt;
    private String channel;
    private String deviceId;
    private String extData;
    private String goldMode;
    private List<Integer> np;
    private String platform;
    private String position;
    private int version;

    public static class ExposureTimeData {
        private List<Integer> exposureTime;
    }

    public static GoldReadData createData(String goldMode, String position) {
        return createData(goldMode, position, null, null);
    }

    public String getGoldMode() {
        return this.goldMode;
    }

    public static GoldReadData createData(String goldMode, String position, List<Integer> adt, List<Integer> np) {
        GoldReadData result = new GoldReadData();
        result.goldMode = goldMode;
        result.adt = adt;
        result.np = np;
        result.deviceId = AppHelper.getOrCreateGuideUserId();
        result.platform = "android";
        result.position = position;
        result.channel = "shiyuan";
        result.version = 3;
        JSONObject extDataObject = ExtDataProvider.getExtData();
        // With no extra data object, extData stays null rather than becoming an empty string.
        if (extDataObject != null) {
            result.extData = NBSJSONObjectInstrumentation.toString(extDataObject);
        }
        return result;
    }
}
