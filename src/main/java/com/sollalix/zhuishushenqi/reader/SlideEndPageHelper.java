package com.sollalix.zhuishushenqi.reader;

import android.content.Context;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.ui.ReaderSlideEndPageActivity;
import com.sollalix.zhuishushenqi.ui.bookapi.BookInfoApiService;
import com.sollalix.zhuishushenqi.util.RootHandler;
import com.sollalix.zhuishushenqi.v.HttpCallback;

import java.util.HashMap;

public class SlideEndPageHelper {
  private Context context;
  
  /**
   * There are 20 slots, all starting null. This class never assigns them before passing them on.
   */
  private String[] relateBookNames = new String[20];
  
  private SlideEndPageView view;

  /** The last related books answer per book, shown at once when the end page opens again. */
  private static final HashMap<String, RelateBookRoot> CACHE = new HashMap<>();
  
  public SlideEndPageHelper(Context context, SlideEndPageView view) {
    this.view = view;
    this.context = context;
  }
  
  public interface SlideEndPageView {}
  
  /**
   * Cached and fresh responses are shown the same way. The view must be a
   * ReaderSlideEndPageActivity and root a RelateBookRoot, or the casts throw.
   */
  public class RelateBookResponseHandler extends RootHandler {
    @Override
    protected void showRelateBooks(Root root) {
      RelateBookRoot relateBookRoot = (RelateBookRoot)root;
      ((ReaderSlideEndPageActivity)SlideEndPageHelper.this.view).showRelatedBooks(relateBookRoot, relateBookNames);
    }
    
    @Override
    protected void showCachedRelateBooks(Root root) {
      RelateBookRoot relateBookRoot = (RelateBookRoot)root;
      ((ReaderSlideEndPageActivity)SlideEndPageHelper.this.view).showRelatedBooks(relateBookRoot, relateBookNames);
    }
  }

  /**
   * Loads the books related to a book (the first start argument) for the end page: the cached
   * answer first, then the server's, both through RelateBookResponseHandler. A failed request
   * leaves the cached books in place.
   */
  public class RelatedBooksTask {
    public void start(String[] params) {
      final String bookId = params[0];
      final RelateBookResponseHandler handler = new RelateBookResponseHandler();
      RelateBookRoot cached = CACHE.get(bookId);
      if (cached != null) {
        handler.showCachedRelateBooks(cached);
      }
      BookInfoApiService.getRelateBooks(bookId, "pagetail", new HttpCallback<RelateBookRoot>() {
        @Override
        public void onFailure(HttpError error) {
        }

        @Override
        public void onSuccess(RelateBookRoot root) {
          if (root != null && root.isOk()) {
            CACHE.put(bookId, root);
          }
          handler.showRelateBooks(root);
        }
      });
    }
  }
}
