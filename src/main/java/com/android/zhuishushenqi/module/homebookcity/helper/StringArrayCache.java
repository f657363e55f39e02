/*
 * Holds an array of exposed book ids taken from BookExposureRecorder. requestRefresh runs refresh
 * on the shared task executor. getItems returns the last array only while the exposure-avoid
 * switch is on, and null otherwise. items stays null until the first refresh finishes.
 */
package com.android.zhuishushenqi.module.homebookcity.helper;

import com.android.base.TaskExecutor;
import com.sollalix.zhuishushenqi.exposure.BookExposureRecorder;

public class StringArrayCache {

    private static StringArrayCache instance;

    private String[] items;

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public static void reset() {
        instance = null;
    }

    public static StringArrayCache getInstance() {

        if (instance == null) {
            synchronized (StringArrayCache.class) {
                if (instance == null) {
                    instance = new StringArrayCache();
                }
            }
        }
        return instance;
    }

    private StringArrayCache() {
    }


    /**
     * The cached array is returned directly, without being copied.
     */
    public String[] getItems() {
        if (!BookExposureRecorder.isExposureAvoidSwitchOn()) {
            return null;
        }
        return items;
    }

    public void refresh() {
        items = BookExposureRecorder.collectExposedBookIds();
    }

    public void requestRefresh() {
        TaskExecutor.getExecutor().execute(refreshTask);
    }
}
