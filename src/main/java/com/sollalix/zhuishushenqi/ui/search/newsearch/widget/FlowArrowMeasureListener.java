/*
 * Holds the arrow image of a collapsible filter group and is registered as that group's
 * flow-layout measure-done listener.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.widget.ImageView;

class FlowArrowMeasureListener implements SearchResultFlowLayout.OnMeasureDoneListener {
    final ImageView arrowView;

    FlowArrowMeasureListener(SearchFilterPopupWindow searchFilterPopupWindow, ImageView imageView) {
        this.arrowView = imageView;
    }
}
