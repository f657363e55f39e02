/*
 * Feeds a RecyclerView with community feed cards: an optional header view, one card per Feed, and
 * a trailing loading footer. getItemViewType maps each Feed's type to one of three PostViewHolder
 * subclasses. Before calling bind, onBindViewHolder copies the adapter's source module, position
 * id and direct path onto the holder, and the click handlers built in bind read them to tag
 * intents and analytics. bind fills the shared author, title, content, time and counter views,
 * then calls the subclass's bindContent for thumbnails, book-list covers or the reviewed book.
 * Like, collect, follow and review calls run in ApiAsyncTask subclasses that change the Feed in
 * the adapter's list and refresh the whole list on success.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.model.db.dbhelper.PostAgreeRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.PostUsefulRecordHelper;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpActivity;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpQuestionDetailActivity;
import com.android.zhuishushenqi.module.login.LoginConstants;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.community.activity.ChannelListActivity;
import com.sollalix.zhuishushenqi.community.activity.ImagePreviewActivity;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Book;
import com.sollalix.zhuishushenqi.model.HighLight;
import com.sollalix.zhuishushenqi.model.ResultStatus;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.bookhelp.AttentionResult;
import com.sollalix.zhuishushenqi.model.bookhelp.PriseAnswerResult;
import com.sollalix.zhuishushenqi.model.feed.Feed;

import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.MarkupSpanParser;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.post.PostDetailActivity;
import com.sollalix.zhuishushenqi.ui.post.ReviewActivity;
import com.sollalix.zhuishushenqi.ui.post.TweetDetailActivity;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.ui.search.newsearch.report.SearchTracker;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UiUtils;
import com.sollalix.zhuishushenqi.widget.BookHonorsView;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;
import com.sollalix.zhuishushenqi.widget.RatingView;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import app.util.AppUtils;
import analytics.AnalyticsRecordManager;
import analytics.BookExposureCache;
import analytics.ExposureTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Row layout, as counted by getItemCount: headerCount (0 or 1) header rows first, then dataCount
 * feed rows, then footerCount (0 or 1) footer rows. Example: a header, five feeds and the footer
 * on give position 0 as the header, positions 1 to 5 as feeds and position 6 as the footer. A
 * feed's index in the list is always its position minus headerCount.
 */
public class PostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    protected List<Feed> feeds;
    private boolean hideFollow = false;
    /**
     * Every mutator here keeps this equal to feeds.size(). getItemCount and updateAuthorFollowing
     * read it instead of asking the list.
     */
    private int dataCount = 0;
    private int headerCount = 0;
    /**
     * Starts at 1, so the loading row shows from the first layout until setFooterEnabled(false)
     * turns it off.
     */
    private int footerCount = 1;
    private boolean hasMore = true;
    private Context context;
    private View headerView;
    /**
     * Written by the long-press listener that bind installs on API 23 and lower; it holds the
     * adapter position of the card pressed last.
     */
    public int selectedPosition = 0;
    /**
     * These three source fields are set together by setSourceInfo and copied onto each
     * PostViewHolder at bind time. They stay null until setSourceInfo is called.
     */
    protected String sourceDirectPath;
    protected String sourcePositionId;
    private String sourceModule;

    public PostListAdapter(Context context) {
        this.context = context;
        this.feeds = new ArrayList<>();
        dataCount = 0;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Adds the items to the end and raises dataCount by the same amount. An empty list only
     * triggers a refresh.
     */
    public void appendFeeds(List<Feed> items) {
        dataCount += items.size();
        feeds.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Same as appendFeeds, and also updates the hasMore flag that the footer row reads.
     */
    public void appendFeedsAndSetHasMore(List<Feed> items, boolean hasMore) {
        dataCount += items.size();
        feeds.addAll(items);
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /**
     * A null view turns the header row off. The view itself is handed to HeaderViewHolder when
     * onCreateViewHolder sees type -1.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        this.headerCount = headerView != null ? 1 : 0;
        notifyDataSetChanged();
    }

    /**
     * Empties the feeds only. The header, footer and hasMore flag stay as they are.
     */
    public void clearFeeds() {
        feeds.clear();
        dataCount = 0;
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return dataCount;
    }

    @Override
    public int getItemCount() {
        return headerCount + dataCount + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Header is -1 and footer is -2. Feed type 3 (book list) becomes 2 and feed type 2 (book
        // comment) becomes 1. Feed type 1, and any other value, stays 0, which onCreateViewHolder
        // turns into NormalPostViewHolder.
        int itemType = 0;
        if (headerCount != 0 && position == 0) {
            itemType = -1;  //Header
        } else if (footerCount != 0 && position == headerCount + dataCount) {
            itemType = -2;  //loading view
        } else if (position - headerCount >= 0) {
            int type = feeds.get(position - headerCount).getFeedType();
            switch (type) {
                case 3:
                    itemType = 2;   //book list
                    break;
                case 1:
                    break;
                case 2:
                    itemType = 1;   //book comment
                    break;
            }
        }
        return itemType;
    }

    public int getFooterCount() {
        return footerCount;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Switching the footer off removes the loading row from getItemCount, so setHasMore then skips
     * its refresh.
     */
    public void setFooterEnabled(boolean enabled) {
        this.footerCount = enabled ? 1 : 0;
        notifyDataSetChanged();
    }

    /**
     * Only zeroes the count, so getItemViewType stops returning -1 and position 0 becomes the
     * first feed.
     */
    public void removeHeaderView() {
        this.headerCount = 0;
        notifyDataSetChanged();
    }

    /**
     * The argument indexes feeds, not adapter rows, so a caller holding an adapter position
     * subtracts getHeaderCount first. dataCount is recomputed from the list afterwards.
     */
    public void removeFeed(int position) {
        feeds.remove(position);
        dataCount = feeds.size();
        notifyDataSetChanged();
    }

    /**
     * Holds the caller's list object as the backing list. dataCount is taken from its size at the
     * moment of the call.
     */
    public void setFeeds(List<Feed> items, boolean hasMore) {
        dataCount = items.size();
        feeds = items;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /**
     * Read by every bind; when true, the follow button stays hidden whatever the author's state.
     */
    public void setHideFollow(boolean hideFollow) {
        this.hideFollow = hideFollow;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == -2) {
            // With more data the spinner layout shows; otherwise the end-of-list bottom layout
            // takes its place.
            if (hasMore) {
                ((BaseLoadMoreAdapter.LoadingViewHolder) holder).loadingLayout.setVisibility(View.VISIBLE);
                ((BaseLoadMoreAdapter.LoadingViewHolder) holder).bottomLayout.setVisibility(View.GONE);
            } else {
                ((BaseLoadMoreAdapter.LoadingViewHolder) holder).loadingLayout.setVisibility(View.GONE);
                ((BaseLoadMoreAdapter.LoadingViewHolder) holder).bottomLayout.setVisibility(View.VISIBLE);
            }
        } else if (type == -1) {
        } else {
            // Header rows need no binding because the caller supplies a ready view. Source fields
            // are copied onto the holder before bind because the listeners created in bind read
            // them from the holder, not from the adapter.
            PostViewHolder viewHolder = (PostViewHolder) holder;
            String module = sourceModule;
            String path = sourceDirectPath;
            String id = sourcePositionId;
            viewHolder.sourceModule = module;
            viewHolder.sourcePositionId = id;
            viewHolder.sourceDirectPath = path;

            // The holder keeps the adapter position, header included, while the feed is looked up
            // after subtracting headerCount. The source label is never hidden on this path.
            viewHolder.bind(feeds.get(position - headerCount), hideFollow, false, this, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType values come from getItemViewType. The footer is inflated from the parent's
        // context and the other types through the adapter's inflater; default covers type 0.
        switch (viewType) {
            case 1:
                return new BookCommentViewHolder(inflater.inflate(R.layout.item_post_type_book_comment, parent, false));
            case 2:
                return new BookListViewHolder(inflater.inflate(R.layout.item_post_type_book_list, parent, false));
            case -1:
                return new HeaderViewHolder(headerView);
            case -2:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_loading_item, parent, false);
                return new BaseLoadMoreAdapter.LoadingViewHolder(footerView);
            default:
                return new NormalPostViewHolder(inflater.inflate(R.layout.item_post_type_normal, parent, false));
        }
    }

    /**
     * Only the footer shows hasMore, so no refresh is requested while the footer is off.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (footerCount > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Takes effect on the next bind. No refresh is requested, so holders on screen keep their
     * copied values until they are bound again.
     */
    public void setSourceInfo(String sourceModule,
                              String sourcePositionId,
                              String sourceDirectPath) {
        this.sourceModule = sourceModule;
        this.sourcePositionId = sourcePositionId;
        this.sourceDirectPath = sourceDirectPath;
    }

    /**
     * Walks the first dataCount feeds and sets the flag on every feed whose author id equals
     * userId, so several cards by the same author change together. Feeds without an author are
     * skipped, and one refresh runs only if anything matched.
     */
    public void updateAuthorFollowing(String userId, boolean isFollowing) {
        if (dataCount > 0) {
            boolean hasUpdate = false;
            for (int i = 0; i < dataCount; i++) {
                Feed item = feeds.get(i);
                if (item.getAuthor() != null && item.getAuthor().getId().equals(userId)) {
                    item.getAuthor().setFollowing(isFollowing);
                    hasUpdate = true;
                }
            }
            if (hasUpdate) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Wraps the caller's header view as it is; nothing is bound into it.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Base for every feed card. The constructor finds the shared views once, bind fills them for
     * each feed, and subclasses fill their own part in bindContent. cardType is 0 here;
     * BookCommentViewHolder sets 1 and BookListViewHolder sets 2, and the value is stored with the
     * useful record when a type-2 feed is opened.
     */
    static abstract class PostViewHolder extends RecyclerView.ViewHolder {
        protected int cardType = 0;
        protected Context context;
        protected NewCoverView avatarView;
        protected TextView nickNameView;
        protected ImageView statusView;
        protected ImageView levelView;
        protected TextView followView;
        protected TextView titleView;
        protected LinkifyTextView contentView;
        protected TextView sourceView;
        protected TextView timeView;
        protected TextView readNumView;
        protected TextView voteView;
        protected Feed feed;
        protected TextView bookSizeView;
        protected TextView collectView;
        protected TextView discussView;
        protected TextView likeView;
        protected PostListAdapter adapter;
        protected int position;
        protected String sourceDirectPath;
        protected String sourcePositionId;
        protected String sourceModule;

        public PostViewHolder(View itemView) {
            super(itemView);

            // The context comes from the item view, so it is the context the layout was inflated
            // with. The views are looked up once and reused on every bind.
            context = itemView.getContext();
            avatarView = itemView.findViewById(R.id.item_post_avatar);
            nickNameView = itemView.findViewById(R.id.item_post_nick_name);
            statusView = itemView.findViewById(R.id.item_post_status);
            levelView = itemView.findViewById(R.id.item_post_level);
            followView = itemView.findViewById(R.id.item_post_follow);
            titleView = itemView.findViewById(R.id.item_post_title);
            contentView = itemView.findViewById(R.id.item_post_content);
            sourceView = itemView.findViewById(R.id.item_post_source);
            timeView = itemView.findViewById(R.id.item_post_time);
            voteView = itemView.findViewById(R.id.item_post_vote);
            bookSizeView = itemView.findViewById(R.id.item_post_book_size);
            collectView = itemView.findViewById(R.id.item_post_collect);
            discussView = itemView.findViewById(R.id.item_post_discuss);
            likeView = itemView.findViewById(R.id.item_post_zan);
            readNumView = itemView.findViewById(R.id.item_post_readnum);
        }

        public void bind(final Feed feed,
                         boolean hideFollow,
                         boolean hideSource,
                         PostListAdapter adapter,
                         final int glideDataPosition) {
            // Adapter, position and feed are stored before the null check, so the holder's state
            // follows the latest bind. With a null feed the views keep whatever the previous feed
            // left.
            this.adapter = adapter;
            this.position = glideDataPosition;
            this.feed = feed;
            if (feed == null) {
                return;
            }
            // Click: Enter detail
            UiUtils.setSafeClickListener(itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = itemView.getContext();
                    Intent intent = null;
                    // feed types: 1 post, 2 book comment, 3 book list
                    switch (feed.getFeedType()) {
                        case 1:
                            if (feed.getBlock().equals("answer")) {
                                intent = new Intent(context, ZssqBookHelpAnswerDetailActivity.class);
                                intent.putExtra("answerId", feed.getDataId());
                                intent.putExtra("answerCount", feed.getCommentCount());
                                CommunityHelper.reportAnswerOpened(feed.getDataId());
                            } else if (feed.getBlock().equals("question") ||
                                    feed.getBlock().equals("question_follow")) {

                                intent = new Intent(context, ZssqBookHelpQuestionDetailActivity.class);
                                intent.putExtra("questionId", feed.getDataId());
                                intent.putExtra("answerCount", feed.getCommentCount());
                                CommunityHelper.reportQuestionOpened(feed.getDataId(), "-1", sourcePositionId);
                            } else if (feed.getBlock().equals("twitter")) {
                                intent = TweetDetailActivity.createIntent(context, feed.getDataId(), "TWEET后端已经分离新接口", feed.getAuthor().getId());
                            } else {
                                // 点赞，缓存
                                String token = AppHelper.getTokenOrEmpty();
                                // The like is recorded locally only when the feed is already liked
                                // and a non-empty token exists.
                                if (feed.isLike() && !TextUtils.isEmpty(token)) {
                                    PostAgreeRecordHelper.getInstance().add(token, feed.getDataId());
                                }

                                intent = PostDetailActivity.createIntent(PostViewHolder.this.context, feed.getDataId(), feed.getBlock(),
                                        feed.getAuthor().getId());
                                // Position goes out as a one-based string: adapter position 3
                                // becomes "4".
                                intent.putExtra("position", String.valueOf(position + 1));
                                intent.putExtra("post_user_id", feed.getAuthor().getId());
                                intent.putExtra("extra_post_source_position_id", sourcePositionId);
                                intent.putExtra("extra_post_source_direct_path", sourceDirectPath);
                                CommunityHelper.reportPostOpened(feed.getDataId(), sourcePositionId);
                            }

                            // Runs after every type-1 branch and adds the position id and path on
                            // top of the extras the branch set.
                            CommunityHelper.putPostPositionAndPath(intent, sourcePositionId, sourceDirectPath);

                            break;
                        case 3:
                            // Example: data id abc, position id p1 and path home give
                            // bookListDetailUrl followed by
                            // abc&posCode=p1&navigationPathPrefix=home.
                            String webUrl = AppConstants.bookListDetailUrl + feed.getDataId() + "&posCode="
                                    + sourcePositionId
                                    + "&navigationPathPrefix="
                                    + sourceDirectPath;
                            intent = WebIntentFactory.createWebIntent(PostViewHolder.this.context, "书单详情", webUrl);
                            break;
                        case 2:
                            Account account = AppHelper.getAccount();
                            // A useful record is created only for a signed-in account when the
                            // feed is already liked. It is keyed by user id, data id and this
                            // holder's cardType.
                            if (account != null && feed.isLike()) {
                                PostUsefulRecordHelper.getInstance().create(account.getUser().getId(), feed.getDataId(), cardType);
                            }
                            intent = new Intent(context, ReviewActivity.class);
                            intent.putExtra("extraReviewId", feed.getDataId());
                            intent.putExtra("post_user_id", feed.getAuthor().getId());
                            intent.putExtra("position", String.valueOf(position + 1));
                            intent.putExtra("extra_post_source_position_id", sourcePositionId);
                            intent.putExtra("extra_post_source_direct_path", sourceDirectPath);
                            CommunityHelper.reportReviewOpened(feed.getDataId(), sourcePositionId);
                            break;
                        default:
                            break;
                    }
                    // Every screen opened here receives whether the author is already followed,
                    // provided the feed has an author.
                    if (intent != null && feed != null && feed.getAuthor() != null) {
                        intent.putExtra("extra_followed_author", feed.getAuthor().isFollowing());
                    }
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                    // Search tracking reports position + 2, one more than the one-based value put
                    // into the intents.
                    if ("搜索".equals(sourceModule)) {
                        SearchTracker.getInstance().reportByPageType(4, feed.get_id(), feed.getTitle(), position + 2);
                    }
                }
            });

            // Up to API 23, a deletable post gets a listener that stores this card's position in
            // adapter.selectedPosition. The listener returns false so the long press is not
            // consumed. On newer versions the card is only made long-clickable or not, and
            // selectedPosition is never written there.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                if (feed.isPostDelete()) {
                    itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            PostViewHolder.this.adapter.selectedPosition = glideDataPosition;
                            return false;
                        }
                    });
                } else {
                    itemView.setOnLongClickListener(null);
                }
            } else {
                itemView.setLongClickable(feed.isPostDelete());
            }

            // 作者信息
            User author = feed.getAuthor();
            // The else branch resets the author row to defaults, so a recycled holder shows no
            // leftover name, badge, level or follow button.
            if (author != null) {
                avatarView.setImageUrl(author.getFullAvatar(), R.drawable.avatar_default);
                nickNameView.setText(author.getNickname());
                if (hideFollow) {
                    followView.setVisibility(View.GONE);
                } else {
                    // The follow button shows only for authors not yet followed, and only when the
                    // adapter does not hide it.
                    followView.setVisibility(author.isFollowing() ? View.GONE : View.VISIBLE);
                }

                // Role icon index by author type: doyen 2, author 1, official 3, moderator 4,
                // commentator 5. Any other type, or an empty one, hides the badge.
                String status = author.getType();
                if (!TextUtils.isEmpty(status)) {
                    statusView.setVisibility(View.VISIBLE);
                    switch (status) {
                        case "doyen":
                            statusView.setImageResource(ForumConstants.roleIcons[2]);
                            break;
                        case "author":
                            statusView.setImageResource(ForumConstants.roleIcons[1]);
                            break;
                        case "official":
                            statusView.setImageResource(ForumConstants.roleIcons[3]);
                            break;
                        case "moderator":
                            statusView.setImageResource(ForumConstants.roleIcons[4]);
                            break;
                        case "commentator":
                            statusView.setImageResource(ForumConstants.roleIcons[5]);
                            break;
                        default:
                            statusView.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    statusView.setVisibility(View.GONE);
                }

                // Levels are one-based: lv 1 uses levelIcons[0] and lv 3 uses levelIcons[2]. A lv
                // of 0, a negative lv or one beyond the table falls back to levelIcons[0].
                int level = author.getLv() - 1;
                if (level < 0 || level >= ForumConstants.levelIcons.length) {
                    levelView.setImageResource(ForumConstants.levelIcons[0]);
                } else {
                    levelView.setImageResource(ForumConstants.levelIcons[level]);
                }
            } else {
                avatarView.setlocalImageUrl(R.drawable.avatar_default);
                nickNameView.setText("");
                statusView.setVisibility(View.GONE);
                followView.setVisibility(View.GONE);
                levelView.setImageResource(ForumConstants.levelIcons[0]);
            }
            // These three listeners are attached in both branches, including when author is null.
            UiUtils.setSafeClickListener(avatarView, new FollowAuthorClickListener(this, author));
            UiUtils.setSafeClickListener(nickNameView, new FollowAuthorTagClickListener(this, author));
            UiUtils.setSafeClickListener(followView, new AuthorFollowClickListener(this));
            boolean sourceEmpty = TextUtils.isEmpty(feed.getSource());
            // The source label hides when the caller asks for it or when the feed has no source.
            // The text is set either way.
            sourceView.setVisibility(hideSource || sourceEmpty ? View.GONE : View.VISIBLE);
            sourceView.setText(feed.getSource());
            // Routes by block, not by feed type. Answer and question open the book-help list, the
            // channel and review blocks open ChannelListActivity, and book opens the book page.
            // Each appends "$_$" and a suffix to the path: the block's display name, or the data
            // id for book. Unlisted blocks leave intent null, so nothing opens.
            UiUtils.setSafeClickListener(sourceView, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    switch (feed.getBlock()) {
                        case "answer":
                        case "question":
                            intent = new Intent(PostViewHolder.this.context, ZssqBookHelpActivity.class);

                            String module = sourceModule;
                            String id = sourcePositionId;
                            String path = sourceDirectPath + "$_$" +
                                    CommunityHelper.blockName(feed.getBlock());
                            intent.putExtra("extra_post_source_module", module);
                            intent.putExtra("extra_post_source_position_id", id);
                            intent.putExtra("extra_post_source_direct_path", path);

                            break;
                        case "ramble":
                        case "fuli":
                        case "dahua":
                        case "yingxiong":
                        case "erciyuan":
                        case "wangwen":
                        case "original":
                            intent = ChannelListActivity.createIntent(PostViewHolder.this.context, feed.getBlock());

                            CommunityHelper.putPostSource(intent, sourceModule,
                                    sourcePositionId, sourceDirectPath +
                                            "$_$" + CommunityHelper.blockName(feed.getBlock()));
                            break;
                        case "review":
                        case "short_review":
                            intent = ChannelListActivity.createIntent(PostViewHolder.this.context, feed.getBlock());

                            CommunityHelper.putPostSource(intent, sourceModule,
                                    sourcePositionId, sourceDirectPath +
                                            "$_$" + CommunityHelper.blockName(feed.getBlock()));
                            break;
                        case "book":

                            intent = NewBookInfoActivity.createIntent(PostViewHolder.this.context, feed.getBook()
                                    .get_id());
                            if (feed != null) {
                                StringBuilder builder = new StringBuilder();
                                BookExposureManager.getInstance().putExposureExtras(intent, sourcePositionId, "-1",
                                        sourceDirectPath + "$_$" + feed.getDataId(),
                                        "-1", AppUtils.appendSumString(position, 1, builder, ""), "-1");
                            }
                            break;
                        case "girl":
                            // This branch starts its activities itself and leaves intent null, so
                            // the shared start below does nothing. With an account, only gender
                            // "female" opens the channel, another non-blank value shows a toast,
                            // and a blank or "null" gender does nothing. Without an account the
                            // login screen opens instead.
                            feed.getSource();
                            Intent channelIntent = ChannelListActivity.createIntent(context, feed.getBlock());
                            AppConstants.recordEvent(context);

                            if (AppHelper.hasAccount() && AppHelper.getAccount() != null) {
                                String gender = AppHelper.getAccount().getUser().getGender();
                                if (!com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils.isBlank(gender) && !gender.equals("null")) {
                                    if (Boolean.valueOf(gender.equals("female"))) {
                                        AppConstants.recordEvent(context);
                                        context.startActivity(channelIntent);
                                    } else {
                                        ToastUtil.showToast(context, "女生专区,男生止步", Toast.LENGTH_SHORT);
                                    }
                                }
                            } else {
                                Intent loginIntent = ZssqLoginActivity.createIntent(context);
                                loginIntent.putExtra("KEY_SOURCE", LoginConstants.Source.HOME);
                                context.startActivity(loginIntent);
                            }
                            break;
                        case "booklist":
                            // Any exception while building the in-app link falls back to a web
                            // intent for the same booklist URL.
                            try {
                                String jumpUrl = AppConstants.booklistUrl;

                                String url = "主题书单:" + jumpUrl;
                                InsideLinkIntent insideLink = new InsideLinkIntent(PostViewHolder.this.context, url);
                                intent = insideLink;
                            } catch (Exception e) {
                                String webUrl = AppConstants.booklistUrl;
                                intent = WebIntentFactory.createWebIntent(PostViewHolder.this.context, "主题书单", webUrl);
                            }
                            break;
                    }
                    if (intent != null) {
                        PostViewHolder.this.context.startActivity(intent);
                    }
                }


            });

            // 文章级别
            titleView.setVisibility(TextUtils.isEmpty(feed.getTitle()) ? View.GONE : View.VISIBLE);
            contentView.setVisibility(!TextUtils.isEmpty(feed.getContent()) ? View.VISIBLE : View.GONE);
            // Question-type blocks show a prefixed label with the title bolded inside HTML and use
            // the normal typeface. Other blocks make the whole title bold. When the search
            // highlight has terms, they are marked through AppHelper.highlightRegex, and any error
            // falls back to the plain title.
            if (feed.getBlock().equals("answer")) {
                titleView.setText(Html.fromHtml(String.format("回答问题：<b>%s</b>", feed.getTitle())));
                titleView.setTypeface(Typeface.DEFAULT);
            } else if (feed.getBlock().equals("question_follow")) {
                titleView.setText(Html.fromHtml(String.format("关注问题：<b>%s</b>", feed.getTitle())));
                titleView.setTypeface(Typeface.DEFAULT);
            } else if (feed.getBlock().equals("question")) {
                titleView.setText(Html.fromHtml(String.format("提问：<b>%s</b>", feed.getTitle())));
                titleView.setTypeface(Typeface.DEFAULT);
            } else {
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                HighLight highlight = feed.getHighlight();
                if (highlight != null) {
                    try {
                        String[] highlightTitle = highlight.getTitle();
                        if (highlightTitle != null && highlightTitle.length > 0) {
                            SpannableString spannable = AppHelper.highlightRegex(feed.getTitle(), highlightTitle);
                            titleView.setText(spannable);
                        } else {
                            titleView.setText(feed.getTitle());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        titleView.setText(feed.getTitle());
                    }
                } else {
                    titleView.setText(feed.getTitle());
                }
            }
            // For answers and questions, runs of whitespace collapse into single spaces, e.g.
            // "a\n\n  b" becomes "a b". An exposure is recorded, keyed by the context's hash code
            // and the data id, and labelled as a search result or as the community answer or
            // question item. Other blocks show getContentMsg as it is.
            if (feed.getBlock().equals("answer") || feed.getBlock().equals("question")) {
                if (TextUtils.isEmpty(feed.getContent())) {
                    contentView.setText("");
                } else {
                    String content = feed.getContent().trim().replaceAll("\\s+", " ");
                    String positon_action;
                    if ("搜索".equals(sourceModule)) {
                        positon_action = "搜索结果";
                        AnalyticsRecordManager.recordExposure(context.hashCode(), feed.getDataId(),
                                new SensorsBookExposureBean().fillCommunityBean("搜索", positon_action, position + 1, feed.getDataId()));
                    } else {
                        positon_action = "社区";
                        String exposureModule = feed.getBlock().equals("answer") ? "社区书荒回答item" : "社区书荒问题item";
                        AnalyticsRecordManager.recordExposure(context.hashCode(), feed.getDataId(),
                                new SensorsBookExposureBean().fillCommunityBean(positon_action, exposureModule, position + 1, feed.getDataId()));
                    }

                    // The link path passed to the content view has the data id appended after
                    // "$_$", as in the other intents here.
                    contentView.setLinkifyText(content, false, false, "-1",
                            sourceDirectPath + "$_$" + feed.getDataId(),
                            sourcePositionId,
                            "-1");
                }
            } else {
                contentView.setText(feed.getContentMsg());
            }
            // Book lists get a one-line title and every other type gets two; every type allows
            // three content lines.
            switch (feed.getFeedType()) {
                case 3:
                    titleView.setMaxLines(1);
                    contentView.setMaxLines(3);
                    break;
                case 2:
                    titleView.setMaxLines(2);
                    contentView.setMaxLines(3);
                    break;
                default:
                    titleView.setMaxLines(2);
                    contentView.setMaxLines(3);
                    break;
            }

            // 书单显示更新时间，其余显示创建时间
            if (feed.getFeedType() == 3 && feed.getUpdated() != null) {
                // A book list without an updated time falls back to its creation time like the
                // other types.
                timeView.setText(DateHelper.formatNullableRelativeTime(feed.getUpdated()));
            } else {
                timeView.setText(DateHelper.formatNullableRelativeTime(feed.getCreated()));
            }
            readNumView.setText(UiUtils.formatReadCount(feed.getReadCount()));
            // All three counters get a listener on each bind; a counter hidden below cannot be
            // clicked while it is GONE.
            UiUtils.setSafeClickListener(collectView, new LikeClickListener(this));
            UiUtils.setSafeClickListener(discussView, new OpenDetailClickListener(this));
            UiUtils.setSafeClickListener(likeView, new AgreeClickListener(this));
            // Type 1: vote feeds show votes instead of comments, the question block labels the
            // comment count as answers, and question and question_follow show a follow counter on
            // collectView instead of likes. Type 3 shows book count and collects only. Type 2
            // shows comments and likes. Any other type hides all five counters.
            switch (feed.getFeedType()) {
                case 1:
                    hideCountView(bookSizeView);
                    if (feed.isVoteFeed()) {
                        hideCountView(discussView);
                        setCountText(voteView, feed.getVoteCount(), "投票");
                    } else {
                        hideCountView(voteView);
                        String voteText = "评论";
                        String block = feed.getBlock();
                        if (block.equals("question")) {
                            voteText = "回答";
                        }
                        setCountText(discussView, feed.getCommentCount(), voteText);
                    }

                    if ((feed.getBlock().equals("question") || feed.getBlock().equals("question_follow"))) {
                        hideCountView(likeView);
                        setCountText(collectView, feed.getLikeCount(), "关注");
                        updateCollectView(feed.isLike());
                    } else {
                        hideCountView(collectView);
                        setCountText(likeView, feed.getLikeCount(), "点赞");
                        updateLikeView(feed.isLike());
                    }
                    break;
                case 3:
                    hideCountView(voteView);
                    hideCountView(discussView); // 任何时候不出现 评论
                    hideCountView(likeView);    // 任何时候不出现 点赞
                    setCountText(bookSizeView, feed.getBookCount(), "");
                    setCountText(collectView, feed.getLikeCount(), "收藏");
                    updateCollectView(feed.isLike());
                    break;
                case 2:
                    hideCountView(voteView);
                    hideCountView(collectView); // 任何时候不出现 收藏
                    hideCountView(bookSizeView);// 任何时候不出现 书单数
                    setCountText(discussView, feed.getCommentCount(), "评论");
                    setCountText(likeView, feed.getLikeCount(), "点赞");
                    updateLikeView(feed.isLike());
                    break;
                default:
                    hideCountView(voteView);
                    hideCountView(bookSizeView);
                    hideCountView(collectView);
                    hideCountView(discussView);
                    hideCountView(likeView);
                    break;
            }

            // Runs last, after this.feed was stored, because each subclass reads the feed from the
            // holder.
            bindContent();
        }

        /**
         * Fills the subclass's own views; it is called only from bind, after the shared views are
         * set and only for a non-null feed.
         */
        protected abstract void bindContent();

        @SuppressWarnings("deprecation")
        private void updateCollectView(boolean isCollect) {
            Drawable icon = context.getResources().getDrawable(isCollect ? R.drawable.ic_post_collect : R.drawable
                    .ic_post_un_collect);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            collectView.setCompoundDrawables(icon, null, null, null);
            collectView.setTextColor(Color.parseColor(isCollect ? "#EE4745" : "#C8C7CC"));
        }

        @SuppressWarnings("deprecation")
        private void updateLikeView(boolean isLike) {
            Drawable icon = context.getResources().getDrawable(isLike ? R.drawable.ic_post_like : R.drawable
                    .ic_post_unlike);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            likeView.setCompoundDrawables(icon, null, null, null);
            likeView.setTextColor(Color.parseColor(isLike ? "#EE4745" : "#C8C7CC"));
        }

        /**
         * Resets the text so that a recycled view does not carry an old count when it is shown
         * again.
         */
        private void hideCountView(TextView view) {
            view.setText("0");
            view.setVisibility(View.GONE);
        }

        /**
         * Zero or less shows the label, e.g. "评论"; below 10000 shows the plain number; below
         * 100000000 shows one decimal in 万, so 12345 gives "1.2万"; anything larger shows two
         * decimals in 亿, so 150000000 gives "1.50亿".
         */
        private void setCountText(TextView view, int count, String title) {
            if (count <= 0) {
                view.setText(title);
            } else if (count < 10000) {
                view.setText(String.valueOf(count));
            } else if (count < 100000000) {
                view.setText(String.format("%.1f万", count / (10000f)));
            } else {
                view.setText(String.format("%.2f亿", count / 10000f / 10000f));
            }
            view.setVisibility(View.VISIBLE);
        }

        /**
         * Does nothing for a null user. Any exception while starting the profile screen is printed
         * and swallowed.
         */
        static void openAuthorProfile(PostViewHolder holder, User user) {
            if (user != null) {
                try {
                    Intent intent = new Intent(holder.itemView.getContext(), PersonalMesActivity.class);
                    intent.putExtra("user_id", user.getId());
                    intent.putExtra("extra_post_source_position_id", holder.sourcePositionId);
                    holder.itemView.getContext().startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Collects or uncollects a book list through the API on the background thread, passing
         * params[0] and params[1] as strings in that order. The setters must run before execution
         * because onPostExecute dereferences adapter and view. position indexes adapter.feeds
         * directly.
         */
        static class CollectTask extends ApiAsyncTask {
            private int position;
            private PostListAdapter adapter;
            private View view;
            private boolean collect = true;

            public void setAdapter(PostListAdapter adapter) {
                this.adapter = adapter;
            }

            public void setCollect(boolean collect) {
                this.collect = collect;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public void setView(View view) {
                this.view = view;
            }

            @Override
            protected Object doInBackground(Object... params) {
                ResultStatus result;
                try {
                    // An IOException leaves the result null, which takes the failure toast path
                    // below.
                    result = collect
                            ? ApiServiceHolder.getInstance().getApiService().collectBookList((String) params[0], (String) params[1])
                            : ApiServiceHolder.getInstance().getApiService().cancelCollectBookList((String) params[0], (String) params[1]);
                } catch (IOException e) {
                    e.printStackTrace();
                    result = null;
                }
                return result;
            }

            @Override
            protected void onPostExecute(Object obj) {
                super.onPostExecute(obj);
                ResultStatus result = (ResultStatus) obj;
                if (result != null && result.isOk()) {
                    if (collect) {
                        ToastUtil.showToast("收藏成功，您可在我的-书单中查看");
                    } else {
                        ToastUtil.showToast("取消收藏成功");
                    }
                    // The count is adjusted locally instead of being fetched again: collecting
                    // turns 5 into 6 and anything at or below 0 into 1; uncollecting turns 5 into
                    // 4 and never goes below 0.
                    adapter.feeds.get(position).setLike(collect);
                    int likeCount = adapter.feeds.get(position).getLikeCount();
                    if (collect) {
                        likeCount = likeCount <= 0 ? 1 : likeCount + 1;
                    } else {
                        likeCount = likeCount <= 0 ? 0 : likeCount - 1;
                    }
                    adapter.feeds.get(position).setLikeCount(likeCount);
                    adapter.notifyDataSetChanged();
                } else if (collect) {
                    ToastUtil.showToast("收藏失败，请检查网络或稍后再试");
                } else {
                    ToastUtil.showToast("取消收藏失败，请检查网络或稍后再试");
                }
                // The view is enabled again on success and on failure alike.
                view.setEnabled(true);
            }
        }

        /**
         * Likes a post. With fewer than two params the call is skipped and the result is null. A
         * null result shows no message and only enables the view again.
         */
        static class LikeTask extends ApiAsyncTask {
            private PostListAdapter adapter;
            private int position;
            private View view;

            public void setAdapter(PostListAdapter adapter) {
                this.adapter = adapter;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public void setView(View view) {
                this.view = view;
            }

            @Override
            protected Object doInBackground(Object... params) {
                Root result = null;
                if (params.length >= 2) {
                    try {
                        result = ApiServiceHolder.getInstance().getApiService().likePost((String) params[0], (String) params[1]);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return result;
            }

            @Override
            protected void onPostExecute(Object obj) {
                super.onPostExecute(obj);
                Root result = (Root) obj;
                if (result != null) {
                    if (result.isOk()) {
                        adapter.feeds.get(position).setLike(true);
                        int likeCount = adapter.feeds.get(position).getLikeCount();
                        if (likeCount <= 0) {
                            likeCount = 1;
                        } else {
                            likeCount++;
                        }
                        adapter.feeds.get(position).setLikeCount(likeCount);
                        adapter.notifyDataSetChanged();
                    } else if (result.getCode().equals("ALREADY_LIKED")) {
                        ToastUtil.showToast("你已点赞过");
                    } else {
                        ToastUtil.showToast("点赞失败，请检查网络或稍后再试");
                    }
                }
                view.setEnabled(true);
            }
        }

        /**
         * Marks a review useful with three string params. Any exception, not only IOException,
         * becomes a null result and shows the failure toast.
         */
        static class ReviewTask extends ApiAsyncTask {
            private PostListAdapter adapter;
            private int position;
            private View view;

            public void setAdapter(PostListAdapter adapter) {
                this.adapter = adapter;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public void setView(View view) {
                this.view = view;
            }

            @Override
            protected Object doInBackground(Object... params) {
                ResultStatus result = null;
                try {
                    result = ApiServiceHolder.getInstance().getApiService().likeReview((String) params[0],
                            (String) params[1], (String) params[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return result;
            }

            @Override
            protected void onPostExecute(Object obj) {
                super.onPostExecute(obj);
                ResultStatus result = (ResultStatus) obj;
                if (result != null) {
                    if (result.isOk()) {
                        adapter.feeds.get(position).setLike(true);
                        int likeCount = adapter.feeds.get(position).getLikeCount();
                        if (likeCount <= 0) {
                            likeCount = 1;
                        } else {
                            likeCount++;
                        }
                        adapter.feeds.get(position).setLikeCount(likeCount);
                        adapter.notifyDataSetChanged();
                    } else {
                        // TOKEN_INVALID logs the user out using the adapter's context, and
                        // ALREADY_SET shows a toast. Any other code is silent.
                        if ("TOKEN_INVALID".equals(result.getCode())) {
                            AppHelper.logout(adapter.context);
                        } else if ("ALREADY_SET".equals(result.getCode())) {
                            ToastUtil.showToast(adapter.context, "你已点赞过",
                                    Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    ToastUtil.showToast(adapter.context, "评价失败", Toast.LENGTH_SHORT);
                }
                view.setEnabled(true);
            }
        }

        /**
         * Follows or unfollows a question. On success it updates the feed's like flag and
         * likeCount, which bind shows as the follow counter for question blocks.
         */
        static class FollowTask extends ApiAsyncTask {
            private boolean follow;
            private PostListAdapter adapter;
            private int position;
            private View view;

            public void setAdapter(PostListAdapter adapter) {
                this.adapter = adapter;
            }

            public void setFollow(boolean follow) {
                this.follow = follow;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public void setView(View view) {
                this.view = view;
            }

            @Override
            protected Object doInBackground(Object... params) {
                AttentionResult result = null;
                try {
                    if (follow) {
                        result = ApiServiceHolder.getInstance().getApiService().addFollow(
                                (String) params[0], (String) params[1]);
                    } else {
                        result = ApiServiceHolder.getInstance().getApiService().removeFollow(
                                (String) params[0], (String) params[1]);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(Object obj) {
                super.onPostExecute(obj);
                AttentionResult result = (AttentionResult) obj;
                if (result != null && result.isOk()) {
                    // Following raises the count, e.g. 3 to 4 or 0 to 1. Unfollowing lowers it,
                    // e.g. 3 to 2, and never goes below 0.
                    int likeCount = adapter.feeds.get(position).getLikeCount();
                    if (follow) {
                        if (likeCount <= 0) {
                            likeCount = 1;
                        } else {
                            likeCount++;
                        }
                        ToastUtil.showToast(adapter.context, "关注成功，请在'我-书荒互助'中查看", Toast.LENGTH_SHORT);
                    } else {
                        if (likeCount <= 0) {
                            likeCount = 0;
                        } else {
                            likeCount--;
                        }
                        ToastUtil.showToast(adapter.context, "已取消关注", Toast.LENGTH_SHORT);
                    }
                    adapter.feeds.get(position).setLike(follow);
                    adapter.feeds.get(position).setLikeCount(likeCount);
                    adapter.notifyDataSetChanged();
                } else {
                    if (follow) {
                        ToastUtil.showToast(adapter.context, "关注问题失败", Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.showToast(adapter.context, "取消关注失败", Toast.LENGTH_SHORT);
                    }
                }
                view.setEnabled(true);
            }
        }

        /**
         * Likes an answer. Success sets the like flag and raises the count by one, with a floor of
         * 1. Any failure, including a null result, shows one toast.
         */
        static class AnswerLikeTask extends ApiAsyncTask {
            private PostListAdapter adapter;
            private int position;
            private View view;

            public void setAdapter(PostListAdapter adapter) {
                this.adapter = adapter;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public void setView(View view) {
                this.view = view;
            }

            @Override
            protected Object doInBackground(Object... params) {
                PriseAnswerResult result = null;
                try {
                    result = ApiServiceHolder.getInstance().getApiService().priseAnswer(
                            (String) params[0], (String) params[1]);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(Object obj) {
                super.onPostExecute(obj);
                PriseAnswerResult result = (PriseAnswerResult) obj;
                if (result != null && result.isOk()) {
                    adapter.feeds.get(position).setLike(true);
                    int likeCount = adapter.feeds.get(position).getLikeCount();
                    if (likeCount <= 0) {
                        likeCount = 1;
                    } else {
                        likeCount++;
                    }
                    adapter.feeds.get(position).setLikeCount(likeCount);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(adapter.context, "点赞失败", Toast.LENGTH_SHORT);
                }
                view.setEnabled(true);
            }
        }
    }

    /**
     * Card for plain posts showing up to three thumbnails from the feed's image tags. A single
     * image is sized by its aspect ratio; two or three become square tiles whose side is shared by
     * all holders.
     */
    static class NormalPostViewHolder extends PostViewHolder {
        // Image containers
        FrameLayout image1Container;
        NewCoverView image1View;
        FrameLayout image2Container;
        NewCoverView image2View;
        FrameLayout image3Container;
        NewCoverView image3View;
        // More images number
        TextView imageCountText;

        LinearLayout imageContainer;

        /**
         * Static, so the first holder computes them from its context and every later holder reuses
         * them. Adding 0.5 before the cast rounds to the nearest pixel, e.g. 120dp at density 3
         * gives 360.
         */
        private static int minImageHeight = -1;
        private static int maxImageHeight = -1;
        private List<String> imageUrls = new ArrayList<>();

        public NormalPostViewHolder(View itemView) {
            super(itemView);
            image1View = itemView.findViewById(R.id.item_post_img1);
            image2View = itemView.findViewById(R.id.item_post_img2);
            image3View = itemView.findViewById(R.id.item_post_img3);

            image1Container = itemView.findViewById(R.id.item_post_img1_container);
            image2Container = itemView.findViewById(R.id.item_post_img2_container);
            image3Container = itemView.findViewById(R.id.item_post_img3_container);

            imageCountText = itemView.findViewById(R.id.item_post_img_size_txt);

            imageContainer = itemView.findViewById(R.id.item_post_img_container);

            if (minImageHeight == -1) {
                minImageHeight = (int) (UiUtils.dpToPx(120f, itemView.getContext()) + 0.5f);
            }
            if (maxImageHeight == -1) {
                maxImageHeight = (int) (UiUtils.dpToPx(160f, itemView.getContext()) + 0.5f);
            }
        }

        /**
         * Side of a square tile in pixels, computed once by setItemWidthIfNeed. A local count
         * variable of the same name inside bindContent shadows it, while loadImage reads this
         * field.
         */
        private static int imageSize = -1;

        /**
         * Screen width minus 20dp on each side and two 7dp gaps, split in three and rounded.
         * Example: 1080px at density 3 gives 1080 - 120 - 42 = 918, and 918 / 3 = 306.
         */
        private void setItemWidthIfNeed() {
            if (imageSize == -1) {
                Context context = itemView.getContext();
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                float px10 = UiUtils.dpToPx(20f, context);
                float px3 = UiUtils.dpToPx(7f, context);
                float w = screenWidth - px10 * 2 - px3 * 2;
                imageSize = (int) (1.0f * w / 3 + 0.5f);
                Log.i("PostListAdapter", AppUtils.newBuilder("setItemWidthIfNeed: ").append(imageSize).toString());
            }
        }

        @Override
        protected void bindContent() {
            imageUrls.clear();
            setItemWidthIfNeed();
            ArrayList<MarkupSpanParser.ImageTag> imgs = feed.getRanges();
            // Count of image tags; it is 0 when getRanges() returns null.
            int imageSize = imgs == null ? 0 : imgs.size();

            imageCountText.setText(String.format("共 %d 张", imageSize));
            // The total label shows only when there are more images than the three tiles.
            imageCountText.setVisibility(imageSize > 3 ? View.VISIBLE : View.GONE);

            imageContainer.setVisibility(imageSize == 0 ? View.GONE : View.VISIBLE);

            // Each tile opens the preview at its own index. The listener reads the holder's feed
            // at click time, so it follows the latest bind.
            UiUtils.setSafeClickListener(image1View, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImagePreview(NormalPostViewHolder.this, v, 0);
                }
            });
            UiUtils.setSafeClickListener(image2View, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImagePreview(NormalPostViewHolder.this, v, 1);
                }
            });
            UiUtils.setSafeClickListener(image3View, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImagePreview(NormalPostViewHolder.this, v, 2);
                }
            });

            // With no images all three containers hide and parsing is skipped.
            if (imageSize == 0) {
                image3Container.setVisibility(View.GONE);
                image2Container.setVisibility(View.GONE);
                image1Container.setVisibility(View.GONE);
                return;
            }

            // Read each image's size from its ",size:W-H" tag text
            for (int i = 0; i < imgs.size(); i++) {
                MarkupSpanParser.ImageTag imageTag = imgs.get(i);
                String tagText = imageTag.getTagText();
                try {
                    int begin = tagText.indexOf(",size:");
                    // Looks for the next comma after the marker; when none follows, the closing
                    // brace ends the value.
                    int end = tagText.indexOf(",", begin + 1);
                    if (end == -1) {
                        end = tagText.indexOf("}", begin);
                    }

                    String[] sizes = tagText.substring(begin + 6, end).trim().split("-");
                    if (sizes.length >= 2) {
                        imageTag.setKind((int) Float.parseFloat(sizes[0]));
                        imageTag.setNumber((int) Float.parseFloat(sizes[1]));
                    }
                } catch (Exception e) {
                    // size missing or malformed: keep defaults
                }
            }

            // A single image keeps its real aspect ratio through loadImage with autoFill false.
            if (imageSize == 1) {
                MarkupSpanParser.ImageTag t0 = imgs.get(0);
                image3Container.setVisibility(View.GONE);
                image2Container.setVisibility(View.GONE);
                image1Container.setVisibility(View.VISIBLE);
                imageUrls.add(t0.getUrl());
                loadImage(image1View, t0, false);
            } else {
                int loadImageSize = imgs.size() >= 3 ? 3 : 2;
                for (int i = 0; i < loadImageSize; i++) {
                    imageUrls.add(imgs.get(i).getUrl());
                }

                // With two images the third container is INVISIBLE rather than GONE, so it keeps
                // its space in the row.
                image3Container.setVisibility(loadImageSize == 3 ? View.VISIBLE : View.INVISIBLE);
                image2Container.setVisibility(View.VISIBLE);
                image1Container.setVisibility(View.VISIBLE);

                // Case 3 has no break and falls into case 2, so three images load tiles 3, 2 and
                // 1, and two images load tiles 2 and 1.
                switch (loadImageSize) {
                    case 3:
                        loadImage(image3View, imgs.get(2), true);
                    case 2:
                        loadImage(image2View, imgs.get(1), true);
                        loadImage(image1View, imgs.get(0), true);
                        break;
                }
            }
        }

        /**
         * With autoFill, the view becomes a square of the shared tile size and that size goes into
         * the imageView2 query of the URL. Otherwise a portrait image (both sides non-zero, width
         * smaller) becomes maxImageHeight tall with a proportional width, e.g. 600x900 with a
         * maximum of 480 gives 320x480. Everything else, including an unknown size, becomes
         * maxImageHeight wide and minImageHeight tall.
         */
        private void loadImage(NewCoverView view, MarkupSpanParser.ImageTag tag, boolean autoFill) {
            String url = tag.getUrl();
            String requestUrl;
            if (autoFill) {
                view.setLayoutParams(new FrameLayout.LayoutParams(imageSize, imageSize));
                requestUrl = String.format("%s?imageView2/1/w/%d/h/%d", url, imageSize, imageSize);
            } else {
                int realWidth = tag.getKind();
                int realHeight = tag.getNumber();
                int width;
                int height;
                if (realWidth != 0 && realHeight != 0 && realWidth < realHeight) {
                    width = maxImageHeight * realWidth / realHeight;
                    height = maxImageHeight;
                } else {
                    width = maxImageHeight;
                    height = minImageHeight;
                }
                view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                requestUrl = String.format("%s?imageView2/1/w/%d/h/%d", url, width, height);
            }
            view.setImageUrl(requestUrl, R.drawable.bg_community_big);
        }

        /**
         * Passes every image URL but at most three screen rectangles, one for each possible tile,
         * plus the tapped index. The context must be an Activity, because it is cast to one to
         * turn off the transition animation.
         */
        private static void openImagePreview(NormalPostViewHolder holder, View view, int current) {
            Intent intent = new Intent(holder.context, ImagePreviewActivity.class);
            Bundle bundle = new Bundle();
            ArrayList<String> images = new ArrayList<>();
            ArrayList<Rect> rects = new ArrayList<>();
            int imageSize = holder.feed.getRanges().size();
            for (int i = 0; i < imageSize; i++) {
                images.add(holder.feed.getRanges().get(i).getUrl());
            }

            Rect imageRect1 = new Rect();
            holder.image1View.getGlobalVisibleRect(imageRect1);
            rects.add(imageRect1);
            if (imageSize >= 2) {
                Rect imageRect2 = new Rect();
                holder.image2View.getGlobalVisibleRect(imageRect2);
                rects.add(imageRect2);
            }
            if (imageSize >= 3) {
                Rect imageRect3 = new Rect();
                holder.image3View.getGlobalVisibleRect(imageRect3);
                rects.add(imageRect3);
            }

            bundle.putSerializable("image_info", images);
            bundle.putSerializable("image_rect", rects);
            bundle.putInt("current_item", current);
            intent.putExtras(bundle);
            holder.context.startActivity(intent);
            ((Activity) holder.context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Book-list card with three covers and optional honors. cardType 2 marks it for the records
     * made on click.
     */
    static class BookListViewHolder extends PostViewHolder {
        private NewCoverView coverLeft;
        private NewCoverView coverCenter;
        private NewCoverView coverRight;

        private BookHonorsView honorsView;

        public BookListViewHolder(View itemView) {
            super(itemView);
            cardType = 2;
            coverLeft = itemView.findViewById(R.id.item_post_book_list_cover_l);
            coverRight = itemView.findViewById(R.id.item_post_book_list_cover_r);
            coverCenter = itemView.findViewById(R.id.item_post_book_list_cover_c);
            honorsView = itemView.findViewById(R.id.item_post_book_list_honor_container);
        }

        @Override
        protected void bindContent() {
            // Reads covers 0 to 2, so the list must hold at least three entries. Honors show only
            // when their list is non-empty.
            List<String> urls = feed.getBookListFullCovers();
            coverLeft.setImageUrl(urls.get(0), R.drawable.cover_default);
            coverCenter.setImageUrl(urls.get(1), R.drawable.cover_default);
            coverRight.setImageUrl(urls.get(2), R.drawable.cover_default);

            List<String> honor = feed.getHonor();
            if (honor != null && honor.size() > 0) {
                honorsView.setVisibility(View.VISIBLE);
                honorsView.setHonors(honor);
            } else {
                honorsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Book-review card showing the reviewed book, its rating and a label. Tapping the book opens
     * the book page with exposure extras.
     */
    static class BookCommentViewHolder extends PostViewHolder {
        private NewCoverView coverView;
        private TextView titleView2;
        private TextView infoView;
        private LinearLayout ratingContainer;
        private RatingView ratingView;
        private TextView ratingDescView;

        private View containerView;
        private View gapView;

        public BookCommentViewHolder(View itemView) {
            super(itemView);
            cardType = 1;
            ratingContainer = (LinearLayout) itemView.findViewById(R.id.item_post_book_comment_rating_container);
            ratingView = (RatingView) itemView.findViewById(R.id.item_post_book_comment_rating);
            ratingDescView = (TextView) itemView.findViewById(R.id.item_post_book_comment_rating_desc);

            coverView = (NewCoverView) itemView.findViewById(R.id.item_post_book_comment_cover);
            titleView2 = (TextView) itemView.findViewById(R.id.item_post_book_comment_title);
            infoView = (TextView) itemView.findViewById(R.id.item_post_book_comment_info);

            containerView = itemView.findViewById(R.id.item_post_book_comment_container);
            gapView = itemView.findViewById(R.id.item_post_book_comment_gap_view);
        }

        @Override
        protected void bindContent() {
            if (feed == null) {
                return;
            }

            final Book book = feed.getBook();
            // Search results report exposure to ExposureTracker through a decorator holding the
            // book id and title; it is tracked per context hash code, or reported at once when the
            // context is null. Other sources record a community review item exposure. Both use the
            // one-based position.
            if (book != null && "搜索".equals(sourceModule)) {
                Context context = containerView.getContext();
                String bookId = book.get_id();
                String bookName = book.getTitle();
                Integer positionOnPage = position + 1;
                String feedId = feed.get_id();

                if (!TextUtils.isEmpty(bookId)) {
                    SensorsBookExposureBean sensorsBookExposureBean = new SensorsBookExposureBean()
                            .fillCommunityBean("搜索", "搜索结果", positionOnPage, feedId)
                            .fillBookInfoSourceBean("书籍曝光");
                    BookInfoDecorator decorator = new BookInfoDecorator(sensorsBookExposureBean)
                            .fillBookData(bookId, bookName, null, null, null);
                    if (context != null) {
                        ExposureTracker.getInstance().trackBookInfo(context.hashCode(), decorator);
                    } else {
                        ExposureTracker.getInstance().reportBookInfo(decorator);
                    }
                }
            } else if (book != null) {
                AnalyticsRecordManager.recordBookExposure(containerView.getContext(), book.get_id(), book.getTitle(), "社区书评item", position + 1, feed.get_id());
            }

            // In search, a click caches an exposure bean in memory under the book id; elsewhere it
            // records a book click. Either way the book page then opens with exposure extras whose
            // path ends with the data id.
            UiUtils.setSafeClickListener(containerView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("搜索".equals(sourceModule)) {
                        String id = book == null ? null : book.get_id();
                        Integer positionOnPage = position + 1;
                        String feedId = feed == null ? null : feed.get_id();
                        BookExposureCache.putToMemory(id, new SensorsBookExposureBean()
                                .fillBookInfoSourceBean("书籍曝光")
                                .fillCommunityBean("搜索", "搜索结果", positionOnPage, feedId)
                                .setExposure_ismore(null));
                        LogUtil.debug("addGotoBookInfoDataForBI", " " + id);
                    } else {
                        String id = book == null ? null : book.get_id();
                        Integer positionOnPage = position + 1;
                        String feedId = feed == null ? null : feed.get_id();
                        AnalyticsRecordManager.recordBookClick(id, "社区书评item", positionOnPage, feedId, null);
                    }

                    Intent intent = NewBookInfoActivity.createIntent(context, book.get_id());
                    if (feed != null) {
                        StringBuilder builder = new StringBuilder();
                        BookExposureManager.getInstance().putExposureExtras(intent, sourcePositionId, "-1",
                                sourceDirectPath + "$_$" + feed.getDataId(), "-1",
                                AppUtils.appendSumString(position, 1, builder, ""), "-1");
                    }
                    AppUtils.startActivityTracked(context, intent, v);

                }
            });

            // The book block shows only for a book with an id; otherwise a gap view takes its
            // place. A rating of 0 hides the rating row.
            if (book != null && !TextUtils.isEmpty(book.get_id())) {
                if (feed.getRating() == 0) {
                    ratingContainer.setVisibility(View.GONE);
                } else {
                    ratingContainer.setVisibility(View.VISIBLE);
                }
                containerView.setVisibility(View.VISIBLE);
                gapView.setVisibility(View.GONE);
                coverView.setImageUrl(book.getFullCover(), R.drawable.cover_default);
                titleView2.setText(book.getTitle());
                String info = book.getAuthor();
                String cate = book.getMajorCate();
                if (!TextUtils.isEmpty(cate)) {
                    // The info line reads the author, then " | ", then the major category when one
                    // exists.
                    info = AppUtils.newBuilderTwo(info, " | ").append(cate).toString();
                }
                infoView.setText(info);

                ratingView.setValue(feed.getRating());
                // Ratings 1 to 5 map to fixed labels and 0 to a prompt; any other value keeps the
                // label from the previous bind.
                switch (feed.getRating()) {
                    case 1:
                        ratingDescView.setText("浪费生命");
                        break;
                    case 2:
                        ratingDescView.setText("打发时间");
                        break;
                    case 3:
                        ratingDescView.setText("值得一看");
                        break;
                    case 4:
                        ratingDescView.setText("非常喜欢");
                        break;
                    case 5:
                        ratingDescView.setText("必看神作");
                        break;
                    case 0:
                        ratingDescView.setText("打个分吧");
                        break;
                }
            } else {
                ratingContainer.setVisibility(View.GONE);
                containerView.setVisibility(View.GONE);
                gapView.setVisibility(View.VISIBLE);
            }
        }
    }
}
