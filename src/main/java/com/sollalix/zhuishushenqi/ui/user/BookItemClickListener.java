/*
 * Opens the detail screen of a book tapped in a PublishBookActivity list. It maps the list
 * position to an entry of that activity's books list and passes the book's id to
 * NewBookInfoActivity, with tracing and analytics hooks around the whole tap.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.CategoryBook;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;

@NBSInstrumented
class BookItemClickListener
  implements AdapterView.OnItemClickListener
{
  final PublishBookActivity act;

  BookItemClickListener(PublishBookActivity act)
  {
    this.act = act;
  }

  @Override
  @SensorsDataInstrumented
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    NBSActionInstrumentation.onItemClickEnter(view,position,this);
    // list positions include header views
    int i = position - this.act.listView.getHeaderViewsCount();
    // Taps on headers, on footers or on null entries open nothing, but the tracking calls below
    // still run.
    if ((i >= 0) && (i < this.act.books.size()))
    {
      CategoryBook book =  this.act.books.get(i);
      PublishBookActivity activity = this.act;
      if (book != null)
      {
        activity.startActivity(NewBookInfoActivity.createIntent(activity, book.getId()));
      }
    }
    SensorsDataAutoTrackHelper.trackListView(parent,view,position);
    NBSActionInstrumentation.onItemClickExit();
  }
}
