/*
 * Shows a live character count out of 200 for a text field. onTextChanged stores the latest text,
 * and afterTextChanged, which the framework calls after it, writes the length, so 37 characters
 * show as 37/200.
 */
package com.android.zhuishushenqi.booklist.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class WordCountWatcher implements TextWatcher {
   final TextView counter;
   /**
    * This is null until the first onTextChanged call; if afterTextChanged ran first, the catch
    * absorbs the failure.
    */
   CharSequence text;

   WordCountWatcher(BookListBookAdapter bookListBookAdapter, TextView counter) {
      this.counter = counter;
   }

   @Override
   public void afterTextChanged(Editable editable) {
      try {
         this.counter.setText(this.text.length() + "/200");
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence sequence, int start, int before, int count) {
      this.text = sequence;
   }
}
