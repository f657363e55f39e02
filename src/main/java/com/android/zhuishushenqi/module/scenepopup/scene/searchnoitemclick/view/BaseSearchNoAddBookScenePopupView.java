/*
 * Abstract base for the search no-add-book popup styles. It holds the click listener that
 * subclasses call from their onClick, and it fills the book fields that every style shares by
 * looking them up by id. Subclasses supply the layout and wire their own clickable views.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade;
import com.android.zhuishushenqi.module.scenepopup.scene.BaseScenePopupView;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.zhuishushenqi.R;

public abstract class BaseSearchNoAddBookScenePopupView extends BaseScenePopupView {

  /**
   * Null until set; subclasses check it before each callback, so taps that come before then are
   * dropped.
   */
  protected OnSearchNoAddBookClickListener listener;

  public BaseSearchNoAddBookScenePopupView(@NonNull Context context) {
    super(context);
  }

  /** Shows the book in the views this style's layout has: title, author, cover and introduction. */
  public void bindBook(BookInfo book) {
    // book must be non-null. The tv_short_intro view receives the long intro text.
    setTextContent((TextView) findViewById(R.id.tv_title), book.getTitle());
    setTextContent((TextView) findViewById(R.id.tv_author), book.getAuthor());
    setTextContent((TextView) findViewById(R.id.tv_short_intro), book.getLongIntro());
    View cover = findViewById(R.id.book_cover);
    // instanceof is false for a missing view, so a layout without a cover is skipped rather than
    // failing.
    if (cover instanceof CoverViewWithShade) {
      ((CoverViewWithShade) cover).setImageUrl(book.getFullCover());
    }
  }

  public void setOnSearchNoAddBookScenePopupListener(OnSearchNoAddBookClickListener listener) {
    this.listener = listener;
  }

  public interface OnSearchNoAddBookClickListener {

    void onClose();

    void onStartRead();

    void onExit();
  }

  public BaseSearchNoAddBookScenePopupView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseSearchNoAddBookScenePopupView(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
