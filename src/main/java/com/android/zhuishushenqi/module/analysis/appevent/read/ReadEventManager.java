/*
 * Buffers read records and uploads them from a pool thread. scheduleFlush queues flushEvents,
 * which merges the pending records per book and sends them as one JSON batch. It then resends the
 * records cached from earlier failed uploads. Pending records are cleared while the set's lock is
 * held, so a record added during a flush waits for the next one. Whether the set treats two
 * records as duplicates depends on ReadEventModel.equals, which compares book, chapter and log
 * time.
 */
package com.android.zhuishushenqi.module.analysis.appevent.read;

import com.android.zhuishushenqi.deviceinfo.ExecutorHolder;
import com.sollalix.zhuishushenqi.AppConstants;
import com.android.zhuishushenqi.module.analysis.appevent.applog.AppEventUploader;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collects read records. On a background flush it merges them per book and uploads them to the
 * app-log receiver (AppEventUploader), along
 * with any cached failed records.
 */
public class ReadEventManager {
  /** Read records are neither an app open (1) nor a close (7) to the app-log receiver. */
  private static final int ACTION_READ = 0;
  /**
   * Public, so callers add to it directly. Insertion order decides the chapter order in merged
   * strings. The synchronized wrapper guards single calls only, so iteration must take the set's
   * own lock.
   */
  public Set<ReadEventPostBody.ReadEventModel> pendingEvents =
      Collections.synchronizedSet(new LinkedHashSet<ReadEventPostBody.ReadEventModel>());
  /**
   * Volatile, so the double-checked locking in getInstance never hands out a half-built instance.
   */
  private static volatile ReadEventManager instance = null;
  /**
   * A single Runnable is reused for every scheduled flush.
   */
  private Runnable flushTask = new Runnable() {
    @Override public void run() {
      flushEvents();
    }
  };

  private ReadEventManager() {
  }

  private void flushEvents() {
    try {
      // With no pending records, the cached failed records are not retried either.
      if (this.pendingEvents.size() != 0) {
        ArrayList<ReadEventPostBody.ReadEventModel> readModels =
            new ArrayList<ReadEventPostBody.ReadEventModel>();
        readModels.addAll(mergeEvents());
        AppEventUploader.sendAppEvent(ReadEventPostBody.changeReadEventListToJson(readModels), ACTION_READ);

        uploadFailedEvents();
      }
    } catch (Exception e) {
      // Any exception, including one from the failed-record upload, is printed and dropped, so the
      // pool thread carries on.
      e.printStackTrace();
    }
  }

  private List<ReadEventPostBody.ReadEventModel> mergeEvents() {
    Map<String, List<ReadEventPostBody.ReadEventModel>> bookEvents =
            new HashMap<String, List<ReadEventPostBody.ReadEventModel>>();
    // Other threads' adds block until the loop and the clear finish, so no record is lost between
    // reading and clearing.
    synchronized (pendingEvents) {
    for (ReadEventPostBody.ReadEventModel event : pendingEvents) {
      String bookId = event.getBook_id();

      // Records without a book id are skipped here, and the clear below removes them, so they are
      // never sent.
      if (bookId == null) {
        continue;
      }
      List<ReadEventPostBody.ReadEventModel> events = bookEvents.get(bookId);
      if (events == null) {
        bookEvents.put(bookId,
                events = new ArrayList<ReadEventPostBody.ReadEventModel>());
      }
      events.add(event);
    }
    this.pendingEvents.clear();
    }

    List<ReadEventPostBody.ReadEventModel> results =
            new ArrayList<ReadEventPostBody.ReadEventModel>();
    // HashMap order applies here, so books come out in no fixed order, though each book's records
    // keep their insertion order.
    for (List<ReadEventPostBody.ReadEventModel> events : bookEvents.values()) {
      int length = events.size();
      if (length == 0) {
        continue;
      }
      if (length == 1) {
        results.addAll(events);
      } else {
        // 合并同一本书的event
        int isFree = 0;
        StringBuilder chapterIds = new StringBuilder(),
                chapterSize = new StringBuilder(),
                downloadSpeed = new StringBuilder(),
                wordCount = new StringBuilder();
        // For example, three records with chapters a, b and c give "a|b|c". The last record gets
        // no trailing separator, and a null value is appended as "null".
        for (int i = 0; i < length; i++) {
          ReadEventPostBody.ReadEventModel tempEvent = events.get(i);
          if (i == length - 1) {
            chapterIds.append(tempEvent.getChapter_id());
            chapterSize.append(tempEvent.getCustom_param1());
            downloadSpeed.append(tempEvent.getCustom_param2());
            wordCount.append(tempEvent.getCustom_param6());
          } else {
            chapterIds.append(tempEvent.getChapter_id()).append("|");
            chapterSize.append(tempEvent.getCustom_param1()).append("|");
            downloadSpeed.append(tempEvent.getCustom_param2()).append("|");
            wordCount.append(tempEvent.getCustom_param6()).append("|");
          }
          // The merged record is marked free as soon as any one of its source records has is_free
          // == 1.
          if (isFree == 0 && tempEvent.getIs_free() == 1) {
            isFree = 1;
          }
        }
        // The first record is changed in place and kept, so its book name, log time and device
        // fields stand for the whole group.
        ReadEventPostBody.ReadEventModel event = events.get(0);
        event.setChapter_id(chapterIds.toString());
        event.setCustom_param1(chapterSize.toString());
        event.setCustom_param2(downloadSpeed.toString());
        event.setCustom_param6(wordCount.toString());
        event.setIs_free(isFree == 1 ? 1 : 0);
        results.add(event);
      }
    }
    return results;
  }

  public static ReadEventManager getInstance() {
    // The unlocked check skips the lock once the instance exists, and the second check stops two
    // threads from both creating one.
    if (instance == null) {
      synchronized (ReadEventManager.class){
        if (instance == null) {
          instance = new ReadEventManager();
        }
      }
    }
    return instance;
  }

  /**
   * Serializes cached failed records in batches of 50. For example, 120 records give batches of
   * 50, 50 and 20. Exactly 50 take the single-batch branch. A null or empty cache returns at once.
   * Once sent, the cache is deleted, so a later flush does not send the same records again.
   * The class lock keeps two flushes from reading the cache at the same time.
   */
  private void uploadFailedEvents() {  // 处理上传失败的日志数据
    synchronized (ReadEventManager.class) {
      // An unchecked cast: the cache file must hold a serialized List of ReadEventModel.
      List<ReadEventPostBody.ReadEventModel> readDataList =
        (List<ReadEventPostBody.ReadEventModel>) FileCacheUtils.readSerialized(AppConstants.userActionDir,
          "read_event_upload_failed");
      if (readDataList == null) return;
      if (readDataList.size() == 0) return;
      int allCount = readDataList.size();
      int partCount = 50;
      int index = 0;
      if (allCount > partCount) {
        int timesForUpload = allCount / 50;
        int remainCount = allCount % 50;
        for (int i = 0; i < timesForUpload; i++) {
          ArrayList<ReadEventPostBody.ReadEventModel> list = new ArrayList<>();
          // subList is a view over [index, index+50), copied into a fresh list before it is
          // serialized.
          list.addAll(readDataList.subList(index, index + partCount));
          AppEventUploader.sendAppEvent(ReadEventPostBody.changeReadEventListToJson(list), ACTION_READ);
          index += partCount;
        }

        if (remainCount != 0) {
          ArrayList<ReadEventPostBody.ReadEventModel> list = new ArrayList<>();
          list.addAll(readDataList.subList(index, allCount));
          AppEventUploader.sendAppEvent(ReadEventPostBody.changeReadEventListToJson(list), ACTION_READ);
        }
      } else {
        ArrayList<ReadEventPostBody.ReadEventModel> list = new ArrayList<>();
        list.addAll(readDataList);
        AppEventUploader.sendAppEvent(ReadEventPostBody.changeReadEventListToJson(list), ACTION_READ);
      }
      FileCacheUtils.deleteFileIn(AppConstants.userActionDir, "read_event_upload_failed");
    }
  }

  /**
   * Returns at once, and the flush runs later on the shared pool.
   */
  public void scheduleFlush() {
    ExecutorHolder.getPool().execute(this.flushTask);
  }
}
