/*
 * Shows a bottom dialog that lists comments for one chapter with newest and hottest sorting, paged
 * loading and an input for posting. Arguments are read in getLayoutId, which BaseDialogFragment
 * calls before initViews, and the theme chosen in onCreate is applied to the list there.
 * loadComments fetches one page for the current sortType and page index and also checks whether
 * commenting is enabled. Posting and deleting arrive as bus events; on success each marks the
 * chapter as discussed, refreshes the list and schedules an EventPostTask two seconds later.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.chaptercomment.ChapterCommentApi;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.model.ChapterCommentBean;
import com.sollalix.zhuishushenqi.model.ChapterCommentSwitch;
import com.sollalix.zhuishushenqi.model.SendChapterCommentRespone;
import com.sollalix.zhuishushenqi.reader.chaptercomment.ChapterCommentAdapter;
import com.sollalix.zhuishushenqi.reader.intent.ReaderSignal;
import com.sollalix.zhuishushenqi.reader.intent.TextPayload;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.txtreader.base.BaseDialogFragment;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ChapterModel;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.reader.txtreader.widget.SendView;
import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView.LoadMoreCallback;
import com.sollalix.zhuishushenqi.ui.refreshlist.SimplePullLoadMoreRecycleView;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.post.SensorsPostEvent;

import java.util.ArrayList;

import com.squareup.otto.Subscribe;

@NBSInstrumented
public class NewChapterCommentDialog extends BaseDialogFragment implements View.OnClickListener{
    /**
     * Backing list handed to the adapter in initViews; nothing else in this class touches it.
     */
    private ArrayList<ChapterCommentBean.ChapterInfo.CommentBean> comments = new ArrayList<>();
    private ChapterCommentAdapter commentAdapter;
    ChapterModel chapterModel;
    private String chapterTitle;
    private int chapterIndex;
    String bookId;
    TextView commentCountView;
    TextView chapterTitleView;
    TextView newestView;
    TextView hotestView;
    /**
     * 1 for newest and 2 for hottest, set by switchSortOrder and passed to loadChapterComments.
     */
    private int sortType = 1;
    
    SimplePullLoadMoreRecycleView commentList;
    private SendView sendView;
    /**
     * Dialog theme chosen in onCreate, also passed to the list's applyTheme in initViews.
     */
    private int styleRes;
    private ReaderIntentBookInfo bookInfo;
    @Override
    protected int getWindowAnimations() {
    	return R.style.ChapterCommentDialogAnimation;
    }
    @Override
    protected int getLayoutId() {
    	// Runs from onCreateView before initViews, so these fields are ready when initViews builds
    	// the adapter with bookId and shows chapterTitle; with null arguments they keep their
    	// defaults.
    	Bundle args = getArguments();
    	if(args!=null){
            chapterTitle = args.getString("txt_chapter_title");
            chapterIndex = args.getInt("txt_chapter_index");
            bookId = args.getString("txt_chapter_bookId");
            chapterModel = (ChapterModel) args.getSerializable("txt_chapter_bottom_model");
            bookInfo = (ReaderIntentBookInfo) args.getSerializable("ReaderIntentBookInfo");
        }
        return R.layout.new_dialog_chapter_comment;
    }

    /**
     * Bus handler for a delete request; the payload's text is passed to the delete API as is.
     */
    @Subscribe
    public void clickDelateComment(final TextPayload payload) {
        ChapterCommentApi.deleteChapterComment(payload.text, new ResultCallback() {
            @Override
            public void onError(Object reason) {
                ToastUtil.showToast(getActivity(), "删除章评失败");
            }

            @Override
            public void onSuccess(Object result) {
                chapterModel.setDiscuss(true);
                ToastUtil.showToast(getActivity(), "章评删除成功");
                // The Handler binds to the thread running this callback, and EventPostTask runs on
                // it 2000 ms later.
                commentList.setRefreshing();
                new Handler().postDelayed(new EventPostTask(NewChapterCommentDialog.this), 2000L);
            }
        });
    }

    /**
     * Bus handler for a send signal; the signal's contents are not read, because the account and
     * text come from sendView.
     */
    @Subscribe
    public void clickSendEvent(ReaderSignal signal) {
        try {
            ChapterCommentApi.sendChapterComment(sendView.getAccount(), sendView.getContent(), chapterIndex, bookId, new ResultCallback() {
                @Override
                public void onError(Object error) {
                    // A network failure is only reported to analytics, and only when book info was
                    // supplied; no toast is shown.
                    if (bookInfo != null)
                        SensorsPostEvent.trackCommentWithBook("章评", "", bookId, bookInfo.getBookTitle(),
                                chapterIndex + 1, bookInfo.bookIsMonthly, !bookInfo.isSerial(), bookInfo.isAllowFree(), Boolean.FALSE, "", "网络错误");
                }

                @Override
                public void onSuccess(Object result) {
                    SendChapterCommentRespone baseResponse2 = (SendChapterCommentRespone) result;
                    // A null response counts as a network error: the failure toast is shown and it
                    // is tracked without book details.
                    if (baseResponse2 == null) {
                        ToastUtil.showToast("发布失败");
                        SensorsPostEvent.trackCommentWithoutBook("章评", bookId, Boolean.FALSE, "", "网络错误");
                        return;
                    } else {
                        // Analytics receive the chapter as chapterIndex + 1, so index 4 is
                        // reported as 5, along with the server's success flag, message and code.
                        if (bookInfo != null)
                            SensorsPostEvent.trackCommentWithBook("章评", "", bookId, bookInfo.getBookTitle(),
                                    chapterIndex + 1, bookInfo.bookIsMonthly, !bookInfo.isSerial(), bookInfo.isAllowFree(), baseResponse2.isSucess(), baseResponse2.getCode_msg(), String.valueOf(baseResponse2.getCode()));
                    }
                    // The server message is preferred over the default toast text, and the input
                    // is cleared only on success, so a rejected comment stays in the box.
                    if (baseResponse2.isSucess()) {
                        if (!TextUtils.isEmpty(baseResponse2.getCode_msg())) {
                            ToastUtil.showToast(baseResponse2.getCode_msg());
                        } else {
                            ToastUtil.showToast("发布成功");
                        }
                        chapterModel.setDiscuss(true);
                        sendView.clearInput();
                        commentList.setRefreshing();
                        new Handler().postDelayed(new EventPostTask(NewChapterCommentDialog.this), 2000L);
                    } else {
                        if (!TextUtils.isEmpty(baseResponse2.getCode_msg())) {
                            ToastUtil.showToast(baseResponse2.getCode_msg());
                        } else {
                            ToastUtil.showToast("发布失败");
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while issuing the request are only logged, so neither a toast nor
            // tracking follows them.
            e.printStackTrace();
        }
    }

    @Override
    protected int[] getDialogSize() {
        // Full width, with two thirds of the second value from getScreenSize as height; for 1920
        // that is 1920 * 2 / 3 = 1280, the multiply coming before the integer division.
        return new int[]{
                WindowManager.LayoutParams.MATCH_PARENT, ToastUtil.getScreenSize(getActivity())[1] * 2 / 3
        };
    }

    @Override
    protected void initViews(View v) {
        commentCountView = (TextView) v.findViewById(R.id.chapter_comment_count);
        commentList = (SimplePullLoadMoreRecycleView) v.findViewById(R.id.chapter_comment_list);
        // The list's load callback calls loadComments, which reads the list's own page index.
        commentList.setSimpleCallBack(new LoadMoreCallback() {
            @Override
            public void loadData() {
                loadComments();
            }
        });
        commentAdapter = new ChapterCommentAdapter(getActivity(),comments,bookId);
        commentList.setLinearLayout(commentAdapter);
        chapterTitleView = (TextView) v.findViewById(R.id.chapter_title);
        chapterTitleView.setText(chapterTitle);
        newestView = (TextView) v.findViewById(R.id.newest);
        newestView.setOnClickListener(this);
        hotestView = (TextView) v.findViewById(R.id.hotest);
        hotestView.setOnClickListener(this);
        sendView = (SendView) v.findViewById(R.id.chapter_edit_view);
        commentList.applyTheme(styleRes);
        // Starts the first load; switchSortOrder then styles the tabs, leaving sortType at its
        // default of 1.
        commentList.loadMore();
        switchSortOrder(true);
    }

    /**
     * loadComments restores only the normal hint on its next call, not the hidden send button.
     */
    public void showCommentsDisabled() {
        this.sendView.hideSendButton();
        sendView.setEtHint("章评功能维护中…");
    }

    public void loadComments() {
        sendView.setEtHint("请遵守相关政策法规，友好发言~");
        // Requests one page for the current sortType, the list's current page index and
        // chapterIndex.
        ReaderManager.getInstance().loadChapterComments(sortType, commentList.getPageIndex(), chapterIndex, new ResultCallback() {
            @Override
            public void onError(Object reason) {
                commentList.showLoadingError();
            }

            @Override
            public void onSuccess(Object data) {
                ChapterCommentBean.ChapterInfo result = (ChapterCommentBean.ChapterInfo) data;
                try {
                    commentCountView.setText(result.getBlogcount() + "条评论");
                    if (result.getList() != null && result.getList().size() > 0) {
                        // 每页 20 条，计算总页数
                        int page = (int) Math.ceil((float) result.getBlogcount() * 1.0F / 20.0F);
                        commentList.setDataList(result.getList(), page);
                        commentList.setHasMore(commentList.getPageIndex() < page);
                    } else {
                        // A null or empty page turns off load-more and only redraws the list.
                        commentList.setLoadMoreEnable(false);
                        commentList.onDataChanged();
                    }
                } catch (Exception e) {
                    // Any exception while applying the result, a null result included, shows the
                    // loading error instead.
                    commentList.showLoadingError();
                }
            }
        });
        // Runs alongside every page load; commenting is disabled on an error, a null result, an
        // unsuccessful code or an info value of 0, and is left as it is otherwise.
        ChapterCommentApi.getChapterCommentSwitch(new ResultCallback() {
            @Override
            public void onError(Object error) {
                showCommentsDisabled();
            }

            @Override
            public void onSuccess(Object data) {
                ChapterCommentSwitch result = (ChapterCommentSwitch) data;
                if (result == null) {
                    showCommentsDisabled();
                } else {
                    if (!result.isSucess())
                        showCommentsDisabled();
                    else if (result.getInfo() == 0)
                        showCommentsDisabled();
                }
            }
        });
    }

    /**
     * The chosen tab gets the accent color at 14sp and becomes unclickable, so tapping the active
     * tab does nothing, while the other goes grey at 12sp and clickable.
     */
    public void switchSortOrder(boolean newest) {
        if(newest){
            newestView.setTextColor(Color.parseColor("#F49194"));
            newestView.setTextSize(14);
            newestView.setClickable(false);
            hotestView.setTextColor(Color.parseColor("#BDBDBD"));
            hotestView.setTextSize(12);
            hotestView.setClickable(true);
            sortType = 1;
        }else{
            hotestView.setTextColor(Color.parseColor("#F49194"));
            hotestView.setTextSize(14);
            hotestView.setClickable(false);
            newestView.setTextColor(Color.parseColor("#BDBDBD"));
            newestView.setTextSize(12);
            newestView.setClickable(true);
            sortType = 2;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] style = ReaderSettingsController.pageAnimationNames;
        // Night theme picks one bottom-dialog style and any other theme another; styleRes is kept
        // for initViews.
        if(ReaderHelper.isCustomerNightTheme())
            styleRes = R.style.New_Bottom_Dialog_YJ;
        else
            styleRes = R.style.New_Bottom_Dialog_SS;
        setStyle(STYLE_NO_TITLE,styleRes);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Changing the order restyles the tabs and sets sortType, then refreshes the list so later
        // loads use the new order.
        if(id == R.id.newest){
            switchSortOrder(true);
            commentList.setRefreshing();
        }else if(id == R.id.hotest){
            switchSortOrder(false);
            commentList.setRefreshing();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
    
}
