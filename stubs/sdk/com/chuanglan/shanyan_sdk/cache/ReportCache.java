// Stand-in for the shanyan one-tap sign-in SDK's report cache: holds reports in memory until they are flushed.
package com.chuanglan.shanyan_sdk.cache;

import android.content.Context;

import com.chuanglan.shanyan_sdk.report.CellRecord;
import com.chuanglan.shanyan_sdk.report.ReportData;

import java.util.ArrayList;
import java.util.List;

public class ReportCache {

    private final List<ReportData> data = new ArrayList<>();
    private final List<CellRecord> records = new ArrayList<>();

    public ReportCache(Context context) {
    }

    public synchronized void save(ReportData reportData) {
        data.add(reportData);
    }

    public synchronized void saveRecord(CellRecord record, boolean retry) {
        records.add(record);
    }

    public synchronized int count() {
        return records.size();
    }

    public synchronized void clear() {
        data.clear();
        records.clear();
    }
}
