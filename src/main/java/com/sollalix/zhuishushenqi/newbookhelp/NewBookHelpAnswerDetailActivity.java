/*
 * Shows one book-help answer with its comment thread. onCreate reads the intent extras and the
 * signed-in account, builds two list headers (the answer and a hot-comment strip) plus a loading
 * footer, then calls loadData. DetailLoadTask fetches the answer, stores it in answer, fills the
 * header through bindAnswer and starts paging comments through loadComments and CommentLoadTask,
 * which carry the server cursor in nextCursor. The flags isAuthor and isHelpAdmin decide whether
 * the more menu offers deletion and which deletion request deleteAnswer sends. Comments the user
 * posts are inserted locally at the top of comments rather than reloaded.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.adapter.CommentAdapter;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.event.BookHelpEventIdEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FollowUserEvent;
import com.sollalix.zhuishushenqi.event.PostMessageEvent;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.bookhelp.AnswerCommentList;
import com.sollalix.zhuishushenqi.model.bookhelp.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.model.bookhelp.PriseAnswerResult;
import com.sollalix.zhuishushenqi.model.community.BaseModel;

import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.post.AbsPostActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.PostHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UiUtils;
import com.sollalix.zhuishushenqi.widget.AnswerHotCommentView;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;

import app.util.AppUtils;
import com.squareup.otto.Subscribe;
import analytics.AnalyticsRecordManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class NewBookHelpAnswerDetailActivity extends AbsPostActivity {

    /**
     * Null until DetailLoadTask returns an answer; getPostId, onOptionSelected and loadComments
     * all check for null before using it.
     */
    private NewbookHelpAnswerDetail.AnswerBean answer;

    private TextView titleView;

    private TextView authorLevelView;

    private TextView authorNameView;

    private CircularSmartImageView avatarView;

    private ImageView shareView;

    private ImageView moreView;
    /**
     * Set in bindAnswer when the answer's author is the signed-in user; together with isHelpAdmin
     * it shows the delete row and picks the author deletion path.
     */
    private boolean isAuthor;
    /**
     * Comes from the "extra_show_keyboard" intent extra and is read only once, on the first
     * successful comment page.
     */
    private boolean showKeyboard = false;

    private CommentAdapter commentAdapter;

    private CommentLoadTask commentLoadTask;

    private Account account;
    /**
     * Id of the user who asked the question, from the intent; bindAnswer passes it to descView
     * along with the answer author's id.
     */
    private String questionUser;

    private View bottomView;

    private View headerView;

    private TextView commentCountView;
    private TextView priseCountView;

    private TextView updateTimeView;

    private TextView readCountView;

    private LinkifyTextView descView;

    private TextView totalAnswerView;
    /**
     * Cursor returned by the last comment page and sent as the third request parameter; null on
     * the first request.
     */
    private String nextCursor;

    /**
     * True from onCreate until the first successful comment page, so the soft keyboard is opened
     * at most once.
     */
    private boolean firstLoad = false;
    private TextView sendContentView;
    /**
     * Null when no account is signed in; it is sent with the detail, comment, hot-comment and
     * author-delete requests.
     */
    private String token;
    private boolean isHelpAdmin;

    /**
     * Copies a loaded answer into the header views and wires their click listeners, so it needs
     * the views found in onCreate. The author lines sit in one try block: if any of them throws,
     * the rest of that block is skipped, but the title, counts and listeners below are still set.
     * It also sets answerId, which deleteAnswer uses.
     */
    static void bindAnswer(NewBookHelpAnswerDetailActivity activity, final NewbookHelpAnswerDetail.AnswerBean answerBean) {
        try {
            activity.answerId = answerBean.getId();
            activity.isAuthor = AppHelper.isCurrentUser(answerBean.getAuthor().get_id());
            activity.authorNameView.setText(answerBean.getAuthor().getNickname());
            String avatarUrl = ApiService.IMG_BASE_URL + answerBean.getAuthor().getAvatar() + "-avatars";
            activity.avatarView.setImageUrl(avatarUrl, R.drawable.avatar_default);
            activity.authorLevelView.setText("LV. " + answerBean.getAuthor().getLv());
            activity.descView.setQuestionUserAndAnswerUser(activity.questionUser, answerBean.getAuthor().get_id());
            activity.updateFollowButton(activity.followedAuthor, answerBean.getAuthor().get_id());
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.titleView.setText(answerBean.getTitle());
        activity.titleView.setOnClickListener(new OpenQuestionDetailListener(activity, answerBean));
        // answerCount comes from the intent with default 0; a value of 5 shows the count followed
        // by the answers suffix, while 0 shows the generic other-answers label.
        if (activity.answerCount > 0) {
            AppUtils.setTextBuilder(new StringBuilder(), activity.answerCount, "个回答 >", activity.totalAnswerView);
        } else {
            activity.totalAnswerView.setText("其它回答 >");
        }
        activity.totalAnswerView.setOnClickListener(new OpenMyQuestionListener(activity, answerBean));

        activity.avatarView.setOnClickListener(new AuthorProfileClickListener(activity, answerBean));

        activity.updateTimeView.setText(
                DateHelper.formatNullableRelativeTime(DateHelper.parseIsoDate(answerBean.getCreated())));
        activity.readCountView.setText(UiUtils.formatReadCountWithoutPoint(answerBean.getReadCount()));
        // Joins the source path and answer id with "$_$"; path "home" and id "a1" give
        // "home$_$a1". A missing path extra yields "null$_$a1" through Java string concatenation.
        String postPlatform = activity.sourceDirectPath + "$_$" + answerBean.getId();
        // The exposure record is keyed by this activity's hashCode, the same key onDestroy clears.
        AnalyticsRecordManager.recordExposure(activity.hashCode(), answerBean.getId(), new SensorsBookExposureBean().fillCommunityBean("社区", "社区书荒回答详情",
                        -1, answerBean.getId()));
        activity.descView.setLinkifyText(answerBean.getContent(), false, true, answerBean.getTitle(), postPlatform, activity.sourcePositionId, "-1");

        activity.priseCountView.setText(com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils.formatWanShort(answerBean.getUpvoteCount()));

        activity.commentCountView.setText(AppUtils.newBuilder("共 ").append(answerBean.getCommentCount()).append(" 条").toString());
        // An answer already upvoted by this user gets a checked, disabled, unclickable box so it
        // cannot be upvoted again; otherwise the box is reset to unchecked and enabled.
        if (answerBean.isIsUpvote()) {
            activity.priseCheckBox.setChecked(true);
            activity.priseCheckBox.setEnabled(false);
            activity.priseCheckBox.setClickable(false);
        } else {
            activity.priseCheckBox.setChecked(false);
            activity.priseCheckBox.setEnabled(true);
            activity.priseCheckBox.setClickable(true);
        }
        activity.priseCheckBox.setOnClickListener(new AnswerAdoptClickListener(activity, answerBean));
        activity.shareView.setOnClickListener(new ShareClickListener(activity, answerBean));
        activity.moreView.setOnClickListener(new ReplyClickListener(activity));
    }


    /**
     * Filled in bindAnswer from the loaded answer, separate from postId, which comes from the
     * "answerId" intent extra.
     */
    String answerId;

    @Subscribe
    public void onBookHelpEventId(BookHelpEventIdEvent event) {
        throw null;
    }

    /**
     * Deletes the answer by one of two routes. A help admin gets a DELETE to the community admin
     * endpoint through HttpManager, with DeleteResultCallback run on the main thread; an author
     * who is not an admin gets DeleteAnswerTask. Because the admin check comes first, an admin who
     * also wrote the answer takes the admin route, and a user who is neither sends nothing.
     */
    static void deleteAnswer(NewBookHelpAnswerDetailActivity activity) {
        if (activity.isHelpAdmin) {
            String id = activity.answerId;
            StringBuilder iUrl = new StringBuilder().append(ApiService.COMMUNITY_HOST);
            DeleteResultCallback callback = new DeleteResultCallback(activity);
            // Builds the admin path from answerId on top of the community host, giving
            // ".../bookAid/answer/a1/admin" for id "a1".
            String url = AppUtils.appendFormatted("/bookAid/answer/%s/admin", new Object[]{id}, iUrl);
            // Stays null when no account is signed in, and that null is passed straight to
            // setParams.
            HashMap<String, String> map = null;
            if (AppHelper.getAccount() != null) {
                map = new HashMap<>(8);
                map.put("token", AppHelper.getAccount().getToken());
            }
            HttpRequestBody.RequestBuilder
                    requestBuilder = AppUtils.createRequestBodyClass(url, DeleteResult.class);
            requestBuilder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
            requestBuilder.setMethod(HttpRequestMethod.DELETE);
            requestBuilder.setParams(map);
            requestBuilder.setCallback(callback);
            HttpRequestBody iBody = requestBuilder.build();
            HttpManager.getInstance().execute2(iBody);
        } else if (activity.isAuthor) {
            // Parameter order is token then answer id, matching the casts in
            // DeleteAnswerTask.doInBackground.
            activity.new DeleteAnswerTask(activity).start(new String[]{activity.token, activity.answerId});
        }
    }


    CheckBox priseCheckBox;

    @Override
    public void onFloorSelected(int floor) {

    }

    @Override
    public void reportWithReason(String text) {
        // Uses the same PostHelper report call as option 1 in onOptionSelected, but passes the
        // user's reason text instead of null.
        new PostHelper(this).reportPost(answer.getId(), text, false);
    }

    @Override
    public void onAnonymousChanged(boolean anonymous) {

    }

    @Subscribe
    public void onPostMessageEvent(PostMessageEvent event) {
        throw null;
    }

    /**
     * Upvotes an answer in the background; the caller supplies two string parameters that are
     * passed to priseAnswer in order. An IOException leaves the result null, which shows the
     * failure toast.
     */
    class PriseAnswerTask extends ApiAsyncTask {
        private NewbookHelpAnswerDetail.AnswerBean answer;

        public PriseAnswerTask(final NewbookHelpAnswerDetail.AnswerBean answer) {
            super();
            this.answer = answer;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            PriseAnswerResult answerResult = null;
            try {
                answerResult = ApiServiceHolder.getInstance().getApiService()
                        .priseAnswer((String) params[0], (String) params[1]);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return answerResult;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            PriseAnswerResult priseAnswerResult = (PriseAnswerResult) result;
            if (null != priseAnswerResult && priseAnswerResult.isOk()) {
                ToastUtil.showToast(NewBookHelpAnswerDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT);
                // The count shown is the loaded upvote count plus one, so 41 becomes 42; the
                // answer object itself is not changed.
                priseCountView.setText(com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils.formatWanShort((answer.getUpvoteCount() + 1)));
            } else {
                ToastUtil.showToast(NewBookHelpAnswerDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Author-side deletion; on an ok result it sets result code 1001 for the calling screen and
     * closes this one.
     */
    private class DeleteAnswerTask extends ApiAsyncTask {
        public DeleteAnswerTask(final Context context) {
            super(context);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            DeleteResult deleteResult = null;
            try {
                deleteResult = ApiServiceHolder.getInstance().getApiService().deleteAnswer((String) params[0],
                        (String) params[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return deleteResult;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            DeleteResult deleteResult = (DeleteResult) result;
            if (null != deleteResult && deleteResult.isOk()) {
                ToastUtil.showToast(NewBookHelpAnswerDetailActivity.this, "删除成功");
                setResult(1001);
                finish();
            } else {
                ToastUtil.showToast(NewBookHelpAnswerDetailActivity.this, "删除失败");
            }
        }
    }

    /**
     * Loads the answer detail with postId and token; the listener argument to the constructor is
     * not stored.
     */
    private class DetailLoadTask extends ApiAsyncTask {
        DetailLoadTask(final LoadingClickListener loadingClickListener) {
            super();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            NewbookHelpAnswerDetail detail = null;
            try {
                detail = NewBookHelpAnswerDetailActivity.this.apiClient.getApiService()
                        .getAnswerDetail((String) params[0], (String) params[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return detail;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            NewbookHelpAnswerDetail newbookHelpAnswerDetail = (NewbookHelpAnswerDetail) result;
            // There are three outcomes: an answer is present and gets bound; a not-ok reply whose
            // message contains "not found" shows the missing-answer toast and closes; anything
            // else, including a null result, shows the error view.
            if ((null == newbookHelpAnswerDetail) || (newbookHelpAnswerDetail.getAnswer() == null)) {
                if (null != newbookHelpAnswerDetail && !newbookHelpAnswerDetail.isOk() && newbookHelpAnswerDetail.getMsg() != null
                        && newbookHelpAnswerDetail.getMsg().contains("not found")) {
                    ToastUtil.showToast(NewBookHelpAnswerDetailActivity.this, "该回答不存在");
                    finish();
                } else {
                    showError();
                }
            } else {
                showContent();
                answer = newbookHelpAnswerDetail.getAnswer();
                bindAnswer(NewBookHelpAnswerDetailActivity.this, answer);
                // Starts the first comment page without clearing, using the cursor still held in
                // nextCursor.
                if (answer.getCommentCount() >= 0) {
                    loadComments(NewBookHelpAnswerDetailActivity.this, false);
                }
            }
        }
    }

    /**
     * Fired by the bus, including after this screen's own follow succeeds; it is skipped once the
     * activity is finishing or destroyed.
     */
    @Subscribe
    public void onFollowUserEvent(FollowUserEvent event) {
        if (!(isDestroyed() || isFinishing())) {
            updateFollowButton(event.followed, event.userId);
        }
    }


    /**
     * Hides the follow button when the author is already followed; otherwise shows it and attaches
     * the click handler. Tapping without an account opens login. With an account the button is
     * hidden before the request completes, and a successful reply posts FollowUserEvent so that
     * other subscribers and onFollowUserEvent see the new state. A not-ok reply shows the server's
     * error text but leaves the button hidden.
     */
    public void updateFollowButton(boolean isFollow, final String serverUserId) {
        followView.setVisibility(isFollow ? View.GONE : View.VISIBLE);
        if (isFollow) {
            return;
        }
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (AppHelper.getAccount() == null) {
                    startActivity(ZssqLoginActivity.createIntent(NewBookHelpAnswerDetailActivity.this));
                } else {
                    followView.setVisibility(View.GONE);
                    CommunityApi.postDiscussAction(serverUserId, new RequestCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            BaseModel baseModel = (BaseModel) data;
                            if (baseModel.ok) {
                                BusHolder.getBus().post(new FollowUserEvent(serverUserId, true));
                                ToastUtil.showToast("关注成功");


                            } else {
                                ToastUtil.showToast(baseModel.error);
                            }
                        }

                        @Override
                        public void onFailure(String message) {

                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    public String getPostCategory()

    {
        // Same category segment as the admin delete path built in deleteAnswer.
        return "bookAid";
    }

    @Override
    public String getPostId()

    {
        // Returns null until the detail has loaded.
        return answer == null ? null : answer.getId();
    }

    @Override
    protected AbsPostActivity.Type getPostType() {
        return Type.BOOK_HELP;
    }

    /**
     * Option 1 reports the answer and option 0 collects it. Collecting needs a signed-in account,
     * whose token is saved in account; without one a toast is shown and login opens. Every other
     * option, and any option chosen before the answer loads, does nothing.
     */
    @Override
    public void onOptionSelected(int type)

    {
        if (answer == null) {
            return;
        }
        boolean state = false;
        if (type == 1) {
            new PostHelper(this).reportPost(answer.getId(), null, false);
            return;
        }
        if (type == 0) {
            Account currentAccount = AppHelper.getAccount();
            if (currentAccount == null) {
                ToastUtil.showToast(this, "请登录后再操作");

                startActivity(ZssqLoginActivity.createIntent(this));
            } else {
                account = currentAccount;
                state = true;
            }
            if (state) {
                new PostHelper(this).collectPost(account.getToken(), answer.getId());
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When the screen was opened from the splash flow, the home activity is started before
        // this one finishes.
        if (getIntent().getBooleanExtra("from_splash", false)) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    /**
     * Reads the extras and the account first, then builds the list with its headers, footer and
     * adapter, and calls loadData last because the load callbacks write into those views.
     */
    @Override
    public void onCreate(Bundle arg0) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(arg0);
        firstLoad = true;

        setContentLayout(R.layout.post_detail_list);
        setActionTitle("回答详情");
        Intent intent = getIntent();
        if (null != intent) {
            postId = intent.getStringExtra("answerId");
            answerCount = intent.getIntExtra("answerCount", 0);
            questionUser = intent.getStringExtra("questionUser");
            showKeyboard = intent.getBooleanExtra("extra_show_keyboard", false);
            sourcePositionId = intent.getStringExtra("extra_post_source_position_id");
            sourceDirectPath = intent.getStringExtra("extra_post_source_direct_path");
            // Defaults to true, so the follow button stays hidden unless the caller says the
            // author is not followed.
            followedAuthor = intent.getBooleanExtra("extra_followed_author", true);
            intent.getStringExtra("eventId");
        }
        if (AppHelper.hasAccount()) {
            token = AppHelper.getAccount().getToken();
            try {
                // accounts that manage "help" may delete any answer
                String manager[] = AppHelper.getAccount().getUser().getBlockManager();
                // isHelpAdmin becomes true if any entry contains "help", so ["book", "help_admin"]
                // qualifies; any exception while reading the list resets it to false.
                if (manager != null && manager.length > 0) {
                    for (int i = 0; i < manager.length; i++) {
                        if (manager[i].contains("help")) {
                            isHelpAdmin = true;
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                isHelpAdmin = false;
            }
        }

        listView = (ScrollLoadListView) findViewById(R.id.content_list);
        bottomView = findViewById(R.id.topic_detail_bottom_view);
        initBottomBar(true);

        View baseView = LayoutInflater.from(this).inflate(R.layout.newbookhelp_answer_detail, null);
        titleView = (TextView) baseView.findViewById(R.id.question_title);
        totalAnswerView = (TextView) baseView.findViewById(R.id.total_answer_count);
        avatarView = (CircularSmartImageView) baseView.findViewById(R.id.answer_author_avator);
        authorNameView = (TextView) baseView.findViewById(R.id.answer_author_name);
        authorLevelView = (TextView) baseView.findViewById(R.id.answer_author_level);
        updateTimeView = (TextView) baseView.findViewById(R.id.update_time);
        readCountView = (TextView) baseView.findViewById(R.id.read_count);
        descView = (LinkifyTextView) baseView.findViewById(R.id.answer_desc);
        LinearLayout priseLayout = (LinearLayout) baseView.findViewById(R.id.prise_view);
        priseCheckBox = (CheckBox) baseView.findViewById(R.id.prise);
        priseCountView = (TextView) baseView.findViewById(R.id.prise_count);
        shareView = (ImageView) baseView.findViewById(R.id.share);
        moreView = (ImageView) baseView.findViewById(R.id.more);
        followView = baseView.findViewById(R.id.tv_follow);
        headerView = baseView;

        // The answer header is list position 0 and the hot-comment header position 1, so the first
        // comment sits at position 2, which onCommentPosted scrolls to.
        listView.addHeaderView(headerView, null, false);
        // This local hot-comment view shadows the bottomView field, which holds the bottom bar
        // toggled by showContent, showLoading and showError.
        AnswerHotCommentView bottomView = (AnswerHotCommentView) LayoutInflater.from(this)
                .inflate(R.layout.answer_hot_comment_view, listView, false);
        commentCountView = (TextView) bottomView.findViewById(R.id.comment_count);
        listView.addHeaderView(bottomView, null, false);
        // Hot comments are requested with postId from the intent, before the detail has loaded.
        bottomView.loadHotComment(postId, token);

        // The footer stays hidden until loadComments or showCommentRetry shows it.
        loadingFooter = LayoutInflater.from(this).inflate(R.layout.loading_item, null);
        listView.addFooterView(loadingFooter);
        loadingFooter.setVisibility(View.GONE);
        commentAdapter = new CommentAdapter(getLayoutInflater());
        commentAdapter.setSourcePositionId(sourcePositionId);
        listView.setAdapter(commentAdapter);
        initCommentInput();
        loadData();
        AppConstants.getConfigValue(this, "community_user_gender_icon_toggle");
        sendContentView = (TextView) findViewById(R.id.send_content);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the exposure records bindAnswer registered under this hashCode.
        AnalyticsRecordManager.clearRecords(hashCode());
    }


    /**
     * Server pages are appended to this list, while locally posted comments are inserted at index
     * 0.
     */
    private List<PostComment> comments = new ArrayList<PostComment>();

    @Override
    protected void loadData() {
        showLoading();
        // Sends the intent's answer id and the token, in the order DetailLoadTask.doInBackground
        // reads them.
        new DetailLoadTask(null).start(new String[]{postId, token});
    }

    @Override
    public void showContent()

    {
        super.showContent();
        // The bottom bar is shown only with content; showLoading and showError hide it.
        bottomView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        bottomView.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        super.showError();
        bottomView.setVisibility(View.GONE);
    }

    /**
     * Builds a local copy of a comment just posted from the signed-in user's profile, so an
     * account must exist. Its floor is one above the first list item: 12 gives 13, and an empty
     * list gives 1. When a reply target is set, that comment's floor, author and id are attached.
     * The comment goes to index 0 and the list scrolls to position 2, just below the two headers,
     * with a 60-pixel offset.
     */
    @Override
    @TargetApi(11)
    protected void onCommentPosted(String commentId) {

        PostComment lastComment = null;
        if ((comments != null) && (comments.size() > 0)) {
            lastComment = comments.get(0);
        }
        User author = AppHelper.getAccount().getUser();
        Author mAuthor = new Author();
        mAuthor.set_id(author.getId());
        mAuthor.setAvatar(author.getAvatar());
        mAuthor.setNickname(author.getNickname());
        mAuthor.setLv(author.getLv());
        PostComment comment = new PostComment();
        comment.set_id(commentId);
        comment.setAuthor(mAuthor);
        comment.setContent(getInputContent());
        comment.setCreated(new Date());
        if (null != replyTarget) {
            PostComment.PostCommentReply reply = new PostComment.PostCommentReply();
            reply.setFloor(replyTarget.getFloor());
            reply.setAuthor(replyTarget.getAuthor());
            reply.set_id(replyTarget.getCommentId());
            comment.setReplyTo(reply);
        }
        if (null != lastComment) {
            comment.setFloor(lastComment.getFloor() + 1);
        } else {
            comment.setFloor(1);
        }
        comments.add(0, comment);
        commentAdapter.setItems(comments);
        listView.smoothScrollToPositionFromTop(2, 60);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Ignores scroll-end events while a comment task is still running, so pages are not requested
     * twice; otherwise it fetches the next page.
     */
    private ScrollLoadListView.OnLastItemListener loadMoreListener = new ScrollLoadListView.OnLastItemListener() {

        @Override
        public void onLastItem() {
            if (commentLoadTask != null && commentLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
                return;
            }
            loadComments(NewBookHelpAnswerDetailActivity.this, false);
        }
    };
    View loadingFooter;
    PopupWindow moreMenu;


    private int answerCount;

    /**
     * Does nothing until answer is set. It shows the footer and starts a page request with the
     * answer id, token and current cursor; loadAll becomes the task's refresh flag, and true
     * clears the loaded comments before the new page is added.
     */
    static void loadComments(NewBookHelpAnswerDetailActivity activity, boolean loadAll) {
        if (activity.answer != null) {
            activity.loadingFooter.setVisibility(View.VISIBLE);
            activity.commentLoadTask = activity.new CommentLoadTask(loadAll);
            activity.commentLoadTask.start(new String[]{activity.answer.getId(), activity.token, activity.nextCursor});
        }
    }

    private View followView;


    /**
     * Fetches one comment page and merges it into comments; refresh decides whether earlier pages
     * are discarded first.
     */
    private class CommentLoadTask extends ApiAsyncTask {
        boolean refresh;

        public CommentLoadTask(final boolean refresh) {
            super();
            this.refresh = refresh;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            AnswerCommentList comment = null;
            try {
                comment = NewBookHelpAnswerDetailActivity.this.apiClient.getApiService()
                        .getAnswerComments((String) params[0], (String) params[1], (String) params[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return comment;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            AnswerCommentList list = (AnswerCommentList) result;
            // A failure detaches scroll loading and turns the footer into a tap-to-retry row, so
            // paging stops until the user taps it.
            if (list == null || !list.isOk()) {
                listView.setOnLastItemListener(null);
                showCommentRetry(NewBookHelpAnswerDetailActivity.this);
                ToastUtil.showToast(NewBookHelpAnswerDetailActivity.this, "加载失败，请检查网络或者稍后再试");

            } else {
                if (firstLoad) {
                    firstLoad = false;
                    if (showKeyboard && sendContentView != null) {
                        AppHelper.showSoftInput2(NewBookHelpAnswerDetailActivity.this, sendContentView);
                    }
                }

                if (refresh) {
                    comments.clear();
                }

                nextCursor = list.getNext();
                // Attaches the scroll listener again, since an earlier failure may have removed
                // it.
                listView.setOnLastItemListener(loadMoreListener);

                loadingFooter.setVisibility(View.GONE);
                List<PostComment> commentsList = Arrays.asList(list.getComments());
                comments.addAll(commentsList);
                commentAdapter.setItems(comments);

                // Replaces the total set in bindAnswer with the number loaded so far, so two full
                // pages show 40.
                commentCountView.setText(AppUtils.newBuilder("共").append(comments.size()).append("条评论").toString());
                // A last page of exactly 20 items keeps the listener, so the next scroll sends one
                // more request with the new cursor.
                if (commentsList.size() < 20) { // fewer than a full page: nothing more to load
                    listView.removeFooterView(loadingFooter);
                    listView.setOnLastItemListener(null);
                }
            }
        }
    }

    /**
     * Turns the loading footer into a text-only retry row: it hides the spinner, changes the label
     * and attaches LoadingClickListener to the footer.
     */
    static void showCommentRetry(NewBookHelpAnswerDetailActivity activity) {
        activity.loadingFooter.setVisibility(View.VISIBLE);
        activity.loadingFooter.findViewById(R.id.pb_loading).setVisibility(View.GONE);
        TextView textView = (TextView) activity.loadingFooter.findViewById(R.id.tv_loading);
        textView.setText("点击加载评论");
        activity.loadingFooter.setOnClickListener(new LoadingClickListener(activity, textView));
    }

    /**
     * Creates the popup once and reuses it. The delete row's visibility is fixed at that first
     * creation from isAuthor and isHelpAdmin, while its click listener is attached either way. The
     * sizes of -2 mean wrap content, and true makes the popup focusable.
     */
    static void showMoreMenu(NewBookHelpAnswerDetailActivity activity) {
        if (activity.moreMenu == null) {
            View moreMenuView = activity.getLayoutInflater().inflate(R.layout.shuhuang_more_dlg, null);
            activity.moreMenu = new PopupWindow(moreMenuView, -2, -2, true);
            activity.moreMenu.setTouchable(true);
            activity.moreMenu.setOutsideTouchable(true);
            AppUtils.setPopupBackground(-1, activity.moreMenu);
            if (activity.isAuthor || activity.isHelpAdmin) {
                moreMenuView.findViewById(R.id.delete_ll).setVisibility(View.VISIBLE);
            }
            moreMenuView.findViewById(R.id.delete_ll).setOnClickListener(new DeleteAnswerClickListener(activity));

            moreMenuView.findViewById(R.id.report_tv).setOnClickListener(new AnswerDialogClickListener(activity));
        }
        activity.moreMenu.setAnimationStyle(R.style.home_menu_anim);
        // Moves the menu 79 dp to the left of the more icon; at a density of 2 that is about 50 -
        // 208 = -158 px.
        int xoff = cn.jzvd.Utils.dpToPx(activity, 25.0f) - cn.jzvd.Utils.dpToPx(activity, 104.0f);
        activity.moreMenu.showAsDropDown(activity.moreView, xoff, 0);
    }
}
