package com.sollalix.zhuishushenqi.model.scene;

import java.util.List;

public class SceneRecommendBookResult {
    private List<SceneRecommendBook> books;
    private boolean ok;

    public List<SceneRecommendBook> getBooks() {
        return books;
    }

    public boolean isOk() {
        return ok;
    }
}
