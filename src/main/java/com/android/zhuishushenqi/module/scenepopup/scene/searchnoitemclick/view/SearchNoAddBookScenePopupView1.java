/*
 * Shows the first search no-add-book popup style. bindViews caches every view of the layout in
 * fields and routes taps on the close icon and the start-read button to the inherited listener as
 * onClose and onStartRead. The base class's bindBook fills the title and cover through its own id
 * lookups, not through these fields. Every click is bracketed by instrumentation enter and exit
 * calls and reported to the Sensors auto-track helper.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.sollalix.zhuishushenqi.view.StarBar;
import com.zhuishushenqi.R;

@NBSInstrumented
public class SearchNoAddBookScenePopupView1 extends BaseSearchNoAddBookScenePopupView implements
    View.OnClickListener {

  private ImageView closeButton;
  private CoverViewWithShade bookCover;
  private TextView titleView;
  private TextView scoreView;
  private StarBar ratingBar;
  private BookListTagLayout tagLayout;
  private FrameLayout commentContainer;
  private TextView editorRecommendView;
  private TextView shortIntroView;
  private TextView followerView;
  private Button startReadButton;

  public SearchNoAddBookScenePopupView1(@NonNull Context context) {
    super(context);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.layout_scene_searchnoaddbook_style1;
  }

  @Override
  protected void bindViews() {
    // Each cast must match the view type declared in the style-1 layout, or a ClassCastException
    // is thrown; a missing id yields null here.
    closeButton = (ImageView) findViewById(R.id.iv_close);
    bookCover = (CoverViewWithShade) findViewById(R.id.book_cover);
    titleView = (TextView) findViewById(R.id.tv_title);
    scoreView = (TextView) findViewById(R.id.tv_score);
    ratingBar = (StarBar) findViewById(R.id.sb_rating_star);
    tagLayout = (BookListTagLayout) findViewById(R.id.book_tags);
    commentContainer = (FrameLayout) findViewById(R.id.fm_short_comment_container);
    editorRecommendView = (TextView) findViewById(R.id.tv_editor_recommend);
    shortIntroView = (TextView) findViewById(R.id.tv_short_intro);
    followerView = (TextView) findViewById(R.id.tv_follower);
    startReadButton = (Button) findViewById(R.id.btn_start_read);

    // Unlike the later styles, these are not null-checked, so the layout must contain both
    // iv_close and btn_start_read or binding throws a NullPointerException.
    closeButton.setOnClickListener(this);
    startReadButton.setOnClickListener(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    int viewId = v.getId();
    // Only the two wired ids are handled; any other id falls through to the tracking call. A null
    // listener silently drops the tap.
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

  public SearchNoAddBookScenePopupView1(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SearchNoAddBookScenePopupView1(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
