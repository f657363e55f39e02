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
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    NBSActionInstrumentation.onItemClickEnter(paramView,paramInt,this);
    // list positions include header views
    int i = paramInt - this.act.listView.getHeaderViewsCount();
    if ((i >= 0) && (i < this.act.books.size()))
    {
      CategoryBook localCategoryBook =  this.act.books.get(i);
      PublishBookActivity localPublishBookActivity = this.act;
      if (localCategoryBook != null)
      {
        localPublishBookActivity.startActivity(NewBookInfoActivity.createIntent(localPublishBookActivity, localCategoryBook.getId()));
      }
    }
    SensorsDataAutoTrackHelper.trackListView(paramAdapterView,paramView,paramInt);
    NBSActionInstrumentation.onItemClickExit();
  }
}
