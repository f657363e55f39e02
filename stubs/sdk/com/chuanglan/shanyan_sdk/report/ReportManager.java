// Stand-in for the shanyan one-tap sign-in SDK's report uploader (analytics): no report server exists here, so
// reports are sent nowhere and a flush only empties the cache.
package com.chuanglan.shanyan_sdk.report;

import com.chuanglan.shanyan_sdk.cache.ReportCache;

public class ReportManager {

    public ReportCache cache;
    public long reportCount;
    public int pageCount;
    public boolean running;

    public static void sendSingle(ReportManager manager, ReportData data, CellRecord record) {
    }

    public static void flushReports(ReportManager manager) {
        if (manager.cache != null) {
            manager.cache.clear();
        }
    }
}
