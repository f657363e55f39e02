/*
 * Hides the prompt list each time the watched view gains focus. Losing focus leaves the list as it
 * is.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

class AddQuestionFocusListener implements View.OnFocusChangeListener {
   final AddQuestionActivity activity;

   AddQuestionFocusListener(AddQuestionActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFocusChange(View v, boolean hasFocus) {
      if (hasFocus) {
         this.activity.promptList.setVisibility(View.GONE);
      }

   }
}
