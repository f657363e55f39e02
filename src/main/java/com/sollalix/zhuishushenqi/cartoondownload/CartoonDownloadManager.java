/*
 * Downloads cartoon chapter images one at a time and records progress in the download database.
 * startDownload either fetches each listed chapter's image list in turn via loadChapterImages and
 * then queues the chapters with status "2", or, given an empty list, loads chapters with status
 * "5" in a ChapterLoadTask and resumes at the indices saved in statusRecord. Both paths end in
 * downloadNextImage, which fetches one image and calls itself from the success callback until the
 * queue ends, a pause is seen or an error stops it. The one shared instance keeps the indices and
 * page counters across these steps.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.zhuishushenqi.model.db.dbhelper.DownloadChapterInfoHelper;
import com.android.zhuishushenqi.model.db.dbhelper.DownloadItemInfoHelper;
import com.android.zhuishushenqi.model.db.dbhelper.DownloadStatusRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.DownloadChapterInfo;
import com.android.zhuishushenqi.model.db.dbmodel.DownloadItemInfo;
import com.android.zhuishushenqi.model.db.dbmodel.DownloadStatusRecord;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.cartoondownload.storage.CartoonPathConfig;
import com.sollalix.zhuishushenqi.comic.CartoonRepository;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonChapterManager;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.mineno.encrypt.sdk.ZsApiClient;
import com.mineno.encrypt.sdk.result.DecryptResult;
import app.info.AppInfoHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CartoonDownloadManager {
    /**
     * Single shared instance; getInstance keeps the Context of the first call and ignores the
     * Context of later calls.
     */
    private static CartoonDownloadManager instance;
    /**
     * Checked only when downloadNextImage is about to start an image, so an image already in
     * flight still completes first.
     */
    private boolean paused = false;
    /**
     * Index into the current chapter's item list; it wraps to 0 when it passes the end.
     */
    private int curPageIdx = 0;
    /**
     * Item count of the chapter being downloaded, used to tell when its last page is done.
     */
    private int curItemCount = 0;
    /**
     * Used twice: while image lists load it indexes contentValuesList, and while images download
     * it indexes pendingChapters.
     */
    private int curChapterIdx = 0;
    /**
     * totalPages and downloadedPages start from statusRecord and are written back to it as pages
     * finish; both return to 0 when the queue empties.
     */
    private int totalPages = 0;
    private int downloadedPages = 0;
    /**
     * Download queue walked by curChapterIdx; it is cleared when the download finishes or pauses.
     */
    List<DownloadChapterInfo> pendingChapters;
    /**
     * Chapters with status "5" handed over by ChapterLoadTask for resumeDownload.
     */
    private List<DownloadChapterInfo> chapterList;
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    public Context context;
    public DownloadCallback callback = null;
    private DownloadStatusRecord statusRecord;
    /**
     * loadedCount counts image lists fetched so far; the download starts once it reaches
     * totalCount, the size of contentValuesList.
     */
    int loadedCount = 0;
    int totalCount = 0;
    /**
     * Chapters to prepare, each holding "tocId", "chapterId", "link" and "indx".
     */
    List<ContentValues> contentValuesList;
    /**
     * Chapter keys from CartoonChapterManager, looked up by chapter index plus one.
     */
    Map<Integer, String> pageUrls;

    private CartoonDownloadManager(Context context) {
        this.context = context;
        new Handler();
    }

    /**
     * Continues a download from the chapters ChapterLoadTask found: marks them with status "2",
     * drops those with no items and restores the chapter and page index from statusRecord, which
     * startDownload must already have set.
     */
    static void resumeDownload(CartoonDownloadManager manager, String recordId, String bookId) {
        List<DownloadChapterInfo> chapterList = manager.chapterList;
        manager.pendingChapters = new ArrayList<>();
        int size = chapterList.size();
        // Marking stops at the first chapter that fails
        for (int i = 0; i < size; i++) {
            try {
                String chapterId = chapterList.get(i).getChapterId();
                DownloadChapterInfoHelper.getInstance().updataStatus(bookId, chapterId, "2");
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        removeEmptyChapters(chapterList);
        // Nothing is left to download, so the queue stays empty and no download starts.
        if (chapterList.isEmpty()) {
            return;
        }
        manager.statusRecord.getCurChapterCounter();
        manager.curChapterIdx = manager.statusRecord.getCurChapterIdx();
        manager.curPageIdx = manager.statusRecord.getCurDownloadCnt();
        // Puts curChapterIdx blank entries in front so the saved index lands on the first real
        // chapter; with a saved index of 2, two blanks go in and entry 2 is the first chapter of
        // the list.
        for (int i = 0; i < manager.curChapterIdx; i++) {
            chapterList.add(0, new DownloadChapterInfo());
        }
        manager.pendingChapters.addAll(chapterList);
        manager.downloadNextImage(recordId);
    }

    /**
     * Downloads the image at curPageIdx of chapter curChapterIdx into appRoot + cartoonDirectory +
     * recordId/chapterIndex/. Its success callback advances the indices and calls this method
     * again for the next image; a null or empty queue does nothing.
     */
    private void downloadNextImage(String recordId) {
        if (this.pendingChapters != null && this.pendingChapters.size() != 0) {
            // Out-of-range saved indices restart from the first chapter or the first page rather
            // than fail.
            if (this.curChapterIdx >= this.pendingChapters.size()) {
                this.curChapterIdx = 0;
            }
            DownloadChapterInfo currentChapter = this.pendingChapters.get(this.curChapterIdx);
            List<DownloadItemInfo> itemList = currentChapter.getItemInfoList();
            final String tocId = currentChapter.getTocId();
            final String chapterId = currentChapter.getChapterId();
            final int chapterIndex = currentChapter.getIndex();
            if (this.curPageIdx >= itemList.size()) {
                this.curPageIdx = 0;
            }
            final String currentUrl = itemList.get(this.curPageIdx).imageUrl;
            // The pause takes effect here, before the request, so the saved position is the image
            // not yet fetched.
            if (this.paused) {
                savePositionAndPause(tocId);
                return;
            }
            this.curItemCount = currentChapter.getItemInfoList().size();
            String savePath = AppConstants.appRoot + CartoonPathConfig.cartoonDirectory + recordId + File.separator + chapterIndex + File.separator;
            CartoonRepository.getInstance().downloadCartoonImage(savePath, itemList.get(this.curPageIdx).imageUrl, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    curPageIdx++;
                    downloadedPages++;
                    // Last page of the chapter: with 12 items, the callback that raises curPageIdx
                    // to 12 moves to the next chapter at page 0.
                    if (curPageIdx >= curItemCount) {
                        curPageIdx = 0;
                        curChapterIdx++;
                        // Whole queue done: counters and the stored page sizes reset to zero, and
                        // progress reports 100 of 100.
                        if (curChapterIdx >= pendingChapters.size()) {
                            curChapterIdx = 0;
                            downloadedPages = 0;
                            totalPages = 0;
                            pendingChapters.clear();
                            DownloadStatusRecordHelper.getInstance().updatePictureDownloadSize(statusRecord, 0, 0, 0L);
                            callback.onProgress(0, tocId, chapterId, 100, 100, chapterIndex);
                        } else {
                            DownloadStatusRecordHelper.getInstance().updateTotalDownPageCnt(statusRecord, downloadedPages);
                            callback.onProgress(0, tocId, chapterId, totalPages, downloadedPages, chapterIndex);
                            downloadNextImage(recordId);
                        }
                        // Runs for every finished chapter; when a chapter remains, this happens
                        // after that chapter's first download has been started.
                        DownloadChapterInfoHelper.getInstance().updataStatus(tocId, chapterId, "7");
                        callback.onChapterComplete(tocId, chapterId, chapterIndex);
                    } else {
                        // A page inside the chapter: reports progress with state 2, saves the
                        // running count and marks that item's URL with status "1" before fetching
                        // the next.
                        callback.onProgress(2, tocId, chapterId, totalPages, downloadedPages, chapterIndex);
                        DownloadStatusRecordHelper.getInstance().updateTotalDownPageCnt(statusRecord, downloadedPages);
                        DownloadItemInfoHelper.getInstance().updateStatus(tocId, chapterIndex, currentUrl, "1");
                        downloadNextImage(recordId);
                    }
                    Log.e("CartoonDownload", new StringBuilder("current download idx = ").append(curPageIdx).append(" index == ").append(chapterIndex).append("  curChapterIdx = ").append(curChapterIdx).toString());
                }

                @Override
                public void onError(Object data) {
                    savePositionAndPause(tocId);
                }
            });
        }
    }

    /** Saves the progress, then clears indices and queue, so the next run starts from statusRecord. */
    private void savePositionAndPause(String tocId) {
        // Written before the clears below, since it reads curPageIdx, curChapterIdx and the queue
        // size that they reset.
        DownloadStatusRecordHelper.getInstance().updateDownloadStatus(this.statusRecord, this.downloadedPages, this.totalPages, this.curPageIdx, this.curChapterIdx, this.pendingChapters.size());
        this.curPageIdx = 0;
        this.curChapterIdx = 0;
        this.pendingChapters.clear();
        DownloadChapterInfoHelper.getInstance().pauseDownload(tocId);
    }

    /**
     * Removes in place, through the iterator, each chapter whose item list is null or empty.
     */
    private static void removeEmptyChapters(List<DownloadChapterInfo> chapters) {
        Iterator<DownloadChapterInfo> it = chapters.iterator();
        while (it.hasNext()) {
            List<DownloadItemInfo> items = it.next().getItemInfoList();
            if (items == null || items.isEmpty()) {
                it.remove();
            }
        }
    }

    /**
     * Fetches and decrypts the image list of contentValuesList entry curChapterIdx and stores its
     * items; a list that cannot be had stores none. It then moves to the next entry until
     * loadedCount reaches totalCount.
     */
    private void loadChapterImages(String recordId) {
        final String tocId = contentValuesList.get(this.curChapterIdx).getAsString("tocId");
        final String chapterId = contentValuesList.get(this.curChapterIdx).getAsString("chapterId");
        final String linkUrl = contentValuesList.get(this.curChapterIdx).getAsString("link");
        // indx is the chapter's index; the key lookup and the decrypt call both use indx + 1.
        final int index = contentValuesList.get(this.curChapterIdx).getAsInteger("indx");
        CartoonRepository.getInstance().loadCartoonImages(tocId, linkUrl, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                CartoonImages cartoonImages = (CartoonImages) data;
                // A failed request (null) or an answer without the chapter gives no list.
                String encryptedData = cartoonImages == null || cartoonImages.getChapter() == null ? null : cartoonImages.getChapter().getImages();
                String key = null;
                Set<Map.Entry<Integer, String>> entrySet = pageUrls.entrySet();
                int targetIndex = index + 1;
                Iterator<Map.Entry<Integer, String>> iterator = entrySet.iterator();
                // Scans pageUrls for the entry whose key equals index + 1. The body below runs
                // once, either after a match or after the entries run out with key still null, and
                // then returns.
                while (true) {
                    if (iterator.hasNext()) {
                        Map.Entry<Integer, String> entry = iterator.next();
                        int classNo = entry.getKey();
                        if (classNo != targetIndex) {
                            continue;
                        }
                        key = pageUrls.get(classNo);
                    }
                    // Called with or without a key; without one, its result only matters if it
                    // returns code 10002.
                    DecryptResult decryptResult = ZsApiClient.decryptChapter(index + 1, encryptedData, key);
                    // A chapter without a key keeps its list as it came, as the reader takes it.
                    String urls = TextUtils.isEmpty(key) ? encryptedData : null;
                    // With a key, only code 10002 yields URLs; any other code leaves this chapter
                    // with no items.
                    if (decryptResult.getCode() == 10002) {
                        urls = decryptResult.getData();
                    }
                    // The list is split on commas; each URL becomes an item with status "0".
                    List<String> urlList = TextUtils.isEmpty(urls) ? null : Arrays.asList(urls.split(","));
                    List<DownloadItemInfo> items = new ArrayList<>();
                    if (urlList != null) {
                        for (int i = 0; i < urlList.size(); i++) {
                            items.add(new DownloadItemInfo(urlList.get(i), "0", tocId, chapterId, index));
                        }
                    }
                    // Stored even when empty; a chapter with no items is later dropped by
                    // removeEmptyChapters.
                    DownloadItemInfoHelper.getInstance().add(items);
                    loadedCount++;
                    if (loadedCount >= totalCount) {
                        // Last list loaded: chapters of this tocId still at status "5" move to
                        // "2", and every chapter at "2" that has items becomes the queue.
                        List<DownloadChapterInfo> downloadingChapters = DownloadChapterInfoHelper.getInstance().query(tocId, "5");
                        int i = 0;
                        try {
                            while (i < downloadingChapters.size()) {
                                String tempChapterId = downloadingChapters.get(i).getChapterId();
                                DownloadChapterInfoHelper.getInstance().updataStatus(tocId, tempChapterId, "2");
                                i++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pendingChapters = DownloadChapterInfoHelper.getInstance().query(tocId, "2");
                        removeEmptyChapters(pendingChapters);
                        // The total is counted only when statusRecord held none; two chapters of
                        // 10 and 15 items give 25, and downloadedPages restarts at 0.
                        if (totalPages == 0) {
                            for (int j = 0; j < pendingChapters.size(); j++) {
                                totalPages += pendingChapters.get(j).getItemInfoList().size();
                            }
                            DownloadStatusRecordHelper.getInstance().updateTotalChapterPage(statusRecord, totalPages);
                            downloadedPages = 0;
                        }
                        curChapterIdx = 0;
                        downloadNextImage(recordId);
                    } else {
                        // Loads the next entry; requests run one after another, each started from
                        // the previous request's callback.
                        curChapterIdx++;
                        loadChapterImages(recordId);
                    }
                    return;
                }
            }

            @Override
            public void onError(Object data) {
                // Counted as a chapter with no items, so the remaining chapters still load and the
                // download starts.
                onSuccess(null);
            }
        });
    }

    /**
     * Creates the instance on the first call with that call's Context; later calls return it
     * unchanged.
     */
    public static CartoonDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CartoonDownloadManager.class) {
                instance = new CartoonDownloadManager(context);
            }
        }
        return instance;
    }

    /**
     * Loads a book's chapters with status "5" in doInBackground and passes them to resumeDownload
     * in onPostExecute.
     */
    private class ChapterLoadTask extends ApiAsyncTask {
        String bookId;
        String recordId;

        public ChapterLoadTask(Context context) {
            super(context);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Expects {bookId, recordId}; a failed query returns null, so onPostExecute resumes
            // nothing.
            String[] ids = (String[]) params;
            List<DownloadChapterInfo> result = null;
            try {
                bookId = ids[0];
                recordId = ids[1];
                result = DownloadChapterInfoHelper.getInstance().query(bookId, "5");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object object) {
            List<DownloadChapterInfo> chapters = (List<DownloadChapterInfo>) object;
            chapterList = chapters;
            // bookId stays null if doInBackground failed before reading it.
            if (chapterList != null && bookId != null) {
                resumeDownload(CartoonDownloadManager.this, recordId, bookId);
            }
        }
    }

    /**
     * Starts a download for recordId. With entries in list it prepares their image lists from
     * scratch; with an empty list it resumes from what statusRecord and the database hold.
     * Progress counters are reloaded from statusRecord in both cases.
     */
    public void startDownload(List<ContentValues> list, String recordId, String bookId) {
        statusRecord = DownloadStatusRecordHelper.getInstance().get(recordId);
        contentValuesList = list;
        loadedCount = 0;
        totalCount = list.size();
        pageUrls = CartoonChapterManager.getInstance().getChapterKeys();
        downloadedPages = statusRecord.getTotalDownPageCnt();
        totalPages = statusRecord.getTotalChapterPage();
        // Empty list: the resume path, where curChapterIdx and curPageIdx come from statusRecord
        // instead of 0.
        if (list.size() <= 0) {
            ChapterLoadTask task = new ChapterLoadTask(AppInfoHolder.getInstance().getContext());
            task.start(new String[]{bookId, recordId});
        } else {
            curChapterIdx = 0;
            curPageIdx = 0;
            if (statusRecord != null) {
                // Resets the stored page position, which resumeDownload later reads back as
                // curPageIdx.
                DownloadStatusRecordHelper.getInstance().updateCurDownloadCnt(statusRecord, 0);
            }
            loadChapterImages(recordId);
        }
    }

    /**
     * Only sets the flag; the current image finishes, and the next call to downloadNextImage saves
     * the position and stops.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
