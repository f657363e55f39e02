/*
 * Caches resolved IP addresses per host name along with an expiry time. Lookups take the host's
 * record with the latest expiry. When that record has expired, it is deleted and no IP is
 * returned, so callers must resolve the host again and call save with the new result.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.DnsCacheRecord;
import com.android.zhuishushenqi.model.db.dbmodel.DnsCacheRecordDao;
import com.sollalix.zhuishushenqi.api.dns.DnsResolveResult;

import java.util.List;

public class DnsCacheRecordHelper extends BaseDao<DnsCacheRecord, DnsCacheRecordDao> {

    private static volatile DnsCacheRecordHelper sInstance;

    public static DnsCacheRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (DnsCacheRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new DnsCacheRecordHelper();
                }
            }
        }
        return sInstance;
    }

    public void delete(DnsCacheRecord record) {
        getDao().delete(record);
    }

    public DnsCacheRecord getRecordByHost(String host) {
        // Sorting by expiry descending picks the longest-lived record when a host has several
        // rows.
        List<DnsCacheRecord> list = getDao().queryBuilder().where(DnsCacheRecordDao.Properties.Host
                .eq(host)).orderDesc(DnsCacheRecordDao.Properties.ExpiredTime).list();
        if (!Utils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns null both when no record exists and when the newest record has expired. An expired
     * record is deleted first, so the next lookup for that host sees the next-newest row, if any.
     */
    public String getValidIp(String host) {
        DnsCacheRecord record = getRecordByHost(host);
        if (record != null && record.isExpired()) {
            getDao().delete(record);
            return null;
        }
        return record != null ? record.getIp() : null;
    }

    /**
     * Copies the result's IP and expiry into a new record and stores it through the one-argument
     * save inherited from BaseDao; older rows for the host are left in place.
     */
    public synchronized void save(DnsResolveResult result, String host) {
        DnsCacheRecord record = new DnsCacheRecord();
        record.setExpiredTime(result.getExpiredTime());
        record.setHost(host);
        record.setIp(result.getIp());
        save(record);
    }

    @Override
    protected DnsCacheRecordDao getDao() {
        return mDbHelper.getSession().getDnsCacheRecordDao();
    }
}
