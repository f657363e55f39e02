package com.sollalix.zhuishushenqi.model;

public class ReplyeeInfo {
    private ReplyeeInfo.AuthorBean author;
    private String commentId;
    int floor;

    public ReplyeeInfo() {
    }

    public ReplyeeInfo(String commentId, String nickname) {
        this.commentId = commentId;
        this.author = new AuthorBean();
        this.author.nickname = nickname;
    }

    public ReplyeeInfo.AuthorBean getAuthor() {
        return author;
    }

    /** The floor of the comment answered, 0 when not known. */
    public int getFloor() {
        return floor;
    }

    public String getCommentId() {
        return commentId;
    }

    public static class AuthorBean {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
