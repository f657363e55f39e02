/*
 * Binds community discussion posts and book reviews into RecyclerView rows. It picks one of four
 * row layouts from each item's itemType, fills in counts, author, images and the reviewed book,
 * and wires taps to the post, review, profile, image-preview and book-detail screens. setBookId
 * uses the account to decide whether the user can manage the book. That decision controls the more
 * button on short reviews and which delete endpoint deleteComment calls. Short-review likes run in
 * ShortCommentLikeTask and refresh the list on success.
 */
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
  /**
   * Set only by setBookId and false until then. It chooses the deleteComment branch and lets
   * managers see the more button on others' short reviews.
   */
  private boolean canManageBook;
  /**
   * Sent as the book query parameter of both delete requests.
   */
  private String bookId;
  /**
   * Package-visible so CommentMoreClickListener can build its popup and convert dp offsets.
   * Listeners also use it to start activities, and the image preview casts it to Activity.
   */
  Context context;
  /**
   * These source values are only passed on: into intents and CommunityHelper reports on row taps,
   * and into book exposure extras.
   */
  private String sourceKey;
  private String sourceType;
  private String sourceTag;
  private String sourceExtra;
  private String sourcePositionId;
  /**
   * Joined with "$_$" and the post id to build the direct path for book exposure.
   */
  protected String sourceDirectPath;
  /**
   * Used only in the CommunityHelper reports. Intents instead get the row position plus one.
   */
  private int sourcePosition;

  /**
   * Keeps its own reference to the context because listeners and the delete popup read it
   * directly.
   */
  public DiscussAdapter(Context paramContext, List<DiscussSummary> summaries)
  {
    super(paramContext, summaries);
    this.context = paramContext;
  }

  /**
   * Called from DeleteCommentListener when the popup's delete is chosen. Book managers send DELETE
   * to /posts/<id> with token and book and parse a Root. Other users send DELETE to
   * /post/short-review with token and book and parse a DeleteResult. Each callback object holds
   * the adapter.
   */
  static void deleteComment(DiscussAdapter adapter, String _id)
  {
    // Stays null when no account is logged in.
    String token = null;
    if (adapter.canManageBook)
    {
      String bookId = adapter.bookId;
      RootDeleteCallback callback = new RootDeleteCallback(adapter);
      if (AppHelper.getAccount() != null) {
        token = AppHelper.getAccount().getToken();
      }
      // The URL starts with the API host, followed by the formatted path and query.
      StringBuilder urlBuilder = new StringBuilder().append(ApiService.getApiHost());
      HttpRequestBody.RequestBuilder builder =
              AppUtils.createRequestBodyClass(AppUtils.appendFormatted("/posts/%s?token=%s&book=%s", new Object[] { _id, token, bookId }, urlBuilder), Root.class);
      // The callback is delivered on the main thread, where it may touch the adapter's views.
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
   * Maps itemType 0 to the normal layout, 1 to one image, 2 to several images and 3 to a book
   * comment. Any other value falls back to the normal layout, so an unknown type never yields a
   * null holder.
   */
  @Override
  public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType)
  {
    if (viewType == 0)
      return new DiscussViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_discuss_normal, parent, false));
    if (viewType == 1)
      return new OneImgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_discuss_one_img, parent, false));
    if (viewType == 2)
      return new MoreImgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_discuss_more_img, parent, false));
    if (viewType == 3)
      return new BookCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_book_comment, parent, false));
    return new DiscussViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_discuss_normal, parent, false));
  }

  /**
   * Returns the type stored on the item. createItem and the row tap handler both rely on it, and
   * the item at that position must not be null.
   */
  @Override
  public int getItemType(int position)
  {
    DiscussSummary item = getItem(position);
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

  /**
   * Fills the row in stages. Every holder extends DiscussViewHolder, so all rows get counts,
   * author and title first. One-image and multi-image rows then add pictures, and book-comment
   * rows add rating, book card and more button. Exceptions in the text stage and the book stage
   * are caught and logged, so the stages after them still run.
   */
  @Override
  public void bindItem(final RecyclerView.ViewHolder holder, final int position) {
    final DiscussSummary item = getItems().get(position);
    // A null entry leaves the recycled row showing whatever it last displayed.
    if (item == null) {
      return;
    }

    try
    {
      if ((holder instanceof DiscussViewHolder)) {
        DiscussViewHolder holder1 = (DiscussViewHolder)holder;
        if (item.source != null) {
          if (!TextUtils.isEmpty(item.source)) {
            // Reviews show the helpful yes count when present. Otherwise they show the like count
            // clamped at zero: a stored -1 is written back as 0 and shown as "0".
            if (!TextUtils.isEmpty(item.tagType) && item.tagType.equals("review")) {
              ReviewHelpful helpful = item.getHelpful();
              if (helpful != null) {
                holder1.likeText.setText("" + helpful.getYes());
              } else {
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
            // Short reviews hide the comment count with INVISIBLE, so its space in the row is
            // kept.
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
        // Cleared first because holders are recycled. Only items with a non-empty tagType other
        // than short-review get a read count.
        holder1.readCountText.setText("");
        if (!TextUtils.isEmpty(item.tagType) && !item.tagType.equals("short-review")) {
          holder1.readCountText.setText(UiUtils.formatReadCount(item.getReadCount()));
        }
        holder1.contentText.setText(item.contentMes);

        if (item.author != null) {
          holder1.avatar.setImageUrl(item.author.getScaleAvatar(), R.drawable.avatar_default);
          holder1.nameText.setText(item.author.getNickname());
          // Levels are 1-based: lv 1 maps to levelIcons[0]. A level of 0 or one past the table
          // also falls back to index 0.
          int level = item.author.getLv() - 1;
          if ((level >= 0) && (level < ForumConstants.levelIcons.length)) {
            holder1.levelIcon.setBackgroundResource(ForumConstants.levelIcons[level]);
          } else {
            holder1.levelIcon.setBackgroundResource(ForumConstants.levelIcons[0]);
          }
          // A non-zero state type indexes roleIcons directly. GONE removes the icon's space for
          // users with state type 0.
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
        // Listeners are replaced on every bind so they capture the current item. Only short
        // reviews react to the like tap.
        holder1.likeText.setOnClickListener(new View.OnClickListener()
        {
          @Override
          @SensorsDataInstrumented
          public void onClick(View view)
          {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if ((!TextUtils.isEmpty(item.tagType)) && (item.tagType.equals("short-review")))
            {
              // Logged-in users start a ShortCommentLikeTask with the post id and token. Users
              // without an account are sent to the login screen instead.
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
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
          }
        });
        // Tapping a short review does nothing. A type 3 item opens ReviewActivity and any other
        // type opens PostDetailActivity. Both need an author and pass a 1-based position, so row 0
        // sends "1".
        holder1.rootLayout.setOnClickListener(new View.OnClickListener()
        {
          @Override
          @SensorsDataInstrumented
          public void onClick(View view)
          {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if ((TextUtils.isEmpty(item.tagType)) || (!item.tagType.equals("short-review")))
              if (DiscussAdapter.this.getItemType(position) == 3)
              {
                if (item.author != null)
                {
                  // The review screen gets review id, author id, position and the source position
                  // id and path as extras. The open is then reported with the source fields.
                  Intent intent = new Intent(DiscussAdapter.this.context, ReviewActivity.class);
                  intent.putExtra("extraReviewId", item._id);
                  intent.putExtra("post_user_id", item.author.get_id());
                  intent.putExtra("position", String.valueOf(position + 1));
                  intent.putExtra("extra_post_source_position_id", DiscussAdapter.this.sourcePositionId);
                  intent.putExtra("extra_post_source_direct_path", DiscussAdapter.this.sourceDirectPath);
                  DiscussAdapter.this.context.startActivity(intent);
                  CommunityHelper.reportBlockPostOpened(item._id, DiscussAdapter.this.sourceKey, DiscussAdapter.this.sourceType, DiscussAdapter.this.sourceTag, DiscussAdapter.this.sourceExtra, DiscussAdapter.this.sourcePositionId, DiscussAdapter.this.sourcePosition);
                }
              }
              else if (item.author != null)
              {
                // The post screen gets post id, block and author id. CommunityHelper adds the
                // source position id and path, and the book id is "" when the item has no book.
                Intent intent = PostDetailActivity.createIntent(DiscussAdapter.this.context, item._id, item.getBlock(), item.author.get_id());
                CommunityHelper.putPostPositionAndPath(intent, DiscussAdapter.this.sourcePositionId, DiscussAdapter.this.sourceDirectPath);
                intent.putExtra("position", String.valueOf(position + 1));
                intent.putExtra("post_type_key", "book");
                CommunityBook book = item.book;
                intent.putExtra("Post_Book_Id", book != null ? book._id : "");
                DiscussAdapter.this.context.startActivity(intent);
                CommunityHelper.reportBlockPostShown(item._id, DiscussAdapter.this.sourceKey, DiscussAdapter.this.sourceType, DiscussAdapter.this.sourceTag, DiscussAdapter.this.sourceExtra, DiscussAdapter.this.sourcePositionId, DiscussAdapter.this.sourcePosition);
              }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
          }
        });
        holder1.avatar.setOnClickListener(new View.OnClickListener()
        {
          @Override
          @SensorsDataInstrumented
          public void onClick(View view)
          {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // Any failure while opening the profile, such as a missing author, is caught and
            // logged, so the tap does nothing.
            try
            {
              Intent intent = new Intent(DiscussAdapter.this.context, PersonalMesActivity.class);
              intent.putExtra("user_id", item.author.get_id());
              intent.putExtra("extra_post_source_position_id", DiscussAdapter.this.sourcePositionId);
              DiscussAdapter.this.context.startActivity(intent);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
          }
        });
      }
    }
    catch (Exception e)
    {
      // Logged only; binding goes on to the image and book stages for this holder.
      e.printStackTrace();
    }
    if ((holder instanceof OneImgViewHolder))
    {
      final OneImgViewHolder holder0 = (OneImgViewHolder)holder;
      // One-image rows need at least one URL in imgUrls; only the first is shown.
      holder0.oneImage.setImageUrl(item.imgUrls.get(0), R.drawable.bg_community_big);
      holder0.oneImage.setOnClickListener(new View.OnClickListener()
      {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view)
        {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          Intent intent = new Intent(DiscussAdapter.this.context, ImagePreviewActivity.class);
          Bundle bundle = new Bundle();
          // The full URL list is passed, with one rectangle and index 0, so the preview opens on
          // the first image.
          bundle.putSerializable("image_info", item.imgUrls);
          // screen bounds of the tapped image, used by the preview's enter animation
          LinkedList<Rect> imageRects = new LinkedList<>();
          // The rect stays null if the view is missing. The list still gets one entry so it lines
          // up with index 0.
          Rect imageRect = null;
          if (holder0.oneImage != null)
          {
            imageRect = new Rect();
            holder0.oneImage.getGlobalVisibleRect(imageRect);
          }
          imageRects.add(imageRect);
          bundle.putSerializable("image_rect", imageRects);
          bundle.putInt("current_item", 0);
          intent.putExtras(bundle);
          DiscussAdapter.this.context.startActivity(intent);
          ((Activity)DiscussAdapter.this.context).overridePendingTransition(0, 0);
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
    if ((holder instanceof MoreImgViewHolder))
    {
      MoreImgViewHolder moreImgHolder = (MoreImgViewHolder)holder;
      // A new image adapter and a horizontal layout manager are created on every bind.
      CommunityImageAdapter imageAdapter = new CommunityImageAdapter(this.context, moreImgHolder.imageList, item.imgUrls);
      moreImgHolder.imageList.setAdapter(imageAdapter);
      moreImgHolder.imageList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
    }
    // flag is true only when the logged-in user's id equals the author's id. A missing account,
    // user, user id or author leaves it false.
    boolean flag = false;
    Account account = AppHelper.getAccount();
    if ((account != null) && (account.getUser() != null) && (account.getUser().getId() != null) && item.getAuthor() != null)
      flag = account.getUser().getId().equals(item.getAuthor().get_id());
    if ((holder instanceof BookCommentViewHolder))
    {
      try
      {
        BookCommentViewHolder bookCommentHolder = (BookCommentViewHolder)holder;
        bookCommentHolder.ratingView.setValue(item.rating);
        // rating indexes reviewTagLabels directly. A value outside the array throws, and the catch
        // below ends the book stage.
        bookCommentHolder.ratingDesc.setText(ForumConstants.reviewTagLabels[item.rating]);
        if (!TextUtils.isEmpty(item.source))
        {
          if ((!TextUtils.isEmpty(item.tagType)) && (item.tagType.equals("short-review")))
          {
            bookCommentHolder.bookCard.setVisibility(View.GONE);
            // The more button shows for the author or a book manager. Its listener is attached
            // either way, but a GONE button cannot be tapped.
            if ((flag) || (this.canManageBook))
              bookCommentHolder.moreButton.setVisibility(View.VISIBLE);
            else
              bookCommentHolder.moreButton.setVisibility(View.GONE);
            bookCommentHolder.moreButton.setOnClickListener(new CommentMoreClickListener(this, item));
          }
          // Plain reviews get neither the book card nor the more button.
          if ((!TextUtils.isEmpty(item.tagType)) && (item.tagType.equals("review")))
          {
            bookCommentHolder.bookCard.setVisibility(View.GONE);
            bookCommentHolder.moreButton.setVisibility(View.GONE);
          }
        }
        else
        {
          // Items with an empty source fill the book card. item.book must be non-null, or the
          // catch below ends this stage.
          bookCommentHolder.bookName.setText(item.book.title);
          bookCommentHolder.bookAuthor.setText(item.book.author);
          bookCommentHolder.bookCategory.setText(item.book.majorCate);
          bookCommentHolder.bookCover.setImageUrl(item.book.getCover(), R.drawable.cover_default);
          bookCommentHolder.moreButton.setVisibility(View.GONE);
          bookCommentHolder.bookCard.setOnClickListener(new View.OnClickListener()
          {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view)
            {
              NBSActionInstrumentation.onClickEventEnter(view, this);
              Intent intent = NewBookInfoActivity.createIntent(DiscussAdapter.this.context, item.book._id);
              intent.putExtra("isFromReview", true);
              BookExposureManager exposureManager = BookExposureManager.getInstance();
              String positionId = DiscussAdapter.this.sourcePositionId;
              // The direct path joins sourceDirectPath and the post id with "$_$", so "a" and "p1"
              // give "a$_$p1". appendSumString receives the position and 1.
              String directPath = DiscussAdapter.this.sourceDirectPath + "$_$" + item.get_id();
              exposureManager.putExposureExtras(intent, positionId, "-1", directPath, "-1", AppUtils.appendSumString(position, 1, new StringBuilder(), ""), "-1");
              AppUtils.startActivityTracked(DiscussAdapter.this.context, intent, view);
            }
          });
        }
        // Runs for every book-comment holder whatever its source, so item.book must be non-null
        // for this stage to finish.
        bookCommentHolder.bookCover.setImageUrl(item.book.getCover(), R.drawable.cover_default);
        bookCommentHolder.bookName.setText(item.book.title);
        bookCommentHolder.bookAuthor.setText(item.book.author);
        bookCommentHolder.bookCategory.setText(item.book.majorCate);
        bookCommentHolder.bookCard.setOnClickListener(new View.OnClickListener()
        {
          @Override
          @SensorsDataInstrumented
          public void onClick(View view)
          {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            Intent intent = NewBookInfoActivity.createIntent(DiscussAdapter.this.context, item.book._id);
            intent.putExtra("isFromReview", true);
            BookExposureManager exposureManager = BookExposureManager.getInstance();
            String positionId = DiscussAdapter.this.sourcePositionId;
            String directPath = DiscussAdapter.this.sourceDirectPath + "$_$" + item.get_id();
            exposureManager.putExposureExtras(intent, positionId, "-1", directPath, "-1", AppUtils.appendSumString(position, 1, new StringBuilder(), ""), "-1");
            AppUtils.startActivityTracked(DiscussAdapter.this.context, intent, view);
          }
        });
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Must run before binding short reviews or deleting for canManageBook to reflect this book.
   * Without a logged-in user the previous value is kept.
   */
  public void setBookId(String id)
  {
    this.bookId = id;
    if ((AppHelper.getAccount() != null) && (AppHelper.getAccount().getUser() != null))
      this.canManageBook = AppHelper.getAccount().getUser().canManagerBook(id);
  }

  /**
   * Stores the source values that rows pass on in intents, CommunityHelper reports and exposure
   * extras. tag, positionId, directPath and position come from the arguments.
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
   * Sends one like for a short review. The task is started with the post id and the token, and
   * updates this item's count when the server accepts.
   */
  private class ShortCommentLikeTask extends ApiAsyncTask
  {
    private DiscussSummary summary;

    public ShortCommentLikeTask(DiscussSummary discussSummary)
    {
      this.summary = discussSummary;
    }

    @Override
    protected Object doInBackground(Object[] args)
    {
      // The arguments arrive as a String array: [0] is the post id and [1] is the token. An
      // IOException yields a null result.
      String[] params = (String[])args;
      ShortCommentLike likeResult;
      try
      {
        likeResult = ApiServiceHolder.getInstance().getApiService().likeShortComment(params[0], params[1]);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        likeResult = null;
      }
      return likeResult;
    }

    @Override
    protected void onPostExecute(Object result)
    {
      ShortCommentLike likeResult = (ShortCommentLike)result;
      super.onPostExecute(likeResult);
      // On success a ProgressEvent(0) is posted and the count goes up by one. Any count at or
      // below zero becomes 1, so 4 becomes 5 and -2 becomes 1.
      if ((likeResult != null) && (likeResult.isOk()))
      {
        BusHolder.getBus().post(new ProgressEvent(0));
        int likeCount = this.summary.getLikeCount();
        int newLikeCount = likeCount > 0 ? likeCount + 1 : 1;
        this.summary.setLikeCount(newLikeCount);
        // Rebinds every row so the new count is shown.
        DiscussAdapter.this.notifyDataSetChanged();
      }
      else
      {
        try
        {
          // An ALREADY_LIKED message posts ProgressEvent(1) and any other failure posts
          // ProgressEvent(3). A null result makes getMsg throw, which is only logged.
          if ("ALREADY_LIKED".equals(likeResult.getMsg()))
            BusHolder.getBus().post(new ProgressEvent(1));
          else
            BusHolder.getBus().post(new ProgressEvent(3));
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Extends DiscussViewHolder so book-comment rows also pass through bindItem's shared text stage.
   * It adds the rating, book card and more button views.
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

    public BookCommentViewHolder(View view)
    {
      super(view);
      this.ratingView = ((RatingView)view.findViewById(R.id.rating));
      this.ratingDesc = ((TextView)view.findViewById(R.id.rating_desc));
      this.bookCover = ((NewCoverView)view.findViewById(R.id.img_cover));
      this.bookName = ((TextView)view.findViewById(R.id.book_name_tx));
      this.bookAuthor = ((TextView)view.findViewById(R.id.book_author_tx));
      this.bookCategory = ((TextView)view.findViewById(R.id.book_author_state));
      this.bookCard = ((CardView)view.findViewById(R.id.commentbook_card));
      this.moreButton = ((ImageView)view.findViewById(R.id.iv_more));
    }
  }

  /**
   * Base holder for all four row types. It looks up the shared author, text and count views once
   * per inflated row.
   */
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

    public DiscussViewHolder(View view)
    {
      super(view);
      this.avatar = ((NewCoverView)view.findViewById(R.id.item_img));
      this.nameText = ((TextView)view.findViewById(R.id.item_name_icon));
      this.statusIcon = ((ImageView)view.findViewById(R.id.item_status_icon));
      this.levelIcon = ((ImageView)view.findViewById(R.id.item_leval_icon));
      this.titleText = ((TextView)view.findViewById(R.id.text_title));
      this.contentText = ((TextView)view.findViewById(R.id.text_content));
      this.flagText = ((TextView)view.findViewById(R.id.text_community_flag));
      this.timeText = ((TextView)view.findViewById(R.id.text_time));
      this.likeText = ((TextView)view.findViewById(R.id.tx_zan));
      this.commentText = ((TextView)view.findViewById(R.id.tx_discuss));
      this.rootLayout = ((LinearLayout)view.findViewById(R.id.ll_root));
      // The flag label is hidden once at creation and never changed during binding.
      this.flagText.setVisibility(View.GONE);
      this.readCountText = ((TextView)view.findViewById(R.id.read_count));
    }
  }

  static class MoreImgViewHolder extends DiscussAdapter.DiscussViewHolder
  {
    RecyclerView imageList;

    public MoreImgViewHolder(View view)
    {
      super(view);
      this.imageList = ((RecyclerView)view.findViewById(R.id.item_recycle));
      // Keeps the inner image list out of nested scrolling with the outer list.
      this.imageList.setNestedScrollingEnabled(false);
    }
  }

  static class OneImgViewHolder extends DiscussAdapter.DiscussViewHolder
  {
    /**
     * The single picture shown by type 1 rows; a tap on it opens the image preview.
     */
    NewCoverView oneImage;

    public OneImgViewHolder(View view)
    {
      super(view);
      this.oneImage = ((NewCoverView)view.findViewById(R.id.one_img_icon));
    }
  }
}
