/*
 * Caches splash-screen entries in the local database and reads them back. create and upadate both
 * turn a Splash into a SplashRecord, choosing one image from the screen ratio that AppHelper
 * reports. upadate writes only when the result differs from a record it is given. The remaining
 * methods find rows by splash id, list all rows or the unshown ones, and delete one row or all of
 * them, each through the getDao override.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.SplashRecord;
import com.android.zhuishushenqi.model.db.dbmodel.SplashRecordDao;
import com.sollalix.zhuishushenqi.model.Splash;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.List;

public class SplashRecordHelper extends BaseDao<SplashRecord, SplashRecordDao> {

    private static volatile SplashRecordHelper sInstance;

    public static SplashRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (SplashRecordHelper.class) {
                if (sInstance == null)
                    sInstance = new SplashRecordHelper();
            }
        }
        return sInstance;
    }

    public void create(Splash splash) {
        SplashRecord record = new SplashRecord();
        record.setSplashId(splash.get_id());
        record.setLink(splash.getLink());
        // Only the ratios 9:16, 8:16 and 10:16 choose an image. Any other ratio leaves the img3x4
        // field unset, so the record is saved without one.
        String screenRatio = AppHelper.getScreenRatio();
        if ("9:16".equals(screenRatio)) {//9:16
            record.setImg3x4(splash.getImg9x16());
        } else if ("8:16".equals(screenRatio)) {//8:16
            record.setImg3x4(splash.getImg8x16());
        } else if ("10:16".equals(screenRatio)) {//10:16
            record.setImg3x4(splash.getImg10x16());
        }
        record.setInsideLink(splash.getInsideLink());
        record.setStart(splash.getStart());
        record.setEnd(splash.getEnd());
        getDao().insertOrReplaceInTx(record);
    }

    /**
     * Builds the record exactly as create does. It then returns false and writes nothing when that
     * record equals oneRecord by SplashRecord.equals. Otherwise it saves the record in a
     * transaction and returns true.
     */
    public boolean upadate(Splash splash, SplashRecord oneRecord) {
        SplashRecord record = new SplashRecord();
        record.setSplashId(splash.get_id());
        record.setLink(splash.getLink());
        String screenRatio = AppHelper.getScreenRatio();
        if ("9:16".equals(screenRatio)) {//9:16
            record.setImg3x4(splash.getImg9x16());
        } else if ("8:16".equals(screenRatio)) {//8:16
            record.setImg3x4(splash.getImg8x16());
        } else if ("10:16".equals(screenRatio)) {//10:16
            record.setImg3x4(splash.getImg10x16());
        }
        record.setInsideLink(splash.getInsideLink());
        record.setStart(splash.getStart());
        record.setEnd(splash.getEnd());
        if (record.equals(oneRecord)) {
            return false;
        }
        getDao().insertOrReplaceInTx(record);
        return true;
    }

    /**
     * Exceptions from the batch write are printed, not thrown, so the caller cannot tell whether
     * the list was stored.
     */
    public void saveAll(List<SplashRecord> splashRecords) {
        try {
            getDao().insertOrReplaceInTx(splashRecords);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the row up first so the entity itself can be deleted. Only the first row with that
     * splash id is removed.
     */
    public void delete(String splashId) {
        SplashRecord splashRecord = get(splashId);
        if (splashRecord != null)
            getDao().delete(splashRecord);
    }

    public SplashRecord get(String splashId) {
        if (splashId == null)
            return null;
        List<SplashRecord> list = getDao().queryBuilder()
                .where(SplashRecordDao.Properties.SplashId.eq(splashId))
                .list();
        if (!Utils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    public List<SplashRecord> getAll() {
        return getDao().queryBuilder().list();
    }

    /**
     * Returns only rows whose IsShow column equals 0.
     */
    public List<SplashRecord> getAllNotShow() {
        return getDao().queryBuilder().where(SplashRecordDao.Properties.IsShow.eq(0)).list();
    }

    /**
     * Removes every cached splash row, whether shown or not.
     */
    public void clearCache() {
        getDao().deleteAll();
    }

    /**
     * Takes the session's DAO when the parent has none. An exception is printed and the parent's
     * value is returned.
     */
    @Override
    protected SplashRecordDao getDao() {
        try {
            if (super.getDao() == null) {
                return mDbHelper.getSession().getSplashRecordDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getDao();
    }
}
