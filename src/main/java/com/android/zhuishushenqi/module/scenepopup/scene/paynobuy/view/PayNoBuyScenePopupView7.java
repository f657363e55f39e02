/*
 * Shows the seventh pay-no-buy popup style and turns taps on its go-read, exit and close views
 * into calls on the inherited listener. bindViews looks up views by id in the layout named by
 * getLayoutId, so that layout must already be inflated into this view, and it registers this
 * object as the click handler. onClick then dispatches on the tapped view's id. Each click is
 * wrapped in instrumentation enter and exit calls and reported to the Sensors auto-track helper.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.paynobuy.view;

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
public class PayNoBuyScenePopupView7 extends BasePayNoBuyScenePopupView implements
    View.OnClickListener {

  /**
   * Kept as a field, unlike the other views looked up in bindViews, which stay in locals.
   */
  private Button goReadButton;

  public PayNoBuyScenePopupView7(@NonNull Context context) {
    super(context);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.layout_scene_paynobuy_style7;
  }

  @Override
  protected void bindViews(View view) {
    CoverViewWithShade mBookCoverView = (CoverViewWithShade) findViewById(R.id.book_cover);
    TextView mTitleView = (TextView) findViewById(R.id.tv_title);
    TextView mAuthorView = (TextView) findViewById(R.id.tv_author);
    TextView mWordNumView = (TextView) findViewById(R.id.tv_word_num);
    TextView mEditorRecommendView = (TextView) findViewById(R.id.tv_editor_recommend);
    goReadButton = (Button) findViewById(R.id.btn_go_read);
    // Each clickable view is optional: if the layout lacks it, findViewById returns null and the
    // view gets no click handler instead of throwing.
    if (goReadButton != null ) {
      goReadButton.setOnClickListener(this);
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
    if (viewId == R.id.btn_go_read) {
      // With no listener set, a tap changes nothing but is still tracked below.
      if (listener != null) {
        listener.onGoReadClick();
      }
    } else if (viewId == R.id.iv_close) {
      if (listener != null) {
        listener.onCloseClick();
      }
    } else if (viewId == R.id.tv_exit) {
      if (listener != null) {
        listener.onExitClick();
      }
    } else if (viewId == R.id.tv_editor_recommend) {
      if (listener != null) {
        listener.onPrivateEnterClick();
      }
    }
    // Runs for every tapped id, matched or not, and the exit call comes last so the enter/exit
    // pair brackets the whole handler.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);

    NBSActionInstrumentation.onClickEventExit();
  }

  public PayNoBuyScenePopupView7(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public PayNoBuyScenePopupView7(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
