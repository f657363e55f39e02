/*
 * Binds one TopicPost to each list_item_new_topic row: the author's name, avatar, role badge and
 * level, the relative creation time, the title, a cover chosen by board, either the vote count or
 * the comment count, and a focus/hot label. bindView reads the post and its Author once. It then
 * shows, hides or fills each view according to string fields of the post.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.model.TopicPost;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

public class NewTopicAdapter extends BaseItemAdapter {

    public NewTopicAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.list_item_new_topic);
    }

    @Override
    protected int[] getViewIds() {
        // Order matters: each position here is the index bindView passes to findView, setText and
        // setGone (0 cover, 7 avatar, 8 verify badge, 9 level). Inserting an id shifts every later
        // index.
        return new int[]{R.id.new_topic_listitem_cover,
                R.id.new_topic_listitem_user, R.id.time,
                R.id.title, R.id.new_topic_listitem_vote,
                R.id.new_topic_listitem_comment,
                R.id.new_topic_listitem_label_status,
                R.id.avatar,
                R.id.avatar_verify,
                R.id.lv};
    }

    @Override
    protected void bindView(int position, Object item) {
        TopicPost post = (TopicPost) item;
        Author author = post.getAuthor();
        ImageView avatarVerify = findView(8, ImageView.class);
        CircularSmartImageView avatar = findView(7, CircularSmartImageView.class);
        // Name, avatar, badge and level are bound only when the post has an author.
        if (author != null) {
            setText(1, author.getNickname());
            avatar.setImageUrl(author.getFullAvatar(),
                    R.drawable.avatar_default);
            // Tapping the avatar hands this adapter and the post to AuthorClickListener3.
            avatar.setOnClickListener(new AuthorClickListener3(this, post));

            String authorType = author.getType();
            // Each known role shows the badge at a fixed drawable level: author 5, moderator 6,
            // commentator 7, official 0, doyen 1. Any other type, including null, hides the badge,
            // because equals is called on the constant.
            if ("author".equals(authorType)) {
                avatarVerify.setVisibility(View.VISIBLE);
                avatarVerify.setImageLevel(5);
            } else if ("moderator".equals(authorType)) {
                avatarVerify.setVisibility(View.VISIBLE);
                avatarVerify.setImageLevel(6);
            } else if ("commentator".equals(authorType)) {
                avatarVerify.setVisibility(View.VISIBLE);
                avatarVerify.setImageLevel(7);
            } else if ("official".equals(authorType)) {
                avatarVerify.setVisibility(View.VISIBLE);
                avatarVerify.setImageLevel(0);
            } else if ("doyen".equals(authorType)) {
                avatarVerify.setVisibility(View.VISIBLE);
                avatarVerify.setImageLevel(1);
            } else {
                avatarVerify.setVisibility(View.GONE);
            }

            // For example, a level of 3 is shown as "Lv.3".
            setText(9, "Lv." + author.getLv());
        }
        setText(2, DateHelper.formatNullableRelativeTime(post.getCreated()));

        setText(3, post.getTitle());

        String block = post.getBlock();
        CoverView lc = findView(0, CoverView.class);
        // The help and ramble boards use bundled covers. Any other block, including null, loads
        // the cover URL of the post's book, so those posts are read through getBook().
        if ("help".equals(block)) {
            lc.setImageResource(R.drawable.book_help_cover_default);
        } else if ("ramble".equals(block)) {
            lc.setImageResource(R.drawable.discuss_cover_default);
        } else {
            lc.setImageUrl(post.getBook().getFullCover(), R.drawable.cover_default);
        }

        // Vote posts show only the vote count in slot 4. Every other type, including null, shows
        // only the comment count in slot 5.
        if ("vote".equals(post.getType())) {
            setGone(4, false);
            setGone(5, true);
            setText(4, String.valueOf(post.getVoteCount()));
        } else {
            setGone(4, true);
            setGone(5, false);
            setText(5, String.valueOf(post.getCommentCount()));
        }

        String state = post.getState();
        // A focus post shows the label at level 0 and a hot post at level 1. Any other state hides
        // it.
        if ("focus".equals(state)) {
            setGone(6, false);
            findView(6, ImageView.class).setImageLevel(0);
        } else if ("hot".equals(state)) {
            setGone(6, false);
            findView(6, ImageView.class).setImageLevel(1);
        } else {
            setGone(6, true);
        }
    }
}
