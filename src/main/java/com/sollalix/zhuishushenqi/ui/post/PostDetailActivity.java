package com.sollalix.zhuishushenqi.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.adapter.CommentAdapter;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.model.DiscussSummary;
import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.model.PostDetail;
import com.sollalix.zhuishushenqi.model.PostDetailComment;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.PostHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;
import com.sollalix.zhuishushenqi.widget.PostHeader;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A forum post ("Post_Id") with its comments: the user likes it, reads and pages through the
 * comments, comments on it or answers a comment, and opens the author's page.
 */
public class PostDetailActivity extends AbsPostActivity {
    static final int PAGE_SIZE = 20;

    View footerView;
    protected DiscussSummary post;
    private View headerView;
    private CommentAdapter commentAdapter;
    private final List<PostComment> comments = new ArrayList<>();
    private boolean hasMore = true;
    private boolean loadingMore;

    public static Intent createIntent(Context context, String postId, String block, String authorId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("Post_Id", postId);
        intent.putExtra("post_block", block);
        intent.putExtra("post_user_id", authorId);
        return intent;
    }

    /** The id extra of this kind of post. */
    protected String readPostId(Intent intent) {
        return intent.getStringExtra("Post_Id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.post_detail_list);
        setActionTitle("帖子详情");
        Intent intent = getIntent();
        postId = readPostId(intent);
        sourcePositionId = intent.getStringExtra("extra_post_source_position_id");
        sourceDirectPath = intent.getStringExtra("extra_post_source_direct_path");
        listView = (ScrollLoadListView) findViewById(R.id.content_list);
        headerView = LayoutInflater.from(this).inflate(R.layout.post_detail_header, listView, false);
        listView.addHeaderView(headerView, null, false);
        PostHeader moreHeader = new PostHeader(this, false);
        moreHeader.bindMoreClick(intent.getStringExtra("post_block"), null);
        listView.addHeaderView(moreHeader, null, false);
        footerView = LayoutInflater.from(this).inflate(R.layout.loading_item, listView, false);
        listView.addFooterView(footerView, null, false);
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new PostDetailLoadingClickListener(this, (TextView) footerView.findViewById(R.id.tv_loading)));
        commentAdapter = new CommentAdapter(getLayoutInflater());
        commentAdapter.setSourcePositionId(sourcePositionId);
        listView.setAdapter(commentAdapter);
        listView.setOnLastItemListener(new ScrollLoadListView.OnLastItemListener() {
            @Override
            public void onLastItem() {
                if (hasMore && !loadingMore) {
                    loadData(PostDetailActivity.this, false);
                }
            }
        });
        initBottomBar(true);
        initCommentInput();
        headerView.findViewById(R.id.post_detail_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like();
            }
        });
        loadData();
    }

    @Override
    protected void loadData() {
        showLoading();
        new DetailTask().start(postId);
    }

    /** Loads the next page of comments; refresh starts again from the first. */
    static void loadData(PostDetailActivity activity, boolean refresh) {
        if (refresh) {
            activity.comments.clear();
            activity.hasMore = true;
        }
        activity.loadingMore = true;
        activity.footerView.setVisibility(View.VISIBLE);
        activity.new CommentsTask().start(activity.comments.size());
    }

    private void bindPost(DiscussSummary post) {
        this.post = post;
        ((TextView) headerView.findViewById(R.id.post_detail_title)).setText(post.getTitle());
        ((LinkifyTextView) headerView.findViewById(R.id.post_detail_content)).setLinkifyText(post.content, false, true);
        Date created = post.getCreated();
        ((TextView) headerView.findViewById(R.id.post_detail_time)).setText(created == null ? "" : DateHelper.formatNullableRelativeTime(created));
        ((TextView) headerView.findViewById(R.id.post_detail_like_count)).setText(String.valueOf(post.getLikeCount()));
        ((TextView) headerView.findViewById(R.id.post_detail_comment_count)).setText(post.getCommentCount() + " 条评论");
        Author author = post.getAuthor();
        TextView authorView = (TextView) headerView.findViewById(R.id.post_detail_author);
        if (author != null) {
            authorView.setText(author.getNickname());
            authorView.setOnClickListener(new PostDetailAuthorClickListener(this, author));
        }
    }

    private void like() {
        if (!AppHelper.hasAccount()) {
            ToastUtil.showToast(this, "请登录后再操作");
            return;
        }
        if (post != null) {
            new LikeTask().start(post.get_id(), AppHelper.getAccount().getToken());
        }
    }

    @Override
    public String getPostCategory() {
        return "post";
    }

    @Override
    public String getPostId() {
        return postId;
    }

    @Override
    public String getPostTitle() {
        return post == null ? null : post.getTitle();
    }

    @Override
    public String getPostContent() {
        return post == null ? null : post.content;
    }

    @Override
    protected Type getPostType() {
        return Type.POST;
    }

    @Override
    public void onOptionSelected(int type) {
        // the more menu: 0 collects the post, 1 reports it
        if (type == 0 && AppHelper.hasAccount()) {
            new PostHelper(this).collectPost(AppHelper.getAccount().getToken(), postId);
        } else if (type == 0) {
            ToastUtil.showToast(this, "请登录后再操作");
        } else if (type == 1) {
            new PostHelper(this).reportPost(postId, null, false);
        }
    }

    @Override
    public void onFloorSelected(int floor) {
    }

    @Override
    public void reportWithReason(String reason) {
    }

    @Override
    public void onAnonymousChanged(boolean anonymous) {
    }

    @Override
    protected void onCommentPosted(String commentId) {
        loadData(this, true);
    }

    class DetailTask extends ApiAsyncTask<String, Void, PostDetail> {
        @Override
        protected PostDetail doInBackground(String... params) {
            try {
                return getApiService().getPostDetail(params[0], AppHelper.getTokenOrEmpty());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(PostDetail detail) {
            super.onPostExecute(detail);
            if (detail == null || !detail.isOk() || detail.getPost() == null) {
                showError();
                return;
            }
            showContent();
            bindPost(detail.getPost());
            loadData(PostDetailActivity.this, true);
        }
    }

    /** Param: where the page starts. */
    class CommentsTask extends ApiAsyncTask<Integer, Void, PostDetailComment> {
        @Override
        protected PostDetailComment doInBackground(Integer... params) {
            try {
                return getApiService().getPostComments(getPostCategory(), postId, params[0], PAGE_SIZE);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(PostDetailComment page) {
            super.onPostExecute(page);
            loadingMore = false;
            footerView.setVisibility(View.GONE);
            if (page == null || !page.isOk()) {
                ToastUtil.showToast(PostDetailActivity.this, "加载失败，请检查网络");
                return;
            }
            if (page.getComments() != null) {
                comments.addAll(page.getComments());
            }
            hasMore = !page.isLast();
            commentAdapter.setItems(comments);
        }
    }

    /** Params: post id, token. */
    class LikeTask extends ApiAsyncTask<String, Void, Root> {
        @Override
        protected Root doInBackground(String... params) {
            try {
                return getApiService().likePost(params[0], params[1]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Root root) {
            super.onPostExecute(root);
            if (root != null && root.isOk() && post != null) {
                ((TextView) headerView.findViewById(R.id.post_detail_like_count)).setText(String.valueOf(post.getLikeCount() + 1));
                headerView.findViewById(R.id.post_detail_like).setEnabled(false);
            } else {
                ToastUtil.showToast(PostDetailActivity.this, "点赞失败");
            }
        }
    }
}
