package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.os.Bundle;

/**
 * A book review ("extraReviewId") with its comments; the same screen as a post.
 */
public class ReviewActivity extends PostDetailActivity {

    @Override
    protected String readPostId(Intent intent) {
        return intent.getStringExtra("extraReviewId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle("书评详情");
    }

    /** Loads the next page of comments. */
    static void loadMore(ReviewActivity activity) {
        loadData(activity, false);
    }

    @Override
    public String getPostCategory() {
        return "review";
    }

    @Override
    protected Type getPostType() {
        return Type.REVIEW;
    }
}
