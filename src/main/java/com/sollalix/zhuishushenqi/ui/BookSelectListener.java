/*
 * Click handler for one row of RecommendBookAdapter that toggles whether that row's book is
 * chosen. It flips the row's select view, adds or removes the book in the adapter's selectedBooks,
 * and records the new state under the row position in selectedStates. When the adapter has a
 * listener, it then enables or disables the activity's confirm button depending on whether any
 * book is still selected. It writes the adapter's package-private fields directly.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

import java.util.ArrayList;

@NBSInstrumented
class BookSelectListener
  implements View.OnClickListener
{
  final RecommendBookAdapter adapter;
  final RecommendBookAdapter.BookViewHolder holder;
  final int position;

  BookSelectListener(RecommendBookAdapter adapter, RecommendBookAdapter.BookViewHolder holder, int position)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    // The new state is the inverse of what the view shows now, kept in the adapter's shared
    // selected field; e.g. a marked row yields false, so its book is removed below.
    this.adapter.selected = !this.holder.selectView.isSelected();
    if (this.adapter.selected)
    {
      this.holder.selectView.setSelected(true);
      this.adapter.selectedBooks.add(this.adapter.books.get(this.position));
    }
    else
    {
      this.holder.selectView.setSelected(false);
      // ArrayList.remove matches by equals and drops only the first equal entry.
      this.adapter.selectedBooks.remove(this.adapter.books.get(this.position));
    }
    // Storing the state by position lets onBindViewHolder restore the mark when this row is
    // rebound after scrolling.
    this.adapter.selectedStates.put(Integer.valueOf(this.position), Boolean.valueOf(this.adapter.selected));
    if (this.adapter.listener != null)
    {
      RecommendBookAdapter.SelectListener listener = this.adapter.listener;
      ArrayList selectedBooks = this.adapter.selectedBooks;
      // The listener must be a UserPreferenceBookCallback, because its activity's needButton is
      // reached through this cast.
      UserPreferenceBookCallback callback = (UserPreferenceBookCallback)listener;
      // The confirm button is only enabled while at least one book is selected
      if ((selectedBooks != null) && (selectedBooks.size() > 0))
      {
        callback.activity.needButton.setBackgroundResource(R.drawable.tel_login_bg_red_100);
        callback.activity.needButton.setClickable(true);
        callback.activity.needButton.setEnabled(true);
      }
      else
      {
        callback.activity.needButton.setBackgroundResource(R.drawable.tel_login_bg_red_24);
        callback.activity.needButton.setClickable(false);
        callback.activity.needButton.setEnabled(false);
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
