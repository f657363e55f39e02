package com.sollalix.zhuishushenqi.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.zhuishushenqi.apimanager.CommunityApiManager;
import com.android.zhuishushenqi.model.db.dbhelper.PostUsefulRecordHelper;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.community.BookBestReviewRoot;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookRequests;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

/**
 * The hot reviews section of a book's page: the review count, up to three of the book's best
 * reviews (tap to read, like), and an entry to the book's community.
 */
public class BestReviewsFragment extends Fragment {

    /** Display mode of the review rows; 0 is the normal page. */
    static int mode;

    String bookId;
    String bookTitle;
    int bookType;
    boolean bookUnreachable;
    int reviewCount;

    View reviewLayout;
    View emptyView;
    private TextView reviewCountView;
    private LinearLayout reviewContainer;

    /** The views of one review row; the like callbacks update likeCountView. */
    static class ReviewViewHolder {
        TextView titleView;
        TextView contentView;
        TextView likeCountView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_best_reviews, container, false);
        Bundle args = getArguments();
        if (args != null) {
            bookId = args.getString("args_book_id");
            bookTitle = args.getString("args_book_title");
            bookType = args.getInt("book_type", 0);
            bookUnreachable = args.getBoolean("args_is_book_unReachable", false);
        }
        reviewLayout = view.findViewById(R.id.ll_best_reviews);
        emptyView = view.findViewById(R.id.tv_best_reviews_empty);
        reviewCountView = view.findViewById(R.id.tv_best_reviews_count);
        reviewContainer = view.findViewById(R.id.ll_best_reviews_container);
        view.findViewById(R.id.tv_best_reviews_more).setOnClickListener(new CommunityEntryClickListener(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BookRequests.loadPostCount(bookId, "", new ReviewCountCallback(this));
        CommunityApiManager.getInstance().getApi()
                .getBookBestReviews(bookId, "review", 3)
                .enqueue(new BookBestReviewCallback(this));
    }

    /** Shows the review count, or the plain title when there are none. */
    static void refreshReviewCount(BestReviewsFragment fragment) {
        if (fragment.reviewCountView == null) {
            return;
        }
        if (fragment.reviewCount > 0) {
            fragment.reviewCountView.setText("热门书评(" + fragment.reviewCount + ")");
        } else {
            fragment.reviewCountView.setText("热门书评");
        }
    }

    /** Adds the row of one review; index is its place in the server's list. */
    static void addReviewItem(BestReviewsFragment fragment, BookBestReviewRoot.PostsBean post, int index) {
        if (fragment.getActivity() == null || fragment.reviewContainer == null) {
            return;
        }
        View item = LayoutInflater.from(fragment.getActivity())
                .inflate(R.layout.item_best_review, fragment.reviewContainer, false);
        ReviewViewHolder holder = new ReviewViewHolder();
        holder.titleView = item.findViewById(R.id.tv_review_title);
        holder.contentView = item.findViewById(R.id.tv_review_content);
        holder.likeCountView = item.findViewById(R.id.tv_review_like_count);
        holder.titleView.setText(post.getTitle());
        holder.contentView.setText(post.getContent());
        holder.likeCountView.setText(String.valueOf(post.getHelpful() != null ? post.getHelpful().getYes() : 0));
        Account account = AppHelper.getAccount();
        if (account != null && account.getUser() != null
                && PostUsefulRecordHelper.getInstance().get(account.getUser().getId(), post.get_id()) != null) {
            holder.likeCountView.setSelected(true);
            holder.likeCountView.setTextColor(Color.parseColor("#D82626"));
        }
        holder.likeCountView.setOnClickListener(new LikeClickListener(fragment, post, holder));
        item.setOnClickListener(new ReviewClickListener(fragment, post, index));
        fragment.reviewContainer.addView(item);
    }
}
