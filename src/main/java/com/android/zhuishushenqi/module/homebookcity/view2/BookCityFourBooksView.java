/*
 * Lays out up to four vertical book cards under a title bar that may run a countdown, and forwards
 * card taps to the shared click listener with the card's index. bindData chooses one of three
 * binding modes from the item's layout type and shows the first min(4, size) cards. It then
 * reports each shown book to two exposure trackers. onClick indexes into the books list kept by
 * bindData, so the order of bookViews, the card ids and the list positions must stay aligned. When
 * a countdown ends, its dismiss callback is passed on to timerListener, which owners set through
 * setOnTimerCompleteListener.
 */
package com.android.zhuishushenqi.module.homebookcity.view2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityHelper;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.android.zhuishushenqi.module.homebookcity.callback.DismissListener;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCitySingleVerticalBookView;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCityTimeLimitTitleLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

import app.info.AppInfoHolder;

@NBSInstrumented
public class BookCityFourBooksView extends BookCityItemBaseView<BookCityGroupItem> implements
        View.OnClickListener {

    private BookCityTimeLimitTitleLayout titleLayout;
    private View divider;
    private BookCitySingleVerticalBookView firstBookView;
    private BookCitySingleVerticalBookView secondBookView;
    private BookCitySingleVerticalBookView thirdBookView;
    private BookCitySingleVerticalBookView fourthBookView;

    /**
     * The four cards in on-screen order; card i shows books.get(i), and every loop here is sized
     * by this list.
     */
    private List<BookCitySingleVerticalBookView> bookViews;
    /**
     * May be null; each countdown callback reads it when it fires, so a listener set after binding
     * is still called.
     */
    public DismissListener timerListener;
    /**
     * List from the last bindData; onClick indexes into it by card.
     */
    private List<BookCityBookBean> books;

    public BookCityFourBooksView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public BookCityFourBooksView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BookCityFourBooksView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_city_item_view_four_book;
    }

    @Override
    public void releaseBelongFragment() {
        super.releaseBelongFragment();
        // Each card is recycled after the superclass handling.
        int count = bookViews.size();
        for (int i = 0; i < count; i++) {
            bookViews.get(i).recycle();
        }
    }

    /**
     * Passes the book id and card index to clickListener; does nothing when there is no listener
     * or the slot is null.
     */
    private void onBookClick(BookCityBookBean cityBookBean, int position) {
        if (clickListener != null && cityBookBean != null) {
            clickListener.onResult(cityBookBean.get_id(), position);
        }
    }

    private void bindTimedBooks(int count, List<BookCityBookBean> books, BookCityGroupItem item) {
        // Remaining seconds are the update time in epoch seconds minus the current time in
        // seconds: an update time of 1000 and a current time of 940 give 60. A past update time
        // gives a negative value, passed on unchanged.
        long seconds = item.getUpdateTime() - System.currentTimeMillis() / 1000;
        // The callback reads timerListener when it fires, not when it is created.
        titleLayout.setCountdown(seconds, getBelongFragment(), new DismissListener() {
            @Override
            public void onDismiss() {
                if (BookCityFourBooksView.this.timerListener != null) {
                    BookCityFourBooksView.this.timerListener.onDismiss();
                }
            }
        });
        for (int i = 0; i < bookViews.size(); i++) {
            BookCitySingleVerticalBookView verticalBookView = bookViews.get(i);
            // i > count - 1 means i >= count: with 3 books, card index 3 is hidden. INVISIBLE
            // rather than GONE keeps its space, so the other cards stay in place.
            if (i > count - 1) {
                verticalBookView.setVisibility(INVISIBLE);
            } else {
                verticalBookView.setVisibility(VISIBLE);
                BookCityBookBean cityBookBean = books.get(i);
                // A null entry leaves the card visible but not rebound and without a listener from
                // this bind.
                if (cityBookBean != null) {
                    verticalBookView.bindFreeBook(cityBookBean);
                    verticalBookView.setOnClickListener(this);
                }
            }
        }
    }

    private void bindTimedBookCovers(int count, List<BookCityBookBean> books,
            BookCityGroupItem item) {
        long seconds = item.getUpdateTime() - System.currentTimeMillis() / 1000;
        titleLayout.setCountdown(seconds, getBelongFragment(), new DismissListener() {
            @Override
            public void onDismiss() {
                if (BookCityFourBooksView.this.timerListener != null) {
                    BookCityFourBooksView.this.timerListener.onDismiss();
                }
            }
        });
        for (int i = 0; i < bookViews.size(); i++) {
            BookCitySingleVerticalBookView verticalBookView = bookViews.get(i);
            if (i > count - 1) {
                verticalBookView.setVisibility(INVISIBLE);
            } else {
                verticalBookView.setVisibility(VISIBLE);
                BookCityBookBean cityBookBean = books.get(i);
                if (cityBookBean != null) {
                    verticalBookView.bindDiscountBook(cityBookBean);
                    verticalBookView.setOnClickListener(this);
                }
            }
        }
    }

    private void bindPlainBooks(int count, List<BookCityBookBean> books, BookCityGroupItem item) {
        // A zero countdown with no fragment or callback, so no timer listener is attached in this
        // mode.
        titleLayout.setCountdown(0l, null, null);
        for (int i = 0; i < bookViews.size(); i++) {
            BookCitySingleVerticalBookView verticalBookView = bookViews.get(i);
            if (i > count - 1) {
                verticalBookView.setVisibility(INVISIBLE);
            } else {
                verticalBookView.setVisibility(VISIBLE);
                BookCityBookBean cityBookBean = books.get(i);
                if (cityBookBean != null) {
                    // Cards in this mode also receive the group's more URL.
                    verticalBookView.bindBookWithSource(cityBookBean, item.getMoreUrl());
                    verticalBookView.setOnClickListener(this);
                }
            }
        }
    }

    public void bindData(BookCityGroupItem item) {
        // All binding is in one try block; any exception, such as a null book list, stops it
        // partway and is only printed, leaving earlier visibility changes in place.
        try {
            books = item.getBooks();

            // Here the flag bits come from getSpanCount: bit 0 shows the title and more button
            // wired to onClick, bit 1 the divider.
            int count = item.getSpanCount();
            String title = item.getTitle();
            if ((count & 1) != 0) {
                titleLayout.setTitleAndMore(title, true, this);
                titleLayout.setVisibility(VISIBLE);
            } else {
                titleLayout.setVisibility(GONE);
            }
            if ((count & 2) != 0) {
                divider.setVisibility(VISIBLE);
            } else {
                divider.setVisibility(GONE);
            }

            // bookCount is min(4, books.size()): 6 books give 4, while 2 books give 2 and leave
            // cards 3 and 4 invisible.
            int bookCount = 4;
            if (books.size() < 4) {
                bookCount = books.size();
            }

            // Layout type 2 binds free-book cards with a countdown, 3 binds discount cards with a
            // countdown, and 1 or any other value binds plain cards with none.
            switch (item.getLayoutType()) {
                case 1:
                    bindPlainBooks(bookCount, books, item);
                    break;
                case 2:
                    bindTimedBooks(bookCount, books, item);
                    break;
                case 3:
                    bindTimedBookCovers(bookCount, books, item);
                    break;
                default:
                    bindPlainBooks(bookCount, books, item);
                    break;
            }

            // The exposure position is the item's row count plus the card index, so a row count of
            // 8 reports the four books at 8 to 11; both trackers get the same position.
            for (int i = 0; i < bookCount; i++) {
                ExposureTracker.getInstance()
                        .trackBookExposure(getBelongFragment(), item.getTitle(),
                                item.getRowCount() + i, "0", books.get(i));
                BookCityTracker
                        .trackBookExposureForFragment(getBelongFragment(), item.getTitle(),
                                item.getRowCount() + i, books
                                        .get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the title, divider and four cards, then builds bookViews in on-screen order; each
     * constructor calls it.
     */
    public void initViews() {
        titleLayout = (BookCityTimeLimitTitleLayout) findViewById(R.id.book_city_time_limit_title);
        divider = findViewById(R.id.book_city_item_divide);
        firstBookView = (BookCitySingleVerticalBookView) findViewById(
                R.id.single_vertical_book_view_1);
        secondBookView = (BookCitySingleVerticalBookView) findViewById(
                R.id.single_vertical_book_view_2);
        thirdBookView = (BookCitySingleVerticalBookView) findViewById(
                R.id.single_vertical_book_view_3);
        fourthBookView = (BookCitySingleVerticalBookView) findViewById(
                R.id.single_vertical_book_view_4);
        bookViews = new ArrayList();
        BookCityHelper.addAll(bookViews,
                new BookCitySingleVerticalBookView[]{firstBookView, secondBookView, thirdBookView,
                        fourthBookView});
        setBackgroundColor(0xFFFFFFFF);
        // Bottom margin of 9 dp converted to pixels with the application-wide context.
        titleLayout.setMarginBottom(
                cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 9.0f));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        // Each card id maps to a fixed index into books; a card gets this listener only when it is
        // bound to a non-null entry at that index.
        if (viewId == R.id.more) {
            if (moreClickListener != null) {
                moreClickListener.onAction();
            }
        } else if (viewId == R.id.single_vertical_book_view_1) {
            onBookClick(books.get(0), 0);
        } else if (viewId == R.id.single_vertical_book_view_2) {
            onBookClick(books.get(1), 1);
        } else if (viewId == R.id.single_vertical_book_view_3) {
            onBookClick(books.get(2), 2);
        } else if (viewId == R.id.single_vertical_book_view_4) {
            onBookClick(books.get(3), 3);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Replaces any earlier listener; pass null to stop forwarding countdown completion.
     */
    public void setOnTimerCompleteListener(DismissListener listener) {
        timerListener = listener;
    }
}
