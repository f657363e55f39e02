/*
 * Keeps one exposure bean per book id in two places: a ten-entry in-memory LRU map and one
 * serialized file per book in the app's external cache folder, named after the book id. Callers
 * fill memory with putToMemory, and getBookExposure then reconciles the two copies, writing the
 * memory copy to disk when the disk has none or when the book is not on the shelf. saveToDisk,
 * readFromDisk and deleteFromDisk share one folder path, and each does nothing, or returns null,
 * when the id is empty or external storage is not mounted. I/O and serialization failures are
 * caught and printed rather than thrown.
 */
package analytics;

import android.text.TextUtils;

import android.util.LruCache;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.talvavan.analysis.sensors.model.base.BaseSensorsExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import analytics.AnalyticsContext;
import com.sollalix.zhuishushenqi.util.LogUtil;
import app.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BookExposureCache {
    /**
     * Holds at most 10 entries, because LruCache counts each entry as size 1 unless sizeOf is
     * overridden, so an 11th distinct book evicts the least recently used one. The static map is
     * shared by every caller and lasts only as long as the process.
     */
    private static LruCache<String, BaseSensorsExposureBean> memoryCache = new LruCache<>(10);

    public static final int DEFAULT_TYPE = 0;

    /**
     * Decides which copy wins. Example: disk holds A and memory holds B. With a shelf record, A is
     * returned and B is ignored; without one, B overwrites A on disk and is returned. With disk
     * empty, B is saved and returned; with both empty, the result is null.
     */
    public static BaseSensorsExposureBean getBookExposure(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        BaseSensorsExposureBean onDisk = readFromDisk(bookId);
        LogUtil.error("SensorsBookInfoHelper", "getSensorsBookInfoFromDisk sensorsExposureOnDisk=" + onDisk);
        BaseSensorsExposureBean onMemory = getFromMemory(bookId);
        if (onDisk == null) {
            if (onMemory == null) {
                return null;
            } else {
                saveToDisk(bookId, onMemory);
                return onMemory;
            }
        } else {
            // A non-null shelf record keeps the disk copy for shelved books even when memory holds
            // a different bean.
            boolean onShelf = BookReadRecordHelper.getInstance().getOnShelf(bookId) != null;
            if (!onShelf) {
                if (onMemory != null) {
                    saveToDisk(bookId, onMemory);
                    return onMemory;
                }
            }
        }
        return onDisk;
    }

    /**
     * Null beans and empty ids are dropped without logging. An existing entry for the id is
     * replaced and becomes the most recently used.
     */
    public static void putToMemory(String bookID, BaseSensorsExposureBean baseSensorsExposureBean) {
        if (TextUtils.isEmpty(bookID)) {
            return;
        }
        if (baseSensorsExposureBean != null) {
            LogUtil.error("SensorsBookInfoHelper", "addSensorsBookInfoToMemory baseSensorsExposureBean=" + baseSensorsExposureBean);
            memoryCache.put(bookID, baseSensorsExposureBean);
        }
    }

    public static BaseSensorsExposureBean getFromMemory(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        return memoryCache.get(bookId);
    }

    /**
     * Adds the operation page to the decorator's parameters, then persists the decorator's
     * exposure bean under its book id. saveToDisk skips the write if either of these is null or
     * empty.
     */
    public static void saveWithOperationPage(BookInfoDecorator decorator, String operationPage) {
        if (decorator == null) {
            return;
        }
        decorator.createParamBuilder().put("add_operation_page", operationPage);

        saveToDisk(decorator.getBook_id(), decorator.getSensorsExposure());
    }

    public static void removeFromMemory(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        memoryCache.remove(bookId);
    }

    /**
     * Logs the current disk copy and then deletes the file. Only the disk copy is removed, so a
     * memory entry for the same id stays, and a later getBookExposure would find the disk empty
     * and write it back.
     */
    public static void postRemoveFromShelf(String bookId, String bookName, String operationPage) {
        AnalyticsContext paramBuilder = AnalyticsContext.create();
        paramBuilder.put("book_id", bookId);
        paramBuilder.put("book_name", bookName);
        paramBuilder.put("remove_operation_page", operationPage);

        LogUtil.error("SensorsBookInfoHelper", "postRemoveBookFromShelfEvent before delete =" + readFromDisk(bookId));
        deleteFromDisk(bookId);
    }

    public static void saveToDisk(String bookID, BaseSensorsExposureBean baseSensorsExposureBean) {
        if (baseSensorsExposureBean == null) {
            return;
        }

        if (TextUtils.isEmpty(bookID)) {
            return;
        }

        LogUtil.error("SensorsBookInfoHelper", "savaSensorsBookInfoToDisk exposureBean=" + baseSensorsExposureBean);

        if (!CommonUtils.isExternalStorageMounted()) {
            return;
        }

        // This folder path must match the one used by readFromDisk and deleteFromDisk, or files
        // saved here are never found.
        StringBuilder dirNamePrefix = new StringBuilder();

        String folderName = AppUtils.appendTwoStrings(dirNamePrefix, AppConstants.appRoot, "/MineNoShenQiShiYuan/Cache/Book_Exposure/");

        File folder = new File(folderName);
        ObjectOutputStream out = null;
        BufferedOutputStream bos = null;
        try {
            if (!folder.exists()) {
                folder.delete();
                folder.mkdirs();
            }

            // Each book gets one file named by its raw id, and FileOutputStream truncates it, so
            // each save replaces the previous bean. If the bean's class is not Serializable,
            // writeObject throws NotSerializableException, which is caught below.
            File f = new File(folder, bookID);
            bos = new BufferedOutputStream(new FileOutputStream(f));
            out = new ObjectOutputStream(bos);
            out.writeObject(baseSensorsExposureBean);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for an empty id, for unmounted storage, for a missing file
     * (FileNotFoundException), or for a stored object that no longer deserializes or casts. Each
     * of these failures is caught and printed.
     */
    public static BaseSensorsExposureBean readFromDisk(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }

        BaseSensorsExposureBean baseSensorsExposureBean = null;

        if (CommonUtils.isExternalStorageMounted()) {
            ObjectInputStream in = null;
            try {
                String dirNamePrefix = AppConstants.appRoot + "/MineNoShenQiShiYuan" +
                        "/Cache/Book_Exposure/";
                File f = new File(CommonUtils.getOrCreateExternalDir(dirNamePrefix), bookId);
                in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(f)));
                baseSensorsExposureBean = (BaseSensorsExposureBean) in.readObject();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception ce) {
                    ce.printStackTrace();
                }
            }
        }
        LogUtil.error("SensorsBookInfoHelper", "getSensorsBookInfoFromDisk sensorsExposureOnDisk=" + baseSensorsExposureBean);
        return baseSensorsExposureBean;
    }

    public static void deleteFromDisk(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }

        LogUtil.error("SensorsBookInfoHelper", "clearSensorsBookInfoInDisk bookId=" + bookId);

        // Removes the book's file if it exists. A failed delete is not reported to the caller.
        if (CommonUtils.isExternalStorageMounted()) {
            try {
                String dirNamePrefix = AppConstants.appRoot + "/MineNoShenQiShiYuan" +
                        "/Cache/Book_Exposure/";
                File f = new File(CommonUtils.getOrCreateExternalDir(dirNamePrefix), bookId);
                if (f.exists()) {
                    f.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
