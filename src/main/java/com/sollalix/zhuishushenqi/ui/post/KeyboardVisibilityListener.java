package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import com.sollalix.zhuishushenqi.util.EditTextLimitHelper;

/**
 * The editor bar shows only while the keyboard is up and the description field has focus.
 */
class KeyboardVisibilityListener
        implements EditTextLimitHelper.KeyboardListener
{
  KeyboardVisibilityListener(AddBookHelpActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onKeyboardShown(int keyboardHeight)
  {
    if (activity.descEdit.isFocused())
      activity.editorLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onKeyboardHidden()
  {
    activity.editorLayout.setVisibility(View.GONE);
  }

  final AddBookHelpActivity activity;
}
