/*
 * Dismisses the keyboard of the add-question search box as soon as the user starts dragging the
 * list. Scroll position updates are ignored.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.sollalix.zhuishushenqi.widget.SearchEditText;

class AddQuestionScrollListener implements AbsListView.OnScrollListener {
   final AddQuestionActivity activity;

   AddQuestionScrollListener(AddQuestionActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      // State 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL, so flings and the return to idle do not
      // touch the keyboard.
      if (scrollState == 1) {
         SearchEditText searchEdit = this.activity.searchEditText;
         InputMethodManager manager = (InputMethodManager) this.activity.getSystemService("input_method");
         // getSystemService can return null, which is why the manager is checked before it is
         // handed to the helper together with the search box.
         if (manager != null && manager.isActive()) {
            BookCityTracker.hideSoftInputWithManager(this.activity, searchEdit, manager);
         }
      }

   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }
}
