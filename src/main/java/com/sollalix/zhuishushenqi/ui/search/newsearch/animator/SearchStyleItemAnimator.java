package com.sollalix.zhuishushenqi.ui.search.newsearch.animator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the search result list for scene popup style 1: the inserted recommendation
 * row fades in slowly (600 ms) and the rows below move down with it.
 */
public class SearchStyleItemAnimator extends DefaultItemAnimator {
    public SearchStyleItemAnimator() {
        setAddDuration(600);
        setMoveDuration(600);
    }
}
