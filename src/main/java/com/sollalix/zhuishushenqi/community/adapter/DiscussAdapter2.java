/*
 * Feeds a person's profile list: a header row with the person's data, followed by their posts.
 * Each post is drawn by a holder chosen from its itemType: a plain post, one image, several images
 * or a book review. Post rows read items at position - 1, which leaves the first position to the
 * header built by createContentViewHolder. The click handlers open reviews, posts, channels, book
 * help, book info or the image preview. They attach sourcePositionId and a profile path and report
 * opens and book clicks through analytics helpers.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsRecordManager;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.community.activity.ChannelListActivity;
import com.sollalix.zhuishushenqi.community.activity.ImagePreviewActivity;
import com.sollalix.zhuishushenqi.community.base.BaseRecyclerAdapter;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.community.widget.PerHeadView;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.model.DiscussSummary;
import com.sollalix.zhuishushenqi.model.ReviewHelpful;
import com.sollalix.zhuishushenqi.model.community.PersonListModel;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.post.PostDetailActivity;
import com.sollalix.zhuishushenqi.ui.post.ReviewActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UiUtils;
import com.sollalix.zhuishushenqi.widget.RatingView;

import java.util.LinkedList;
import java.util.List;

public class DiscussAdapter2 extends BaseRecyclerAdapter<DiscussSummary, RecyclerView.ViewHolder> {
    /**
     * Profile data passed to the header view each time the header is bound. It is set through
     * setPersonListModel.
     */
    private PersonListModel personListModel;
    /**
     * Source id attached to the intents and reports started from this list. Click handlers read
     * the field when clicked, so a later setSourcePositionId also applies to rows that are already
     * bound.
     */
    protected String sourcePositionId;
    /**
     * Used to start activities. Several handlers cast it to Activity, so the adapter is meant to
     * be given an Activity context.
     */
    private android.content.Context context;

    public DiscussAdapter2(Context context, List<DiscussSummary> items) {
        super(context, items);
        this.context = context;

    }

    @Override
    public int getItemType(int position) {
        // Valid only for post rows, position 1 and up. For example, position 1 returns the type of
        // items[0]. The value selects the holder in createItem.
        return items.get(position - 1).itemType;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Any exception thrown while binding is printed and swallowed, so the row keeps whatever
        // was set before the throw.
        try {
            // The header row uses no item. It receives the person model and source id, then three
            // dynamic-section views inside the header are set to GONE.
            if (holder instanceof PerHeaderHolder) {
                ((PerHeaderHolder) holder).perHeadView.setSourcePositionId(this.sourcePositionId);
                ((PerHeaderHolder) holder).perHeadView.putDataIntoView(this.personListModel);
                cn.jzvd.Utils.getEventCallback();
                FrameLayout perHeadView = ((PerHeaderHolder) holder).perHeadView;
                ToastUtil.setVisibility(View.GONE, perHeadView.findViewById(R.id.rl_dynamic), perHeadView.findViewById(R.id.fl_dynamic), perHeadView.findViewById(R.id.v_divider_dynamic));
            } else {
                // Each post holder extends DiscussHolder, so the author, counts, title and flag
                // block below runs for every post row before the type-specific parts.
                final DiscussSummary item = items.get(position - 1);
                if (holder instanceof DiscussHolder) {
                    ((DiscussHolder) holder).coverView.setImageUrl(item.author.getScaleAvatar(),
                            com.zhuishushenqi.R.drawable.avatar_default);

                    ((DiscussHolder) holder).nameView.setText(item.author.getNickname());
                    // Levels are 1-based: level 3 uses levelIcons[2]. Level 0, a negative level or
                    // a level past the table falls back to the first icon.
                    if (item.author.getLv() - 1 >= 0 && (item.author.getLv() - 1) < ForumConstants.levelIcons.length) {
                        ((DiscussHolder) holder).levelIcon.setBackgroundResource(ForumConstants.levelIcons[item.author.getLv() - 1]);
                    } else {
                        ((DiscussHolder) holder).levelIcon.setBackgroundResource(ForumConstants.levelIcons[0]);
                    }
                    ((DiscussHolder) holder).discussView.setText(item.commentCount + "");
                    ((DiscussHolder) holder).timeView.setText(DateHelper.formatNullableRelativeTime(item.created));
                    ((DiscussHolder) holder).readCountView.setText(UiUtils.formatReadCount(item.getReadCount()));
                    ((DiscussHolder) holder).contentView.setText(item.contentMes);
                    ((DiscussHolder) holder).titleView.setText(item.title);


                    ((DiscussHolder) holder).flagView.setVisibility(View.VISIBLE);

                    // Book reviews show the helpful yes count and other posts show their like
                    // count. A review with no helpful data leaves the like text unchanged.
                    if (item.isBookComment()) {
                        ReviewHelpful helpful = item.getHelpful();
                        if (helpful != null) {
                            ((DiscussHolder) holder).likeView.setText(helpful.getYes() + "");
                        }
                    } else {
                        ((DiscussHolder) holder).likeView.setText(item.likeCount + "");
                    }

                    // Posts in the book block show the book title as the flag, and the flag is
                    // hidden when there is no book id. Other blocks show the category name indexed
                    // by the post's state type.
                    if ("book".equals(item.getBlock())) {
                        if (item.book != null && !TextUtils.isEmpty(item.book._id)) {
                            ((DiscussHolder) holder).flagView.setText(item.book.title);
                        } else {
                            ((DiscussHolder) holder).flagView.setVisibility(View.GONE);
                        }
                    } else {
                        ((DiscussHolder) holder).flagView.setText(ForumConstants.categoryNames[item.getStateType()]);
                    }

                    // The title was already set above. Here an empty title hides the view and a
                    // non-empty one makes it visible again, which matters when a row is reused for
                    // a different post.
                    if (TextUtils.isEmpty(item.title)){
                        ((DiscussHolder) holder).titleView.setVisibility(View.GONE);
                    }
                    else{
                        ((DiscussHolder) holder).titleView.setText(item.title);
                        ((DiscussHolder) holder).titleView.setVisibility(View.VISIBLE);
                    }

                    // A non-zero author state type shows the role icon at that index, and 0 hides
                    // it.
                    if (item.author.getStateType() != 0) {
                        ((DiscussHolder) holder).statusIcon.setVisibility(View.VISIBLE);
                        ((DiscussHolder) holder).statusIcon.setBackgroundResource(ForumConstants.roleIcons[item.author.getStateType()]);
                    } else {
                        ((DiscussHolder) holder).statusIcon.setVisibility(View.GONE);
                    }

                    // 点击事件
                    ((DiscussHolder) holder).rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // The type is looked up again at click time using the position
                            // captured at bind. Type 3 opens the review screen and every other
                            // type opens post detail.
                            if (getItemType(position) == 3) {
                                // The review screen receives the review id, author id, source id
                                // and profile path as separate extras. Post detail gets the same
                                // data through createIntent and CommunityHelper.
                                Intent intent = new Intent(context, ReviewActivity.class);
                                intent.putExtra("extraReviewId", item._id);
                                intent.putExtra("post_user_id", item.author.get_id());
                                intent.putExtra("extra_post_source_position_id", sourcePositionId);
                                intent.putExtra("extra_post_source_direct_path", "个人中心$_$动态");
                                context.startActivity(intent);
                                com.ss.android.socialbase.appdownloader.CommunityHelper.reportReviewOpened(item._id, sourcePositionId);
                            } else {
                                Intent intent = PostDetailActivity.createIntent(context, item._id, item.getBlock(), item.author.get_id());
                                com.ss.android.socialbase.appdownloader.CommunityHelper.putPostPositionAndPath(intent, sourcePositionId, "个人中心$_$动态");
                                context.startActivity(intent);
                                com.ss.android.socialbase.appdownloader.CommunityHelper.reportPostOpened(item._id, sourcePositionId);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });

                    ((DiscussHolder) holder).flagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            try {
                                // block may be rewritten further down for the general category.
                                // The girl check at the end sees the rewritten value.
                                String block = item.getBlock();
                                Intent intent = new Intent();
                                // The intent starts without a target, and only this branch and the
                                // others below give it one.
                                if ("help".equals(block)) {
                                    intent.setClass(context, ZssqBookHelpActivity.class);
                                    intent.putExtra("post_block", block);
                                    intent.putExtra("extra_post_source_module", "个人中心");
                                    intent.putExtra("extra_post_source_position_id", sourcePositionId);
                                    intent.putExtra("extra_post_source_direct_path", "个人中心$_$动态$_$书荒互助");
                                } else if ("book".equals(block)) {
                                    // Book posts record a book click, using the adapter position,
                                    // and open book info marked as coming from a normal post.
                                    if (item.book != null) {
                                        AnalyticsRecordManager.recordBookClick(item.book._id, "社区个人中心-动态", position, item._id, null);
                                        intent = NewBookInfoActivity.createIntent(context, item.book._id);
                                        intent.putExtra("isFromNormalPost", true);
                                        com.ss.android.socialbase.appdownloader.CommunityHelper.putBookFromPostSource(intent, position, item.get_id(), sourcePositionId);
                                    }
                                } else {
                                    // The category name is read from the tapped label's text,
                                    // which bindItem filled from categoryNames.
                                    String categoryName = ((TextView) v).getText().toString();
                                    // A label showing the general discussion name opens the ramble
                                    // channel whatever block the post itself has.
                                    if ("综合讨论".equals(categoryName) && !"ramble".equals(block)) {
                                        block = "ramble";
                                    }

                                    // All remaining cases open the channel list for the block,
                                    // with the label text appended to the profile path.
                                    intent = ChannelListActivity.createIntent(context, block);
                                    com.ss.android.socialbase.appdownloader.CommunityHelper.putPostSource(intent, "个人中心", sourcePositionId, "个人中心$_$动态$_$" + categoryName);
                                }
                                // The context must be an Activity here. A failed cast, like any
                                // other exception in this block, is printed by the catch below.
                                Activity activity = (Activity) context;
                                // Targets in the girl block open only for a signed-in account
                                // whose user gender is female. For anyone else the tap starts
                                // nothing.
                                if ("girl".equals(block)) {
                                    if (AppHelper.hasAccount() && (AppHelper.getAccount() != null && Boolean.valueOf("female".equals(AppHelper.getAccount().getUser().getGender())))) {
                                        activity.startActivity(intent);
                                    }
                                } else {
                                    activity.startActivity(intent);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Tracking calls come after the catch, so the exit call is paired with
                            // the enter call even when opening fails.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }

                // 单张图片的点击查看大图
                if (holder instanceof OneImageHolder) {
                    ((OneImageHolder) holder).coverView3.setImageUrl(item.imgUrls.get(0), com.zhuishushenqi.R.drawable.bg_community_big);
                    ((OneImageHolder) holder).coverView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // Passes the post's URL list, one rectangle for this single image and
                            // current item 0, so the preview starts from the first image at its
                            // on-screen spot.
                            Intent intent = new Intent(context, ImagePreviewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("image_info", item.imgUrls);
                            View imageView = ((OneImageHolder) holder).coverView3;
                            LinkedList<Rect> list = new LinkedList<>();
                            Rect rect;
                            // A missing image view puts a null entry into the rect list instead of
                            // a rectangle.
                            if (imageView != null) {
                                rect = new Rect();
                                imageView.getGlobalVisibleRect(rect);
                            } else {
                                rect = null;
                            }
                            list.add(rect);
                            bundle.putSerializable("image_rect", list);
                            bundle.putInt("current_item", 0);
                            intent.putExtras(bundle);
                            // The activity transition animation is turned off right after
                            // starting, which again relies on the context being an Activity.
                            context.startActivity(intent);
                            ((Activity) (context)).overridePendingTransition(0, 0);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }

                // A new image adapter and a horizontal layout manager are set on every bind, so a
                // reused row shows this item's URLs.
                if (holder instanceof MoreImagesHolder) {
                    RecyclerView recyclerView = ((MoreImagesHolder) holder).recyclerView;
                    recyclerView.setAdapter(new CommunityImageAdapter(context, recyclerView, item.imgUrls));
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                }

                // 书评 书籍需要展示书籍
                if (holder instanceof BookCommentHolder) {

                    // Review rows show the book card only when the book and its id are present.
                    // The rating picks both the star value and its label from reviewTagLabels by
                    // index.
                    if (item.book == null || TextUtils.isEmpty(item.book._id)) {
                        ((BookCommentHolder) holder).commentCard.setVisibility(View.GONE);
                        // Returning here also skips the exposure record at the end when a book
                        // exists but has an empty id.
                        return;
                    } else {
                        ((BookCommentHolder) holder).commentCard.setVisibility(View.VISIBLE);
                        ((BookCommentHolder) holder).ratingView.setValue(item.rating);
                        ((BookCommentHolder) holder).ratingDescView.setText(ForumConstants.reviewTagLabels[item.rating]);
                        ((BookCommentHolder) holder).coverView2.setImageUrl(item.book.getCover(),
                                com.zhuishushenqi.R.drawable.cover_default);
                        ((BookCommentHolder) holder).bookNameView.setText(item.book.title);
                        ((BookCommentHolder) holder).authorView.setText(item.book.author);
                        ((BookCommentHolder) holder).authorStateView.setText(item.book.majorCate);

                        ((BookCommentHolder) holder).commentCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // Card clicks record the book click and open book info with the
                                // same source data as the flag click on book posts.
                                AnalyticsRecordManager.recordBookClick(item.book._id, "社区个人中心-动态", position, item._id, null);
                                Intent intent = NewBookInfoActivity.createIntent(context, item.book._id);
                                com.ss.android.socialbase.appdownloader.CommunityHelper.putBookFromPostSource(intent, position, item.get_id(), sourcePositionId);
                                context.startActivity(intent);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                }

                // Every post row that has a book records an exposure, including plain rows whose
                // flag shows the title. Because this runs on each bind, scrolling a row back into
                // view records it again.
                if (item.book != null) {
                    AnalyticsRecordManager.recordBookExposure(
                            context,
                            item.book._id,
                            item.book.title,
                            "社区个人中心-动态",
                            position,
                            item._id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder createItem(android.view.ViewGroup parent, int viewType) {
        // Types 1 to 3 inflate layouts whose holders extend DiscussHolder, so they share its
        // views. Type 0 and any unknown type use the plain layout.
        if (viewType == 0) {
            return new DiscussHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(com.zhuishushenqi.R.layout.item_community_discuss_normal, parent, false));
        } else if (viewType == 1) {
            return new OneImageHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(com.zhuishushenqi.R.layout.item_community_discuss_one_img, parent, false));
        } else if (viewType == 2) {
            return new MoreImagesHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(com.zhuishushenqi.R.layout.item_community_discuss_more_img, parent, false));
        } else if (viewType == 3) {
            return new BookCommentHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(com.zhuishushenqi.R.layout.item_community_book_comment, parent, false));
        } else {
            return new DiscussHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(com.zhuishushenqi.R.layout.item_community_discuss_normal, parent, false));
        }
    }


    @Override
    public RecyclerView.ViewHolder createContentViewHolder(android.view.ViewGroup parent, int viewType) {
        // Builds the profile header row. bindItem recognises it by its PerHeaderHolder type rather
        // than by position.
        View contentView = LayoutInflater.from(parent.getContext())
                .inflate(com.zhuishushenqi.R.layout.item_community_per_header, parent, false);
        return new PerHeaderHolder(contentView);
    }


    public void setPersonListModel(PersonListModel personListModel) {
        this.personListModel = personListModel;
    }

    public void setSourcePositionId(String sourcePositionId) {
        this.sourcePositionId = sourcePositionId;
    }


    static class PerHeaderHolder extends RecyclerView.ViewHolder {
        PerHeadView perHeadView;

        public PerHeaderHolder(View itemView) {
            super(itemView);
            perHeadView = (PerHeadView) itemView.findViewById(com.zhuishushenqi.R.id.per_head_view);
        }
    }


    /**
     * Finds the author, counts, title, content and flag views that every post layout shares.
     * flagView is used right away, so each post layout has to contain text_community_flag.
     */
    static class DiscussHolder extends RecyclerView.ViewHolder {
        public DiscussHolder(View itemView) {
            super(itemView);
            // Adds 20dp of horizontal padding in code and clears the vertical padding.
            int padding = AppUtils.dpToPx(itemView.getContext(), 20);
            itemView.setPadding(padding, 0, padding, 0);
            coverView = (NewCoverView) itemView.findViewById(com.zhuishushenqi.R.id.item_img);
            nameView = (TextView) itemView.findViewById(com.zhuishushenqi.R.id.item_name_icon);
            statusIcon = (ImageView) itemView.findViewById(com.zhuishushenqi.R.id.item_status_icon);
            levelIcon = (ImageView) itemView.findViewById(com.zhuishushenqi.R.id.item_leval_icon);
            likeView = (TextView) itemView.findViewById(com.zhuishushenqi.R.id.tx_zan);
            discussView = (TextView) itemView.findViewById(com.zhuishushenqi.R.id.tx_discuss);
            timeView = (TextView) itemView.findViewById(com.zhuishushenqi.R.id.text_time);
            titleView = (TextView) itemView.findViewById(com.zhuishushenqi.R.id.text_title);
            contentView = (TextView) itemView.findViewById(com.zhuishushenqi.R.id.text_content);
            rootLayout = (LinearLayout) itemView.findViewById(com.zhuishushenqi.R.id.ll_root);
            flagView = (TextView) itemView.findViewById(com.zhuishushenqi.R.id.text_community_flag);
            // The flag starts visible. bindItem also makes it visible again before it may hide it
            // for book posts without a book id.
            flagView.setVisibility(View.VISIBLE);
            readCountView = (TextView) itemView.findViewById(com.zhuishushenqi.R.id.read_count);

        }

        NewCoverView coverView;

        TextView nameView;

        LinearLayout rootLayout;

        ImageView statusIcon;

        ImageView levelIcon;

        TextView likeView;

        TextView discussView;

        TextView timeView;

        TextView titleView;

        TextView readCountView;

        TextView contentView;

        TextView flagView;

    }

    /**
     * 一张图
     */
    static class OneImageHolder extends DiscussHolder {
        NewCoverView coverView3;

        public OneImageHolder(View itemView) {
            super(itemView);
            coverView3 = (NewCoverView) itemView.findViewById(com.zhuishushenqi.R.id.one_img_icon);
        }
    }

    /**
     * 多张图片
     */
    static class MoreImagesHolder extends DiscussHolder {


        RecyclerView recyclerView;

        public MoreImagesHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(com.zhuishushenqi.R.id.item_recycle);
            // Nested scrolling is disabled so this horizontal list does not dispatch its scrolls
            // as nested scrolls to the outer list.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * 书评展示
     */
    static class BookCommentHolder extends DiscussHolder {
        private TextView authorView;
        private TextView authorStateView;
        private TextView bookNameView;
        private NewCoverView coverView2;
        private TextView ratingDescView;
        private RatingView ratingView;
        /**
         * Shown or hidden per review in bindItem, depending on whether the review has a book with
         * an id.
         */
        private CardView commentCard;

        public BookCommentHolder(View itemView) {
            super(itemView);
            ratingView = (RatingView) itemView.findViewById(com.zhuishushenqi.R.id.rating);
            ratingDescView = (TextView) itemView.findViewById(com.zhuishushenqi.R.id.rating_desc);
            coverView2 = (NewCoverView) itemView.findViewById(com.zhuishushenqi.R.id.img_cover);
            bookNameView = (TextView) itemView.findViewById(com.zhuishushenqi.R.id.book_name_tx);
            authorView = (TextView) itemView.findViewById(com.zhuishushenqi.R.id.book_author_tx);
            authorStateView = (TextView) itemView.findViewById(com.zhuishushenqi.R.id.book_author_state);
            commentCard = (CardView) itemView.findViewById(com.zhuishushenqi.R.id.commentbook_card);
        }
    }
}
