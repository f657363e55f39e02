/*
 * Inserts one scene recommendation into the search results and records that it was shown. An
 * entity built from the book goes into the owning fragment's adapter at the callback's index.
 * Event "f044" is then logged with the callback's recommendBookId, the recommended book's id and
 * the converted popup style. Finally an exposure is reported and the shared manager's display
 * counter is raised.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.android.zhuishushenqi.module.scenepopup.scene.e.SearchClickSceneManager;
import com.sollalix.zhuishushenqi.model.scene.SceneRecommendBook;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchSceneRecommendBookEntity;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.HashMap;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import analytics.ExposureReporter;

class SceneBookRunnable implements Runnable {

    final RecommendBookCallback outer;
    final SceneRecommendBook book;

    SceneBookRunnable(RecommendBookCallback outer, SceneRecommendBook book) {
        this.outer = outer;
        this.book = book;
    }

    @Override
    public void run() {
        outer.fragment.adapter.addData(outer.index, SearchSceneRecommendBookEntity.createSearchSceneRecommendBookEntity(
            book));
        String search = outer.recommendBookId;
        String bookId = book.getId();
        String styleName = SearchClickSceneManager.getInstance().getStyleName();
        // param1 carries the callback's recommendBookId and param2 the recommended book's id;
        // param4 is added next from the current style name.
        HashMap parama = AppUtils.newHashMapSized(4, "param1", search, "param2", bookId);
        parama.put("param4", LocalBookHelper.convertPopupStyle(styleName));
        AppInfoHolder.getInstance().getContext();
        AppHelper.recordEventWithParams("f044", AppHelper.buildEventId(), null, parama);

        // The last flag passed is the inverse of isSerial().
        ExposureReporter.trackSceneExposureForContext(
                outer.fragment.getActivity(),
                book.getId(),
                book.getTitle(),
                "场景推书-搜索无转化",
                1,
                book.isAllowMonthly(),
                book.isAllowFree(),
                !book.isSerial()
        );
        // The counter lives on the shared manager instance. recordDisplay runs only when this
        // increment brings the counter to exactly 1.
        SearchClickSceneManager.getInstance().displayNumbers++;
        if (SearchClickSceneManager.getInstance().displayNumbers == 1) {
            LocalBookHelper.recordDisplay("scene_type_search_item_click_no_transform_last_show_time_stamp", "searchNoCoversion_totle_numbers");
        }
    }
}
