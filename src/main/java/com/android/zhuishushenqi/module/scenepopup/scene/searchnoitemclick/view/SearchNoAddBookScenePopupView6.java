/*
 * The sixth search no-add-book style reuses all view lookup and click handling from
 * SearchNoAddBookScenePopupView5 and changes only the layout, so the style-6 layout must use the
 * same view ids and types for those lookups to find anything.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhuishushenqi.R;

public class SearchNoAddBookScenePopupView6 extends SearchNoAddBookScenePopupView5 {

  public SearchNoAddBookScenePopupView6(@NonNull Context context) {
    super(context);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.layout_scene_searchnoaddbook_style6;
  }

  public SearchNoAddBookScenePopupView6(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SearchNoAddBookScenePopupView6(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
