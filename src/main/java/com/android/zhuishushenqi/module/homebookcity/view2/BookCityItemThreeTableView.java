/*
 * Shows a group of three books side by side in identical single-book views, with an optional title
 * and divider chosen by the span count. bindItem stores the group and book list first, binds each
 * view with its own position, wires both whole-view taps and read-button taps to this row, then
 * logs list exposure. Whole-view taps go through onClick to the click callback with the book id
 * and position, while read-button taps go through onItemClick, which opens the reader.
 * releaseBelongFragment drops the fragment link and recycles the three views.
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
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.reader.ReaderLauncher;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;
import com.zhuishushenqi.R;

import java.util.List;

/**
 * 三联图
 */
public class BookCityItemThreeTableView extends BookCityItemBaseView<BookCityGroupItem>  implements
    View.OnClickListener, ItemClickListener {

  /**
   * Positions 0, 1 and 2 back the first, second and third views.
   */
  private List<BookCityBookBean> books;
  private BookCityNormalTitleLayout titleLayout;
  private View divideView;
  private BookCityGroupItem item;
  private BookCitySingleBookView firstBookView;
  private BookCitySingleBookView secondBookView;
  private BookCitySingleBookView thirdBookView;

  public BookCityItemThreeTableView(@NonNull Context context) {
    super(context);
    initViews();
  }

  public BookCityItemThreeTableView(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public BookCityItemThreeTableView(@NonNull Context context,
      @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  @Override
  public void releaseBelongFragment() {
    super.releaseBelongFragment();
    firstBookView.recycle();
    secondBookView.recycle();
    thirdBookView.recycle();
  }

  /**
   * Reports nothing when no callback is set or the book is null.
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
    return R.layout.book_city_item_view_three_table;
  }

  /**
   * The base constructor has already inflated the layout when this runs, so the three book
   * containers, the title and the divider are all found here.
   */
  public void initViews() {
    firstBookView = findViewById(R.id.first_single_book_container);
    secondBookView = findViewById(R.id.second_single_book_container);
    thirdBookView = findViewById(R.id.third_single_book_container);
    titleLayout = findViewById(R.id.book_city_normal_title_layout);
    divideView = findViewById(R.id.book_city_item_divide);
    titleLayout.setMarginBottom(cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 9.0F));
    setBackgroundColor(Color.WHITE);
  }

  public void bindItem(BookCityGroupItem item) {
    // Stored before any view work so the tap handlers read this group. Unlike the five-book rows
    // there is no catch here, so a list with fewer than three books makes bindItem throw to its
    // caller after the title and divider are set.
    books = item.getBooks();
    this.item = item;
    int subTitle = item.getSpanCount();
    String title = item.getTitle();
    // Bit 0b01 shows the title and bit 0b10 the divider. For example, span count 1 shows only the
    // title.
    if ((subTitle & 0b01) != 0) {
      titleLayout.setTitleString(title, true, this);
      titleLayout.setVisibility(VISIBLE);
    } else {
      titleLayout.setVisibility(GONE);
    }
    if ((subTitle & 0b10) != 0) {

      divideView.setVisibility(VISIBLE);
    } else {
      divideView.setVisibility(GONE);
    }
    // Each view gets its own position, 0, 1 or 2, as the last argument.
    firstBookView.bindBook(books.get(0), item.getMoreUrl(), item.getSortOrder(), 0);
    secondBookView.bindBook(books.get(1), item.getMoreUrl(), item.getSortOrder(), 1);
    thirdBookView.bindBook(books.get(2), item.getMoreUrl(), item.getSortOrder(), 2);
    firstBookView.setOnReadButtonClickListener(this);
    secondBookView.setOnReadButtonClickListener(this);
    thirdBookView.setOnReadButtonClickListener(this);
    firstBookView.setOnClickListener(this);
    secondBookView.setOnClickListener(this);
    thirdBookView.setOnClickListener(this);
    ExposureTracker.getInstance().trackBookListExposure(getBelongFragment(), item.getTitle(),
        "0", books);
    BookCityTracker.trackBookListExposure(getBelongFragment(), item.getTitle(), books);
  }

  @Override
  public void onClick(View v) {
    // Container ids map to positions, so second_single_book_container reports books.get(1) with
    // index 1; R.id.more goes to the more callback when one is set.
    int id = v.getId();
    if (id == R.id.more) {
      if (moreClickListener != null) {
        moreClickListener.onAction();
      }
    } else if (id == R.id.first_single_book_container) {
      notifyBookClicked(books.get(0), 0);
    } else if (id == R.id.second_single_book_container) {
      notifyBookClicked(books.get(1),1);
    } else if (id == R.id.third_single_book_container) {
      notifyBookClicked(books.get(2),2);
    }
  }
}
