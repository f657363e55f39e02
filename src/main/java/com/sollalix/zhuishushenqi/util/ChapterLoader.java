package com.sollalix.zhuishushenqi.util;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.TopicCount;
import com.sollalix.zhuishushenqi.task.TopicCountTask;

/**
 * Loads the number of topics in a book's community, for the unread badges of the book page and
 * the reader menus.
 */
public class ChapterLoader {
    private static ChapterLoader instance;

    public interface UnreadCountListener {
        void onTopicCountChanged(String bookId, int count);
    }

    public static synchronized ChapterLoader getInstance() {
        if (instance == null) {
            instance = new ChapterLoader();
        }
        return instance;
    }

    /** The listener is called on the main thread, unless the activity is finishing by then. */
    public void loadUnreadCount(final Activity activity, final String bookId, final UnreadCountListener listener) {
        new TopicCountTask() {
            @Override
            protected void onTopicCountLoaded(TopicCount topicCount) {
                if (listener != null && (activity == null || !activity.isFinishing())) {
                    listener.onTopicCountChanged(bookId, topicCount.getCount());
                }
            }
        }.start(new String[]{bookId});
    }
}
