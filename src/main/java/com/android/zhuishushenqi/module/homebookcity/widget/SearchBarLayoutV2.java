/*
 * A simpler search bar with only a search box. Clicking the box starts the search screen for a
 * result, passing the book-city source tag and the bar's current text as the hint. setSearchText
 * changes both the text shown and the hint sent on the next click.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.search.newsearch.activity.SearchMainActivity;
import com.zhuishushenqi.R;

@NBSInstrumented
public class SearchBarLayoutV2 extends RelativeLayout implements View.OnClickListener {

  private RelativeLayout searchContainer;
  private TextView searchText;

  public SearchBarLayoutV2(Context context) {
    super(context);
    initView(context);
  }

  public SearchBarLayoutV2(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    // The layout is inflated into this view, so the fields bound below are its children;
    // setSearchText relies on searchText being set here.
    LayoutInflater.from(context).inflate(R.layout.book_city_search_bar_layout_v2, this);

    searchContainer = (RelativeLayout) findViewById(R.id.rl_search_container);
    ImageView searchIcon = (ImageView) findViewById(R.id.iv_search);
    searchText = (TextView) findViewById(R.id.tv_search_text);

    searchContainer.setOnClickListener(this);

    DrawableCompat.wrap(
        ContextCompat.getDrawable(context, R.drawable.book_city_ic_search));
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    int id = v.getId();
    if (id == R.id.rl_search_container) {
      // The cast below requires the view's context to be an Activity. Any exception in this block,
      // including a failed cast, is caught and printed, so the click then opens nothing.
      try {
        int systemCode = com.sollalix.zhuishushenqi.AppConstants.flag;
        Intent intent = SearchMainActivity.createIntent(getContext());
        intent.putExtra("extra_search_source", "searchFromBookCity");
        intent.putExtra("extra_search_text_hint", searchText.getText());
        ((Activity) getContext()).startActivityForResult(intent, 4);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Tracking runs after the try block, so it is still reached when starting the search screen
    // failed.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }

  public void setSearchText(String text) {
    searchText.setText(text);
  }
}
