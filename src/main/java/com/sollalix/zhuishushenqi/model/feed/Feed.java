package com.sollalix.zhuishushenqi.model.feed;

import com.sollalix.zhuishushenqi.model.Book;
import com.sollalix.zhuishushenqi.model.HighLight;
import com.sollalix.zhuishushenqi.model.SearchPostModel;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.ui.MarkupSpanParser;
import java.util.ArrayList;
import java.util.List;

public class Feed {
    private String _id;
    private User author;
    private String block;
    private Book book;
    private int bookCount;
    private List<String> bookListFullCovers;
    private int commentCount;
    private String content;
    private String contentMsg;
    private String created;
    private String dataId;
    private int feedType;
    private HighLight highlight;
    private List<String> honor;
    private boolean like;
    private int likeCount;
    private boolean postDelete;
    /** The content's image tags, parsed from it on first use (not part of the server's answer). */
    private transient ArrayList<MarkupSpanParser.ImageTag> ranges;
    private int rating;
    private long readCount;
    private String source;
    public int sourceEvent;
    private String title;
    private String updated;
    private int voteCount;
    private boolean voteFeed;

    /** A search hit shown in the feed list, as the feed item of its post. */
    public static Feed SearchPostToFeed(SearchPostModel.SearchPost post) {
        Feed feed = new Feed();
        if (post == null) {
            return feed;
        }
        feed._id = post.get_id();
        feed.dataId = post.get_id();
        feed.title = post.getTitle();
        feed.content = post.getContent();
        feed.contentMsg = post.getContentMsg();
        feed.block = post.getBlock();
        feed.author = post.getAuthor();
        feed.book = post.getBook();
        feed.highlight = post.getHighlight();
        feed.created = post.getCreated();
        feed.updated = post.getUpdated();
        feed.commentCount = post.getCommentCount();
        feed.likeCount = post.getLikeCount();
        return feed;
    }

    public User getAuthor() {
        return author;
    }

    public String getBlock() {
        return block;
    }

    public Book getBook() {
        return book;
    }

    public int getBookCount() {
        return bookCount;
    }

    public List<String> getBookListFullCovers() {
        return bookListFullCovers;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public String getContentMsg() {
        return contentMsg;
    }

    public String getCreated() {
        return created;
    }

    public String getDataId() {
        return dataId;
    }

    public int getFeedType() {
        return feedType;
    }

    public HighLight getHighlight() {
        return highlight;
    }

    public List<String> getHonor() {
        return honor;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public ArrayList<MarkupSpanParser.ImageTag> getRanges() {
        if (ranges == null) {
            ranges = new MarkupSpanParser().parseImageTags(content);
        }
        return ranges;
    }

    public int getRating() {
        return rating;
    }

    public long getReadCount() {
        return readCount;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated() {
        return updated;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public String get_id() {
        return _id;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isPostDelete() {
        return postDelete;
    }

    public boolean isVoteFeed() {
        return voteFeed;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setPostDelete(boolean postDelete) {
        this.postDelete = postDelete;
    }
}
