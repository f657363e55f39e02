/*
 * Implements BaseActivity.ActivityMarker and only holds a reference to its
 * ReaderSlideEndPageActivity.
 */
package com.sollalix.zhuishushenqi.ui;

class SlideEndPageListener implements BaseActivity.ActivityMarker {

    SlideEndPageListener(ReaderSlideEndPageActivity activity) {
      this.activity = activity;
    }

    final ReaderSlideEndPageActivity activity;
}
