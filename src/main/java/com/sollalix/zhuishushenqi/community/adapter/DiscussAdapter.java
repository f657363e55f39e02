package com.sollalix.zhuishushenqi.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.community.activity.ImagePreviewActivity;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.ProgressEvent;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.DiscussSummary;
import com.sollalix.zhuishushenqi.model.ReviewHelpful;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.model.ShortCommentLike;
import com.sollalix.zhuishushenqi.model.community.CommunityBook;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.post.PostDetailActivity;
import com.sollalix.zhuishushenqi.ui.post.ReviewActivity;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.UiUtils;
import com.sollalix.zhuishushenqi.widget.RatingView;
import com.zhuishushenqi.R;

import app.util.AppUtils;
import com.ss.android.socialbase.appdownloader.CommunityHelper;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class DiscussAdapter extends BaseLoadMoreAdapter<DiscussSummary, RecyclerView.ViewHolder> {
  private boolean canManageBook;
  private String bookId;
  Context context;
  private String sourceKey;
  private String sourceType;
  private String sourceTag;
  private String sourceExtra;
  private String sourcePositionId;
  protected String sourceDirectPath;
  private int sourcePosition;

  public DiscussAdapter(Context paramContext, List<DiscussSummary> paramList)
  {
    super(paramContext, paramList);
    this.context = paramContext;
  }

  /**
   * Deletes the item through one of two endpoints. A book manager deletes any post by its id.
   * Anyone else deletes their own short review for the current book, identified only by token and
   * book, so `_id` is not sent on that path.
   */
  static void deleteComment(DiscussAdapter adapter, String _id)
  {
    String token = null;
    // `canManageBook` and `bookId` come from `setBookId`, so that must be called before a delete
    // is offered.
    if (adapter.canManageBook)
    {
      String bookId = adapter.bookId;
      RootDeleteCallback callback = new RootDeleteCallback(adapter);
      if (AppHelper.getAccount() != null) {
        token = AppHelper.getAccount().getToken();
      }
      StringBuilder urlBuilder = new StringBuilder().append(ApiService.getApiHost());
      HttpRequestBody.RequestBuilder builder =
              AppUtils.createRequestBodyClass(AppUtils.appendFormatted("/posts/%s?token=%s&book=%s", new Object[] { _id, token, bookId }, urlBuilder), Root.class);
      // Callbacks are delivered on the main thread, so they may touch views directly.
      builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
      builder.setMethod(HttpRequestMethod.DELETE);
      builder.setCallback(callback);
      HttpRequestBody body = builder.build();
      HttpManager.getInstance().execute2(body);
    }
    else
    {
      String bookId = adapter.bookId;
      DeleteResultCallback callback = new DeleteResultCallback(adapter);
      if (AppHelper.getAccount() != null) {
        token = AppHelper.getAccount().getToken();
      }
      StringBuilder urlBuilder = new StringBuilder().append(ApiService.getApiHost());
      HttpRequestBody.RequestBuilder builder =
              AppUtils.createRequestBodyClass(AppUtils.appendFormatted("/post/short-review?token=%s&book=%s", new Object[] { token, bookId }, urlBuilder), DeleteResult.class);
      builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
      builder.setMethod(HttpRequestMethod.DELETE);
      builder.setCallback(callback);
      HttpRequestBody body = builder.build();
      HttpManager.getInstance().execute2(body);
    }
  }

  /**
   * View types follow `DiscussSummary.itemType`: 0 is plain text, 1 is a single image, 2 is
   * several images and 3 is a book comment. Any other value falls back to the plain layout.
   */
  @Override
  public RecyclerView.ViewHolder createItem(ViewGroup paramViewGroup, int paramInt)
  {
    if (paramInt == 0)
      return new DiscussViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_community_discuss_normal, paramViewGroup, false));
    if (paramInt == 1)
      return new OneImgViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_community_discuss_one_img, paramViewGroup, false));
    if (paramInt == 2)
      return new MoreImgViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_community_discuss_more_img, paramViewGroup, false));
    if (paramInt == 3)
      return new BookCommentViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_community_book_comment, paramViewGroup, false));
    return new DiscussViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_community_discuss_normal, paramViewGroup, false));
  }

  @Override
  public int getItemType(int paramInt)
  {
    // Returns the stored type as is; `createItem` maps unknown values to the plain layout.
    DiscussSummary item = getItem(paramInt);
       return item.itemType;
  }

  /** Where the next page starts: the number of posts already in the list. */
  public int getPage() {
    return getDataCount();
  }

  /** A false value shows the "no more" footer instead of the loading one. */
  public void setHasMore(boolean hasMore) {
    setLoadingShown(hasMore);
  }

  @Override
  public void bindItem(final RecyclerView.ViewHolder holder, final int position) {
    final DiscussSummary item = getItems().get(position);
    // Null entries are left unbound, so a recycled holder keeps the content of its previous row.
    if (item == null) {
      return;
    }

    // An exception while binding the shared header is printed and swallowed, so the image and book
    // sections below still get bound.
    try
    {
      if ((holder instanceof DiscussViewHolder)) {
        DiscussViewHolder holder1 = (DiscussViewHolder)holder;
        if (item.source != null) {
          if (!TextUtils.isEmpty(item.source)) {
            // Reviews show the helpful "yes" count instead of the like count, when one is present.
            if (!TextUtils.isEmpty(item.tagType) && item.tagType.equals("review")) {
              ReviewHelpful helpful = item.getHelpful();
              if (helpful != null) {
                holder1.likeText.setText("" + helpful.getYes());
              } else {
                // Negative like counts are clamped to 0 and written back into the item, so a later
                // local increment starts from 0.
                if (item.getLikeCount() < 0) {
                  item.setLikeCount(0);
                }
                holder1.likeText.setText("" + item.getLikeCount());
              }
            } else {
              if (item.getLikeCount() < 0) {
                item.setLikeCount(0);
              }
              holder1.likeText.setText("" + item.getLikeCount());
            }
            // Short reviews hide the comment count with INVISIBLE, keeping its space so the row
            // layout does not shift.
            if ((TextUtils.isEmpty(item.tagType)) || (!item.tagType.equals("short-review"))) {
              holder1.commentText.setVisibility(View.VISIBLE);
              if (item.commentCount < 0) {
                item.commentCount = 0;
              }
              holder1.commentText.setText("" + item.commentCount);
            } else {
              holder1.commentText.setVisibility(View.INVISIBLE);
            }
          }
        } else {
          if (item.isBookComment()) {
            ReviewHelpful helpful = item.getHelpful();
            if (helpful != null) {
              holder1.likeText.setText("" + helpful.getYes());
            }
          } else {
            if (item.getLikeCount() < 0) {
              item.setLikeCount(0);
            }
            holder1.likeText.setText("" + item.getLikeCount());
          }
          holder1.commentText.setVisibility(View.VISIBLE);
          if (item.commentCount < 0) {
            item.commentCount = 0;
          }
          holder1.commentText.setText("" + item.commentCount);
        }
        holder1.timeText.setText(DateHelper.formatNullableRelativeTime(item.created));
        // Cleared first because holders are recycled; only non-short-review items with a tag type
        // get a read count.
        holder1.readCountText.setText("");
        if (!TextUtils.isEmpty(item.tagType) && !item.tagType.equals("short-review")) {
          holder1.readCountText.setText(UiUtils.formatReadCount(item.getReadCount()));
        }
        holder1.contentText.setText(item.contentMes);

        if (item.author != null) {
          holder1.avatar.setImageUrl(item.author.getScaleAvatar(), R.drawable.avatar_default);
          holder1.nameText.setText(item.author.getNickname());
          // Levels are 1-based; for example, level 1 uses icon 0. A level of 0 or one past the
          // table falls back to the first icon.
          int level = item.author.getLv() - 1;
          if ((level >= 0) && (level < ForumConstants.levelIcons.length)) {
            holder1.levelIcon.setBackgroundResource(ForumConstants.levelIcons[level]);
          } else {
            holder1.levelIcon.setBackgroundResource(ForumConstants.levelIcons[0]);
          }
          // State type 0 means no role badge; any other value indexes `roleIcons` directly.
          if (item.author.getStateType() != 0) {
            holder1.statusIcon.setVisibility(View.VISIBLE);
            holder1.statusIcon.setBackgroundResource(ForumConstants.roleIcons[item.author.getStateType()]);
          } else {
            holder1.statusIcon.setVisibility(View.GONE);
          }
        }
        if (!TextUtils.isEmpty(item.title)) {
          holder1.titleText.setText(item.title);
          holder1.titleText.setVisibility(View.VISIBLE);
        } else {
          holder1.titleText.setVisibility(View.GONE);
        }
        // Only short reviews can be liked from the list. A logged-out user is sent to login
        // instead, and other types only record the tap.
        holder1.likeText.setOnClickListener(new View.OnClickListener()
        {
          @Override
          @SensorsDataInstrumented
          public void onClick(View paramView)
          {
            NBSActionInstrumentation.onClickEventEnter(paramView, this);
            if ((!TextUtils.isEmpty(item.tagType)) && (item.tagType.equals("short-review")))
            {
              String itemId = item.get_id();
              if (AppHelper.getAccount() != null)
              {
                new ShortCommentLikeTask(item).start(new String[] { itemId, AppHelper.getTokenOrEmpty() });
              }
              else
              {
                DiscussAdapter.this.context.startActivity(ZssqLoginActivity.createIntent(DiscussAdapter.this.context));
              }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
            NBSActionInstrumentation.onClickEventExit();
          }
        });
        holder1.rootLayout.setOnClickListener(new View.OnClickListener()
        {
          @Override
          @SensorsDataInstrumented
          public void onClick(View paramView)
          {
            NBSActionInstrumentation.onClickEventEnter(paramView, this);
            // Short reviews have no detail screen, so taps on them do nothing. Rows without an
            // author are also not opened.
            if ((TextUtils.isEmpty(item.tagType)) || (!item.tagType.equals("short-review")))
              if (DiscussAdapter.this.getItemType(position) == 3)
              {
                if (item.author != null)
                {
                  Intent localIntent = new Intent(DiscussAdapter.this.context, ReviewActivity.class);
                  localIntent.putExtra("extraReviewId", item._id);
                  localIntent.putExtra("post_user_id", item.author.get_id());
                  // Position is passed 1-based; row 0 is sent as "1".
                  localIntent.putExtra("position", String.valueOf(position + 1));
                  localIntent.putExtra("extra_post_source_position_id", DiscussAdapter.this.sourcePositionId);
                  localIntent.putExtra("extra_post_source_direct_path", DiscussAdapter.this.sourceDirectPath);
                  DiscussAdapter.this.context.startActivity(localIntent);
                  CommunityHelper.reportBlockPostOpened(item._id, DiscussAdapter.this.sourceKey, DiscussAdapter.this.sourceType, DiscussAdapter.this.sourceTag, DiscussAdapter.this.sourceExtra, DiscussAdapter.this.sourcePositionId, DiscussAdapter.this.sourcePosition);
                }
              }
              else if (item.author != null)
              {
                Intent localIntent1 = PostDetailActivity.createIntent(DiscussAdapter.this.context, item._id, item.getBlock(), item.author.get_id());
                CommunityHelper.putPostPositionAndPath(localIntent1, DiscussAdapter.this.sourcePositionId, DiscussAdapter.this.sourceDirectPath);
                localIntent1.putExtra("position", String.valueOf(position + 1));
                localIntent1.putExtra("post_type_key", "book");
                CommunityBook localObject = item.book;
                // An empty string is passed when the post has no book attached.
                localIntent1.putExtra("Post_Book_Id", localObject != null ? localObject._id : "");
                DiscussAdapter.this.context.startActivity(localIntent1);
                CommunityHelper.reportBlockPostShown(item._id, DiscussAdapter.this.sourceKey, DiscussAdapter.this.sourceType, DiscussAdapter.this.sourceTag, DiscussAdapter.this.sourceExtra, DiscussAdapter.this.sourcePositionId, DiscussAdapter.this.sourcePosition);
              }
            SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
            NBSActionInstrumentation.onClickEventExit();
          }
        });
        holder1.avatar.setOnClickListener(new View.OnClickListener()
        {
          @Override
          @SensorsDataInstrumented
          public void onClick(View paramView)
          {
            NBSActionInstrumentation.onClickEventEnter(paramView, this);
            // A null author throws here and is caught, so the tap just does nothing.
            try
            {
              Intent localIntent = new Intent(DiscussAdapter.this.context, PersonalMesActivity.class);
              localIntent.putExtra("user_id", item.author.get_id());
              localIntent.putExtra("extra_post_source_position_id", DiscussAdapter.this.sourcePositionId);
              DiscussAdapter.this.context.startActivity(localIntent);
            }
            catch (Exception localException)
            {
              localException.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
            NBSActionInstrumentation.onClickEventExit();
          }
        });
      }
    }
    catch (Exception localException1)
    {
      localException1.printStackTrace();
    }
    if ((holder instanceof OneImgViewHolder))
    {
      final OneImgViewHolder holder0 = (OneImgViewHolder)holder;
      // Type 1 items are expected to carry at least one image URL.
      holder0.oneImage.setImageUrl(item.imgUrls.get(0), R.drawable.bg_community_big);
      holder0.oneImage.setOnClickListener(new View.OnClickListener()
      {
        @Override
        @SensorsDataInstrumented
        public void onClick(View paramView)
        {
          NBSActionInstrumentation.onClickEventEnter(paramView, this);
          Intent localIntent = new Intent(DiscussAdapter.this.context, ImagePreviewActivity.class);
          Bundle localBundle = new Bundle();
          localBundle.putSerializable("image_info", item.imgUrls);
          // screen bounds of the tapped image, used by the preview's enter animation
          LinkedList<Rect> localRects = new LinkedList<>();
          Rect localRect = null;
          if (holder0.oneImage != null)
          {
            localRect = new Rect();
            holder0.oneImage.getGlobalVisibleRect(localRect);
          }
          localRects.add(localRect);
          localBundle.putSerializable("image_rect", localRects);
          localBundle.putInt("current_item", 0);
          localIntent.putExtras(localBundle);
          DiscussAdapter.this.context.startActivity(localIntent);
          ((Activity)DiscussAdapter.this.context).overridePendingTransition(0, 0);
          SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
    if ((holder instanceof MoreImgViewHolder))
    {
      MoreImgViewHolder localMoreImgViewHolder = (MoreImgViewHolder)holder;
      // A fresh image adapter is built on every bind, so the inner list always reflects this row's
      // URLs.
      CommunityImageAdapter localCommunityImageAdapter = new CommunityImageAdapter(this.context, localMoreImgViewHolder.imageList, item.imgUrls);
      localMoreImgViewHolder.imageList.setAdapter(localCommunityImageAdapter);
      // 0 is `RecyclerView.HORIZONTAL`: images scroll sideways inside the vertical list.
      localMoreImgViewHolder.imageList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
    }
    // True when the logged-in user wrote this item. Together with `canManageBook`, this decides
    // whether the more/delete button is shown.
    boolean flag = false;
    Account account = AppHelper.getAccount();
    if ((account != null) && (account.getUser() != null) && (account.getUser().getId() != null) && item.getAuthor() != null)
      flag = account.getUser().getId().equals(item.getAuthor().get_id());
    if ((holder instanceof BookCommentViewHolder))
    {
      try
      {
        BookCommentViewHolder localBookCommentViewHolder = (BookCommentViewHolder)holder;
        localBookCommentViewHolder.ratingView.setValue(item.rating);
        // `rating` is used directly as an index into `reviewTagLabels`. A value outside it throws,
        // and the catch below leaves the rest of this book section unbound.
        localBookCommentViewHolder.ratingDesc.setText(ForumConstants.reviewTagLabels[item.rating]);
        if (!TextUtils.isEmpty(item.source))
        {
          if ((!TextUtils.isEmpty(item.tagType)) && (item.tagType.equals("short-review")))
          {
            localBookCommentViewHolder.bookCard.setVisibility(View.GONE);
            // The more menu is shown only to the author or a book manager.
            if ((flag) || (this.canManageBook))
              localBookCommentViewHolder.moreButton.setVisibility(View.VISIBLE);
            else
              localBookCommentViewHolder.moreButton.setVisibility(View.GONE);
            localBookCommentViewHolder.moreButton.setOnClickListener(new CommentMoreClickListener(this, item));
          }
          // Full reviews shown under a source hide both the book card and the more menu.
          if ((!TextUtils.isEmpty(item.tagType)) && (item.tagType.equals("review")))
          {
            localBookCommentViewHolder.bookCard.setVisibility(View.GONE);
            localBookCommentViewHolder.moreButton.setVisibility(View.GONE);
          }
        }
        else
        {
          // Without a source, the row shows the reviewed book and has no more menu.
          localBookCommentViewHolder.bookName.setText(item.book.title);
          localBookCommentViewHolder.bookAuthor.setText(item.book.author);
          localBookCommentViewHolder.bookCategory.setText(item.book.majorCate);
          localBookCommentViewHolder.bookCover.setImageUrl(item.book.getCover(), R.drawable.cover_default);
          localBookCommentViewHolder.moreButton.setVisibility(View.GONE);
          localBookCommentViewHolder.bookCard.setOnClickListener(new View.OnClickListener()
          {
            @Override
            @SensorsDataInstrumented
            public void onClick(View paramView)
            {
              NBSActionInstrumentation.onClickEventEnter(paramView, this);
              Intent localIntent = NewBookInfoActivity.createIntent(DiscussAdapter.this.context, item.book._id);
              localIntent.putExtra("isFromReview", true);
              BookExposureManager localBookExposureManager = BookExposureManager.getInstance();
              String positionId = DiscussAdapter.this.sourcePositionId;
              // The exposure path is the direct path and the item id joined by `$_$`.
              String directPath = DiscussAdapter.this.sourceDirectPath + "$_$" + item.get_id();
              localBookExposureManager.putExposureExtras(localIntent, positionId, "-1", directPath, "-1", AppUtils.appendSumString(position, 1, new StringBuilder(), ""), "-1");
              AppUtils.startActivityTracked(DiscussAdapter.this.context, localIntent, paramView);
            }
          });
        }
        // This runs for every book comment, so `item.book` must be non-null even when a source is
        // set; otherwise the catch below ends binding here.
        localBookCommentViewHolder.bookCover.setImageUrl(item.book.getCover(), R.drawable.cover_default);
        localBookCommentViewHolder.bookName.setText(item.book.title);
        localBookCommentViewHolder.bookAuthor.setText(item.book.author);
        localBookCommentViewHolder.bookCategory.setText(item.book.majorCate);
        localBookCommentViewHolder.bookCard.setOnClickListener(new View.OnClickListener()
        {
          @Override
          @SensorsDataInstrumented
          public void onClick(View paramView)
          {
            NBSActionInstrumentation.onClickEventEnter(paramView, this);
            Intent localIntent = NewBookInfoActivity.createIntent(DiscussAdapter.this.context, item.book._id);
            localIntent.putExtra("isFromReview", true);
            BookExposureManager localBookExposureManager = BookExposureManager.getInstance();
            String positionId = DiscussAdapter.this.sourcePositionId;
            String directPath = DiscussAdapter.this.sourceDirectPath + "$_$" + item.get_id();
            localBookExposureManager.putExposureExtras(localIntent, positionId, "-1", directPath, "-1", AppUtils.appendSumString(position, 1, new StringBuilder(), ""), "-1");
            AppUtils.startActivityTracked(DiscussAdapter.this.context, localIntent, paramView);
          }
        });
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
    }
  }

  /**
   * Manage rights are recomputed only when a user is logged in. Otherwise the previous value of
   * `canManageBook` is kept.
   */
  public void setBookId(String paramString)
  {
    this.bookId = paramString;
    if ((AppHelper.getAccount() != null) && (AppHelper.getAccount().getUser() != null))
      this.canManageBook = AppHelper.getAccount().getUser().canManagerBook(paramString);
  }

  /**
   * Only tag, position id, direct path and position are stored. Key, type and extra are always
   * reset to null, so the first, second and fourth arguments have no effect.
   */
  public void setSourceInfo(String key, String type, String tag, String extra, String positionId, String directPath, int position)
  {
    this.sourceKey = null;
    this.sourceType = null;
    this.sourceTag = tag;
    this.sourceExtra = null;
    this.sourcePositionId = positionId;
    this.sourceDirectPath = directPath;
    this.sourcePosition = position;
  }

  /**
   * Sends a like for one short review. Expects `start` with the review id at index 0 and the token
   * at index 1.
   */
  private class ShortCommentLikeTask extends ApiAsyncTask
  {
    private DiscussSummary summary;

    public ShortCommentLikeTask(DiscussSummary paramDiscussSummary)
    {
      this.summary = paramDiscussSummary;
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject)
    {
      String[] params = (String[])paramArrayOfObject;
      ShortCommentLike localShortCommentLike;
      try
      {
        // An IOException gives a null result, which `onPostExecute` treats as a failure.
        localShortCommentLike = ApiServiceHolder.getInstance().getApiService().likeShortComment(params[0], params[1]);
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
        localShortCommentLike = null;
      }
      return localShortCommentLike;
    }

    @Override
    protected void onPostExecute(Object paramObject)
    {
      ShortCommentLike localShortCommentLike = (ShortCommentLike)paramObject;
      super.onPostExecute(localShortCommentLike);
      if ((localShortCommentLike != null) && (localShortCommentLike.isOk()))
      {
        // Event 0 reports success, 1 reports an item already liked and 3 reports any other
        // failure.
        BusHolder.getBus().post(new ProgressEvent(0));
        int likeCount = this.summary.getLikeCount();
        // The count is updated locally rather than refetched. A count of 4 becomes 5, and 0 or a
        // negative count becomes 1.
        int newLikeCount = likeCount > 0 ? likeCount + 1 : 1;
        this.summary.setLikeCount(newLikeCount);
        // Refreshes every row, since only the item, not its position, is known here.
        DiscussAdapter.this.notifyDataSetChanged();
      }
      else
      {
        try
        {
          if ("ALREADY_LIKED".equals(localShortCommentLike.getMsg()))
            BusHolder.getBus().post(new ProgressEvent(1));
          else
            BusHolder.getBus().post(new ProgressEvent(3));
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
    }
  }

  /**
   * Extends the plain holder, so book comment rows also get the shared header binding (author,
   * likes, time, content).
   */
  static class BookCommentViewHolder extends DiscussAdapter.DiscussViewHolder
  {
    private CardView bookCard;
    private TextView bookAuthor;
    private TextView bookCategory;
    private NewCoverView bookCover;
    private TextView bookName;
    private ImageView moreButton;
    private RatingView ratingView;
    private TextView ratingDesc;

    public BookCommentViewHolder(View paramView)
    {
      super(paramView);
      this.ratingView = ((RatingView)paramView.findViewById(R.id.rating));
      this.ratingDesc = ((TextView)paramView.findViewById(R.id.rating_desc));
      this.bookCover = ((NewCoverView)paramView.findViewById(R.id.img_cover));
      this.bookName = ((TextView)paramView.findViewById(R.id.book_name_tx));
      this.bookAuthor = ((TextView)paramView.findViewById(R.id.book_author_tx));
      this.bookCategory = ((TextView)paramView.findViewById(R.id.book_author_state));
      this.bookCard = ((CardView)paramView.findViewById(R.id.commentbook_card));
      this.moreButton = ((ImageView)paramView.findViewById(R.id.iv_more));
    }
  }

  static class DiscussViewHolder extends RecyclerView.ViewHolder
  {
    NewCoverView avatar;
    TextView commentText;
    TextView contentText;
    TextView flagText;
    TextView likeText;
    ImageView levelIcon;
    TextView nameText;
    LinearLayout rootLayout;
    ImageView statusIcon;
    TextView timeText;
    TextView titleText;
    TextView readCountText;

    public DiscussViewHolder(View paramView)
    {
      super(paramView);
      this.avatar = ((NewCoverView)paramView.findViewById(R.id.item_img));
      this.nameText = ((TextView)paramView.findViewById(R.id.item_name_icon));
      this.statusIcon = ((ImageView)paramView.findViewById(R.id.item_status_icon));
      this.levelIcon = ((ImageView)paramView.findViewById(R.id.item_leval_icon));
      this.titleText = ((TextView)paramView.findViewById(R.id.text_title));
      this.contentText = ((TextView)paramView.findViewById(R.id.text_content));
      this.flagText = ((TextView)paramView.findViewById(R.id.text_community_flag));
      this.timeText = ((TextView)paramView.findViewById(R.id.text_time));
      this.likeText = ((TextView)paramView.findViewById(R.id.tx_zan));
      this.commentText = ((TextView)paramView.findViewById(R.id.tx_discuss));
      this.rootLayout = ((LinearLayout)paramView.findViewById(R.id.ll_root));
      // The flag label is hidden once at creation and never shown by this adapter.
      this.flagText.setVisibility(View.GONE);
      this.readCountText = ((TextView)paramView.findViewById(R.id.read_count));
    }
  }

  static class MoreImgViewHolder extends DiscussAdapter.DiscussViewHolder
  {
    RecyclerView imageList;

    public MoreImgViewHolder(View paramView)
    {
      super(paramView);
      this.imageList = ((RecyclerView)paramView.findViewById(R.id.item_recycle));
      // Keeps the inner horizontal list out of nested scrolling, so vertical drags are handled by
      // the outer list.
      this.imageList.setNestedScrollingEnabled(false);
    }
  }

  static class OneImgViewHolder extends DiscussAdapter.DiscussViewHolder
  {
    NewCoverView oneImage;

    public OneImgViewHolder(View paramView)
    {
      super(paramView);
      this.oneImage = ((NewCoverView)paramView.findViewById(R.id.one_img_icon));
    }
  }
}
