/*
 * Fills the author-books block of AuthorBooksFragment from a search result. On failure or an empty
 * result it hides relateBooksRoot. Otherwise it removes the book being viewed and shows at most
 * the first two remaining books. The more button appears only when more than two remain.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;

import java.util.Iterator;
import java.util.List;

class RecommendResultCallback implements DataCallback<SearchResultRoot> {

   final AuthorBooksFragment fragment;

   RecommendResultCallback(AuthorBooksFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onGetDataFail(HttpError error) {
      this.fragment.relateBooksRoot.setVisibility(View.GONE);
   }

   @Override
   public void onGetDataSuccess(SearchResultRoot root) {
      // A null root, a not-ok status, or a null or empty book list all hide the block.
      if(root != null && root.isOk() && root.getBooks() != null && root.getBooks().size() > 0) {
         try {
            LinearLayout booksRoot = this.fragment.relateBooksRoot;
            int index = 0;
            booksRoot.setVisibility(View.VISIBLE);
            List<BookSummary> books = root.getBooks();

            int showMore;
            // Drop the book currently shown from the author's other books
            for(Iterator<BookSummary> iterator = books.iterator(); iterator.hasNext(); ) {
               if(TextUtils.equals(iterator.next().getId(), this.fragment.bookId)) {
                  // break stops at the first match, so only one entry with the current id is
                  // removed.
                  iterator.remove();
                  break;
               }
            }

            int size = books.size();
            // If the current book was the only one, nothing is left to show and the block is
            // hidden again.
            if(size == 0) {
               this.fragment.relateBooksRoot.setVisibility(View.GONE);
               return;
            }

            // For example, five books that include the current one leave four, so the more button
            // appears. Exactly two left would not show it.
            if(size > 2) {
               showMore = 1;
            } else {
               showMore = 0;
            }

            if(showMore != 0) {
               this.fragment.moreButton.setVisibility(View.VISIBLE);
               this.fragment.moreButton.setOnClickListener(new AuthorBooksClickListener(fragment));
            }

            // index <= 1 caps the list at two items. Size 4 adds indexes 0 and 1, and size 1 adds
            // only 0.
            while(index < size && index <= 1) {
               AuthorBooksFragment.addBookItem(this.fragment, books.get(index), index);
               ++index;
            }

            return;
         } catch (Exception e) {
            // After an exception the block stays visible with whatever items were added before it.
            e.printStackTrace();
         }
      } else {
         this.fragment.relateBooksRoot.setVisibility(View.GONE);
      }

   }
}
