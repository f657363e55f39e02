package analytics;

import android.content.Context;
import android.util.SparseArray;

import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import java.util.HashMap;
import java.util.Map;

/**
 * Book exposures and clicks of list pages, kept per page (the page object's hash code) until the
 * page goes away. A clicked book's exposure is handed to {@link BookExposureCache}, where the
 * book detail and the reader find the source the book was opened from.
 */
public final class AnalyticsRecordManager {

    private static final SparseArray<Map<String, SensorsBookExposureBean>> PAGES = new SparseArray<>();

    private AnalyticsRecordManager() {
    }

    /** Stores the exposure of an item (book, question, answer) shown on a page. */
    public static synchronized void recordExposure(int pageHash, String id, SensorsBookExposureBean bean) {
        if (id == null || bean == null) {
            return;
        }
        Map<String, SensorsBookExposureBean> page = PAGES.get(pageHash);
        if (page == null) {
            page = new HashMap<>();
            PAGES.put(pageHash, page);
        }
        page.put(id, bean);
        BookExposureCache.putToMemory(id, bean);
    }

    public static synchronized SensorsBookExposureBean getExposureBean(int pageHash, String id) {
        Map<String, SensorsBookExposureBean> page = PAGES.get(pageHash);
        return page == null ? null : page.get(id);
    }

    /** Forgets the exposures of a page that is being destroyed. */
    public static synchronized void clearRecords(int pageHash) {
        PAGES.remove(pageHash);
    }

    /** Forgets the exposures of all pages. */
    public static synchronized void flush() {
        PAGES.clear();
    }

    /** A book shown in a community list: source is the list's name, id the post it belongs to. */
    public static void recordBookExposure(Context context, String bookId, String title, String source, int position, String id) {
        SensorsBookExposureBean bean = new SensorsBookExposureBean().fillCommunityBean("社区", source, position, id);
        recordBook(context == null ? 0 : context.hashCode(), bookId, title, bean, null, null, null);
    }

    /** A book shown on a page, named only by the page's exposure key. */
    public static void recordBookExposure(Context context, String bookId, String title, String source) {
        recordBookExposure(context, bookId, title, source, 0, null);
    }

    /** A book mentioned in a rich text (post, answer) at a position of the text. */
    public static void recordBookExposure(int pageHash, String bookId, String title, String directPath, int position) {
        SensorsBookExposureBean bean = new SensorsBookExposureBean().fillNormalBean("社区", directPath, null, null, position, null);
        recordBook(pageHash, bookId, title, bean, null, null, null);
    }

    /** A book of a user's shelf, with its VIP, free and finished flags. */
    public static void recordBookExposure(Context context, String bookId, String title, boolean vip, boolean free,
            boolean finished, String source, int position, Boolean isMore) {
        SensorsBookExposureBean bean = new SensorsBookExposureBean().fillNormalBean("社区", source, null, null, position, isMore);
        recordBook(context == null ? 0 : context.hashCode(), bookId, title, bean, vip, free, finished);
    }

    /** A book with its three exposure categories, the post it belongs to and its author. */
    public static void recordBookExposure(Context context, String bookId, String title, String category1, String category2,
            String category3, int position, String postId, String userId) {
        SensorsBookExposureBean bean = new SensorsBookExposureBean()
                .fillCommunityBean(category1, category2, category3, position, postId, postId, null, userId);
        recordBook(context == null ? 0 : context.hashCode(), bookId, title, bean, null, null, null);
    }

    private static void recordBook(int pageHash, String bookId, String title, SensorsBookExposureBean bean, Boolean vip,
            Boolean free, Boolean finished) {
        if (bookId == null) {
            return;
        }
        new BookInfoDecorator(bean).fillBookData(bookId, title, vip, free, finished);
        recordExposure(pageHash, bookId, bean);
    }

    /**
     * A book opened from a list: its exposure (from the list, or made from source and position)
     * is kept on disk for the book detail and the reader.
     */
    public static void recordBookClick(String bookId, String source, int position, String id, Boolean isMore) {
        if (bookId == null) {
            return;
        }
        SensorsBookExposureBean recorded = findExposure(bookId);
        if (recorded != null) {
            BookExposureCache.saveToDisk(bookId, recorded);
            return;
        }
        SensorsBookExposureBean bean = new SensorsBookExposureBean().fillNormalBean("社区", source, null, null, position, isMore);
        if (id != null) {
            bean.fillCommunityBean("社区", source, position, id);
        }
        BookExposureCache.saveToDisk(bookId, bean);
    }

    private static synchronized SensorsBookExposureBean findExposure(String bookId) {
        for (int i = PAGES.size() - 1; i >= 0; i--) {
            SensorsBookExposureBean bean = PAGES.valueAt(i).get(bookId);
            if (bean != null) {
                return bean;
            }
        }
        return null;
    }

    /** A book opened from a book card inside a text. */
    public static void recordBookClick(Context context, String bookId, Integer position, String source) {
        recordBookClick(bookId, source, position == null ? 0 : position, null, null);
    }

    /** A book removed from the shelf on a page (e.g. "阅读器"). */
    public static void reportRemove(String bookId, String title, String page) {
        BookExposureCache.postRemoveFromShelf(bookId, title, page);
    }
}
