/*
 * Shows a group of five books as one large entry above four horizontal entries, with an optional
 * title and divider. bindItem stores the group and its book list, binds each child view by list
 * position and logs list exposure, and the tap handlers then read the stored list and group. Taps
 * on a child view go through onClick to the click callback with the book id and its position,
 * while the large entry's read button goes through onItemClick, which opens the reader directly.
 * releaseBelongFragment drops the fragment link and the click callback and recycles all five
 * children.
 */
package com.android.zhuishushenqi.module.homebookcity.view2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.info.AppInfoHolder;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.callback.ItemClickListener;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityHelper;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCityNormalTitleLayout;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCitySingleBookView;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCitySingleHorizontalBookView;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.reader.ReaderLauncher;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;
import com.zhuishushenqi.R;

import java.util.List;

/**
 * 书籍是1+4的
 */
public class BookCityItemOnePlusFourDataView extends BookCityItemBaseView<BookCityGroupItem> implements
    View.OnClickListener, ItemClickListener {

  /**
   * Set by bindItem; positions 0 to 4 back the large entry and the four horizontal entries in that
   * order.
   */
  private List<BookCityBookBean> books;
  private BookCityNormalTitleLayout titleLayout;
  private View divideView;
  /**
   * Needed by onItemClick for its title, so bindItem must run before read-button taps arrive.
   */
  private BookCityGroupItem item;
  private BookCitySingleBookView singleBookView;
  private BookCitySingleHorizontalBookView bookView1;
  private BookCitySingleHorizontalBookView bookView2;
  private BookCitySingleHorizontalBookView bookView3;
  private BookCitySingleHorizontalBookView bookView4;

  public BookCityItemOnePlusFourDataView(@NonNull Context context) {
    super(context);
    initViews();
  }

  public BookCityItemOnePlusFourDataView(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public BookCityItemOnePlusFourDataView(@NonNull Context context,
      @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  @Override
  public void releaseBelongFragment() {
    super.releaseBelongFragment();
    // Once the callback is cleared, later taps reach notifyBookClicked with nothing to call and
    // are dropped.
    clickListener = null;
    singleBookView.recycle();
    bookView1.recycle();
    bookView2.recycle();
    bookView3.recycle();
    bookView4.recycle();
  }

  /**
   * Does nothing when no callback is set or the book at that position is null; otherwise it
   * reports the book id with its position in the list.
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
    return R.layout.book_city_item_view_one_plus_four_2;
  }

  /**
   * Runs after the base constructor has inflated the layout, so every lookup finds its child; the
   * title gets a 9 dp bottom margin through dpToPx.
   */
  public void initViews() {
    titleLayout = findViewById(R.id.book_city_normal_title_layout);
    divideView = findViewById(R.id.book_city_item_divide);
    singleBookView = findViewById(R.id.book_city_single_book);
    bookView1 = findViewById(R.id.single_horizontal_book_view1);
    bookView2 = findViewById(R.id.single_horizontal_book_view2);
    bookView3 = findViewById(R.id.single_horizontal_book_view3);
    bookView4 = findViewById(R.id.single_horizontal_book_view4);
    titleLayout.setMarginBottom(cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 9.0F));
    setBackgroundColor(Color.WHITE);
  }

  public void bindItem(BookCityGroupItem item) {
    try {
      int subTitle = item.getSpanCount();
      // The group title is used as the title text here and in both tracking calls.
      String title = item.getTitle();
      // Bit 0b01 shows the title and bit 0b10 shows the divider. For example, span count 3 shows
      // both and 2 shows only the divider.
      if ((subTitle & 0b01) != 0) {
        titleLayout.setVisibility(VISIBLE);
        titleLayout.setTitleString(title, true, this);
      } else {
        titleLayout.setVisibility(GONE);
      }
      if ((subTitle & 0b10) != 0) {
        divideView.setVisibility(VISIBLE);
      } else {
        divideView.setVisibility(GONE);
      }
      // Needs at least five books: a shorter list throws at the first missing position, the catch
      // prints it, and the later children stay unbound with no exposure logged.
      books = item.getBooks();
      this.item = item;
      singleBookView.bindBook(books.get(0), item.getMoreUrl(), item.getSortOrder(), 0);
      singleBookView.setOnClickListener(this);
      singleBookView.setOnReadButtonClickListener(this);
      bookView1.bindBook(books.get(1), item.getMoreUrl());
      bookView2.bindBook(books.get(2), item.getMoreUrl());
      bookView3.bindBook(books.get(3), item.getMoreUrl());
      bookView4.bindBook(books.get(4), item.getMoreUrl());
      bookView1.setOnClickListener(this);
      bookView2.setOnClickListener(this);
      bookView3.setOnClickListener(this);
      bookView4.setOnClickListener(this);
      ExposureTracker.getInstance().trackBookListExposure(getBelongFragment(),
          item.getTitle(), "0", books);
      BookCityTracker.trackBookListExposure(getBelongFragment(), item.getTitle(), books);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    // Maps each child id to its list position, so single_horizontal_book_view3 reports
    // books.get(3) with index 3; ids not listed are ignored.
    int id = v.getId();
    if (id == R.id.more) {
      if (moreClickListener != null) {
        moreClickListener.onAction();
      }
    } else if (id == R.id.book_city_single_book) {
      notifyBookClicked(books.get(0), 0);
    } else if (id == R.id.single_horizontal_book_view1) {
      notifyBookClicked(books.get(1), 1);
    } else if (id == R.id.single_horizontal_book_view2) {
      notifyBookClicked(books.get(2), 2);
    } else if (id == R.id.single_horizontal_book_view3) {
      notifyBookClicked(books.get(3), 3);
    } else if (id == R.id.single_horizontal_book_view4) {
      notifyBookClicked(books.get(4), 4);
    }
  }
}
