package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * One page of a post's comments, newest floor first, and whether more follow.
 */
public class PostDetailComment {
    private boolean ok;
    private List<PostComment> comments;
    private boolean last;

    public boolean isOk() {
        return ok;
    }

    public List<PostComment> getComments() {
        return comments;
    }

    public boolean isLast() {
        return last;
    }
}
