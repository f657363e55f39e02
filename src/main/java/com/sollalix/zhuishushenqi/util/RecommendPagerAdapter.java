/*
 * Pages through a list of recommended books, one page per book, in a view pager. instantiateItem
 * inflates each page the first time its position is shown, then keeps it in itemViews and reuses
 * it. destroyItem only detaches the page, so its cache slot survives for the next visit. Each page
 * is bound to its book on every instantiation, and a tap opens the book's detail screen with
 * exposure extras. isViewFromObject works because the page view itself is returned as the page
 * key.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.BookRankDetail;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

import java.util.List;

import app.util.AppUtils;

@NBSInstrumented
public class RecommendPagerAdapter extends PagerAdapter implements View.OnClickListener
{
  /**
   * These view fields are reassigned on every instantiateItem and point at the page being bound,
   * so they are valid only during that call.
   */
  private TextView titleView;
  private TextView authorView;
  private TextView followerView;
  private CoverView coverView;
  /**
   * Cached page views indexed by position, sized once from the book list in the constructor.
   */
  private View[] itemViews;
  private List<BookRankDetail> books;
  private Context context;
  
  public RecommendPagerAdapter(Context context, List<BookRankDetail> books)
  {
    this.context = context;
    this.books = books;
    this.itemViews = new View[books.size()];
  }
  
  /**
   * Linear search over the cache; gives -1 for a view that is not cached.
   */
  public int getPositionForView(View view)
  {
    for (int i = 0; i < this.itemViews.length; i++) {
      if ((this.itemViews[i] != null) && (this.itemViews[i].equals(view))) {
        return i;
      }
    }
    return -1;
  }
  
  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    // Only detaches the page; the cached view is kept for reuse.
    container.removeView(this.itemViews[position]);
  }
  
  @Override
  public int getCount()
  {
    return this.books.size();
  }
  
  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    if (this.itemViews[position] == null)
    {
      View view = View.inflate(container.getContext(), R.layout.commend_books_layout, null);
      this.coverView = ((CoverView)view.findViewById(R.id.book_cover));
      this.titleView = ((TextView)view.findViewById(R.id.title_tv));
      this.authorView = ((TextView)view.findViewById(R.id.auther_tv));
      this.followerView = ((TextView)view.findViewById(R.id.latelyFollower_tv));
      TextView shengqiTV = (TextView)view.findViewById(R.id.state_tv);
      this.itemViews[position] = view;
    }
    else
    {
      // a cached page is bound through its own views, not the last inflated ones
      View view = this.itemViews[position];
      this.coverView = ((CoverView)view.findViewById(R.id.book_cover));
      this.titleView = ((TextView)view.findViewById(R.id.title_tv));
      this.authorView = ((TextView)view.findViewById(R.id.auther_tv));
      this.followerView = ((TextView)view.findViewById(R.id.latelyFollower_tv));
    }
    final BookRankDetail book = this.books.get(position);
    // The cover path is joined to IMG_BASE_URL, with the default cover drawable passed along as
    // the fallback.
    this.coverView.setImageUrl(ApiService.IMG_BASE_URL + book.getCover(), R.drawable.cover_default);
    this.titleView.setText(book.getTitle());
    this.authorView.setText(book.getAuthor());
    this.followerView.setText(String.valueOf(book.getLatelyFollower()));
    
    // A new listener is set on each instantiation, capturing this page's book and position.
    this.itemViews[position].setOnClickListener(new View.OnClickListener()
    {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v)
      {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = NewBookInfoActivity.createIntent(context, book.get_id());
        if (AppState.debugMode) {
          ;
        }
        intent.putExtra("fromEndPage", true);
        
        intent.putExtra("positionId", "1001");
        
        // position + 1 + "" adds first and then converts, so index 2 gives "3" rather than "21";
        // the rank passed is 1-based.
        BookExposureManager.getInstance().putExposureExtras(intent, "1001", "-1", "", "-1", position + 1 + "", "-1");
        
        AppUtils.startActivityTracked(context, intent, v);
      }
    });
    container.addView(this.itemViews[position]);
    return this.itemViews[position];
  }
  
  /**
   * The adapter's own listener only calls the tracking hooks; page taps use the listener set in
   * instantiateItem.
   */
  @Override
  @SensorsDataInstrumented
  public void onClick(View v)
  {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);NBSActionInstrumentation.onClickEventExit();
  }
  
  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    // An identity check is enough because instantiateItem returns the page view as its key.
    return view == object;
  }
}
