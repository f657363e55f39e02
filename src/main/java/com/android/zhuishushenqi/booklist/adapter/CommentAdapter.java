/*
 * Shows the comments of a book list in a load-more RecyclerView. Each row gets avatar, nickname,
 * owner badge, level icon, relative time, praise count and content, plus a quoted parent comment
 * when the comment is a reply. Taps are not handled here but forwarded through three small
 * listener classes to one CommentListener set by the host: a row tap replies, a tap on the praise
 * count praises, and an avatar tap opens the author. Those classes read the package-private
 * listener and context fields directly, so the listener can be set or replaced after rows are
 * bound.
 */
package com.android.zhuishushenqi.booklist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.sollalix.zhuishushenqi.model.BookList.BookListCommentModel.DataBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;
import com.zhuishushenqi.R;

import java.util.List;

public class CommentAdapter extends BaseLoadMoreAdapter {
    /**
     * Optional host callback. Each of the three click classes checks it for null before calling
     * it.
     */
    CommentListener listener;
    /**
     * Level badge drawables in level order, so the icon for level n sits at index n - 1.
     */
    private int[] levelIcons = {R.drawable.forum_icon_level_1_39_12, R.drawable.forum_icon_level_2_39_12, R.drawable.forum_icon_level_3_39_12, R.drawable.forum_icon_level_4_39_12, R.drawable.forum_icon_level_5_39_12, R.drawable.forum_icon_level_6_39_12, R.drawable.forum_icon_level_7_39_12, R.drawable.forum_icon_level_8_39_12, R.drawable.forum_icon_level_9_39_12, R.drawable.forum_icon_level_10_39_12, R.drawable.forum_icon_level_11_39_12, R.drawable.forum_icon_level_12_39_12, R.drawable.forum_icon_level_13_39_12, R.drawable.forum_icon_level_14_39_12, R.drawable.forum_icon_level_15_39_12, R.drawable.forum_icon_level_16_39_12, R.drawable.forum_icon_level_17_39_12, R.drawable.forum_icon_level_18_39_12, R.drawable.forum_icon_level_19_39_12, R.drawable.forum_icon_level_20_39_12, R.drawable.forum_icon_level_21_39_12, R.drawable.forum_icon_level_22_39_12, R.drawable.forum_icon_level_23_39_12, R.drawable.forum_icon_level_24_39_12, R.drawable.forum_icon_level_25_39_12, R.drawable.forum_icon_level_26_39_12, R.drawable.forum_icon_level_27_39_12, R.drawable.forum_icon_level_28_39_12, R.drawable.forum_icon_level_29_39_12, R.drawable.forum_icon_level_30_39_12};
    /**
     * Also read by PraiseClickListener to show its toast.
     */
    Context context;

    /**
     * Holds the views of book_list_comment_item, looked up once for each inflated row.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        CircularSmartImageView avatar;
        LinkifyTextView content;
        TextView helpfulCount;
        ImageView levelIcon;
        TextView name;
        RelativeLayout replyContainer;
        LinkifyTextView replyContent;
        TextView replyUser;
        TextView timeStamp;
        ImageView userAttributeIcon;

        public CommentViewHolder(View view) {
            super(view);
            this.avatar = (CircularSmartImageView) view.findViewById(R.id.user_avatar);
            this.name = (TextView) view.findViewById(R.id.user_name);
            this.userAttributeIcon = (ImageView) view.findViewById(R.id.user_attribute);
            this.levelIcon = (ImageView) view.findViewById(R.id.user_lv);
            this.timeStamp = (TextView) view.findViewById(R.id.update_time);
            this.helpfulCount = (TextView) view.findViewById(R.id.helpful_count);
            this.content = (LinkifyTextView) view.findViewById(R.id.comment_content);
            this.replyContainer = (RelativeLayout) view.findViewById(R.id.comment_reply_container);
            this.replyUser = (TextView) view.findViewById(R.id.comment_user);
            this.replyContent = (LinkifyTextView) view.findViewById(R.id.reply_comment_content);
        }
    }

    /**
     * onPraise and onReply receive the comment's _id, while onAuthorClick receives the author's
     * user id. onReply also gets the tapped row view.
     */
    public interface CommentListener {
        void onPraise(String commentId);

        void onReply(View view, String commentId, String nickname);

        void onAuthorClick(String userId, String nickname);
    }

    public CommentAdapter(Context ctx, List comments) {
        super(ctx, comments);
        this.context = ctx;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;
        List<DataBean> items = getItems();
        // Binds only when the item list is non-empty; position indexes that list directly.
        if (items != null && items.size() > 0) {
            DataBean dataBean = items.get(position);
            if (dataBean != null) {
                commentViewHolder.avatar.setImageUrl(dataBean.getFullAvatar());
                commentViewHolder.name.setText(dataBean.getNickname());
                if (dataBean.isBooklistOwner()) {
                    // The owner badge is set both ways because holders are reused.
                    commentViewHolder.userAttributeIcon.setVisibility(View.VISIBLE);
                } else {
                    commentViewHolder.userAttributeIcon.setVisibility(View.GONE);
                }
                ImageView imageView = commentViewHolder.levelIcon;
                int lv = dataBean.getLv();
                // Levels of 0 or below are shown as level 1.
                if (lv <= 0) {
                    lv = 1;
                }
                // icons are shown for levels 1 to 20
                int level = lv > 20 ? 20 : lv;
                int[] icons = this.levelIcons;
                // For example, lv -3 becomes 1 and uses icons[0], and lv 25 is capped to 20 and
                // uses icons[19].
                imageView.setImageResource(icons[level - 1]);
                commentViewHolder.timeStamp.setText(DateHelper.formatNullableRelativeTime(dataBean.getCreated()));
                TextView textView = commentViewHolder.helpfulCount;
                textView.setText(AppUtils.formatWanShort(dataBean.getPraiseCount()));
                // A praised comment shows a selected, disabled and unclickable count in red;
                // -65536 is the ARGB value of Color.RED. The else branch resets all four
                // properties because holders are reused.
                if (dataBean.isIsPraise()) {
                    textView.setEnabled(false);
                    textView.setClickable(false);
                    textView.setSelected(true);
                    textView.setTextColor(-65536);
                } else {
                    textView.setEnabled(true);
                    textView.setClickable(true);
                    textView.setSelected(false);
                    textView.setTextColor(Color.parseColor("#b2b2b2"));
                }
                commentViewHolder.content.setLinkifyText(dataBean.getContent(), false, false);
                String parentuserId = dataBean.getParentuserId();
                // A non-empty parent user id marks a reply. The container then shows "@" plus the
                // parent's nickname and the parent's content; otherwise it is hidden.
                if (!TextUtils.isEmpty(parentuserId)) {
                    commentViewHolder.replyContainer.setVisibility(View.VISIBLE);
                    commentViewHolder.replyUser.setText(app.util.AppUtils.newBuilder("@").append(dataBean.getParentNickname()).toString());
                    commentViewHolder.replyContent.setLinkifyText(dataBean.getParentContent(), false, false);
                } else {
                    commentViewHolder.replyContainer.setVisibility(View.GONE);
                }
            }
            // New listeners are made on every bind so they hold this position's comment rather
            // than the one the reused holder showed before.
            commentViewHolder.itemView.setOnClickListener(new ReplyClickListener(this, dataBean));
            commentViewHolder.helpfulCount.setOnClickListener(new PraiseClickListener(this, dataBean, commentViewHolder));
            commentViewHolder.avatar.setOnClickListener(new AuthorClickListener(this, dataBean));
        }
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent with attachToRoot false, so the layout params apply and
        // RecyclerView attaches the view itself.
        return new CommentViewHolder(LayoutInflater.from(this.context).inflate(R.layout.book_list_comment_item, viewGroup, false));
    }

    public void setListener(CommentListener commentListener) {
        this.listener = commentListener;
    }
}
