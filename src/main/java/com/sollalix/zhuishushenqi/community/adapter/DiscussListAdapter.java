/*
 * Binds community posts to list rows and picks one of four layouts from each item's itemType: text
 * only, one image, a horizontal image strip, or a book review card. Every holder class extends
 * DiscussViewHolder, so bindItem first fills the shared author, counts, title, tag and
 * review-status views inside a try block, then adds the parts each type needs. Click listeners
 * open the tag's channel or book page, the post or review detail, the author's profile, or an
 * image preview. They read the source fields stored by setSourceInfo when the tap happens, not
 * when the row is bound. Binding an item that has a book also records a book exposure, unless a
 * review card has hidden itself first.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpActivity;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.community.activity.ChannelListActivity;
import com.sollalix.zhuishushenqi.community.activity.ImagePreviewActivity;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.model.DiscussSummary;
import com.sollalix.zhuishushenqi.model.ReviewHelpful;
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
import analytics.AnalyticsRecordManager;

import java.util.LinkedList;
import java.util.List;

public class DiscussListAdapter extends BaseLoadMoreAdapter<DiscussSummary, RecyclerView.ViewHolder>  {
    private Context context;
    /**
     * When true, every row hides its community tag, whatever the post's block is.
     */
    private boolean hideTag;
    /**
     * The source fields stay null (or 0) until setSourceInfo runs. Listeners read them at tap
     * time, so calling setSourceInfo after rows are bound still changes the extras sent by later
     * taps.
     */
    private String sourceBlock;
    private String sourcePage;
    private String sourceTab;
    private String sourceModule;
    private String sourcePositionId;
    protected String sourceDirectPath;
    private int sourcePosition;

    public DiscussListAdapter(Context context, List<DiscussSummary> itemList, boolean hideTag) {
        super(context, itemList);
        this.context = context;
        this.hideTag = hideTag;
    }

    /**
     * flag 0 shows the read count and hides the review-status container. flag 1 shows
     * waitCheckView and flag 2 shows notAllowView inside the container. Any other value, for
     * example 5, is handled like 0.
     */
    private void bindReadStatus(final DiscussSummary item, final DiscussViewHolder holder) {

        if (item.flag == 0) {
            holder.checkContainer.setVisibility(View.GONE);
            holder.readCountView.setText(UiUtils.formatReadCount(item.getReadCount()));
        } else {
            holder.checkContainer.setVisibility(View.VISIBLE);

            if (item.flag == 1) {
                holder.notAllowView.setVisibility(View.GONE);
                holder.waitCheckView.setVisibility(View.VISIBLE);
            } else if (item.flag == 2) {
                holder.notAllowView.setVisibility(View.VISIBLE);
                holder.waitCheckView.setVisibility(View.GONE);
            } else {
                holder.checkContainer.setVisibility(View.GONE);
                holder.readCountView.setText(UiUtils.formatReadCount(item.getReadCount()));
            }
        }
    }

    @Override
    public int getItemType(int position) {
        // Returns the item's own itemType. createItem maps 0 to 3 to layouts, and any other value
        // falls back to the text layout.
        DiscussSummary item = getItem(position);
        return item.itemType;
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        if (viewType == 0) {//普通的文字讨论
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_discuss_normal, parent, false);
            return new DiscussViewHolder(view);
        } else  if (viewType == 1) {//一张图片
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_discuss_one_img, parent, false);
            return new OneImageViewHolder(view);
        } else if (viewType == 2) {//多张图片
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_discuss_more_img, parent, false);
            return new MoreImagesViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_book_comment, parent, false);
            return new BookCommentViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_discuss_normal, parent, false);
            return new DiscussViewHolder(view);
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int position) {
        final DiscussSummary summary = getItems().get(position);
        // Stays null unless the post has an author. It is passed to the exposure record at the end
        // of bindItem.
        String userId = null;
        // Errors in the shared part are printed and swallowed, so one bad item leaves its row
        // partly filled and the type-specific binding below still runs.
        try {
            if(holder instanceof DiscussViewHolder) {
                final DiscussViewHolder discussViewHolder = (DiscussViewHolder) holder;
                // Book reviews show the helpful "yes" count instead of likeCount. If helpful is
                // null, likeView is not set for that item.
                if(summary.isBookComment()){
                    ReviewHelpful helpful = summary.getHelpful();
                    if(helpful != null){
                        // Appending an empty string turns the count into text before setText.
                        discussViewHolder.likeView.setText(helpful.getYes()+"");
                    }
                }else{
                    discussViewHolder.likeView.setText(summary.likeCount+"");
                }
                discussViewHolder.discussView.setText(summary.commentCount+"");
                discussViewHolder.timeView.setText(DateHelper.formatNullableRelativeTime(summary.created));
                discussViewHolder.contentView.setText(summary.contentMes);
                if(summary.author != null){
                    userId = summary.author.get_id();
                    discussViewHolder.avatarView.setImageUrl(summary.author.getScaleAvatar(), R.drawable.avatar_default);
                    discussViewHolder.nameView.setText(summary.author.getNickname());
                    int lv = summary.author.getLv();
                    // Levels are 1-based and the icon array is 0-based: lv 3 uses levelIcons[2].
                    // lv 0, a negative level, or one above the array length falls back to the
                    // first icon.
                    if (lv - 1 >= 0 && lv - 1 < ForumConstants.levelIcons.length) {
                        discussViewHolder.levelIcon.setBackgroundResource(ForumConstants.levelIcons[lv - 1]);
                    } else {
                        discussViewHolder.levelIcon.setBackgroundResource(ForumConstants.levelIcons[0]);
                    }

                    // A nonzero state type is used directly as an index into roleIcons. 0 hides
                    // the role icon.
                    if (summary.author.getStateType() != 0) {
                        discussViewHolder.statusIcon.setVisibility(View.VISIBLE);
                        discussViewHolder.statusIcon.setBackgroundResource(ForumConstants.roleIcons[summary.author.getStateType()]);
                    } else {
                        discussViewHolder.statusIcon.setVisibility(View.GONE);
                    }
                }
                // An empty or null title hides the title view, so the content text sits directly
                // under the author line.
                if (!TextUtils.isEmpty(summary.title)) {
                    discussViewHolder.titleView.setText(summary.title);
                    discussViewHolder.titleView.setVisibility(View.VISIBLE);
                } else {
                    discussViewHolder.titleView.setVisibility(View.GONE);
                }

                bindReadStatus(summary, discussViewHolder);

                // Checked in order: hideTag wins, then the "book" block shows the book's title (or
                // hides the tag when there is no book id), and every other block shows the
                // category name indexed by the post's state type.
                if (hideTag) {
                    discussViewHolder.communityFlagView.setVisibility(View.GONE);
                } else if ("book".equals(summary.getBlock())) {
                    if(summary.book != null && !TextUtils.isEmpty(summary.book._id)){
                        discussViewHolder.communityFlagView.setText(summary.book.title);
                    }else{
                        discussViewHolder.communityFlagView.setVisibility(View.GONE);
                    }
                } else {
                    discussViewHolder.communityFlagView.setVisibility(View.VISIBLE);
                    discussViewHolder.communityFlagView.setText(ForumConstants.categoryNames[summary.getStateType()]);
                }

                discussViewHolder.communityFlagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The block is read at tap time. For other blocks it may be rewritten
                            // below before the "girl" check.
                            String block = summary.getBlock();
                            Intent intent = new Intent();
                            // "help" opens the book-help screen with fixed module and path strings
                            // plus the stored position id.
                            if ("help".equals(block)) {
                                intent.setClass(context, ZssqBookHelpActivity.class);
                                intent.putExtra("post_block", block);
                                intent.putExtra("extra_post_source_module", "个人中心");

                                intent.putExtra("extra_post_source_position_id", sourcePositionId);
                                intent.putExtra("extra_post_source_direct_path", "个人中心$_$动态$_$书荒互助");
                            } else if ("book".equals(block)) {
                                if(summary.book != null){
                                    AnalyticsRecordManager.recordBookClick(summary.book._id, "社区书评item", position + 1, summary._id, null);
                                    intent  = NewBookInfoActivity.createIntent(context, summary.book._id);
                                    intent.putExtra("isFromNormalPost",true);
                                    CommunityHelper.putBookFromPostSource(intent, position, summary.get_id(), sourcePositionId);
                                }
                            } else {
                                // The label is read back from the tapped view. If it equals the
                                // literal tested here and the block is not "ramble", the channel
                                // opens with block "ramble", and the label becomes the last
                                // segment of the source path.
                                String tagText = ((TextView)v).getText().toString();
                                if ("综合讨论".equals(tagText) && !"ramble".equals(block)) {
                                    block = "ramble";
                                }
                                intent = ChannelListActivity.createIntent(context, block);
                                CommunityHelper.putPostSource(intent, "个人中心", sourcePositionId, "个人中心$_$动态$_$" + tagText);
                            }

                            // The adapter's context must be an Activity. Any other context throws
                            // here, and the outer catch swallows the error.
                            Activity activity = (Activity) context;

                            // A "girl" block opens only when an account exists and its user's
                            // gender is "female". Otherwise the tap does nothing.
                            if ("girl".equals(block)) {
                                if (AppHelper.hasAccount()) {
                                    if(AppHelper.getAccount()!=null)
                                        if (Boolean.valueOf("female".equals(AppHelper.getAccount().getUser().getGender())))
                                            activity.startActivity(intent);
                                }
                            } else {
                                activity.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });



                // Type 3 rows open the review screen and report "opened". Other rows open the post
                // detail and report "shown", but only when the post has an author.
                discussViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (getItemType(position) == 3) {
                            Intent intent = new Intent(context, ReviewActivity.class);
                            intent.putExtra("extraReviewId", summary._id);
                            intent.putExtra("post_user_id", summary.author.get_id());
                            // The position is sent as a one-based string: row 4 becomes "5".
                            intent.putExtra("position", String.valueOf(position + 1));
                            intent.putExtra("extra_post_source_position_id",sourcePositionId);
                            intent.putExtra("extra_post_source_direct_path",sourceDirectPath);
                            context.startActivity(intent);
                            CommunityHelper.reportBlockPostOpened(summary._id, sourceBlock, sourcePage, sourceTab, sourceModule, sourcePositionId, sourcePosition);
                        } else {
                            Author author = summary.author;
                            // Without an author, no intent is built and the tap is ignored.
                            if (author != null) {
                                Intent intent = PostDetailActivity.createIntent(context, summary._id, summary.getBlock(), author.get_id());
                                CommunityHelper.putPostPositionAndPath(intent, sourcePositionId, sourceDirectPath);
                                intent.putExtra("position", String.valueOf(position + 1));
                                context.startActivity(intent);
                                CommunityHelper.reportBlockPostShown(summary._id, sourceBlock, sourcePage, sourceTab, sourceModule, sourcePositionId, sourcePosition);
                            }
                        }
                    }
                });
                // Opens the author's profile. A post without an author throws inside the try, so
                // the tap has no effect.
                discussViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(context, PersonalMesActivity.class);
                            intent.putExtra("user_id", summary.author.get_id());
                            intent.putExtra("extra_post_source_position_id",sourcePositionId);
                            context.startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(holder instanceof OneImageViewHolder) {
            final OneImageViewHolder imageViewHolder = (OneImageViewHolder) holder;
            // Runs outside the shared try block. The first URL is shown as the single cover, so
            // imgUrls must hold at least one entry for this layout.
            imageViewHolder.coverView.setImageUrl(summary.imgUrls.get(0), R.drawable.mineno_default);
            imageViewHolder.coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImagePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole URL list goes to the preview, which starts at item 0 and pairs it
                    // with the single rectangle below.
                    bundle.putSerializable("image_info", summary.imgUrls);
                    // on-screen bounds of the tapped image, used by the preview's enter animation
                    LinkedList<Rect> rects = new LinkedList<>();
                    Rect rect;
                    // The rectangle records where the tapped image sits on screen. When coverView
                    // is null, a null entry is added so the list still has one element for item 0.
                    if (imageViewHolder.coverView != null) {
                        rect = new Rect();
                        imageViewHolder.coverView.getGlobalVisibleRect(rect);
                    } else {
                        rect = null;
                    }
                    rects.add(rect);
                    bundle.putSerializable("image_rect", rects);
                    bundle.putInt("current_item", 0);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            });
        }
        if(holder instanceof  MoreImagesViewHolder) {
            final MoreImagesViewHolder imagesViewHolder = (MoreImagesViewHolder)holder;
            // A new image adapter and a horizontal layout manager are set on every bind, so a
            // recycled row always shows the current post's images.
            imagesViewHolder.imagesRecycler.setAdapter(new CommunityImageAdapter(context, imagesViewHolder.imagesRecycler, summary.imgUrls));
            imagesViewHolder.imagesRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
        }

        if(holder instanceof BookCommentViewHolder) {
            try {
                final BookCommentViewHolder commentViewHolder = (BookCommentViewHolder)holder;
                // Both early returns also skip the exposure record at the end of bindItem.
                if(summary == null){
                    commentViewHolder.commentCard.setVisibility(View.GONE);
                    return;
                }
                // A review card needs a book with a non-empty id. Without one the card is hidden.
                if(summary.book == null || TextUtils.isEmpty(summary.book._id)) {
                    commentViewHolder.commentCard.setVisibility(View.GONE);
                    return;
                }
                commentViewHolder.commentCard.setVisibility(View.VISIBLE);
                commentViewHolder.ratingView.setValue(summary.rating);
                // rating is used directly as an index into reviewTagLabels. A value outside that
                // array throws, and the catch below leaves the card partly filled.
                commentViewHolder.ratingDescView.setText(ForumConstants.reviewTagLabels[summary.rating]);
                commentViewHolder.coverView.setImageUrl(summary.book.getCover(), R.drawable.cover_default);
                commentViewHolder.bookNameView.setText(summary.book.title);
                commentViewHolder.bookAuthorView.setText(summary.book.author);
                commentViewHolder.authorStateView.setText(summary.book.majorCate);
                commentViewHolder.commentCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the click with a one-based position, then opens the book page
                        // flagged as coming from a review.
                        AnalyticsRecordManager.recordBookClick(summary.book._id, "社区书评item", position + 1, summary._id, null);
                        Intent intent = NewBookInfoActivity.createIntent(context, summary.book._id);
                        intent.putExtra("isFromReview",true);
                        StringBuilder builder = new StringBuilder();
                        // The exposure path is sourceDirectPath with "$_$" and the post id
                        // appended. The position value comes from AppUtils.appendSumString with
                        // position and 1.
                        BookExposureManager.getInstance().putExposureExtras(intent, sourcePositionId, "-1",
                                sourceDirectPath+"$_$"+summary.get_id(), "-1", AppUtils.appendSumString(position, 1, builder, ""), "-1");
                        AppUtils.startActivityTracked(context, intent, v);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The page labels are fixed literals and the position is one-based. userId is null when
        // the shared part found no author.
        if(summary != null && summary.book != null){
            AnalyticsRecordManager.recordBookExposure(holder.itemView.getContext(), summary.book._id, summary.book.title
                    , "发现", "社区", "社区-精彩书评首页",
                    position + 1, summary._id, userId);
        }
    }

    /**
     * Stores the source context that taps later send as extras and reports.
     */
    public void setSourceInfo(String sourceBlock, String sourcePage, String sourceTab,
                              String sourceModule, String sourcePositionId, String sourceDirectPath,
                              int sourcePosition) {
        this.sourceBlock = sourceBlock;
        this.sourcePage = sourcePage;
        this.sourceTab = sourceTab;
        this.sourceModule = sourceModule;
        this.sourcePositionId = sourcePositionId;
        this.sourceDirectPath = sourceDirectPath;
        this.sourcePosition = sourcePosition;
    }

    /**
     * Each layout inflated in createItem ends up in this class or a subclass, so all of them are
     * searched for the same shared ids. An id missing from a layout leaves its field null.
     */
    static class DiscussViewHolder extends RecyclerView.ViewHolder{
        NewCoverView avatarView;
        TextView nameView;
        ImageView statusIcon;
        ImageView levelIcon;
        TextView titleView;
        TextView contentView;
        TextView communityFlagView;
        TextView timeView;
        TextView likeView;
        TextView discussView;
        LinearLayout rootLayout;
        RelativeLayout checkContainer;
        TextView waitCheckView, notAllowView;
        TextView readCountView;

        public DiscussViewHolder(View itemView) {
            super(itemView);
            avatarView = (NewCoverView) itemView.findViewById(R.id.item_img);
            nameView = (TextView) itemView.findViewById(R.id.item_name_icon);
            statusIcon = (ImageView) itemView.findViewById(R.id.item_status_icon);
            levelIcon = (ImageView) itemView.findViewById(R.id.item_leval_icon);
            titleView = (TextView) itemView.findViewById(R.id.text_title);
            contentView = (TextView) itemView.findViewById(R.id.text_content);
            communityFlagView = (TextView) itemView.findViewById(R.id.text_community_flag);
            timeView = (TextView) itemView.findViewById(R.id.text_time);
            likeView = (TextView) itemView.findViewById(R.id.tx_zan);
            discussView = (TextView) itemView.findViewById(R.id.tx_discuss);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);
            checkContainer = (RelativeLayout) itemView.findViewById(R.id.post_check_container);
            waitCheckView = (TextView) itemView.findViewById(R.id.wait_check);
            notAllowView = (TextView) itemView.findViewById(R.id.not_allow);
            readCountView = (TextView)itemView.findViewById(R.id.read_count);
        }
    }

    /**
     * Adds the single cover image shown by the one-image layout.
     */
    static class OneImageViewHolder extends DiscussViewHolder {
        NewCoverView coverView;

        public OneImageViewHolder(View itemView) {
            super(itemView);
            coverView = (NewCoverView)itemView.findViewById(R.id.one_img_icon);
        }
    }

    static class MoreImagesViewHolder extends DiscussViewHolder {
        RecyclerView imagesRecycler;
        public MoreImagesViewHolder(View itemView) {
            super(itemView);
            imagesRecycler = (RecyclerView) itemView.findViewById(R.id.item_recycle);
            // Nested scrolling is off, so scrolling the image strip does not pass nested scroll
            // events to the outer list.
            imagesRecycler.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Adds the book card views. The inherited shared views are still looked up in the same layout.
     */
    static class BookCommentViewHolder extends DiscussViewHolder {
        private RatingView ratingView;
        private TextView ratingDescView;
        private NewCoverView coverView;
        private TextView bookNameView;
        private TextView bookAuthorView;
        private TextView authorStateView;
        private CardView commentCard;

        public BookCommentViewHolder(View itemView) {
            super(itemView);
            ratingView = (RatingView)itemView.findViewById(R.id.rating);
            ratingDescView = (TextView)itemView.findViewById(R.id.rating_desc);
            coverView = (NewCoverView) itemView.findViewById(R.id.img_cover);
            bookNameView = (TextView) itemView.findViewById(R.id.book_name_tx);
            bookAuthorView =(TextView) itemView.findViewById(R.id.book_author_tx);
            authorStateView = (TextView) itemView.findViewById(R.id.book_author_state);
            commentCard = (CardView) itemView.findViewById(R.id.commentbook_card);
        }
    }
}
