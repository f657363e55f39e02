package com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick;

import com.android.zhuishushenqi.scenepopup.ScenePopupManager;
import com.android.zhuishushenqi.callback2.SuccessCallback;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.sollalix.zhuishushenqi.model.scenepopup.ScenePopupBean;
import com.sollalix.zhuishushenqi.model.scenepopup.ScenePopupConfig;

import com.sollalix.zhuishushenqi.util.LogUtil;

/**
 * Singleton holding the state of one search session for the "search, no item clicked" popup.
 */
public class SceneSearchNoItemClickManager {
    private static SceneSearchNoItemClickManager instance;
    private boolean hasClickSearchItem;
    private int pendingClickCount;
    private int totalClickCount;
    private ScenePopupBean scenePopupBean;

    private SceneSearchNoItemClickManager() {
    }

    /**
     * The instance is created lazily on the first call and reused after that.
     */
    public static SceneSearchNoItemClickManager getInstance() {
        if (instance == null) {
            synchronized (SceneSearchNoItemClickManager.class) {
                if (instance == null) {
                    instance = new SceneSearchNoItemClickManager();
                }
            }
        }
        return instance;
    }

    public void setHasClickSearchItem(boolean have) {
        hasClickSearchItem = have;
    }

    public void updatePendingClickCount(int count) {
        // Keeps the largest count reported since the last flush rather than a sum, so reporting 3
        // and then 2 leaves 3.
        pendingClickCount = Math.max(pendingClickCount, count);
    }

    public void flushPendingClickCount() {
        // Moves the pending count into the total and clears it, so a second flush in a row adds
        // nothing.
        totalClickCount = totalClickCount + pendingClickCount;
        pendingClickCount = 0;
    }

    /**
     * Returns false for a null config or when either check fails. Both checks read the same
     * last-show time stamp key.
     */
    public static boolean matchScenePopupCondition(ScenePopupConfig scenePopupConfig) {
        if (scenePopupConfig == null) {
            LogUtil.info("SceneSearchNoItemClickManager", "matchServerScenePopupCondition scenePopupConfig null");
            return false;
        }
        if (!LocalBookHelper.isIntervalElapsed(scenePopupConfig.getPopupTopopupTime(), "scene_type_search_result_no_item_click_last_show_time_stamp")) {
            LogUtil.info("SceneSearchNoItemClickManager", "matchServerScenePopupCondition isMatchConditionInterval false");
            return false;
        }

        if (!LocalBookHelper.isUnderDisplayLimit(scenePopupConfig.getNumbers(), "scene_type_search_result_no_item_click_last_show_time_stamp", "searchNoAddBook_success_time")) {
            return false;
        }

        return true;
    }

    public void preloadScenePopup(String from) {
        // Cleared first, so a popup from an earlier preload is not kept after an early return or a
        // failed fetch.
        scenePopupBean = null;

        if (hasClickSearchItem) {
            LogUtil.info("SceneSearchNoItemClickManager", "preloadServerScenePopup mHasClickSearchItem true");
            return;
        }

        if (!matchScenePopupCondition(ScenePopupManager.getInstance().getConfig("searchNoAddBook")) ) {
            LogUtil.info("SceneSearchNoItemClickManager", "preloadServerScenePopup matchServerScenePopupCondition false");
            return;
        }

        // The result is stored only in onSuccess. On failure scenePopupBean stays null.
        ScenePopupManager.getInstance().fetchScenePopup("searchNoAddBook", from, 0, new SuccessCallback() {
            @Override
            public void onSuccess(Object result) {
                ScenePopupBean scenePopupBean = (ScenePopupBean) result;
                SceneSearchNoItemClickManager.this.scenePopupBean = scenePopupBean;
            }
        });
    }

    /**
     * scenePopupBean is not cleared here; only preloadScenePopup clears it.
     */
    public void reset() {
        hasClickSearchItem = false;
        pendingClickCount = 0;
        totalClickCount = 0;
    }
}
