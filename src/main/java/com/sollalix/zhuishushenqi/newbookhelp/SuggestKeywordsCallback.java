/*
 * Turns a keyword-suggestion response into a plain list of strings, in response order, and passes
 * it to the suggestion view's onEvent. Failures are ignored.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;
import com.sollalix.zhuishushenqi.ui.search.newsearch.EventListener;

import java.util.ArrayList;
import java.util.List;

class SuggestKeywordsCallback implements HttpCallback {
   final EventListener suggestView;

   SuggestKeywordsCallback(EventListener suggestView) {
      this.suggestView = suggestView;
   }
   @Override
   public void onSuccess(Object result) {
      // The cast sits outside the try, so a result of another type throws to the caller. A null
      // result sends nothing.
      SuggestCompleteRoot suggestRet = (SuggestCompleteRoot) result;
      try {
         ArrayList<String> keywords = new ArrayList<>();
         if (suggestRet != null) {
            List<SuggestCompleteRoot.KeywordsBean> list = suggestRet.getKeywords();

            // A null keywords list throws inside the try and is only printed, so onEvent is
            // skipped. For example, keywords with texts a and b give [a, b].
            for (int index = 0; index < list.size(); ++index) {
               keywords.add((list.get(index)).getText());
            }

            suggestView.onEvent(keywords);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onFailure(HttpError error) {

   }
}
