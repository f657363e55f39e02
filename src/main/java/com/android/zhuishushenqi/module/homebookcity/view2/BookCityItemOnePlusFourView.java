/*
 * Shows a group of five books as one large entry above four vertical entries, with an optional
 * title and divider. bindItem can color part of the title, sets title and divider visibility from
 * the span count, stores the group and book list, binds the children by position and logs list
 * exposure. Child taps go through onClick to the click callback with the book id and position, and
 * the large entry's read button goes through onItemClick, which opens the reader.
 * releaseBelongFragment drops the fragment link and recycles the five children but leaves the
 * click callbacks in place.
 */
package com.android.zhuishushenqi.module.homebookcity.view2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.info.AppInfoHolder;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.callback.ItemClickListener;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityHelper;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCityNormalTitleLayout;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCitySingleBookView;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCitySingleVerticalBookView;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.reader.ReaderLauncher;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;
import com.zhuishushenqi.R;

import java.util.List;

/**
 * 书籍是1+4的
 */
public class BookCityItemOnePlusFourView extends BookCityItemBaseView<BookCityGroupItem> implements
    View.OnClickListener, ItemClickListener {

  private List<BookCityBookBean> books;
  private BookCityNormalTitleLayout titleLayout;
  private View divideView;
  /**
   * Read by onItemClick for the title, so bindItem must run before read-button taps arrive.
   */
  private BookCityGroupItem item;
  private BookCitySingleBookView singleBookView;
  private BookCitySingleVerticalBookView verticalBookView1;
  private BookCitySingleVerticalBookView verticalBookView2;
  private BookCitySingleVerticalBookView verticalBookView3;
  private BookCitySingleVerticalBookView verticalBookView4;

  public BookCityItemOnePlusFourView(@NonNull Context context) {
    super(context);
    initViews();
  }

  public BookCityItemOnePlusFourView(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public BookCityItemOnePlusFourView(@NonNull Context context,
      @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  @Override
  public void releaseBelongFragment() {
    super.releaseBelongFragment();
    singleBookView.recycle();
    verticalBookView1.recycle();
    verticalBookView2.recycle();
    verticalBookView3.recycle();
    verticalBookView4.recycle();
  }

  /**
   * Skips the report when no callback is set or the book is null; otherwise it passes the book id
   * and its position.
   */
  private void notifyBookClicked(BookCityBookBean bookBean, int index) {
    if (clickListener != null && bookBean != null) {
      clickListener.onResult(bookBean.get_id(), index);
    }
  }

  @Override
  public void onItemClick(View view, BookCityBookBean bookBean, int index) {
    BookInfo bookInfo = BookCityHelper.toBookInfo(bookBean);
    if (bookInfo != null) {
      BookCityTracker.trackBookExposureInFragment(getBelongFragment(), item.getTitle(), index,
          null, bookBean);
      ReaderOtherIntentParam readerParam = ReaderOtherIntentParam.newInstance(2);
      ReaderLauncher launcher = new ReaderLauncher((Activity) context, readerParam);
      launcher.openBook(bookInfo);
      ExposureTracker.getInstance().trackF06Event(bookInfo.getId(), getBelongFragment());
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.book_city_item_view_one_plus_four;
  }

  public void initViews() {
    titleLayout = findViewById(R.id.book_city_normal_title_layout);
    divideView = findViewById(R.id.book_city_item_divide);
    singleBookView = findViewById(R.id.book_city_single_book);
    verticalBookView1 = findViewById(R.id.single_vertical_book_view_1);
    verticalBookView2 = findViewById(R.id.single_vertical_book_view_2);
    verticalBookView3 = findViewById(R.id.single_vertical_book_view_3);
    verticalBookView4 = findViewById(R.id.single_vertical_book_view_4);
    titleLayout.setMarginBottom(cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 9.0F));
    setBackgroundColor(Color.WHITE);
  }

  public void bindItem(BookCityGroupItem item) {
    try {
      int subTitle = item.getSpanCount();
      String titleText = item.getTitle();
      // Starts as the plain title and is replaced by a spannable only when a match is found.
      CharSequence title = titleText;
      String darkText = item.getExtraText();
      // highlight the extra text inside the title in red
      if (item.getLayoutType() == 1 && darkText != null && !darkText.isEmpty()
          && title != null) {
        int index = titleText.indexOf(darkText);
        if (index != -1) {
          SpannableString spannable = new SpannableString(title);
          // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span uncolored.
          spannable.setSpan(
              new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_red_EE)),
              index, index + darkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          title = spannable;
        }
      }
      // Bit 0b01 of the span count shows the title and bit 0b10 shows the divider; a count of 0
      // hides both.
      if ((subTitle & 0b01) != 0) {
        titleLayout.setTitleSequence(title, true, this);
        titleLayout.setVisibility(VISIBLE);
      } else {
        titleLayout.setVisibility(GONE);
      }
      if ((subTitle & 0b10) != 0) {
        divideView.setVisibility(VISIBLE);
      } else {
        divideView.setVisibility(GONE);
      }
      // Needs at least five books; a shorter list throws at the first missing position, which the
      // catch prints, leaving later children unbound and no exposure logged.
      books = item.getBooks();
      this.item = item;
      singleBookView.bindBook(books.get(0), item.getMoreUrl(), item.getSortOrder(), 0);
      singleBookView.setOnClickListener(this);
      singleBookView.setOnReadButtonClickListener(this);
      // The vertical entries get only the book, without the more URL or sort order that the large
      // entry receives.
      verticalBookView1.bindBasicBook(books.get(1));
      verticalBookView2.bindBasicBook(books.get(2));
      verticalBookView3.bindBasicBook(books.get(3));
      verticalBookView4.bindBasicBook(books.get(4));
      verticalBookView1.setOnClickListener(this);
      verticalBookView2.setOnClickListener(this);
      verticalBookView3.setOnClickListener(this);
      verticalBookView4.setOnClickListener(this);
      ExposureTracker.getInstance().trackBookListExposure(getBelongFragment(),
          item.getTitle(), "0", books);
      BookCityTracker.trackBookListExposure(getBelongFragment(), item.getTitle(), books);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    // Each child id maps to its list position, so single_vertical_book_view_2 reports books.get(2)
    // with index 2; other ids fall through.
    int id = v.getId();
    if (id == R.id.more) {
      if (moreClickListener != null) {
        moreClickListener.onAction();
      }
    } else if (id == R.id.book_city_single_book) {
      notifyBookClicked(books.get(0), 0);
    } else if (id == R.id.single_vertical_book_view_1) {
      notifyBookClicked(books.get(1), 1);
    } else if (id == R.id.single_vertical_book_view_2) {
      notifyBookClicked(books.get(2), 2);
    } else if (id == R.id.single_vertical_book_view_3) {
      notifyBookClicked(books.get(3), 3);
    } else if (id == R.id.single_vertical_book_view_4) {
      notifyBookClicked(books.get(4), 4);
    }
  }
}
