/*
 * Shows book topics from the inherited ListAdapter item list beneath one header row, so list
 * position 0 is the header and position n shows item n-1. getView inflates either a header
 * TextView or a topic row with a cached holder. For each topic row bound while the attached
 * fragment is visible, it records an exposure. It then asks ChapterLoader for an unread count,
 * which arrives later through a listener and updates the row's badge. Exposures are recorded only
 * after setFragment has been called, since fragment stays null until then.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.zhuishushenqi.model.db.dbhelper.BookTopicEnterRecordHelper;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.TopicRefreshEvent;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookShelfTopic;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.util.ChapterLoader;
import com.zhuishushenqi.R;

public class BookTopicListAdapter extends ListAdapter
{
  private FragmentActivity activity;
  private Fragment fragment;
  private LayoutInflater inflater;

  public BookTopicListAdapter(FragmentActivity activity)
  {
    this.activity = activity;
    this.inflater = activity.getLayoutInflater();
  }

  public void setFragment(Fragment fragment)
  {
    this.fragment = fragment;
    this.fragment.getFragmentManager().findFragmentByTag("homeTag2");
  }

  public int getCount()
  {
    // An empty list gives zero rows, so the header never shows alone; otherwise one extra row is
    // counted for the header, e.g. 3 topics give 4 rows.
    if (getItems().size() == 0)
      return 0;
    return super.getCount() + 1;
  }

  public Object getItem(int position)
  {
    // Position 0 is the header and has no item; every other position shifts down by one to reach
    // its topic.
    if (position == 0)
      return null;
    return super.getItem(position - 1);
  }

public View getView(int position, View convertView, ViewGroup parent)
  {
	  // While there are items, every bind posts a TopicRefreshEvent on the bus.
	  if (getItems().size() != 0) {
		  BusHolder.getBus().post(new TopicRefreshEvent());
		}
	    int viewType = getItemViewType(position);
	    View itemView = convertView;
	    // A view is inflated only when none is recycled; getViewTypeCount of 2 keeps header and
	    // topic rows from being recycled into each other.
	    if (itemView == null) {
	      switch (viewType) {
	   
	      case 0:
	    	TextView tv = (TextView)this.inflater.inflate(R.layout.home_topic_labe_newl, parent, false);
	      itemView = tv;
	      tv.setText("书籍社区");
	      break;
	      
	      case 1:
	    	itemView = this.inflater.inflate(R.layout.list_item_home_topic, parent, false);
	        itemView.setTag(new BookTopicViewHolder(itemView));
	      }
	    }
	    
	    
	    if (viewType == 1) {
	      // viewType 1 means position is not 0, so topic comes from the shifted index and is not
	      // null here.
	      BookShelfTopic topic = position == 0 ? null : (BookShelfTopic)super.getItem(position - 1);
	      if ((fragment != null) && (fragment.getUserVisibleHint())) {
	        BookExposureBean exposureBean = new BookExposureBean("1007", "Q", topic.getBookId(), topic.getTitle(), "书籍社区", "0", position);
	        BookExposureManager.getInstance().addExposure(exposureBean);
	      }
	      final BookTopicViewHolder holder = (BookTopicViewHolder)itemView.getTag();
	      holder.titleView.setText(topic.getTitle());
	      holder.coverView.setImageUrl(topic.getFullCover(), R.drawable.cover_default);
	      TextView countView = holder.messageCountView;
	      final String bookId = topic.getBookId();
	      // The badge is hidden and cleared before the asynchronous load, and the book id becomes
	      // its tag so the callback can tell whether this view still shows that book.
	      countView.setVisibility(View.GONE);
	      countView.setText("");
	      countView.setTag(bookId);
	      ChapterLoader.getInstance().loadUnreadCount(this.activity, bookId, new ChapterLoader.UnreadCountListener()
	      {
	        public void onTopicCountChanged(String id, int count)
	        {
	          // A recycled view may by now show another book; the callback only touches it if the
	          // tag still matches the reported id.
	          if (((String) countView.getTag()).equals(id))
	          {
	        	  topic.setPostCount(count);
	            // Unread is the reported post count minus the stored visit count for that book,
	            // e.g. 12 posts and 9 visits show 3; zero or less hides the badge.
	            int unread = count - BookTopicEnterRecordHelper.getInstance().get(id).getVisitCount();
	            if (unread > 0)
	            {
	            	countView.setVisibility(View.VISIBLE);
	            	countView.setText(String.valueOf(unread) + " 条更新");
	            }
	            else
	            {
	            	countView.setVisibility(View.GONE);
	            }
	          }
	        }
	      });
	    }
	    return itemView;
	}

  	public int getItemViewType(int position)
  	{
  		if (position == 0)
  			return 0;
  		return 1;
  	}

  	public int getViewTypeCount()
  	{
  		return 2;
  	}

  	/**
  	 * Caches the cover, title and count views of a topic row so rebinding skips repeated
  	 * findViewById calls.
  	 */
  	static class BookTopicViewHolder
  	{
  		SmartImageView coverView;
  		TextView titleView;
  		TextView messageCountView;

  		BookTopicViewHolder(View view)
  		{
  			this.coverView = ((SmartImageView)view.findViewById(R.id.cover));
  			this.titleView = ((TextView)view.findViewById(R.id.title));
  			this.messageCountView = ((TextView)view.findViewById(R.id.message_count));
  		}
  	}
}
