/*
 * Fetches bought chapter keys for a list of books on a background executor. For each book it
 * writes a download record sized to the highest bought chapter order and keeps a per-book status
 * code in a map. After the loop it calls the caller's listener on the UI thread and hands one
 * tracked book id to BookCacheLauncher to start downloading. updateStatus later rewrites the
 * codes, which getStatusJson exposes as JSON. The lazily built single instance gets its HTTP
 * helper in initialize through BookCacheInjector, so initialize must run before saveChapterKeys.
 */
package com.android.zhuishushenqi.module.bookcache;

import android.app.Activity;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.util.LogUtil;

import cn.jzvd.Utils;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.base.BaseComponent;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookDlRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookDlRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.http.BookShelfHttpHelper;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.model.CacheBookBean;
import com.sollalix.zhuishushenqi.model.ChapterKeysRoot;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.mineno.encrypt.sdk.ZsApiClient;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@NBSInstrumented
public class BookCacheManager extends BaseComponent {

  private static volatile BookCacheManager instance;
  /**
   * Maps book id to status code. -2 marks a book with no bought chapters and updateStatus leaves
   * it as is. saveChapterKeys writes it from the executor thread, while updateStatus is
   * synchronized.
   */
  private Map<String, Integer> bookDlStatus = new HashMap<>();

  BookShelfHttpHelper bookShelfHttpHelper;

  /**
   * Double-checked locking on the volatile field builds only one instance even when several
   * threads call this first.
   */
  public static BookCacheManager getInstance() {
    if (instance == null) {
      synchronized (BookCacheManager.class) {
        if (instance == null) {
          instance = new BookCacheManager();
        }
      }
    }
    return instance;
  }

  @Override
  protected void initialize() {
    // Throws NullPointerException when getDefaultHelper returns null, before any helper is
    // injected.
    Objects.requireNonNull(getDefaultHelper());
    BookCacheInjector.inject(this, new BookShelfHttpHelper());
  }

  /**
   * Returns without calling the listener when the activity is gone, the token is empty or
   * Utils.isEmpty(books) is true; with no network only a toast is shown.
   */
  public void startCache(Activity activity, List<CacheBookBean.BookListBean> books, OnDoneListener listener) {
    // The activity is held weakly so the background task does not keep it alive; later steps check
    // get() again.
    WeakReference weakReference = new WeakReference(activity);
    if (weakReference.get() == null || ((Activity) weakReference.get()).isFinishing()
        || ((Activity) weakReference.get()).isDestroyed()) {
      return;
    }
    if (!ToastUtil.isNetworkAvailable()) {
      ToastUtil.showToast("请检查网络");
    } else {
      String token = UserHelper.getInstance().getToken();
      if (TextUtils.isEmpty(token)) {
        return;
      }
      if (Utils.isEmpty(books)) {
        return;
      }
      // Each key fetch blocks, so the loop runs off the UI thread; books missing an id or toc id
      // are skipped.
      TaskExecutor.getExecutor().execute(new Runnable() {
        public void run() {
          for (CacheBookBean.BookListBean book : books) {
            if (!TextUtils.isEmpty(book.get_id()) && !TextUtils.isEmpty(book.getTocId())) {
              saveChapterKeys(token, book.get_id(), book.getTocId());
            }
          }
          // If the activity has been collected by then, neither the listener nor the download
          // start runs.
          if (weakReference.get() != null) {
            ((Activity) weakReference.get()).runOnUiThread(new Runnable() {
              public void run() {
                listener.onDone();
                BookCacheLauncher launcher = new BookCacheLauncher(
                        (Activity) weakReference.get());
                // Only one book is started: the first key of a HashMap, whose order is
                // unspecified, so it need not be the first book in the list. The map also still
                // holds entries from earlier calls.
                if (bookDlStatus.size() > 0) {
                  launcher.startDownload(bookDlStatus.keySet().iterator().next());
                }
              }
            });
          }
        }
      });
    }
  }

  public interface OnDoneListener {

    void onDone();
  }

  /**
   * Blocks on the HTTP call; a thrown error or null response returns before any record or status
   * is written.
   */
  public void saveChapterKeys(String token, String bookId, String tocId) {
    ChapterKeysRoot root = null;
    try {
      root = bookShelfHttpHelper.getBoughtChapterKeys(ZsApiClient.getToken(), bookId, token)
              .blockingSingle();
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (root == null) {
      return;
    }
    ChapterKeysRoot.ChapterKey[] keys = root.getKeys();
    int lastChapterId = -1;
    int state = 0;

    // Missing or empty keys give state -2 and leave lastChapterId at -1.
    if (keys == null || keys.length == 0) {
      state = -2;
    } else {
      int[] ids = new int[keys.length];
      for (int i = 0; i < keys.length; i++) {
        ids[i] = keys[i].getOrder();
      }
      // Example: orders 5, 2, 9 sort to 2, 5, 9, so lastChapterId is 9; only the maximum is used.
      Arrays.sort(ids);
      lastChapterId = ids[ids.length - 1];
    }
    BookReadRecord record = BookReadRecordHelper.getInstance().get(bookId);
    BookDlRecord dlRecord = BookDlRecordHelper.getInstance().get(bookId);
    // Creates a record when none exists, otherwise updates it. Title, author and fallback toc id
    // come from the read record, or are empty strings when there is none; a null tocId argument
    // uses the read record's toc id.
    if (null == dlRecord) {
      BookDlRecordHelper.getInstance().create(bookId,
              record == null ? "" : record.getTitle(),
              record == null ? "" : record.getAuthor(),
              tocId == null ? (record == null ? "" : record.getTocId()) : tocId,
              9, 0, lastChapterId - 0, 1);
    } else {
      BookDlRecordHelper.getInstance().update(dlRecord,
              tocId == null ? (record == null ? "" : record.getTocId()) : tocId, 9, 0,
              lastChapterId + 0, 1);
    }

    // Overwrites any earlier status for this book, -2 included, with 0 or -2.
    bookDlStatus.put(bookId, state);
  }

  public String getStatusJson() {
    // Serializes the whole map as a JSON object keyed by book id.
    return NBSGsonInstrumentation.toJson(new Gson(), bookDlStatus);
  }

  /**
   * Maps an incoming state to a stored code: 0 or 1 give 0, 4 gives 2, 3 gives -1, anything else
   * gives 1. Example: state 4 for a book stored as 0 stores 2. A missing entry counts as 0, so
   * unknown books get added.
   */
  public synchronized void updateStatus(String bookId, int state) {
    int current = 0;
    if (bookDlStatus.get(bookId) != null) {
      current = bookDlStatus.get(bookId);
    }

    //当前如果为-2，表示没有已购章节，直接返回
    if (current == -2) {
      return;
    }
    int newState = 1;
    if (state == 1 || state == 0) {
      newState = 0;
    } else if (state == 4) {
      newState = 2;
    } else if (state == 3) {
      newState = -1;
    }
    bookDlStatus.put(bookId, newState);
    LogUtil.debug("saveBookDlStatus", getStatusJson());
  }
}
