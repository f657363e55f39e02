/*
 * Wraps one scene recommendation book as a search result row of type
 * RESULT_ENTITY_SCENE_RECOMMEND_BOOK; the static factory is the same as calling the one-argument
 * constructor.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.entity;

import com.sollalix.zhuishushenqi.model.scene.SceneRecommendBook;

public class SearchSceneRecommendBookEntity extends SearchResultEntity {

    private SceneRecommendBook mSceneRecommendBook;

    public SearchSceneRecommendBookEntity(SceneRecommendBook mSceneRecommendBook) {
        this.mSceneRecommendBook = mSceneRecommendBook;
        setItemType(RESULT_ENTITY_SCENE_RECOMMEND_BOOK);
    }

    public SearchSceneRecommendBookEntity() {
        // With this constructor the book stays null until setSceneRecommendBook is called, but the
        // row type is still set.
        setItemType(RESULT_ENTITY_SCENE_RECOMMEND_BOOK);
    }

    public static SearchSceneRecommendBookEntity createSearchSceneRecommendBookEntity(SceneRecommendBook sceneRecommendBook) {
        return new SearchSceneRecommendBookEntity(sceneRecommendBook);
    }


    public SceneRecommendBook getSceneRecommendBook() {
        return mSceneRecommendBook;
    }

    public void setSceneRecommendBook(SceneRecommendBook mSceneRecommendBook) {
        this.mSceneRecommendBook = mSceneRecommendBook;
    }
}
