/*
 * Shows a section of up to three recommended books taken from the first ad entry of an
 * AdvItemEntity, with a change button that shuffles the books and a delete button on each card
 * that pulls a fourth book into the freed slot. bind stores the section and ad bean, then
 * refreshBooks binds the first three books through bindBook, which also wires the card and delete
 * clicks and records exposure. The book list inside advBean is shared and changed in place by the
 * shuffle and delete handlers, so the slots always mirror indices 0 to 2 of that list. initViews
 * must run before bind, because it fills the slot lists that bindBook indexes by order.
 */
package com.android.zhuishushenqi.module.homebookcity.view2;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.callback.RefreshCallback;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.helper.UserProfileCache;
import com.android.zhuishushenqi.module.homebookcity.itembean.AdvItemEntity;
import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.AdvBean;
import com.sollalix.zhuishushenqi.exposure.BookExposureRecorder;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//书城为你推荐，深蔑
public class BookCityPreferenceRecommendBookView extends BookCityItemBaseView<AdvItemEntity> {

  private TextView titleText;
  private AdvItemEntity sectionBean; //广告位bean
  /**
   * deleteButtons, bookContainers, covers, titles and introViews each hold three views, and index
   * 0 to 2 in every list is the same slot used by bindBook.
   */
  private List<View> deleteButtons;
  private AdvBean advBean;
  private List<LinearLayout> bookContainers;
  private List<CoverViewWithShade> covers;
  private List<TextView> titles;
  private List<TextView> introViews;
  private FrameLayout changeBookContainer;
  /**
   * Package-private so RecommendAnimationTask can animate the container and icon directly.
   */
  RelativeLayout shenmieContainer;
  ImageView shenmieIcon;
  private TextView recommendText;
  private RefreshCallback deleteListener;

  private LinearLayout firstBookContainer;
  private LinearLayout secondBookContainer;
  private LinearLayout thirdBookContainer;

  private CoverViewWithShade firstCover;
  private CoverViewWithShade secondCover;
  private CoverViewWithShade thirdCover;

  private TextView firstTitle;
  private TextView secondTitle;
  private TextView thirdTitle;

  private TextView firstIntro;
  private TextView secondIntro;
  private TextView thirdIntro;

  private ImageView firstDeleteButton;
  private ImageView secondDeleteButton;
  private ImageView thirdDeleteButton;


  public BookCityPreferenceRecommendBookView(@NonNull Context context) {
    super(context);
    initViews();
  }

  public BookCityPreferenceRecommendBookView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.book_city_item_view_preference_recommend;
  }

  @Override
  public void releaseBelongFragment() {
    super.releaseBelongFragment();
    // covers always holds the three slot covers added in initViews, so every slot is cleared no
    // matter how many books were bound.
    final int size = covers.size();
    //最多让三本书清空数据
    for (int i = 0; i < size; i++) {
      CoverViewWithShade cover = covers.get(i);
      cover.clearImage();
    }
  }

  public void bind(AdvItemEntity data) {
    sectionBean = data;
    // Only the first ad entry is used; the list must hold at least one element, and that element
    // must be an AdvBean for the cast to succeed.
    List<?> beanList = data.getAdvList();
    advBean = (AdvBean) beanList.get(0);
    if (advBean == null) {
      return;
    }
    titleText.setText(sectionBean.getLabel());
    // The change button is shown only when there are books beyond the three visible slots, e.g.
    // four books show it and three hide it.
    if (advBean.getBooks().size() <= 3) {
      changeBookContainer.setVisibility(GONE);
    } else {
      changeBookContainer.setVisibility(VISIBLE);
    }
    refreshBooks();
    changeBookContainer.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Shuffles the shared list in place, so the delete handlers see the new order as well.
        Collections.shuffle(advBean.getBooks());
        refreshBooks();
      }
    });
    shenmieContainer.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // When not logged in, the login screen opens instead of the link.
        if (AppHelper.isLoggedIn()) {
          try {
            String action = advBean.getLink();
            // Any exception thrown here is caught below and only printed, so a missing, short or
            // badly formed link makes the click do nothing.
            if (action == null || action.length() < 4) {
              throw new IllegalArgumentException(action + " must have length above 4");
            }
            // Expects the form [[a:b rest]]: group 1 is the text before the first colon, group 2
            // runs to the first space, and group 3 is the rest, e.g. "[[x:y z w]]" gives "x", "y"
            // and "z w".
            Matcher matcher = Pattern.compile("^\\[\\[(.+?):(.+?) (.+)\\]\\]$").matcher(action);
            if (matcher.find()) {
              InsideLink link = InsideLinkFactory.create(matcher.group(1), matcher.group(2), matcher.group(3));
              // Started through the owning fragment, so that fragment receives the result under
              // request code 256.
              getBelongFragment()
                  .startActivityForResult(new InsideLinkIntent(getContext(), link), 256);
            } else {
              throw new IllegalArgumentException(action + " is in wrong format");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          getContext().startActivity(ZssqLoginActivity.createIntent(getContext()));
        }
      }
    });
    String likeCates = UserProfileCache.getInstance().getLikeCates();
    if (likeCates != null) {
      // A list of several categories is cut to its first four characters, e.g. "abc,defg" (8
      // chars) becomes "abc,..."; a single category with no comma is kept whole.
      if (likeCates.contains(",") && likeCates.length() > 5) {
        likeCates = likeCates.substring(0, 4) + "...";
      }
      String recommendString = getContext().getString(R.string.book_city_shenmie_preference_recommend_text, likeCates);
      recommendText.setText(recommendString);
    }
    // The entry animation runs only when the owning fragment exists and is visible to the user;
    // posting to a Handler delays it until the current message finishes, which gives layout a
    // chance to measure the container.
    if (getBelongFragment() != null && getBelongFragment().getUserVisibleHint()) {
      Handler handler = new Handler();
      handler.post(new RecommendAnimationTask(this));
    }

  }

  /**
   * Fills slot order (0 to 2) with book; it runs again for the same slot whenever a replacement
   * book moves in, and the new listeners replace the earlier ones.
   */
  private void bindBook(final BookCityBookBean book, final int order) {
    covers.get(order).setImageUrl(book);
    titles.get(order).setText(book.getTitle());
    // Uses the editor comment when there is one and falls back to the short intro when it is null
    // or empty.
    if (book.getEditorComment() == null || book.getEditorComment().isEmpty()) {
      introViews.get(order).setText(book.getShortIntro());
    } else {
      introViews.get(order).setText(book.getEditorComment());
    }
    bookContainers.get(order).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (clickListener != null) {
          clickListener.onResult(book.get_id(), order);
        }
      }
    });
    // Every bind records an exposure, so books shown after a shuffle or a replacement are recorded
    // too.
    ExposureTracker.getInstance().trackBookExposure(getBelongFragment(), sectionBean.getLabel(), order, "0", book);
    BookCityTracker.trackBookExposureForFragment(getBelongFragment(), sectionBean.getLabel(), order, book);
    deleteButtons.get(order).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!AppHelper.isLoggedIn()) {
          getContext().startActivity(ZssqLoginActivity.createIntent(getContext()));
          return;
        }
        List<BookCityBookBean> books = advBean.getBooks();
        // Returns when the slot has no book left in a shorter list.
        if (books.size() <= order) {
          return;
        }
        // The size is checked before removal: with four books one goes and three remain, so the
        // button hides; with five or more it stays visible; with three or fewer it is hidden as
        // well.
        if (books.size() <= 4) {
          changeBookContainer.setVisibility(GONE);
        } else {
          changeBookContainer.setVisibility(VISIBLE);
        }
        //把要删除的数据记下来，供上报使用
        BookCityBookBean deletedBook = books.get(order);
        //如果当前个数超过三个，删除（完成替换），将后面的换上去（如果有）
        if (books.size() > 3) {
          // Moves the fourth book into the freed slot and rebinds only that slot, e.g. books
          // A,B,C,D with slot 1 deleted become A,D,C, and B leaves the list.
          BookCityBookBean temp = books.get(3);
          books.remove(3);
          books.set(order, temp);
          bindBook(temp, order);
        } else {
          //如果不超过3个，只删除，看剩下几个，若还有，就刷一把，否则通知删除监听
          books.remove(order);
          if (books.size() == 0) {
            if (deleteListener != null) {
              // An empty list hands the whole section to the delete listener, and the slots are
              // left as they were.
              deleteListener.onRefresh();
            }
          } else {
            refreshBooks();
          }
        }
        if (getBelongFragment() != null) {
          // Uses the id saved before removal, because the list no longer holds that book at this
          // point.
          getBelongFragment().requestRecommend(deletedBook.get_id(), "4");
        }
        BookExposureRecorder.addExposure(deletedBook.get_id(), 4, System.currentTimeMillis());
      }
    });
  }

  /**
   * The constructors call this, so the slot lists exist before bind; each list is filled in slot
   * order 1, 2, 3.
   */
  public void initViews() {
    shenmieContainer = findViewById(R.id.rl_shenmie_container);
    recommendText = findViewById(R.id.tv_shenmie_recommend);
    shenmieIcon = findViewById(R.id.iv_shenmie);
    titleText = findViewById(R.id.title);
    firstBookContainer = findViewById(R.id.book_container_1);
    firstCover = findViewById(R.id.book_cover_1);
    firstDeleteButton = findViewById(R.id.iv_book_delete_1);
    firstTitle = findViewById(R.id.book_title_1);
    firstIntro = findViewById(R.id.book_shortintro_1);

    secondBookContainer = findViewById(R.id.book_container_2);
    secondCover = findViewById(R.id.book_cover_2);
    secondDeleteButton = findViewById(R.id.iv_book_delete_2);
    secondTitle = findViewById(R.id.book_title_2);
    secondIntro = findViewById(R.id.book_shortintro_2);

    thirdBookContainer = findViewById(R.id.book_container_3);
    thirdCover = findViewById(R.id.book_cover_3);
    thirdDeleteButton = findViewById(R.id.iv_book_delete_3);
    thirdTitle = findViewById(R.id.book_title_3);
    thirdIntro = findViewById(R.id.book_shortintro_3);

    changeBookContainer = findViewById(R.id.fl_change_book_container);
    TextView changeText = findViewById(R.id.tv_change_book);

    bookContainers = new ArrayList<>();
    covers = new ArrayList<>();
    titles = new ArrayList<>();
    introViews = new ArrayList<>();
    deleteButtons = new ArrayList<>();
    Collections.addAll(bookContainers, firstBookContainer, secondBookContainer, thirdBookContainer);
    Collections.addAll(covers, firstCover, secondCover, thirdCover);
    Collections.addAll(titles, firstTitle, secondTitle, thirdTitle);
    Collections.addAll(introViews, firstIntro, secondIntro, thirdIntro);
    Collections.addAll(deleteButtons, firstDeleteButton, secondDeleteButton, thirdDeleteButton);

    setBackgroundColor(0xFFFFFFFF);
  }

  private void refreshBooks() {
    List<BookCityBookBean> bookCityBookBeans = advBean.getBooks();
    int bookCount = 0;
    // Binds at most three books; books past index 2 stay in the list as replacements for deletes.
    if (bookCityBookBeans.size() >= 3) {
      bookCount = 3;
    } else {
      bookCount = bookCityBookBeans.size();
    }
    for (int i = 0; i < bookCount; i++) {
      BookCityBookBean bookCityBookBean = bookCityBookBeans.get(i);
      bindBook(bookCityBookBean, i);
    }
    // Unused slots become INVISIBLE rather than GONE, so the shown cards keep their positions;
    // with zero books no case matches and visibility stays unchanged.
    switch (bookCount) {
      case 1:
        firstBookContainer.setVisibility(VISIBLE);
        secondBookContainer.setVisibility(INVISIBLE);
        thirdBookContainer.setVisibility(INVISIBLE);
        break;
      case 2:
        firstBookContainer.setVisibility(VISIBLE);
        secondBookContainer.setVisibility(VISIBLE);
        thirdBookContainer.setVisibility(INVISIBLE);
        break;

      case 3:
        firstBookContainer.setVisibility(VISIBLE);
        secondBookContainer.setVisibility(VISIBLE);
        thirdBookContainer.setVisibility(VISIBLE);
        break;
    }
  }

  /**
   * The listener is called when deleting the last book empties the list.
   */
  public void setOnItemDeleteListener(RefreshCallback deleteListener) {
    this.deleteListener = deleteListener;
  }
}
