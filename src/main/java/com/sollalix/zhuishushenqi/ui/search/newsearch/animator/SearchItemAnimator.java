package com.sollalix.zhuishushenqi.ui.search.newsearch.animator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the search result list while a scene recommendation is inserted: the default
 * fade, with the inserted row fading in over 300 ms.
 */
public class SearchItemAnimator extends DefaultItemAnimator {
    public SearchItemAnimator() {
        setAddDuration(300);
    }
}
