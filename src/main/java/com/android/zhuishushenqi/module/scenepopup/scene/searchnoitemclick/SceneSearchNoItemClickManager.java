/*
 * Decides whether to show a popup offering a book when the user leaves search without clicking a
 * result. A click listener sets hasClickSearchItem. preloadScenePopup checks that flag and the
 * interval and display-count limits, then fetches a ScenePopupBean asynchronously. showScenePopup
 * uses that bean once, picks a view by the configured style, and records the display under the
 * same keys the limit checks use. preloadScenePopup must run before showScenePopup, and reset
 * clears the click flag and counts.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick;

import android.app.Activity;

import com.android.zhuishushenqi.scenepopup.ReaderLauncher;
import com.android.zhuishushenqi.scenepopup.ScenePopupDialog;
import com.android.zhuishushenqi.scenepopup.ScenePopupManager;
import com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.view.BaseSearchNoAddBookScenePopupView;
import com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.view.SearchNoAddBookScenePopupView1;
import com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.view.SearchNoAddBookScenePopupView2Or3;
import com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.view.SearchNoAddBookScenePopupView4;
import com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.view.SearchNoAddBookScenePopupView5;
import com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.view.SearchNoAddBookScenePopupView6;
import com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.view.SearchNoAddBookScenePopupView7;
import com.android.zhuishushenqi.callback2.SuccessCallback;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.sollalix.zhuishushenqi.model.scenepopup.ScenePopupBean;
import com.sollalix.zhuishushenqi.model.scenepopup.ScenePopupConfig;

import com.sollalix.zhuishushenqi.util.LogUtil;

public class SceneSearchNoItemClickManager {
    /**
     * Created on the first getInstance call and kept in a static field, so the state below
     * outlives any one activity.
     */
    private static SceneSearchNoItemClickManager instance;
    private boolean hasClickSearchItem;
    /**
     * Holds the largest count reported since the last flush; flushPendingClickCount adds it to
     * totalClickCount.
     */
    private int pendingClickCount;
    private int totalClickCount;
    /**
     * Result of the last preload. It is cleared at the start of each preload and when a popup is
     * shown, so each fetched bean is shown at most once.
     */
    private ScenePopupBean scenePopupBean;

    private SceneSearchNoItemClickManager() {
    }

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
        // This keeps the maximum, not a sum: reports of 3 then 2 leave 3.
        pendingClickCount = Math.max(pendingClickCount, count);
    }

    public void flushPendingClickCount() {
        // For example, a total of 4 and a pending count of 3 give a total of 7 and a pending count
        // of 0.
        totalClickCount = totalClickCount + pendingClickCount;
        pendingClickCount = 0;
    }

    public static boolean matchScenePopupCondition(ScenePopupConfig scenePopupConfig) {
        // A missing config means this scene never shows.
        if (scenePopupConfig == null) {
            LogUtil.info("SceneSearchNoItemClickManager", "matchServerScenePopupCondition scenePopupConfig null");
            return false;
        }
        // The interval and limit checks use the same key strings that showScenePopup passes to
        // recordDisplay, so both sets of strings must change together.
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
        // Cleared first, so any early return below leaves no stale bean for showScenePopup.
        scenePopupBean = null;

        if (hasClickSearchItem) {
            LogUtil.info("SceneSearchNoItemClickManager", "preloadServerScenePopup mHasClickSearchItem true");
            return;
        }

        if (!matchScenePopupCondition(ScenePopupManager.getInstance().getConfig("searchNoAddBook")) ) {
            LogUtil.info("SceneSearchNoItemClickManager", "preloadServerScenePopup matchServerScenePopupCondition false");
            return;
        }

        // The fetch is asynchronous and the bean is stored only when the callback runs, so a
        // showScenePopup call before then returns false.
        ScenePopupManager.getInstance().fetchScenePopup("searchNoAddBook", from, 0, new SuccessCallback() {
            @Override
            public void onSuccess(Object result) {
                ScenePopupBean scenePopupBean = (ScenePopupBean) result;
                SceneSearchNoItemClickManager.this.scenePopupBean = scenePopupBean;
            }
        });
    }

    /**
     * Leaving the search without having clicked a result: the book fetched for the search text is
     * offered in the scene's popup, in a style the configuration names, once. Returns whether it
     * shows; its start-read button opens the book in the reader, exit leaves the search, close only
     * closes the popup.
     */
    public boolean showScenePopup(final Activity activity) {
        // Read once into a final local, so the listeners below keep this bean after the field is
        // cleared.
        final ScenePopupBean bean = scenePopupBean;
        ScenePopupConfig config = ScenePopupManager.getInstance().getConfig("searchNoAddBook");
        // Order matters here: matchScenePopupCondition returns false on a null config, so config
        // is non-null by the time getRandomPopupStyle runs.
        if (hasClickSearchItem || bean == null || bean.getDetail() == null || !ReaderLauncher.isActivityAlive(activity)
                || !matchScenePopupCondition(config)) {
            return false;
        }
        // Cleared before the view is built, so a second call without a new preload returns false.
        scenePopupBean = null;
        String style = config.getRandomPopupStyle();
        BaseSearchNoAddBookScenePopupView view;
        // style2, style3 and style2or3 share one view class, which is told the chosen style. Any
        // other or null style falls back to SearchNoAddBookScenePopupView1.
        if ("style2".equals(style) || "style3".equals(style) || "style2or3".equals(style)) {
            SearchNoAddBookScenePopupView2Or3 view2Or3 = new SearchNoAddBookScenePopupView2Or3(activity);
            view2Or3.setPopupStyle(style);
            view = view2Or3;
        } else if ("style4".equals(style)) {
            view = new SearchNoAddBookScenePopupView4(activity);
        } else if ("style5".equals(style)) {
            view = new SearchNoAddBookScenePopupView5(activity);
        } else if ("style6".equals(style)) {
            view = new SearchNoAddBookScenePopupView6(activity);
        } else if ("style7".equals(style)) {
            view = new SearchNoAddBookScenePopupView7(activity);
        } else {
            view = new SearchNoAddBookScenePopupView1(activity);
        }
        view.bindBook(bean.getDetail());
        final ScenePopupDialog dialog = new ScenePopupDialog(activity, view);
        view.setOnSearchNoAddBookScenePopupListener(new BaseSearchNoAddBookScenePopupView.OnSearchNoAddBookClickListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }

            @Override
            public void onStartRead() {
                dialog.dismiss();
                // The dialog is dismissed before the reader opens, and the book id comes from the
                // captured bean.
                ReaderLauncher.openBook(activity, bean.getDetail().getId(), false);
            }

            @Override
            public void onExit() {
                dialog.dismiss();
                // Exit closes the popup and also finishes the activity that was passed in.
                activity.finish();
            }
        });
        dialog.show();
        // Recorded only after show, under the keys matchScenePopupCondition checks, so the
        // interval and count limits include this display.
        LocalBookHelper.recordDisplay("scene_type_search_result_no_item_click_last_show_time_stamp", "searchNoAddBook_success_time");
        return true;
    }

    public void reset() {
        // Clears the click flag and both counts but not scenePopupBean, so a bean fetched earlier
        // can still be shown.
        hasClickSearchItem = false;
        pendingClickCount = 0;
        totalClickCount = 0;
    }
}
