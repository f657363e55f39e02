/*
 * Shows the fourth search no-add-book style and maps taps on its start-read, exit and close views
 * to onStartRead, onExit and onClose on the inherited listener. bindViews caches the display views
 * in fields and registers this object as the click handler only for the clickable views the layout
 * actually has. onClick dispatches on the tapped id. Every click is wrapped in instrumentation
 * enter and exit calls and reported to the Sensors auto-track helper.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.module.homebookcity.widget.BookListTagLayout;
import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
public class SearchNoAddBookScenePopupView4 extends BaseSearchNoAddBookScenePopupView implements
    View.OnClickListener {

  private TextView followerView;
  private CoverViewWithShade bookCover;
  private TextView titleView;
  private TextView authorView;
  private BookListTagLayout tagLayout;
  private Button startReadButton;

  public SearchNoAddBookScenePopupView4(@NonNull Context context) {
    super(context);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.layout_scene_searchnoaddbook_style4;
  }

  @Override
  protected void bindViews() {
    // A cast throws a ClassCastException if the layout declares a different view type under that
    // id.
    followerView = (TextView) findViewById(R.id.tv_follower);
    bookCover = (CoverViewWithShade) findViewById(R.id.book_cover);
    titleView = (TextView) findViewById(R.id.tv_title);
    authorView = (TextView) findViewById(R.id.tv_author);
    tagLayout = (BookListTagLayout) findViewById(R.id.book_tags);

    startReadButton = (Button) findViewById(R.id.btn_start_read);
    // Each clickable view is optional, so a layout may omit any of them without a crash; an
    // omitted view never reaches onClick.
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
    // The three ids are distinct, so branch order doesn't matter. A null listener drops the tap,
    // but the tracking below still runs.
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

    // Reports every tap, handled or not, before the instrumentation exit closes the bracket opened
    // above.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);

    NBSActionInstrumentation.onClickEventExit();
  }

  public SearchNoAddBookScenePopupView4(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SearchNoAddBookScenePopupView4(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
