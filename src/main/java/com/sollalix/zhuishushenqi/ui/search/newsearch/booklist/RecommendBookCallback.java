/*
 * Handles the scene manager's recommendation response, which the fragment's onActivityResult
 * requests. onSuccess collects the ids of the rows now on screen and loads the cached list of
 * removed ids. It then takes the first recommended book that is in neither set. When one is found,
 * it swaps the recycler view's item animator for the scene manager's and posts a SceneBookRunnable
 * on the fragment's main-thread handler 300 ms later, so initViewAndData must already have created
 * that handler.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.zhuishushenqi.module.homebookcity.helper.StringArrayCache;
import com.android.zhuishushenqi.module.scenepopup.scene.e.SearchClickSceneManager;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.scene.SceneRecommendBook;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchSceneRecommendBookEntity;

import java.util.ArrayList;
import java.util.List;

class RecommendBookCallback implements HttpCallback {
    final SearchResultFragment fragment;
    /**
     * Row index and book id from the returned intent. This class only stores them;
     * SceneBookRunnable reaches them through the reference passed to it.
     */
    final int index;
    final String recommendBookId;

    RecommendBookCallback(SearchResultFragment fragment, int index, String recommendBookId) {
        this.fragment = fragment;
        this.index = index;
        this.recommendBookId = recommendBookId;
    }

    /**
     * Picks the first recommended book that is neither visible nor removed.
     */
    @Override
    public void onSuccess(Object result) {
        List list = (List) result;
        boolean alreadyExist;
        LinearLayoutManager layoutMgr = this.fragment.layoutManager;
        List searchResultEntityList = this.fragment.adapter.getData();
        // Both bounds are inclusive, and the loop also stops at the data size. Example: with 4
        // rows and visible positions 2 to 5, only rows 2 and 3 are read.
        int firstVisiblePosition = layoutMgr.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutMgr.findLastVisibleItemPosition();
        ArrayList visibleIds = new ArrayList();
        if (!cn.jzvd.Utils.isEmpty(searchResultEntityList)) {
            int size = searchResultEntityList.size();
            for (int i = firstVisiblePosition; i < lastVisiblePosition + 1; i++) {
                if (i < size) {
                    SearchResultEntity searchResultEntity = (SearchResultEntity) searchResultEntityList.get(i);
                    // Only book rows and scene-recommendation rows add ids; other row types are
                    // skipped.
                    if (searchResultEntity instanceof SearchBookEntity)
                        visibleIds.add(((SearchBookEntity) searchResultEntity).getBookSummary().getId());
                    if (searchResultEntity instanceof SearchSceneRecommendBookEntity)
                        visibleIds.add(((SearchSceneRecommendBookEntity) searchResultEntity).getSceneRecommendBook().getId());
                }
            }
        }
        String[] removedIds = StringArrayCache.getInstance().getItems();
        int responseSize = list.size();
        SceneRecommendBook recommendBook = null;
        // With no cached removed ids, only visibility filters the response, and the first book not
        // on screen wins.
        if (removedIds == null || removedIds.length == 0) {
            for (int j = 0; j < responseSize; j++) {
                SceneRecommendBook sceneRecommendBook = (SceneRecommendBook) list.get(j);
                if (!visibleIds.contains(sceneRecommendBook.getId())) {
                    recommendBook = sceneRecommendBook;
                    break;
                }
            }
        } else {
            int removedIdsSize = removedIds.length;
            // Example: a response of A, B, C with A visible and B removed yields C. If every book
            // is visible or removed, recommendBook stays null and nothing is posted. Null entries
            // are skipped in this branch.
            for (int k = 0; k < responseSize; k++) {
                SceneRecommendBook sceneRecommendBook = (SceneRecommendBook) list.get(k);
                if (sceneRecommendBook != null) {
                    boolean isBookRemoved = false;
                    for (int l = 0; l < removedIdsSize; l++) {
                        if (removedIds[l].equals(sceneRecommendBook.getId())) {
                            isBookRemoved = true;
                            break;
                        }
                    }
                    alreadyExist = visibleIds.contains(sceneRecommendBook.getId());
                    if (!isBookRemoved && !alreadyExist) {
                        recommendBook = sceneRecommendBook;
                        break;
                    }
                }
            }
        }

        if (recommendBook != null) {
            // Installed before the delayed post, so it is already in place when SceneBookRunnable
            // runs 300 ms later on the main looper.
            this.fragment.recyclerView.setItemAnimator(SearchClickSceneManager.getInstance().createItemAnimator());
            this.fragment.mainHandler.postDelayed(new SceneBookRunnable(this, recommendBook), 300L);
        }
    }

    /**
     * A failed request leaves the list and its animator unchanged.
     */
    @Override
    public void onFailure(HttpError error) {
    }
}
