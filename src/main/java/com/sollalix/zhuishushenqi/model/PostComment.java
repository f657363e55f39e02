package com.sollalix.zhuishushenqi.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.Date;

public class PostComment implements MultiItemEntity {
    private String _id;
    private Author author;
    private String content;
    private Date created;
    private int floor;
    private boolean like;
    private int likeCount;
    private PostComment.PostCommentReply replyTo;
    private int viewType;

    /** A row that is not a comment (header, divider, footer) of the given view type. */
    public PostComment(int viewType) {
        this.viewType = viewType;
    }

    public PostComment() {
    }

    @Override
    public int getItemType() {
        return viewType;
    }

    public Author getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public Date getCreated() {
        return created;
    }

    public int getFloor() {
        return floor;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public PostComment.PostCommentReply getReplyTo() {
        return replyTo;
    }

    public String get_id() {
        return _id;
    }

    public boolean isLike() {
        return like;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setReplyTo(PostComment.PostCommentReply replyTo) {
        this.replyTo = replyTo;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** Who a reply to this comment answers: the comment's id and its author's nickname. */
    public ReplyeeInfo toRepliedInfo() {
        ReplyeeInfo info = new ReplyeeInfo(_id, author != null ? author.getNickname() : null);
        info.floor = floor;
        return info;
    }

    public static class PostCommentReply {
        private String _id;
        private int floor;
        private PostComment.PostCommentReply.AuthorBean author;

        public PostComment.PostCommentReply.AuthorBean getAuthor() {
            return author;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public void setFloor(int floor) {
            this.floor = floor;
        }

        /** The answered comment's author, as the reply target names it. */
        public void setAuthor(ReplyeeInfo.AuthorBean replyee) {
            this.author = new AuthorBean();
            this.author.nickname = replyee == null ? null : replyee.getNickname();
        }

        public static class AuthorBean {
            private String nickname;

            public String getNickname() {
                return nickname;
            }
        }
    }
}
