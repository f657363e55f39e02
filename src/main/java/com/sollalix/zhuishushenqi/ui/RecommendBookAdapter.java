/*
 * RecyclerView adapter that shows recommended books, each with a mark the user can toggle, and
 * tracks which books are chosen. The constructor starts with every book selected. onBindViewHolder
 * fills each row's text, cover, score and stars, attaches a BookSelectListener and restores the
 * mark from selectedStates. The listener updates selectedBooks and selectedStates on each tap.
 * getSelectedBooks returns the live list, so callers see later toggles.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.NewUserRecommendBookModel;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.view.StarBar;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class RecommendBookAdapter extends RecyclerView.Adapter
{
  /**
   * Same list object the caller passed in; the adapter does not copy it.
   */
  ArrayList<NewUserRecommendBookModel.RecommendBook> books;
  /**
   * Selection flag per row position, used to restore the mark whenever a row is rebound.
   */
  HashMap<Integer, Boolean> selectedStates = new HashMap();
  /**
   * Books currently chosen, in the order they were added; deselecting and reselecting a book moves
   * it to the end.
   */
  ArrayList<NewUserRecommendBookModel.RecommendBook> selectedBooks;
  /**
   * Written by BookSelectListener with the state of the row toggled last.
   */
  boolean selected = false;
  /**
   * Read by BookSelectListener to update the confirm button; while null, taps change only the
   * selection.
   */
  SelectListener listener;

  public RecommendBookAdapter(ArrayList<NewUserRecommendBookModel.RecommendBook> bookList)
  {
    this.books = bookList;
    this.selectedBooks = new ArrayList();
    // Every recommended book starts out selected
    if ((bookList != null) && (bookList.size() > 0)) {
      this.selectedBooks.addAll(bookList);
    }
    // The constructor needs a non-null list, since this loop reads its size.
    for (int i = 0; i < this.books.size(); i++) {
      this.selectedStates.put(Integer.valueOf(i), Boolean.valueOf(true));
    }
  }

  @Override
  public int getItemCount()
  {
    return this.books.size();
  }

  public ArrayList<NewUserRecommendBookModel.RecommendBook> getSelectedBooks()
  {
    return this.selectedBooks;
  }

  public void setListener(SelectListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    BookViewHolder holder = (BookViewHolder)viewHolder;
    try
    {
      NewUserRecommendBookModel.RecommendBook book = this.books.get(position);
      if (book != null)
      {
        holder.titleView.setText(book.getTitle());
        holder.introView.setText(book.getShortIntro());
        holder.authorView.setText(book.getAuthor());
        // The follower count is formatted by formatWanShort and followed by the literal label
        // "人气".
        holder.followerView.setText(SystemUtils.AppUtils.formatWanShort(book.getLatelyFollower()) + "人气");
        holder.categoryView.setText(book.getMajorCate());
        // The cover URL joins the image host, the book's cover path and a trailing "2", with
        // cover_default passed as the placeholder resource.
        holder.coverView.setImageUrl(ApiService.IMG_BASE_URL + book.getCover() + "2", R.drawable.cover_default);
        NewUserRecommendBookModel.RatingBean rating = book.getRating();
        float score;
        if (rating != null) {
          score = rating.getScore();
        } else {
          // A book without a rating shows "0.0" and no stars.
          score = 0.0F;
        }
        // "##0.0" keeps exactly one decimal; e.g. 8.26 shows as "8.3" and 0 shows as "0.0".
        String scoreText = new DecimalFormat("##0.0").format(score);
        holder.scoreView.setText(scoreText);
        holder.starBar.setIntegerMark(false);
        // The star bar gets half the score, e.g. a score of 8.0 draws 4.0 stars, and fractional
        // stars are allowed.
        holder.starBar.setStarMark(score / 2.0F);
        // A fresh listener is built on every bind so it captures the holder and position this row
        // now has.
        holder.container.setOnClickListener(new BookSelectListener(this, holder, position));
        // A position with no recorded state defaults to selected, matching the constructor.
        if (this.selectedStates.get(Integer.valueOf(position)) == null) {
          this.selectedStates.put(Integer.valueOf(position), Boolean.valueOf(true));
        }
        holder.selectView.setSelected(this.selectedStates.get(Integer.valueOf(position)).booleanValue());
      }
    }
    catch (Exception e)
    {
      // Any failure while binding is printed and leaves the row partly filled instead of stopping
      // the list.
      e.printStackTrace();
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return new BookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_preference_book_item_layout, parent, false));
  }

  static class BookViewHolder extends RecyclerView.ViewHolder
  {
    TextView authorView;
    TextView categoryView;
    FrameLayout container;
    CoverView coverView;
    TextView followerView;
    TextView introView;
    TextView scoreView;
    TextView selectView;
    StarBar starBar;
    TextView titleView;

    public BookViewHolder(View view)
    {
      super(view);
      this.titleView = ((TextView)view.findViewById(R.id.book_name));
      this.introView = ((TextView)view.findViewById(R.id.book_short_intro));
      this.authorView = ((TextView)view.findViewById(R.id.author_name));
      this.followerView = ((TextView)view.findViewById(R.id.lateFollower));
      this.categoryView = ((TextView)view.findViewById(R.id.majorcate));
      this.coverView = ((CoverView)view.findViewById(R.id.book_cover));
      this.selectView = ((TextView)view.findViewById(R.id.flag_select));
      this.container = ((FrameLayout)view.findViewById(R.id.fm_container));
      this.starBar = ((StarBar)view.findViewById(R.id.book_star));
      this.starBar.setClickable(false);
      this.scoreView = ((TextView)view.findViewById(R.id.book_score));
    }
  }

  /**
   * Marker interface with no methods; BookSelectListener casts it to UserPreferenceBookCallback to
   * act on it.
   */
  static abstract interface SelectListener {}
}
