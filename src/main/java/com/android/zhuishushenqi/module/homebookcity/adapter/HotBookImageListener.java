package com.android.zhuishushenqi.module.homebookcity.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zhuishushenqi.R;
import image.loader.ImageLoadingListener;

/**
 * Puts a loaded cover into iv_book of the given holder, while the holder still shows that cover.
 * Only the holder is kept.
 */
class HotBookImageListener implements ImageLoadingListener {

  final BaseViewHolder holder;
  HotBookImageListener(HotBookAdapter adapter, BaseViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onLoadingComplete(String s, View view, Bitmap bitmap) {
    // A load that gives no bitmap, a failed load, and a load of a cover the row no longer shows
    // leave iv_book unchanged.
    if (bitmap != null && s.equals(holder.getView(R.id.iv_book).getTag())) {
      holder.setImageBitmap(R.id.iv_book, bitmap);
    }
  }

  @Override
  public void onLoadingFailed(String s, View view, Throwable throwable) {

  }

  @Override
  public void onLoadingStarted(String s, View view) {

  }
}
