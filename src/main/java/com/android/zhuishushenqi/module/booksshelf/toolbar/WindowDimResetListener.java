/*
 * Popup dismiss listener that resets the given window's alpha to 1.0, undoing the dimming applied
 * while the menu shows. The toolbar argument is not stored.
 */
package com.android.zhuishushenqi.module.booksshelf.toolbar;

import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

class WindowDimResetListener implements PopupWindow.OnDismissListener {

  final Window window;

  WindowDimResetListener(ZSBookShelfToolbar toolbar, Window window) {
    this.window = window;
  }

  @Override
  public void onDismiss() {
    WindowManager.LayoutParams params = window.getAttributes();
    params.alpha = 1.0f;
    window.setAttributes(params);
  }
}
