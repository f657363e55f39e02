/*
 * Tracks, per numeric book id, which book-info decorators and activity-show beans have been seen,
 * so their parameters are built or indexed only on first sight. A singleton holds two maps of
 * sets, and each map is guarded by its own lock. Updates are submitted to TaskExecutor and done
 * inside the matching lock, so the two kinds never block each other. clearBookRecords drops both
 * sets for a book, so its beans count as new again.
 */
package analytics;

import android.util.LongSparseArray;

import com.android.base.TaskExecutor;
import com.talvavan.analysis.sensors.model.SensorsActivityShowBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import java.util.HashSet;
import java.util.Set;

public class ExposureTracker {
    private static ExposureTracker instance;
    private final Object bookLock = new Object();
    private final Object activityLock = new Object();
    //去除重复曝光情况用
    private LongSparseArray<Set<BookInfoDecorator>> bookInfoMap = new LongSparseArray<>();
    private LongSparseArray<Set<SensorsActivityShowBean>> activityShowMap = new LongSparseArray<>();

    private ExposureTracker() {
    }

    /**
     * Creates the single instance lazily. The second null check inside the class lock stops two
     * threads from both constructing it.
     */
    public static ExposureTracker getInstance() {
        if (instance == null) {
            synchronized (ExposureTracker.class) {
                if (instance == null) {
                    instance = new ExposureTracker();
                }
            }
        }
        return instance;
    }

    public void trackActivityShow(final long bookId, final SensorsActivityShowBean showBean) {
        if (showBean == null) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (activityLock) {
                    Set<SensorsActivityShowBean> activityShowSet = activityShowMap.get(bookId);
                    if (activityShowSet == null) {
                        activityShowSet = new HashSet<>();
                        activityShowMap.put(bookId, activityShowSet);
                    }
                    // Only the first sighting of a bean for this book gets "exposure_index" added
                    // to its parameters; repeat sightings leave it unchanged.
                    if (!activityShowSet.contains(showBean)) {

                        activityShowSet.add(showBean);
                        showBean.createParamBuilder().putIndex("exposure_index");
                    }
                }
            }
        });

        // This report runs on the calling thread on every call, whether or not the set already
        // held the bean, and it may run before the task above.
        ExposureReporter.trackBookOperationExposure(
                bookId,
                showBean.getActivity_category1(),
                showBean.getDest_key(),
                showBean.getDest_id());
    }

    /**
     * No seen-set is kept for these beans, so each call adds the index again, and the report uses
     * book id 0.
     */
    public void trackActivityShowNoBook(final SensorsActivityShowBean showBean) {
        if (showBean == null) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (activityLock) {
                    showBean.createParamBuilder().putIndex("exposure_index");
                }
            }
        });

        ExposureReporter.trackBookOperationExposure(0L,
                showBean.getActivity_category1(),
                showBean.getDest_key(),
                showBean.getDest_id());
    }

    public void trackBookInfo(final long bookId, final BookInfoDecorator decorator) {
        if (decorator == null) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (bookLock) {
                    Set<BookInfoDecorator> bookInfoSet = bookInfoMap.get(bookId);
                    if (bookInfoSet == null) {
                        bookInfoSet = new HashSet<>();
                        bookInfoMap.put(bookId, bookInfoSet);
                    }
                    // The decorator's parameter builder is created only on the decorator's first
                    // sighting for this book.
                    if (!bookInfoSet.contains(decorator)) {

                        bookInfoSet.add(decorator);
                        decorator.createParamBuilder();
                    }
                }
            }
        });

    }

    /**
     * Unlike trackBookInfo, this skips the seen-set and builds the parameters on each call, still
     * under bookLock.
     */
    public void reportBookInfo(final BookInfoDecorator decorator) {
        if (decorator == null) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (bookLock) {
                    decorator.createParamBuilder();
                }
            }
        });

    }

    /**
     * Uses two separate tasks, one per lock, so the book-info set and the activity set are cleared
     * independently of each other.
     */
    public void clearBookRecords(final long bookId) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (bookLock) {
                    Set<BookInfoDecorator> bookInfoSet = bookInfoMap.get(bookId);
                    if (bookInfoSet != null) {
                        bookInfoSet.clear();
                        bookInfoMap.remove(bookId);
                    }
                }
            }
        });
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (activityLock) {
                    Set<SensorsActivityShowBean> activityShowSet = activityShowMap.get(bookId);
                    if (activityShowSet != null) {
                        activityShowSet.clear();
                        activityShowMap.remove(bookId);
                    }
                }
            }
        });
    }
}
