/*
 * Shows the search no-add-book popup from the style2or3 layout, caching its views in fields and
 * sending taps on the close icon and the start-read button to the inherited listener. Its onClick
 * never calls onExit, because no exit view is wired. setPopupStyle lets the caller hand in a style
 * string, which is kept in a field. Each click is bracketed by instrumentation calls and reported
 * to the Sensors auto-track helper.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
public class SearchNoAddBookScenePopupView2Or3 extends BaseSearchNoAddBookScenePopupView implements
    View.OnClickListener {

  private TextView titleView;
  private ImageView closeView;
  private CoverViewWithShade bookCover;
  private TextView retentionFollowerView;
  private TextView retentionFollowerMsgView;
  private BookListTagLayout tagLayout;
  private TextView authorView;
  private TextView shortIntroView;
  private Button startReadButton;
  /**
   * Holds whatever string setPopupStyle last stored; it is null until then.
   */
  private String popupStyle;

  public SearchNoAddBookScenePopupView2Or3(@NonNull Context context) {
    super(context);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.layout_scene_searchnoaddbook_style2or3;
  }

  @Override
  protected void bindViews() {
    // Lookups return null for ids the layout lacks, and the casts throw a ClassCastException if a
    // view's type differs.
    closeView = (ImageView) findViewById(R.id.iv_close);
    titleView = (TextView) findViewById(R.id.tv_title);
    bookCover = (CoverViewWithShade) findViewById(R.id.book_cover);
    retentionFollowerView = (TextView) findViewById(R.id.tv_retention_follower);
    retentionFollowerMsgView = (TextView) findViewById(R.id.tv_retention_follower_msg);
    tagLayout = (BookListTagLayout) findViewById(R.id.book_tags);
    authorView = (TextView) findViewById(R.id.tv_author);
    shortIntroView = (TextView) findViewById(R.id.tv_short_intro);
    startReadButton = (Button) findViewById(R.id.btn_start_read);

    // Not null-checked: the layout must contain iv_close and btn_start_read, or this throws a
    // NullPointerException.
    closeView.setOnClickListener(this);
    startReadButton.setOnClickListener(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    int viewId = v.getId();
    // Ids other than the two wired ones skip both branches and are only tracked; with no listener
    // set, the tap is ignored.
    if (viewId == R.id.iv_close) {
      if (listener != null) {
        listener.onClose();
      }
    } else if (viewId == R.id.btn_start_read) {
      if (listener != null) {
        listener.onStartRead();
      }
    }

    SensorsDataAutoTrackHelper.trackViewOnClick(v);

    NBSActionInstrumentation.onClickEventExit();
  }

  /**
   * Stores the value as given, without checking it; null is accepted.
   */
  public void setPopupStyle(String popupStyle) {
    this.popupStyle = popupStyle;
  }

  public SearchNoAddBookScenePopupView2Or3(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SearchNoAddBookScenePopupView2Or3(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
