/*
 * Shows a list of recommended books as a swipeable pager paired with a horizontal strip of small
 * covers, and keeps the two in step. initViews must run before setData or any pager callback: it
 * creates the strip and its adapter, links the pager back to this view, and routes every touch on
 * this view into the pager. setData fills both adapters and enlarges the first cover. On first
 * layout it centres the strip and, for non-cached data, starts a swing hint on the pager. During
 * scrolling the pager calls animateCards to resize covers and updateSelectedPage to report
 * exposure; openBookDetail and trackBookClick act on the book at a given index of bookList.
 */
package com.android.zhuishushenqi.module.homebookcity.view.newuserpushbook;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityHelper;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.android.zhuishushenqi.module.homebookcity.main.BookCityNativeFragment;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityItemBaseView;
import com.android.zhuishushenqi.module.homebookcity.view.newuserpushbook.adapter.NewUserBookAdapter;
import com.android.zhuishushenqi.module.homebookcity.view.newuserpushbook.adapter.NewUserBookPagerAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers as the pager's listener and as the callback for both adapters, so every swipe and
 * click comes back to this view and is resolved against bookList.
 */
@NBSInstrumented
public class BookCityNewUserPushBookView extends BookCityItemBaseView<BookCityGroupItem> implements NewUserPushBookViewPager.PageChangeListener, NewUserBookAdapter.BookItemCallback, NewUserBookPagerAdapter.ArrowClickCallback, NewUserBookPagerAdapter.ReadClickCallback, NewUserBookPagerAdapter.CoverClickCallback {
    /**
     * Context given to the constructor, kept for the layout manager and the screen-width lookup in
     * centerRecyclerView.
     */
    private Context context2;
    /**
     * Set only by setData with a non-empty list; until then it is null, and the callbacks that
     * index into it do nothing.
     */
    private List<BookCityBookBean> bookList;
    private NewUserBookAdapter adapter;
    private RecyclerView recyclerView;
    private NewUserPushBookViewPager viewPager;
    private TextView recommendText;
    /**
     * Extra fraction by which the focused cover grows: 0.3 makes it 1.3 times the base width and
     * height.
     */
    private float headerScale = 0.3f;
    /**
     * Alpha removed from covers that are not in focus: 0.4 leaves them at alpha 0.6.
     */
    private float headerAlpha = 0.4f;
    /**
     * Base cover size in pixels, converted from dp. The layout attributes may override it.
     */
    private float headerItemWidth = SystemUtils.AppUtils.systemDpToPx(35.0f);
    private float headerItemHeight = SystemUtils.AppUtils.systemDpToPx(50.0f);

    /**
     * X of the last ACTION_DOWN, used to tell which way the finger is moving on later ACTION_MOVE
     * events.
     */
    private float touchDownX;

    public BookCityNewUserPushBookView(@NonNull Context context) {
        super(context);
        readAttributes(context, null);
    }

    public BookCityNewUserPushBookView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public BookCityNewUserPushBookView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Shared by all three constructors. Each default above is kept when attrs is null or an
     * attribute is missing, and the TypedArray is recycled once all four values are read.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        this.context2 = context;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BookCityNewUserPushBookView);
            this.headerItemWidth = a.getDimension(R.styleable.BookCityNewUserPushBookView_headerItemWidth2, this.headerItemWidth);
            this.headerItemHeight = a.getDimension(R.styleable.BookCityNewUserPushBookView_headerItemHeight2, this.headerItemHeight);
            this.headerScale = a.getFloat(R.styleable.BookCityNewUserPushBookView_headerScale, this.headerScale);
            this.headerAlpha = a.getFloat(R.styleable.BookCityNewUserPushBookView_headerAlpha, this.headerAlpha);
            a.recycle();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_book_city_push_book_view;
    }

    public void initViews() {
        this.recyclerView = this.findViewById(R.id.recyclerView);
        this.recommendText = this.findViewById(R.id.tv_recommend_right_slide);
        LinearLayoutManager lm = new LinearLayoutManager(this.context2);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(lm);

        // Keeps no recycled views of view type 0. A cover that leaves the strip is therefore never
        // rebound with the width, height and alpha this class forced onto it.
        this.recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        this.adapter = new NewUserBookAdapter(new ArrayList<>(), this);
        this.recyclerView.setAdapter(this.adapter);
        this.viewPager = this.findViewById(R.id.viewpager);
        this.viewPager.setPageChangeListener(BookCityNewUserPushBookView.this);

        // Every touch on this view is forwarded to the pager, so swiping anywhere on the card
        // turns pages.
        this.setOnTouchListener((view, motionEvent) -> {

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = motionEvent.getX();
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

                float diff = motionEvent.getX() - touchDownX;

                // A finger moving right (positive diff) asks whether the pager can scroll toward
                // earlier pages, and a finger moving left asks about later pages. Only when the
                // pager can take the gesture does the parent lose the right to intercept it, so
                // the enclosing list still scrolls once the pager reaches either end.
                if (viewPager.canScrollHorizontally((int) -diff)) {
                    BookCityNewUserPushBookView.this.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

            return viewPager.dispatchTouchEvent(motionEvent);
        });
    }

    public void selectPage(int position) {
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Called by the pager on every scroll frame. While the user drags or the pager settles, it
     * moves size and alpha from the cover at position to the cover at position + 1 in proportion
     * to the offset, or back the other way. Strip child index i is compared directly with the
     * pager position. Example with base 35 by 50, headerScale 0.3, headerAlpha 0.4, moving right
     * at offset 0.5: the current cover goes from 45 by 65 at alpha 1 to 40 by 57 at alpha 0.8, the
     * next cover grows to 40 by 57 at alpha 0.8, and all others stay 35 by 50 at alpha 0.6.
     */
    public void animateCards(int position, float positionOffset, int positionOffsetPixels) {
        try {
            if (viewPager.userScrolling) {
                if (viewPager.movingRight) {
                    float scaleAdjust = positionOffset * headerScale;
                    float sizeWidthAdjust = headerItemWidth * scaleAdjust;
                    float sizeHeightAdjust = headerItemHeight * scaleAdjust;
                    float alphaAdjust = positionOffset * headerAlpha;

                    int childCount = recyclerView.getChildCount();

                    for (int i = 0; i < childCount; i++) {
                        ViewGroup container = (ViewGroup) recyclerView.getChildAt(i);
                        View child = container.getChildAt(0);
                        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

                        if (i == position) {
                            // The leaving cover shrinks only while it is still larger than the
                            // base size in both directions, so repeated frames cannot push it
                            // below the base.
                            if (layoutParams.width > headerItemWidth && layoutParams.height > headerItemHeight) {
                                layoutParams.width = (int) (headerItemWidth * (1 + headerScale) - sizeWidthAdjust);
                                layoutParams.height = (int) (headerItemHeight * (1 + headerScale) - sizeHeightAdjust);
                                child.setAlpha(1 - alphaAdjust);
                            }
                        } else {
                            if (i == position + 1) {
                                layoutParams.width = (int) (headerItemWidth + sizeWidthAdjust);
                                layoutParams.height = (int) (headerItemHeight + sizeHeightAdjust);
                                child.setAlpha(1 - headerAlpha + alphaAdjust);
                            } else {
                                layoutParams.width = (int) headerItemWidth;
                                layoutParams.height = (int) headerItemHeight;
                                child.setAlpha(1 - headerAlpha);
                            }
                        }
                        child.setLayoutParams(layoutParams);
                    }
                    // One layout pass after all children are adjusted, rather than one per child.
                    recyclerView.requestLayout();
                    return;
                } else if (viewPager.movingLeft) {
                    // When dragging back, ViewPager reports position as the left page, and its
                    // offset falls from 1 toward 0. Flipping the offset makes 0 mean "not yet
                    // moved", so the formulas match the rightward case with the roles swapped:
                    // position grows and position + 1 shrinks.
                    positionOffset = 1 - positionOffset;
                    float scaleAdjust = positionOffset * headerScale;
                    float sizeWidthAdjust = headerItemWidth * scaleAdjust;
                    float sizeHeightAdjust = headerItemHeight * scaleAdjust;
                    float alphaAdjust = positionOffset * headerAlpha;

                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        ViewGroup container = (ViewGroup) recyclerView.getChildAt(i);
                        View child = container.getChildAt(0);
                        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                        if (i == position) {
                            layoutParams.width = (int) (headerItemWidth + sizeWidthAdjust);
                            layoutParams.height = (int) (headerItemHeight + sizeHeightAdjust);
                            child.setAlpha(1 - headerAlpha + alphaAdjust);
                        } else if (i == position + 1) {
                            if (layoutParams.width > headerItemWidth && layoutParams.height > headerItemHeight) {
                                layoutParams.width = (int) (headerItemWidth * (1 + headerScale) - sizeWidthAdjust);
                                layoutParams.height = (int) (headerItemHeight * (1 + headerScale) - sizeHeightAdjust);
                                child.setAlpha(1 - alphaAdjust);
                            }
                        } else {
                            layoutParams.width = (int) headerItemWidth;
                            layoutParams.height = (int) headerItemHeight;
                            child.setAlpha(1 - headerAlpha);
                        }
                        child.setLayoutParams(layoutParams);
                    }
                    recyclerView.requestLayout();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports exposure for the newly selected book only when position is inside bookList. The
     * swipe hint text is visible only on the first page.
     */
    public void updateSelectedPage(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);

        if (bookList != null && bookList.size() > position) {

            SystemUtils.AppUtils.reportBookExposure(getBelongFragment(), bookList.get(position), position);
            BookCityTracker.trackRecommendBookExposure(getBelongFragment(), position, bookList.get(position));
        }

        if (position == 0) {
            recommendText.setVisibility(VISIBLE);
        } else {
            recommendText.setVisibility(INVISIBLE);
        }

        NBSActionInstrumentation.onPageSelectedExit();
    }

    /**
     * Moves one page forward or back from currentItem without a smooth-scroll flag. Errors are
     * printed and ignored.
     */
    public void scrollToAdjacentPage(int currentItem, boolean next) {
        try {
            if (next) {
                viewPager.setCurrentItem(currentItem + 1);
            } else {
                viewPager.setCurrentItem(currentItem - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the detail screen only when currentItem is inside bookList and the view belongs to a
     * fragment. The exposure key is the tab title, followed by "$_$" and the rank title when the
     * book has a rank; the position is passed 1-based, so index 2 becomes "3".
     */
    public void openBookDetail(View view, int currentItem) {

        if (bookList != null && bookList.size() > currentItem) {
            String bookId = bookList.get(currentItem).get_id();

            Intent intent = NewBookInfoActivity.createIntent(context, bookId);

            BookCityBookBean book = bookList.get(currentItem);

            if (getBelongFragment() != null) {

                String key;

                if (book.getRank() != null) {
                    key = getBelongFragment().getTabTitle() + "$_$" + book.getRank().getTitle();
                } else {
                    key = getBelongFragment().getTabTitle();
                }

                BookExposureManager.getInstance().putExposureExtras(intent, "B10", null, key, "-1", currentItem + 1 + "", "-1");

                BookCityTracker.trackRecommendExposure(getBelongFragment(), currentItem, book);

                context.startActivity(intent);
            }
        }
    }

    /**
     * Nothing happens unless the list has items. The same list backs the pager, the strip adapter
     * and bookList, so an index from either widget addresses the same book.
     */
    public void setData(List<BookCityBookBean> items) {
        try {
            if (!cn.jzvd.Utils.isEmpty(items)) {
                bookList = items;

                // The offscreen limit equals the page count, so every page stays attached. Its
                // views then stay available for the scroll-driven animation.
                viewPager.setOffscreenPageLimit(items.size());
                NewUserBookPagerAdapter pagerAdapter = new NewUserBookPagerAdapter(this, items);
                pagerAdapter.setReadListener(this);
                pagerAdapter.setCoverListener(this);
                viewPager.setAdapter(pagerAdapter);
                adapter.setBooks(items);

                // Posted so it runs after the strip has laid out its new children. It sets the
                // resting state that animateCards moves away from: the first cover enlarged at
                // full alpha, the rest at base size and reduced alpha.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                                ViewGroup container = (ViewGroup) recyclerView.getChildAt(i);
                                View child = container.getChildAt(0);
                                ViewGroup.LayoutParams lp = child.getLayoutParams();
                                if (i == 0) {
                                    lp.width = (int) (headerItemWidth * (1 + headerScale));
                                    lp.height = (int) (headerItemHeight * (1 + headerScale));

                                    child.setAlpha(1);
                                } else {
                                    lp.width = (int) (headerItemWidth);
                                    lp.height = (int) (headerItemHeight);

                                    child.setAlpha(1 - headerAlpha);
                                }
                                child.setLayoutParams(lp);
                            }
                            recyclerView.requestLayout();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                // Added on each setData call; the listener removes itself after its first layout.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

                // The pager starts on page 0 and no page-change event reports it here, so the
                // first book's exposure is reported directly.
                SystemUtils.AppUtils.reportBookExposure(getBelongFragment(), bookList.get(0), 0);
                BookCityTracker.trackRecommendBookExposure(getBelongFragment(), 0, bookList.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records the click and adds the book to the shelf when currentItem is inside bookList and the
     * book is non-null. The extra event is logged only when the view has a fragment whose data is
     * not cached, with the book id, tab title and 1-based position (index 0 gives "1").
     */
    public void trackBookClick(View view, int currentItem) {

        if (bookList != null && bookList.size() > currentItem) {
            BookCityBookBean book = bookList.get(currentItem);

            if (book == null) {
                return;
            }

            BookCityTracker.trackRecommendExposure(getBelongFragment(), currentItem, book);

            BookCityHelper.addToShelf(view.getContext(), book, currentItem);

            BookCityNativeFragment fragment = getBelongFragment();
            BookCityBookBean clickedBook = bookList.get(currentItem);

            if (fragment == null || fragment.isCachedData() || clickedBook == null) {
                return;
            }
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("param1", clickedBook.get_id());
            hashMap.put("param3", fragment.getTabTitle());
            hashMap.put("param7", currentItem + 1 + "");
            AppInfoHolder.getInstance().getContext();
            AppHelper.recordEventWithParams("f13", AppHelper.buildEventId(), "B10", hashMap);

        }
    }

    /**
     * Runs once after the first global layout following setData. It centres the strip and, for
     * fresh data, starts a 100 px swing on the pager after 500 ms to hint that the cards can be
     * swiped.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            try {
                centerRecyclerView(BookCityNewUserPushBookView.this);
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(BookCityNewUserPushBookView.this.layoutListener);

                if (getBelongFragment() != null && !getBelongFragment().isCachedData()) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new NewUserPushBookAnimator().start2(BookCityNewUserPushBookView.this.viewPager, 100.0F);
                        }
                    }, 500);


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 将横向滚动布局父布局设置为居中显示
     */
    static void centerRecyclerView(BookCityNewUserPushBookView newUserPushBookView) {
        // Start margin is half the space the strip leaves on the screen. Example: a 1080 px screen
        // and a 600 px strip give (1080 - 600) / 2 = 240. The strip must sit in a LinearLayout for
        // the parameter cast to succeed.
        int childWidth = newUserPushBookView.recyclerView.getWidth();
        int parentWidth = SystemUtils.AppUtils.getScreenWidth(newUserPushBookView.context2);
        int startMargin = (parentWidth - childWidth) / 2;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) newUserPushBookView.recyclerView.getLayoutParams();
        lp.setMarginStart(startMargin);
        newUserPushBookView.recyclerView.setLayoutParams(lp);
    }


}
