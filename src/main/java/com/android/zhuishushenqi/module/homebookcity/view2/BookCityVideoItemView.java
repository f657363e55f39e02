/*
 * Shows one video entry of the book city: a player whose source goes through a video cache proxy,
 * a thumbnail, the book's editor title, tag and cover, and an optional read button. bindData
 * stores the item and binds all views, recording exposure in two trackers. The view handles clicks
 * on the content area and the read button itself, and both paths read the stored videoItem, so a
 * click before bindData does nothing. initViews, run by both constructors, fixes the player's
 * height, click behaviour and rounded corners once.
 */
package com.android.zhuishushenqi.module.homebookcity.view2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityHelper;
import com.android.zhuishushenqi.module.homebookcity.helper.FolderAdapter;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityCoverItem;
import com.android.zhuishushenqi.module.homebookcity.video.CustomBookVideoView;
import com.android.zhuishushenqi.module.homebookcity.video.VideoCacheManager;
import com.android.zhuishushenqi.module.homebookcity.video.VideoSizeConfig;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.reader.ReaderLauncher;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import image.loader.ImageLoader;
import com.sollalix.zhuishushenqi.util.LogUtil;

@NBSInstrumented
public class BookCityVideoItemView extends BookCityItemBaseView<BookCityCoverItem> implements View.OnClickListener, CustomBookVideoView.ReleaseListener {

  private CustomBookVideoView videoView;
  private RelativeLayout contentContainer;
  private RelativeLayout toReadContainer;
  private TextView itemTitle;
  private TextView secondTag;
  private ImageView coverImage;

  private BookCityCoverItem videoItem;

  public BookCityVideoItemView(@NonNull Context context) {
    super(context);
    initViews();
  }

  public BookCityVideoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.book_city_item_video_view;
  }

  /**
   * Drops only the player's thumbnail drawable; the other views keep their content.
   */
  @Override
  public void releaseBelongFragment() {
    if (videoView != null && videoView.thumbImageView != null) {
      videoView.thumbImageView.setImageDrawable(null);
    }
  }

  public void bindData(BookCityCoverItem data) {
    this.videoItem = data;
    BookCityBookBean bookBean = data.getBook();
    // The item's subtitle is the video source: the player is set up with the cache's proxy address
    // for it, while setSrcUrl keeps the raw address.
    VideoCacheManager.getInstance().videoCache.isCached(data.getSubtitle());
    String url = VideoCacheManager.getInstance().videoCache.getProxyUrl(data.getSubtitle());
    LogUtil.error("BookCityVideoItemView", "bindDataBean videoProxyUrl=" + url);
    videoView.setSrcUrl(data.getSubtitle());
    videoView.setUp(url, "", 1);
    // The tag holds the thumbnail image address; a default cover shows until it loads.
    ImageLoader.getInstance().displayWithPlaceholder(videoView.thumbImageView, data.getTag(), R.drawable.book_city_video_cover_default);
    itemTitle.setText(bookBean.getEditorTitle());
    BookCityHelper.bindTag(secondTag, false, bookBean, data.getTitle());
    // The read button appears only for items whose position is 1.
    if (videoItem.getPosition() == 1) {
      toReadContainer.setVisibility(VISIBLE);
    } else {
      toReadContainer.setVisibility(GONE);
    }

    // A corner radius of 3 dp, converted to pixels, for the cover image.
    int[] cornorValues = {Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 3.0F)};
    ImageLoader.getInstance().displayImageWithSize(coverImage, bookBean.getFullCover(), R.drawable.cover_default, cornorValues[0]);

    // One tracker gets a fixed section name and slot 0, the other gets the item's rank and no
    // section name.
    ExposureTracker.getInstance().trackBookExposure(getBelongFragment(), "视频节点", 0, "0", bookBean);
    BookCityTracker.trackBookExposureForFragment(getBelongFragment(), null, data.getRank(), bookBean);
  }

  public void initViews() {
    contentContainer = findViewById(R.id.rl_content_container);
    videoView = findViewById(R.id.custom_book_video_view);
    RelativeLayout bookInfoContainer = findViewById(R.id.rl_book_info);
    toReadContainer = findViewById(R.id.rl_to_read);
    TextView toReadText = findViewById(R.id.tv_to_read);
    itemTitle = findViewById(R.id.tv_item_title);
    secondTag = findViewById(R.id.tv_second_tag);
    coverImage = findViewById(R.id.iv_book_cover);

    contentContainer.setOnClickListener(this);
    toReadContainer.setOnClickListener(this);
    videoView.setOnVideoViewReleaseEvent(this);

    // The thumbnail and the video surface do not take clicks themselves.
    videoView.thumbImageView.setClickable(false);
    videoView.textureViewContainer.setClickable(false);
    // An 8 dp radius, converted to pixels, rounds the whole content container.
    int cornors = SystemUtils.AppUtils.systemDpToPx(8.0F);
    FolderAdapter.applyRoundCorner(contentContainer, cornors);

    videoView.setBackgroundColor(Color.WHITE);

    // The cast requires the video view's parent to be a RelativeLayout; its height is fixed from
    // VideoSizeConfig.
    RelativeLayout.LayoutParams lpVideo = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
    lpVideo.height = VideoSizeConfig.videoHeight;
    videoView.setLayoutParams(lpVideo);
  }

  /**
   * Records the event only when an item with a book is bound and the view has an owning fragment,
   * whose tab title goes into the event.
   */
  public void trackVideoClick(String event) {
    if(videoItem!=null && videoItem.getBook()!=null) {
      if (getBelongFragment() != null) {
        AppHelper.recordEvent("f061", null, videoItem.getBook().get_id(), "2", getBelongFragment().getTabTitle(), event);
      }
    }
  }

  @Override
  public void onClick(View v) {
    if(videoItem==null){
      return;
    }
    BookCityBookBean bookBean = videoItem.getBook();
    int i = v.getId();
    // The content area opens the detail page only when the book has an id, and passes under
    // "extra_video_resume_playing" whether the player's currentState is 3.
    if (i == R.id.rl_content_container) {
      if (!TextUtils.isEmpty(bookBean.get_id())) {
        BookCityTracker.trackBookExposureInFragment(getBelongFragment(), null, videoItem.getRank(), null, bookBean);
        LocalBookHelper.notifyBookCityClick(getBelongFragment());
        Intent intent = NewBookInfoActivity.createIntent(context, bookBean.get_id());
        intent.putExtra("extra_video_resume_playing", videoView.currentState == 3);
        ExposureTracker.getInstance().attachSectionTrackToIntent(intent, getBelongFragment(), "视频节点", 0);
        context.startActivity(intent);
      }
    } else if (i == R.id.rl_to_read) {
      // Tracking runs before the BookInfo conversion, so a click is recorded even when conversion
      // returns null and nothing opens.
      BookCityTracker.trackBookExposureInFragment(getBelongFragment(), null, videoItem.getRank(), null, bookBean);
      LocalBookHelper.notifyBookCityClick(getBelongFragment());
      BookInfo bookInfo = BookCityHelper.toBookInfo(bookBean);
      if (bookInfo == null) {
        return;
      }
      ReaderOtherIntentParam params = ReaderOtherIntentParam.newInstance(2);
      // context is cast to Activity here, so this view must live in an Activity context.
      new ReaderLauncher((Activity) context, params).launch(bookInfo);
      ExposureTracker.getInstance().trackF06Event(bookInfo.getId(), getBelongFragment());
    }
  }
}
