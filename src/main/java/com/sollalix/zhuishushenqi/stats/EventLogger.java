/*
 * Records page analytics events through AppHelper. It turns a zero-based page rank into the
 * one-based "param1" value and can add a caller-supplied "param2".
 */
package com.sollalix.zhuishushenqi.stats;

import android.content.Context;

import com.sollalix.zhuishushenqi.util.AppHelper;

import app.info.AppInfoHolder;

import java.util.HashMap;

public class EventLogger {
    public static final int NONE = 0 ;
    /**
     * Resolved once when the class loads, so AppInfoHolder must already hold a context by then.
     */
    static Context context = AppInfoHolder.getInstance().getContext();

    public static void logPageEvent(int pageRank){
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Converts the zero-based rank to one-based text: pageRank 0 becomes "1", and 2 becomes
        // "3".
        params.put("param1",String.valueOf(pageRank+1));
        AppInfoHolder.getInstance().getContext();
        AppHelper.recordEventWithParams("822", AppHelper.buildEventId(), null, params);
    }
    
    /**
     * Same as logPageEvent but under event id "8221", with value stored as param2; a null value
     * goes into the map as null.
     */
    public static void logPageEventWithValue(int pageRank, String value){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("param1", String.valueOf(pageRank+1));
        params.put("param2", value);
        AppInfoHolder.getInstance().getContext();
        AppHelper.recordEventWithParams("8221", AppHelper.buildEventId(), null, params);
    }
}
