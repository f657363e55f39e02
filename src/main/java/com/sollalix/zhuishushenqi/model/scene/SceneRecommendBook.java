package com.sollalix.zhuishushenqi.model.scene;

import com.sollalix.zhuishushenqi.model.BookSummary;

public class SceneRecommendBook extends BookSummary {
    private String editorComment;
    private String editorImger;
    private int editorShowType;
    private String editorTitle;
    private SceneRecommendBook.RatingBean rating;

    public String getEditorComment() {
        return editorComment;
    }

    public String getEditorImger() {
        return editorImger;
    }

    public int getEditorShowType() {
        return editorShowType;
    }

    public String getEditorTitle() {
        return editorTitle;
    }

    public SceneRecommendBook.RatingBean getRating() {
        return rating;
    }

    public static class RatingBean {
        private double score;

        public double getScore() {
            return score;
        }
    }
}
