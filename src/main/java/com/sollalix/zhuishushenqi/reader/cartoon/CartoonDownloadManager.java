/*
 * Runs comic downloads one book at a time from a single shared manager. Chapters gathered per book
 * in waitingChapters move into downloadQueue, and are saved as JSON, when the book is requested.
 * requestDownload and changeState keep a state number per book in bookStates and the active book's
 * number in downloadState. startDownload fetches each chapter's image list; downloadNext then
 * walks the chapters by currentIndex and decrypts each list when a key is stored, and
 * downloadImages fetches the images one by one before calling downloadNext again. When a book's
 * queue runs out it is dropped and another queued book starts.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.android.zhuishushenqi.model.db.dbhelper.DownStateInfoHelper;
import com.android.zhuishushenqi.model.db.dbmodel.DownStateInfo;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.cartoondownload.storage.CartoonPathConfig;
import com.sollalix.zhuishushenqi.comic.CartoonRepository;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.DownloadItemSuccessEvent;
import com.sollalix.zhuishushenqi.event.ErrorMessageEvent;
import com.sollalix.zhuishushenqi.event.FontDownloadSucceededEvent;
import com.sollalix.zhuishushenqi.event.KeywordEvent;
import com.sollalix.zhuishushenqi.event.NameEvent;
import com.sollalix.zhuishushenqi.event.RectEvent;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.JsonUtils;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.mineno.encrypt.sdk.ZsApiClient;
import com.mineno.encrypt.sdk.result.DecryptResult;
import app.util.AppUtils;
import app.info.AppInfoHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class CartoonDownloadManager {
    /**
     * Counts chapter-list fetches that have finished for the active book, including those finished
     * in ChapterImageCallback. downloadNext proceeds only once this reaches totalCount. It is
     * atomic so each callback's increment and compare happen in one step.
     */
    AtomicInteger finishedCount;
    /**
     * Chapter keys loaded by startDownload, keyed by number. downloadNext looks up the chapter at
     * index i under i + 1.
     */
    private Map<Integer, String> chapterKeys;
    /**
     * Position in the active book's queued list. downloadNext advances it before fetching images,
     * and the offline error path in downloadImages steps it back by one.
     */
    private int currentIndex;
    private String currentBookId;
    /**
     * True while a chapter's images are being fetched. downloadNext returns early while it is set,
     * and books are switched only when it is false.
     */
    private volatile boolean downloading;
    /**
     * State number of the active book, mirroring its entry in bookStates. resumeDownload switches
     * on it, and 2 makes downloadNext stop before the next chapter.
     */
    private int downloadState = 0;
    /**
     * Chapters to fetch, per book id. The entry is removed when downloadNext runs past the book's
     * last chapter.
     */
    private Map<String, List<CartoonChapterInfo>> downloadQueue = new HashMap<>();
    private static CartoonDownloadManager instance;
    /**
     * Last state number per book id. getBookState treats a book with no entry as 0, and
     * requestDownload sends a book with an entry through changeState.
     */
    private Map<String, Integer> bookStates = new HashMap();
    /**
     * Index of the next url in the current chapter's image array. It is reset to 0 when the
     * chapter ends or the network is lost.
     */
    private int imageIndex = 0;
    /**
     * Chapters picked per book but not yet requested. addWaitingChapter ignores an index that is
     * already waiting, and moveWaitingToQueue removes the entry.
     */
    private Map<String, List<CartoonChapterInfo>> waitingChapters = new HashMap();
    /**
     * Number of chapters in the active book's queue, set by startDownload.
     */
    int totalCount = 0;

    /**
     * Applies a request to a book whose stored state is bookState. From 1 or 3 the book moves to 2, which
     * makes downloadNext stop before the next chapter. From 2 the current book moves to 3 and
     * continues at currentIndex, while any other book moves to 1 and restarts. From 4 a book
     * starts only if the active state is 2 with no image in flight and it is not the current book.
     */
    private void changeState(final String bookId, final String sourceId, int bookState) {
        if (bookState != 0) {
            if (bookState != 1) {
                if (bookState != 2) {
                    if (bookState != 3) {
                        if (bookState == 4) {
                            // Another book can take over only while the active one is in state 2
                            // with no image in flight.
                            if (this.downloadState == 2 && !this.downloading) {
                                if (bookId.equals(this.currentBookId)) {
                                    return;
                                }
                                this.downloadState = 1;
                                this.bookStates.put(bookId, 1);
                                resumeDownload(bookId, sourceId);
                                return;
                            }
                            // Otherwise listeners are told which book is busy, and this book keeps
                            // its stored state.
                            BusHolder.getBus().post(new KeywordEvent(this.currentBookId));
                            return;
                        }
                        return;
                    } else {
                        this.downloadState = 2;
                        this.bookStates.put(bookId, 2);
                        resumeDownload(bookId, sourceId);
                        return;
                    }
                } else if (bookId.equals(this.currentBookId)) {
                    this.downloadState = 3;
                    this.bookStates.put(bookId, 3);
                    resumeDownload(bookId, sourceId);
                    return;
                } else {
                    this.downloadState = 1;
                    this.bookStates.put(bookId, 1);
                    resumeDownload(bookId, sourceId);
                    return;
                }
            }
            this.downloadState = 2;
            this.bookStates.put(bookId, 2);
            resumeDownload(bookId, sourceId);
        } else if (SystemUtils.AppUtils.isBlank(this.currentBookId)) {
            this.downloadState = 1;
            this.bookStates.put(bookId, 1);
            moveWaitingToQueue(bookId);
            resumeDownload(bookId, sourceId);
        } else {
            // State 0 while another book is active: resumeDownload acts on the active
            // downloadState for this id.
            resumeDownload(bookId, sourceId);
        }
    }

    /**
     * Private, so getInstance is the only way to obtain the manager. All counters start at zero
     * and no book is current.
     */
    private CartoonDownloadManager() {
        this.imageIndex = 0;
        this.downloading = false;
        this.currentBookId = "";
        this.totalCount = 0;
        this.currentIndex = 0;
        this.finishedCount = new AtomicInteger(0);
    }

    /**
     * Deletes the book's cached image directory on a new thread, so the caller does not wait for
     * the file deletion.
     */
    public static void deleteBookCache(final String bookId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileCacheUtils.deleteDirectory(AppConstants.appRoot + CartoonPathConfig.cartoonDirectory + bookId);
            }
        }).start();
    }

    /**
     * Advances the active book by one chapter, but only once every chapter list has arrived. A
     * chapter whose index is already cached is skipped by recursing. Otherwise progress is posted
     * and, unless the book is paused or images are in flight, the stored image list is read,
     * decrypted and handed to downloadImages. Past the last chapter the book leaves the queue, its
     * stored state is deleted, completion events are posted and a remaining queued book is
     * started.
     */
    final void downloadNext(String bookId, String sourceId) {
        getInstance();
        ArrayList cachedFiles = FileCacheUtils.listCartoonFiles(bookId);
        // Before all chapter lists are in, the call does nothing; the callback that finishes last
        // calls it again.
        if (this.finishedCount.get() >= this.totalCount) {
            List<CartoonChapterInfo> chapters = this.downloadQueue.get(bookId);
            if (this.currentIndex < chapters.size()) {
                CartoonChapterInfo chapter = chapters.get(this.currentIndex);
                // The index is compared as a decimal string, so chapter 7 is skipped when the list
                // holds "7".
                if (cachedFiles.contains("" + chapter.getIndex())) {
                    this.currentIndex++;
                    downloadNext(bookId, sourceId);
                    return;
                }
                BusHolder.getBus().post(new DownloadItemSuccessEvent(this.currentIndex, this.totalCount, bookId));
                // currentIndex is not advanced on this path, so a paused or busy book later
                // resumes at this same chapter.
                if (this.downloadState == 2 || this.downloading) {
                    return;
                }
                this.currentIndex++;
                Map<Integer, String> keys = this.chapterKeys;
                if (keys != null) {
                    // The key is looked up under index + 1, so chapter index 0 uses the key stored
                    // for 1; the same number is passed to decryptChapter.
                    String key = keys.get(chapter.getIndex() + 1);
                    // The list was saved by ChapterImageCallback under the url-encoded chapter
                    // url.
                    CartoonImages cartoonImages = (CartoonImages) FileCacheUtils.readChapterObject(bookId, sourceId,
                            AppHelper.urlEncode(chapter.getUrl()));
                    if (cartoonImages != null) {
                        String encryptedImages = cartoonImages.getChapter().getImages();
                        String imageList;
                        if (key == null) {
                            // a chapter without a key keeps its list as it came, as the reader takes it
                            imageList = encryptedImages;
                        } else {
                            DecryptResult result = ZsApiClient.decryptChapter(chapter.getIndex() + 1, encryptedImages, key);
                            // the content is only used when the result code is 10002
                            imageList = result.getCode() == 10002 ? result.getData() : null;
                        }
                        if (!SystemUtils.AppUtils.isBlank(imageList)) {
                            String[] imageUrls = imageList.split(",");
                            if (imageUrls != null) {
                                downloadImages(imageUrls, bookId, sourceId, chapter.getIndex());
                            }
                        } else {
                            // A blank or undecrypted list goes straight on to the next chapter,
                            // which currentIndex already points at.
                            downloadNext(bookId, sourceId);
                        }
                    } else {
                        // No stored list for this chapter: startDownload restarts the book and
                        // refetches the lists that are not cached.
                        startDownload(bookId, sourceId);
                    }
                }
            } else {
                // Only a book still in the queue is removed and announced as finished.
                if (this.downloadQueue.containsKey(bookId)) {
                    this.downloadQueue.remove(bookId);
                    this.bookStates.remove(bookId);
                    DownStateInfoHelper.getInstance().deleteDownStateInfo(bookId);
                    BusHolder.getBus().post(new DownloadItemSuccessEvent(this.currentIndex, this.totalCount, bookId));
                    BusHolder.getBus().post(new RectEvent(this.totalCount, this.totalCount, bookId));
                }
                this.downloadState = 0;
                this.currentBookId = "";
                Set<Map.Entry<String, List<CartoonChapterInfo>>> entries = this.downloadQueue.entrySet();
                if (entries.size() > 0) {
                    Iterator<Map.Entry<String, List<CartoonChapterInfo>>> iterator = entries.iterator();
                    // Only the first entry in HashMap iteration order is started, and that order
                    // does not follow the order of requests.
                    if (iterator.hasNext()) {
                        Map.Entry<String, List<CartoonChapterInfo>> entry = iterator.next();
                        String nextBookId = this.currentBookId = entry.getKey();
                        this.bookStates.put(nextBookId, 1);
                        startDownload(entry.getKey(), entry.getValue().get(0).getTitle());
                        BusHolder.getBus().post(new ErrorMessageEvent(this.currentBookId));
                    }
                }
            }
        }
    }

    /**
     * Lazily creates the single shared manager. It checks again under the class lock so two
     * callers racing past the first check create only one instance.
     */
    public static CartoonDownloadManager getInstance() {
        if (instance == null) {
            synchronized (CartoonDownloadManager.class) {
                if (instance == null) {
                    instance = new CartoonDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Downloads a chapter's images one at a time. Each call fetches imageUrls[imageIndex], and its
     * callback calls back in for the next url. With 3 urls, calls at imageIndex 0, 1 and 2 fetch;
     * the fourth call resets imageIndex, clears downloading and moves on to downloadNext.
     */
    private void downloadImages(final String[] imageUrls, final String bookId, final String sourceId, final int chapterIndex) {
        int length = imageUrls.length;
        if (this.imageIndex < length) {
            this.downloading = true;
            String imageUrl = imageUrls[this.imageIndex];
            // Progress is not posted while paused, but the fetch itself still goes ahead.
            if (this.downloadState != 2) {
                BusHolder.getBus().post(new RectEvent(this.currentIndex, this.totalCount, this.imageIndex, length, bookId));
            }
            this.imageIndex++;
            // Each chapter's images are written under appRoot + cartoonDirectory +
            // bookId/chapterIndex/.
            CartoonRepository.getInstance().downloadCartoonImage(AppConstants.appRoot + CartoonPathConfig.cartoonDirectory + bookId + File.separator + chapterIndex + File.separator, imageUrl, new ResultCallback() {
                @Override
                public void onError(Object error) {
                    AppInfoHolder.getInstance().getContext();
                    // Without a network the current book moves to state 2, imageIndex goes back to 0
                    // and currentIndex to this chapter, whose partial pages are removed, so a resume
                    // restarts it at its first image. With a network the failed image is skipped,
                    // because imageIndex was already advanced.
                    if (!ToastUtil.isNetworkAvailable(AppInfoHolder.getInstance().getContext())) {
                        CartoonDownloadManager.this.downloadState = 2;
                        CartoonDownloadManager.this.bookStates.put(CartoonDownloadManager.this.currentBookId, CartoonDownloadManager.this.downloadState);
                        CartoonDownloadManager.this.imageIndex = 0;
                        CartoonDownloadManager.this.currentIndex--;
                        FileCacheUtils.deleteDirectory(AppConstants.appRoot + CartoonPathConfig.cartoonDirectory + bookId + File.separator + chapterIndex);
                        CartoonDownloadManager.this.downloading = false;
                        BusHolder.getBus().post(new NameEvent(CartoonDownloadManager.this.currentBookId));
                        return;
                    }
                    CartoonDownloadManager.this.downloadImages(imageUrls, bookId, sourceId, chapterIndex);
                }

                @Override
                public void onSuccess(Object result) {
                    CartoonDownloadManager.this.downloadImages(imageUrls, bookId, sourceId, chapterIndex);
                }
            });
            return;
        }
        this.imageIndex = 0;
        this.downloading = false;
        downloadNext(bookId, sourceId);
    }

    /**
     * Linear scan for a chapter with the given index.
     */
    private boolean containsChapter(List<CartoonChapterInfo> list, int index) {
        for (CartoonChapterInfo chapterInfo : list) {
            if (chapterInfo.getIndex() == index) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the waiting chapter with the given index for a book. Nothing changes if the book has
     * no waiting list or the index is not in it.
     */
    public void removeWaitingChapter(String bookId, int index) {
        List<CartoonChapterInfo> waiting;
        if (this.waitingChapters.containsKey(bookId) && (waiting = this.waitingChapters.get(bookId)) != null && containsChapter(waiting, index)) {
            for (int i = 0; i < waiting.size(); i++) {
                if (waiting.get(i).getIndex() == index) {
                    waiting.remove(i);
                }
            }
        }
    }

    /**
     * Merges purchased chapter keys into the stored index for the account kind, chosen by the same
     * checks as loadChapterKeys, then writes the index back to that kind's directory. Keys already
     * stored for an order are kept and blank keys are ignored; for example, stored {3:a} plus
     * order 3 key b and order 4 key c gives {3:a, 4:c}.
     */
    public void saveBatchChapters(List<BatchPayResponse.ChaptersBean> chapters, String bookId) {
        if (chapters != null) {
            Map<Integer, String> map;
            if (CartoonChapterManager.getInstance().isMonthlyAccount()) {
                map = FileCacheUtils.loadKeyedIndex(bookId);
            } else if (AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
                map = FileCacheUtils.loadUpdIndex(bookId);
            } else {
                map = FileCacheUtils.loadDefaultIndex(bookId);
            }
            // A missing index starts empty, so the new keys are still written.
            if (map == null) {
                map = new HashMap<>();
            }

            for (int i = 0; i < chapters.size(); i++) {
                if (!SystemUtils.AppUtils.isBlank(chapters.get(i).getKey()) && !map.containsKey(chapters.get(i).getOrder())) {
                    map.put(chapters.get(i).getOrder(), chapters.get(i).getKey());
                }
            }
            
            // A write failure is printed and the method carries on.
            try {
                if (CartoonChapterManager.getInstance().isMonthlyAccount()) {
                    FileCacheUtils.writeSerialized(map, AppConstants.monthChapterCryptoDir, bookId);
                } else if (AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
                    FileCacheUtils.writeSerialized(map, AppConstants.newUserOrderDir, bookId);
                } else {
                    FileCacheUtils.writeSerialized(map, AppConstants.chapterCryptoDir, bookId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            CartoonChapterManager.getInstance().getChapterKeys();
        }
    }

    /**
     * Makes bookId current in state 1, loads its chapter keys and fetches the image list of every
     * queued chapter whose url-encoded url is not cached. Cached chapters count as finished at
     * once, and each fetch's ChapterImageCallback counts itself; the step that brings
     * finishedCount to totalCount calls downloadNext. With 5 chapters of which 2 are cached,
     * finishedCount is 2 after the loop, and the third callback to finish triggers downloadNext.
     */
    public void startDownload(String bookId, String sourceId) {
        this.currentBookId = bookId;
        this.downloadState = 1;
        List<CartoonChapterInfo> chapters = this.downloadQueue.get(bookId);
        // An empty queue leaves the counters untouched and fetches nothing.
        if (chapters.size() > 0) {
            ArrayList<String> cachedChapters = FileCacheUtils.listChapterFiles(bookId, sourceId);
            this.totalCount = chapters.size();
            this.finishedCount.set(0);
            this.currentIndex = 0;
            this.imageIndex = 0;
            this.chapterKeys = loadChapterKeys(bookId);

            for (CartoonChapterInfo chapter : chapters) {
                if (cachedChapters.contains(AppHelper.urlEncode(chapter.getUrl()))) {
                    // If every chapter is cached, the last one in the loop triggers downloadNext
                    // here.
                    if (this.finishedCount.incrementAndGet() >= this.totalCount) {
                        downloadNext(bookId, sourceId);
                        BusHolder.getBus().post(new FontDownloadSucceededEvent());
                    }
                } else {
                    final String url = chapter.getUrl();
                    CartoonRepository.getInstance().loadCartoonImages(sourceId, url, new ChapterImageCallback(this, bookId, sourceId, url));
                }
            }
        }
    }

    /**
     * Entry point for a request. A book with a stored state goes through changeState. A new book
     * has its waiting chapters queued, then starts if nothing is active, or takes over from an
     * active book in state 2 with no image in flight, which is set to 4. Otherwise the new book
     * itself is set to 4.
     */
    public void requestDownload(String bookId, String sourceId) {
        if (this.bookStates.containsKey(bookId)) {
            changeState(bookId, sourceId, this.bookStates.get(bookId));
            return;
        }
        // Waiting chapters are queued even if the book ends up in state 4, so they are in place
        // when it later starts.
        moveWaitingToQueue(bookId);
        if (SystemUtils.AppUtils.isBlank(this.currentBookId)) {
            changeState(bookId, sourceId, 0);
            return;
        }
        if (this.bookStates.get(this.currentBookId) == 2 && !this.downloading) {
            this.bookStates.put(this.currentBookId, 4);
            this.currentBookId = "";
            changeState(bookId, sourceId, 0);
            return;
        }
        this.bookStates.put(bookId, 4);
        BusHolder.getBus().post(new KeywordEvent(this.currentBookId));
    }

    /**
     * Adds a chapter to a book's waiting list, creating a LinkedList for the first one. A chapter
     * whose index is already waiting is ignored.
     */
    public void addWaitingChapter(String bookId, CartoonChapterInfo chapterInfo) {
        if (this.waitingChapters.containsKey(bookId)) {
            List<CartoonChapterInfo> waiting = this.waitingChapters.get(bookId);
            if (waiting != null && !containsChapter(waiting, chapterInfo.getIndex())) {
                waiting.add(chapterInfo);
                return;
            }
            return;
        }
        LinkedList<CartoonChapterInfo> linkedList = new LinkedList<>();
        linkedList.add(chapterInfo);
        this.waitingChapters.put(bookId, linkedList);
    }

    /**
     * Moves a book's waiting chapters into its download queue. It appends only indexes the queue
     * lacks, or uses the waiting list itself as the queue when there is none. It then saves the
     * queue as JSON in a DownStateInfo record and drops the waiting entry.
     */
    public void moveWaitingToQueue(String bookId) {
        if (this.waitingChapters.containsKey(bookId)) {
            List<CartoonChapterInfo> waiting = this.waitingChapters.get(bookId);
            if (this.downloadQueue.containsKey(bookId)) {
                List<CartoonChapterInfo> queue = this.downloadQueue.get(bookId);
                for (CartoonChapterInfo chapterInfo : waiting) {
                    int index = chapterInfo.getIndex();
                    boolean found = false;
                    for (CartoonChapterInfo c : queue) {
                        if (c.getIndex() == index) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        queue.add(chapterInfo);
                    }
                }
                this.downloadQueue.put(bookId, queue);
            } else {
                this.downloadQueue.put(bookId, waiting);
            }
            if (this.downloadQueue.containsKey(bookId)) {
                DownStateInfo downStateInfo = new DownStateInfo();
                String json = JsonUtils.toJson(this.downloadQueue.get(bookId));
                downStateInfo.setBookId(bookId);
                downStateInfo.setJsonModel(json);
                DownStateInfoHelper.getInstance().addDownStateInfo(downStateInfo);
            }
            this.waitingChapters.remove(bookId);
        }
    }

    /**
     * Returns 0 for a book with no stored state.
     */
    public int getBookState(String bookId) {
        if (this.bookStates.containsKey(bookId)) {
            return this.bookStates.get(bookId);
        }
        return 0;
    }

    /**
     * Returns the live queue list, so changes made by the caller reach the manager. An unknown
     * book gets a new empty list.
     */
    public List<CartoonChapterInfo> getQueuedChapters(String bookId) {
        if (this.downloadQueue.containsKey(bookId)) {
            return this.downloadQueue.get(bookId);
        }
        return new ArrayList();
    }

    public List<CartoonChapterInfo> getWaitingChapters(String bookId) {
        if (this.waitingChapters.containsKey(bookId)) {
            return this.waitingChapters.get(bookId);
        }
        return new ArrayList();
    }

    /**
     * Builds a path from the cartoon directory, sourceId and chapterId, and checks that it exists.
     */
    public boolean isChapterCached(String sourceId, String chapterId) {
        return AppUtils.fileExists(AppUtils.appendTwoStrings(new StringBuilder().append(AppConstants.appRoot)
                .append(CartoonPathConfig.cartoonDirectory).append(sourceId), File.separator, chapterId));
    }

    /**
     * Restores the persisted queues only when none are in memory, so stored entries never
     * overwrite live ones.
     */
    public void loadDownloadStates() {
        if (this.downloadQueue.size() == 0) {
            Map<String, List<CartoonChapterInfo>> map = DownStateInfoHelper.getInstance().query();
            if (map.size() > 0) {
                for (Map.Entry<String, List<CartoonChapterInfo>> entry : map.entrySet()) {
                    this.downloadQueue.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Acts on the active downloadState. State 1 starts the book from its first chapter, 3
     * continues at currentIndex through downloadNext and 2 leaves it paused; any other value does
     * nothing.
     */
    public void resumeDownload(String bookId, String sourceId) {
        switch (this.downloadState) {
            case 1:
                this.downloadState = 1;
                startDownload(bookId, sourceId);
                break;
            case 2:
                this.downloadState = 2;
                break;
            case 3:
                this.downloadState = 3;
                downloadNext(bookId, sourceId);
                break;
        }
    }

    public boolean isWaitingChapter(String bookId, int chapterId) {
        if (this.waitingChapters.containsKey(bookId)) {
            List<CartoonChapterInfo> waiting = this.waitingChapters.get(bookId);
            return waiting != null && containsChapter(waiting, chapterId);
        }
        return false;
    }

    /**
     * Loads the key index for the account kind, then overlays the plain index so its keys win for
     * the same number. For example, {1:a} plus plain {1:b, 2:c} gives {1:b, 2:c}. The result is
     * never null.
     */
    public HashMap<Integer, String> loadChapterKeys(String bookId) {
        HashMap<Integer, String> map;
        if (CartoonChapterManager.getInstance().isMonthlyAccount()) {
            map = FileCacheUtils.loadKeyedIndex(bookId);
        } else if (AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
            map = FileCacheUtils.loadUpdIndex(bookId);
        } else {
            map = FileCacheUtils.loadDefaultIndex(bookId);
        }
        HashMap<Integer, String> extraKeys = FileCacheUtils.loadPlainIndex(bookId);
        if (extraKeys != null) {
            if (map != null) {
                map.putAll(extraKeys);
            } else {
                map = extraKeys;
            }
        }
        return map == null ? new HashMap<>() : map;
    }
}
