/*
 * Shows the fifth search no-add-book style and turns taps on its start-read, exit and close views
 * into onStartRead, onExit and onClose calls on the inherited listener.
 * SearchNoAddBookScenePopupView6 reuses bindViews and onClick unchanged with its own layout, so
 * the id lookups here must also fit that layout. Each click is bracketed by instrumentation calls
 * and reported to the Sensors auto-track helper.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
public class SearchNoAddBookScenePopupView5 extends BaseSearchNoAddBookScenePopupView implements
    View.OnClickListener {

  private TextView recommendMsgView;
  private TextView followerView;
  private CoverViewWithShade bookCover;
  private TextView titleView;
  private TextView authorView;
  private Button startReadButton;

  public SearchNoAddBookScenePopupView5(@NonNull Context context) {
    super(context);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.layout_scene_searchnoaddbook_style5;
  }

  @Override
  protected void bindViews() {
    // Fields stay null for ids the layout lacks; a mismatched view type throws a
    // ClassCastException.
    recommendMsgView = (TextView) findViewById(R.id.tv_recommend_msg);
    followerView = (TextView) findViewById(R.id.tv_follower);
    titleView = (TextView) findViewById(R.id.tv_title);
    authorView = (TextView) findViewById(R.id.tv_author);
    bookCover = (CoverViewWithShade) findViewById(R.id.book_cover);

    startReadButton = (Button) findViewById(R.id.btn_start_read);
    // The null guards let this layout or a subclass layout omit any clickable view; that view then
    // never reaches onClick.
    if (startReadButton != null ) {
      startReadButton.setOnClickListener(this);
    }
    View exitView = findViewById(R.id.tv_exit);
    if (exitView != null) {
      exitView.setOnClickListener(this);
    }
    View closeView = findViewById(R.id.iv_close);
    if (closeView != null) {
      closeView.setOnClickListener(this);
    }
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    int viewId = v.getId();
    // A tap with no listener set, or on an unmatched id, does nothing except the tracking below.
    if (viewId == R.id.btn_start_read) {
      if (listener != null) {
        listener.onStartRead();
      }
    } else if (viewId == R.id.tv_exit) {
      if (listener != null) {
        listener.onExit();
      }
    } else if (viewId == R.id.iv_close) {
      if (listener != null) {
        listener.onClose();
      }
    }

    // Placed after the dispatch and before the exit call, so the instrumentation bracket covers
    // the whole handler.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);

    NBSActionInstrumentation.onClickEventExit();
  }

  public SearchNoAddBookScenePopupView5(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SearchNoAddBookScenePopupView5(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
