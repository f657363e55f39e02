/*
 * Abstract base for book-city list rows: each constructor calls init, which inflates the subclass
 * layout from getLayoutId into this LinearLayout and makes it vertical, so subclass constructors
 * can look up child views as soon as super returns. The row keeps a weak link to its owning
 * fragment and two listeners that subclasses call on taps, and releaseBelongFragment drops the
 * fragment link.
 */
package com.android.zhuishushenqi.module.homebookcity.view2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.module.homebookcity.callback.ActionCallback;
import com.android.zhuishushenqi.module.homebookcity.callback.ResultCallback;
import com.android.zhuishushenqi.module.homebookcity.main.BookCityNativeFragment;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.ref.WeakReference;

public abstract class BookCityItemBaseView<T extends MultiItemEntity> extends LinearLayout {

  public Context context;
  public ResultCallback clickListener;
  public ActionCallback moreClickListener;
  /**
   * Held weakly so the row does not keep the fragment alive; it is null until setBelongFragment is
   * called and again after releaseBelongFragment.
   */
  private WeakReference<BookCityNativeFragment> belongFragment;

  public BookCityItemBaseView(@NonNull Context context) {
    super(context);
    init(context);
  }

  public BookCityItemBaseView(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public BookCityItemBaseView(@NonNull Context context,
      @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * Called from the base constructors before subclass field initializers run, so implementations
   * must return a constant rather than read instance fields.
   */
  protected abstract int getLayoutId();

  protected void init(Context context) {
    this.context = context;
    LayoutInflater.from(context)
        .inflate(getLayoutId(), this);
    setOrientation(VERTICAL);
  }

  public void releaseBelongFragment() {
    belongFragment = null;
  }

  /**
   * Returns null when no fragment was set, after release, or once the fragment has been garbage
   * collected.
   */
  public BookCityNativeFragment getBelongFragment() {
    if (belongFragment != null) {
      return belongFragment.get();
    }
    return null;
  }

  public void setBelongFragment(BookCityNativeFragment belongFragment) {
    this.belongFragment = new WeakReference<BookCityNativeFragment>(belongFragment);
  }

  public void setOnBookItemClickListener(ResultCallback listener) {
    clickListener = listener;
  }

  public void setOnBookItemMoreClickListener(ActionCallback listener) {
    moreClickListener = listener;
  }
}
