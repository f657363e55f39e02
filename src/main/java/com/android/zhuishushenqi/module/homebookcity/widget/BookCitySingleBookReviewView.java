/*
 * Renders one book-review card: an author row, an optional star rating with a label, a title and
 * body, a card for the reviewed book, and read, comment and helpful counts. initView inflates the
 * layout and caches the children, and bindData fills them from a BookReviewBean. bindData can be
 * repeated on a reused view. Taps on the book card come back through this view's own onClick,
 * which hands them to the listener set with setOnBookClickListener. recycleImages clears the
 * loaded images.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.model.homebookcity.AuthorBean;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookReviewBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.widget.RatingView;
import com.zhuishushenqi.R;

@NBSInstrumented
public class BookCitySingleBookReviewView extends LinearLayout implements View.OnClickListener {

    private NewCoverView authorAvatar;
    private TextView authorName;
    private ImageView statusIcon;
    private ImageView levelIcon;
    private RelativeLayout rateContainer;
    private RatingView ratingView;
    private TextView ratingDesc;
    private TextView reviewTitle;
    private TextView reviewContent;
    private CardView bookCard;
    private CoverViewWithShade bookCover;
    private TextView bookName;
    private TextView bookAuthor;
    private RelativeLayout pageViewContainer;
    private TextView pageView;
    private TextView zanCount;
    private TextView discussCount;
    private LinearLayout authorInfoContainer;
    /**
     * Optional receiver of book-card taps. It is null until setOnBookClickListener is called, and
     * until then taps are only tracked.
     */
    private BookClickListener bookClickListener;

    public BookCitySingleBookReviewView(Context context) {
        super(context);
        initView(context);

    }

    public BookCitySingleBookReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * This constructor skips initView, leaving every child field null; recycleImages checks for
     * that.
     */
    public BookCitySingleBookReviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates into this layout and caches the children. Padding is 18dp left, 15dp right and 20dp
     * top and bottom, and the children stack vertically.
     */
    private void initView(Context context) {
        View rView = LayoutInflater.from(context).inflate(R.layout.book_city_item_single_book_review_view, this);
        authorInfoContainer = (LinearLayout) rView.findViewById(R.id.author_info_container);
        authorAvatar = (NewCoverView) rView.findViewById(R.id.author_avatar);
        authorName = (TextView) rView.findViewById(R.id.tv_author_name);
        statusIcon = (ImageView) rView.findViewById(R.id.iv_status_icon);
        levelIcon = (ImageView) rView.findViewById(R.id.iv_leval_icon);
        rateContainer = (RelativeLayout) rView.findViewById(R.id.rate_container);
        ratingView = (RatingView) rView.findViewById(R.id.rating);
        ratingDesc = (TextView) rView.findViewById(R.id.rating_desc);
        reviewTitle = rView.findViewById(R.id.tv_review_title);
        reviewContent = rView.findViewById(R.id.tv_review_content);
        bookCard = rView.findViewById(R.id.review_book_card_container);
        bookCover = (CoverViewWithShade) rView.findViewById(R.id.book_cover);
        bookName = rView.findViewById(R.id.tv_book_name);
        bookAuthor = rView.findViewById(R.id.tv_book_author);
        pageViewContainer = (RelativeLayout) rView.findViewById(R.id.rl_page_view_container);
        pageView = (TextView) rView.findViewById(R.id.tv_page_view);
        zanCount = (TextView) rView.findViewById(R.id.tv_zan);
        discussCount = (TextView) rView.findViewById(R.id.tv_discuss);
        setBackground(context.getResources().getDrawable(R.drawable.bg_book_city_book_item));
        int horizontalPadding = AppUtils.systemDpToPx(18.0F);
        int rightPadding = AppUtils.systemDpToPx(15.0F);
        int verticalPadding = AppUtils.systemDpToPx(20.0F);
        setPadding(horizontalPadding, verticalPadding, rightPadding, verticalPadding);
        setOrientation(VERTICAL);
    }

    /**
     * A null bean hides the card and returns. Each optional block below is shown or hidden on this
     * call, so values from an earlier bean on a reused view are replaced.
     */
    public void bindData(BookReviewBean bookReviewBean) {
        if (bookReviewBean == null) {
            setVisibility(GONE);
            return;
        }
        // The author row is filled only when the review has an author. The avatar listener is
        // rebuilt on each bind so that it refers to the current author.
        if (bookReviewBean.getAuthor() != null) {
            AuthorBean authorBean = bookReviewBean.getAuthor();
            authorAvatar.setImageUrl(authorBean.getFullAvatarCover(), R.drawable.cover_default);
            authorName.setText(authorBean.getNickname());
            // A state type of 0 hides the badge; any other value indexes roleIcons directly.
            int stateType = authorBean.getStateType();
            if (stateType != 0) {
                statusIcon.setVisibility(VISIBLE);
                statusIcon.setBackgroundResource(ForumConstants.roleIcons[stateType]);
            } else {
                statusIcon.setVisibility(GONE);
            }

            // Levels start at 1, so level 4 reads levelIcons[3]. Any level outside 1 to
            // levelIcons.length falls back to the first icon.
            int levelIndex = authorBean.getLv() - 1;
            if (levelIndex >= 0 && levelIndex < ForumConstants.levelIcons.length) {
                levelIcon.setBackgroundResource(ForumConstants.levelIcons[levelIndex]);
            } else {
                levelIcon.setBackgroundResource(ForumConstants.levelIcons[0]);
            }
            authorAvatar.setOnClickListener(new ReviewAuthorClickListener(this, authorBean));
            authorInfoContainer.setVisibility(VISIBLE);
        } else {
            authorInfoContainer.setVisibility(GONE);
        }
        // A rating above 0 sets the stars and uses the rating itself as the index into
        // reviewTagLabels, so a rating of 3 shows reviewTagLabels[3]. A rating of 0 or less hides
        // the whole rating row.
        if (bookReviewBean.getRating() > 0) {
            ratingView.setValue(bookReviewBean.getRating());
            ratingDesc.setText(ForumConstants.reviewTagLabels[bookReviewBean.getRating()]);
            rateContainer.setVisibility(VISIBLE);
        } else {
            rateContainer.setVisibility(GONE);
        }

        // A null or empty title hides the title view. The body below is set as given, with no such
        // check.
        if (bookReviewBean.getTitle() != null && !bookReviewBean.getTitle().isEmpty()) {
            reviewTitle.setText(bookReviewBean.getTitle());
            reviewTitle.setVisibility(VISIBLE);
        } else {
            reviewTitle.setVisibility(GONE);
        }

        reviewContent.setText(bookReviewBean.getContent());
        // The book card is shown only when the review names a book. This view registers itself as
        // the card's click listener, so taps arrive in onClick.
        if (bookReviewBean.getBook() != null) {
            BookCityBookBean bookCityBookBean = bookReviewBean.getBook();
            bookCover.setImageUrl(bookCityBookBean.getFullCover());
            bookName.setText(bookCityBookBean.getTitle());
            bookAuthor.setText(bookCityBookBean.getAuthor());
            bookCard.setVisibility(VISIBLE);
            bookCard.setOnClickListener(this);
        } else {
            bookCard.setVisibility(GONE);
        }


        // A read count of 0 or less hides the page-view row, while the comment count is always
        // written.
        if (bookReviewBean.getReadCount() > 0) {
            pageView.setText(getContext().getString(R.string.book_city_page_view, AppUtils.formatWanShort(bookReviewBean.getReadCount())));
            pageViewContainer.setVisibility(VISIBLE);
        } else {
            pageViewContainer.setVisibility(GONE);
        }
        discussCount.setText(String.valueOf(bookReviewBean.getCommentCount()));
        // Without helpful data the like count shows 0; otherwise it shows the yes count.
        if (bookReviewBean.getHelpful() == null) {
            zanCount.setText("0");
        } else {
            zanCount.setText(String.valueOf(bookReviewBean.getHelpful().getYes()));
        }
    }

    /**
     * Clears the avatar, both badge backgrounds and the book cover; bindData sets them again. The
     * null checks cover an instance built without initView.
     */
    public void recycleImages() {
        if (authorAvatar != null) {
            authorAvatar.setImageDrawable(null);
        }
        if (statusIcon != null) {
            statusIcon.setBackground(null);
        }
        if (levelIcon != null) {
            levelIcon.setBackground(null);
        }
        if (bookCover != null) {
            bookCover.clearImage();
        }
    }

    /**
     * A click whose id is the book card is passed to bookClickListener when one is set, and any
     * other id reaches only the tracking calls. The enter and exit calls bracket both the dispatch
     * and the tracking and must stay paired.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if(id == R.id.review_book_card_container){
            if(bookClickListener != null){
                bookClickListener.onBookCardClick(v);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Callback for taps on the reviewed book's card. It receives the card view, not this review
     * view.
     */
    public interface BookClickListener{
        void onBookCardClick(View view);
    }
    /**
     * Replaces any earlier listener; passing null stops the dispatch, and taps are then only
     * tracked.
     */
    public void setOnBookClickListener(BookClickListener bookClickListener){
        this.bookClickListener = bookClickListener;
    }
}
