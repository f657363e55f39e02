/*
 * Presents one book review as a book-city row with an optional title and divider, a tap target
 * that opens the review screen, and a separate book tap handled by BookReviewClickListener.
 * bindData stores the item in reviewItem, binds the child and, when the data is fresh and a
 * fragment is attached, records a book exposure. onClick reads reviewItem back to fill the review
 * intent. Two classes named ExposureTracker are used: the imported one builds the source tag,
 * while the fully qualified analytics one records exposure.
 */
package com.android.zhuishushenqi.module.homebookcity.view2;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookReviewItemEntity;
import com.android.zhuishushenqi.module.homebookcity.main.BookCityNativeFragment;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCityNormalTitleLayout;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCitySingleBookReviewView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookReviewBean;
import com.sollalix.zhuishushenqi.ui.post.ReviewActivity;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;



@NBSInstrumented
public class BookCityBookReviewView extends BookCityItemBaseView<BookReviewItemEntity> implements
        View.OnClickListener {

    private BookCityNormalTitleLayout titleLayout;
    private View divider;
    private BookCitySingleBookReviewView firstBookReviewView;
    /**
     * Package access; set by bindData and read by onClick.
     */
    BookReviewItemEntity reviewItem;

    public BookCityBookReviewView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public BookCityBookReviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BookCityBookReviewView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_city_item_view_book_review;
    }

    @Override
    public void releaseBelongFragment() {
        super.releaseBelongFragment();
        // The review child's images are recycled after the superclass handling.
        firstBookReviewView.recycleImages();
    }

    public void bindData(BookReviewItemEntity item) {
        reviewItem = item;
        int count = item.getCount();
        String subtitle = item.getSubtitle();
        // Bit 0 shows the title with this view as its click listener, bit 1 the divider; here the
        // title text is set before it is made visible.
        if ((count & 1) != 0) {
            titleLayout.setTitleString(subtitle, true, this);
            titleLayout.setVisibility(VISIBLE);
        } else {
            titleLayout.setVisibility(GONE);
        }

        if ((count & 2) != 0) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }

        firstBookReviewView.bindData(item.getReview());
        firstBookReviewView.setOnClickListener(this);
        if (reviewItem != null) {
            // A new BookReviewClickListener wrapping this view is installed on each bind.
            firstBookReviewView.setOnBookClickListener(new BookReviewClickListener(this));
        }

        BookCityNativeFragment fragment = getBelongFragment();
        String reviewTitle = reviewItem.getSubtitle();
        BookReviewBean bookReviewBean = item.getReview();
        // Exposure is recorded only with an attached fragment, a review that has a book, and data
        // that did not come from the fragment's cache.
        if (fragment != null && bookReviewBean != null && !fragment.isCachedData()
                && bookReviewBean.getBook() != null) {
            // The decorator describes the review's book at position 1 under the row subtitle, and
            // is tracked under the fragment's hash code.
            BookInfoDecorator decorator = BookCityTracker
                    .buildFragmentExposureDecorator(fragment, reviewTitle, 1, null,
                            bookReviewBean.getBook());
            analytics.ExposureTracker.getInstance().trackBookInfo(fragment.hashCode(), decorator);
        }
    }

    public void initViews() {
        titleLayout = (BookCityNormalTitleLayout) findViewById(R.id.book_city_normal_title_layout);
        divider = findViewById(R.id.book_city_item_divide);
        firstBookReviewView = (BookCitySingleBookReviewView)
                findViewById(R.id.first_book_review_view);
        setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.more) {
            if (moreClickListener != null) {
                moreClickListener.onAction();
            }
        } else if (id == R.id.first_book_review_view) {
            // A review or author that is null throws before startActivity; the exception is caught
            // and printed, and nothing opens.
            try {
                Intent intent = new Intent(context, ReviewActivity.class);
                intent.putExtra("extraReviewId", reviewItem.getReview().get_id());
                intent.putExtra("post_user_id", reviewItem.getReview().getAuthor().get_id());

                String sourcePath = ExposureTracker
                        .getInstance().buildSourceTag(getBelongFragment(), reviewItem.getSubtitle());
                intent.putExtra("extra_post_source_position_id", "B1");
                intent.putExtra("extra_post_source_direct_path", sourcePath);
                context.startActivity(intent);
                // Reported with the same position id sent as an extra, and only once the activity
                // start has not thrown.
                CommunityHelper.reportReviewOpened(reviewItem.getReview().get_id(), "B1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
