package com.sollalix.zhuishushenqi.reader;

import android.content.Context;

import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.ui.ReaderSlideEndPageActivity;
import com.sollalix.zhuishushenqi.util.RootHandler;

public class SlideEndPageHelper {
  private Context context;
  
  /**
   * There are 20 slots, all starting null. This class never assigns them before passing them on.
   */
  private String[] relateBookNames = new String[20];
  
  private SlideEndPageView view;
  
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
}
