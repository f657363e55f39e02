/*
 * Shows the seventh search no-add-book style, caching its display views in fields and sending taps
 * on the start-read and close views to the inherited listener as onStartRead and onClose. onClick
 * has no branch for onExit, since bindViews wires no exit view. Each click is bracketed by
 * instrumentation enter and exit calls and reported to the Sensors auto-track helper.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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
public class SearchNoAddBookScenePopupView7 extends BaseSearchNoAddBookScenePopupView implements
    View.OnClickListener {

  private TextView briefView;
  private CoverViewWithShade bookCover;
  private TextView titleView;
  private TextView authorView;
  private TextView wordCountView;
  private TextView popupTextView;
  /**
   * Typed as TextView, so the btn_start_read element may be a Button or any other TextView
   * subclass without a ClassCastException.
   */
  private TextView startReadButton;

  public SearchNoAddBookScenePopupView7(@NonNull Context context) {
    super(context);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.layout_scene_searchnoaddbook_style7;
  }

  @Override
  protected void bindViews() {
    briefView = (TextView) findViewById(R.id.tv_brief);
    bookCover = (CoverViewWithShade) findViewById(R.id.book_cover);
    titleView = (TextView) findViewById(R.id.tv_title);
    authorView = (TextView) findViewById(R.id.tv_author);
    wordCountView = (TextView) findViewById(R.id.tv_word_count);
    popupTextView = (TextView) findViewById(R.id.tv_popup_text);

    startReadButton = (TextView) findViewById(R.id.btn_start_read);
    // Both clickable views are optional; one that is missing from the layout just gets no handler.
    if (startReadButton != null ) {
      startReadButton.setOnClickListener(this);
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
    // A null listener drops the tap; unmatched ids reach only the tracking call.
    if (viewId == R.id.btn_start_read) {
      if (listener != null) {
        listener.onStartRead();
      }
    } else if (viewId == R.id.iv_close) {
      if (listener != null) {
        listener.onClose();
      }
    }

    // Runs for every tap and comes before the exit call, so the instrumentation bracket spans the
    // whole handler.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);

    NBSActionInstrumentation.onClickEventExit();
  }

  public SearchNoAddBookScenePopupView7(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SearchNoAddBookScenePopupView7(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
