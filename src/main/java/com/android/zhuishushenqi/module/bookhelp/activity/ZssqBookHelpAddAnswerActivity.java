/*
 * Screen for writing an answer to a book help question in a rich text editor that holds both text
 * and book cards. Books arrive as BookEvents through the bus subscriber addBookToShelf. Their ids
 * are kept in selectedBookIds to refuse duplicates, and removeBookId drops an id again. When the
 * intent carries an existing answer, the presenter is asked to parse it, and showToast and
 * showSpan append text and book cards at the editor's end. Publishing flattens the editor to plain
 * text, validates it and hands it to a warning dialog listener. A DefaultFlagEvent closes the
 * screen.
 */
package com.android.zhuishushenqi.module.bookhelp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.bookhelp.args.QuestionIntentArgs;
import com.android.zhuishushenqi.bookcity.tracking.AnswerPostPresenter;
import com.android.zhuishushenqi.bookhelp.view.BookSpanView;
import com.android.zhuishushenqi.richtext.RichTextParser;
import com.android.zhuishushenqi.module.rich.view.ZssqRichTextEditor;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.forum.ForumNoticeHelper;
import com.sollalix.zhuishushenqi.event.BookEvent;
import com.sollalix.zhuishushenqi.event.DefaultFlagEvent;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.rich.ZssqBookSpan;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.zhuishushenqi.R;
import com.squareup.otto.Subscribe;

@NBSInstrumented
public class ZssqBookHelpAddAnswerActivity extends BaseActivity<AnswerPostPresenter> implements BookSpanView, View.OnClickListener, ZssqRichTextEditor.EditFocusChangeListener, ZssqRichTextEditor.BookDeletedListener {
    /**
     * Created lazily the first time an existing answer is loaded and reused after that;
     * dismissLoading does nothing while it is still null.
     */
    public ProgressDialog progressDialog;
    /**
     * Built from the launching intent in initEventAndData; it supplies the question title and any
     * existing answer text.
     */
    QuestionIntentArgs answerParams;
    TextView communityRule;
    // Ids of the books already added to the answer, each followed by "|".
    StringBuilder selectedBookIds = new StringBuilder();
    private TextView addBookButton;
    private ZssqRichTextEditor richEditor;
    private TextView questionTitle;

    /**
     * Forces the soft keyboard up for the editor, but only when the input method manager reports
     * it is not already active and the editor has been bound; otherwise it does nothing.
     */
    private void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        if (inputMethodManager != null && !inputMethodManager.isActive() && this.richEditor != null) {
            this.richEditor.requestFocus();
            inputMethodManager.showSoftInputFromInputMethod(this.richEditor.getWindowToken(), InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Uses the window token of whichever view has focus, and checks getCurrentFocus() for null
     * first, since no view may be focused.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Inserts msg as text at index countEditorChildren(), after the last child, so successive
     * calls build up content in call order.
     */
    @Override
    public void showToast(String msg) {
        this.richEditor.insertTextAt(this.richEditor.countEditorChildren(), msg);
    }

    /**
     * Appends a book card after the last editor child and records its id with the "|" separator,
     * so later duplicate checks and removeBookId see it.
     */
    @Override
    public void showSpan(ZssqBookSpan span) {
        this.richEditor.addBookSpan(this.richEditor.countEditorChildren(), span);
        this.selectedBookIds.append(span.getBookId()).append("|");
    }

    /**
     * Ignores a null book. A book whose id already appears in selectedBookIds is refused with a
     * toast; for example, with "a1|b2|", an event for b2 stops here. Otherwise the book's fields
     * are copied into a new span, the span is inserted, the keyboard is reopened and the id is
     * recorded.
     */
    @Subscribe
    public void addBookToShelf(BookEvent bookEvent) {
        BookInfo bookInfo = bookEvent.getBook();
        if (bookInfo != null) {
            if (this.selectedBookIds.toString().contains(bookInfo.getId())) {
                ToastUtil.showToast("书籍不能重复添加");
                return;
            }
            ZssqBookSpan span = new ZssqBookSpan();
            span.setBookTitle(bookInfo.getTitle());
            span.setBookId(bookInfo.getId());
            span.setCover(bookInfo.getCover());
            span.setLatelyFollower(bookInfo.getLatelyFollower());
            span.setAuthor(bookInfo.getAuthor());
            span.setRetentionRatio(bookInfo.getRetentionRatio());
            span.setSuperscript(bookInfo.getSuperscript());
            span.setAllowMonthly(bookInfo.isAllowMonthly());
            span.setAllowFree(bookInfo.isAllowFree());
            span.setWordCount(bookInfo.getWordCount());
            span.setContentType(bookInfo.getContentType());
            // measure(0, 0) passes UNSPECIFIED specs, so the editor takes a measure pass before
            // the span is inserted.
            this.richEditor.measure(0, 0);
            this.richEditor.insertBookSpan(span);
            showKeyboard();
            // The id is recorded only after insertBookSpan returns, so an exception there leaves
            // the list unchanged.
            this.selectedBookIds.append(span.getBookId()).append("|");
        }
    }

    @Override
    public void dismissLoading() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_activity_add_answer;
    }

    /**
     * Rebuilds the list without bookId followed by "|"; for example, "a1|b2|" with b2 becomes
     * "a1|". An id that is not present leaves the list as it is.
     */
    public void removeBookId(String bookId) {
        if (this.selectedBookIds.toString().contains(bookId)) {
            this.selectedBookIds = new StringBuilder(this.selectedBookIds.toString().replace(bookId + "|", ""));
        }
    }

    @Override
    protected void initEventAndData() {
        // answerParams must be set first because both the edit branch and the title text below
        // read from it.
        this.answerParams = new QuestionIntentArgs(getIntent());
        this.questionTitle = (TextView) findViewById(R.id.tv_question_title);
        this.richEditor = (ZssqRichTextEditor) findViewById(R.id.et_add_answer);
        this.communityRule = (TextView) findViewById(R.id.community_rule);
        RelativeLayout addBookContainer = (RelativeLayout) findViewById(R.id.add_book_container);
        this.addBookButton = (TextView) findViewById(R.id.add_book);
        ForumNoticeHelper.applyCommunityNotice(this.communityRule, this);
        showKeyboard();
        // In edit mode, an existing answer replaces whatever the editor holds, and the loading
        // dialog stays up until dismissLoading is called. With no presenter, nothing is loaded.
        if (!TextUtils.isEmpty(this.answerParams.getMyAnswer()) && this.mPresenter != null) {
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(this);
            }
            this.progressDialog.setMessage("正在加载回答");
            this.progressDialog.show();
            this.richEditor.clearEditor();
            this.mPresenter.parseBookTags(this.answerParams.getMyAnswer());
        }
        this.questionTitle.setText(this.answerParams.getQuestionTitle());
        this.addBookButton.setOnClickListener(this);
        this.richEditor.setOnEditFocusChangeListener(this);
        this.richEditor.setOnBookDeletedListener(this);
        CommonUtils.trackPageCategories(null, "发现", "书荒互助", "书荒互助-回答页");
    }

    /**
     * Wires the presenter, theme helper and toolbar holder into the base activity by hand; the
     * mPresenter used elsewhere is the AnswerPostPresenter passed here.
     */
    @Override
    protected void initInject() {
        ComponentManager.getInstance().getComponent().getClass();
        AnswerPostPresenter answerPostPresenter = new AnswerPostPresenter();
        new UserHelper();
        BaseActivityMembersInjector.injectPresenter(this, answerPostPresenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initToolbar(ToolBarHolder toolbarHelper) {
        // The cancel and publish buttons in this custom title bar both route to onClick.
        View customView = LayoutInflater.from(this).inflate(R.layout.newbookhelp_add_question_title_bar, null, false);
        ((TextView) customView.findViewById(R.id.tv_page_cancel)).setOnClickListener(this);
        customView.findViewById(R.id.tv_go_push).setOnClickListener(this);
        toolbarHelper.addContentView(customView);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
    }

    /**
     * Follows editor focus: true shows the keyboard and false hides it.
     */
    public void setKeyboardVisible(boolean hasFocus) {
        if (hasFocus) {
            showKeyboard();
        } else {
            hideKeyboard();
        }
    }

    @Override
    public void onBackPressed() {
        // The leave prompt appears only when the flattened editor content is not blank; a blank
        // draft closes at once after the keyboard is hidden.
        if (!AppUtils.isBlank(RichTextParser.toPlainText(this.richEditor.getEditItems()))) {
            DialogUtil.showConfirmDialog(this, "提示", "离开将丢失已输入的内容，确定离开？", "离开", "留在此页", new AddAnswerDialogListener(this));
            return;
        }
        hideKeyboard();
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int viewId = view.getId();
        // The cancel button behaves exactly like the back key, leave prompt included.
        if (viewId == R.id.tv_page_cancel) {
            onBackPressed();
        } else if (viewId == R.id.tv_go_push) {
            // The checks run in order: empty text, then no "type:book" marker in the flattened
            // text, then no bound phone. Only when all three pass is the text handed to the
            // posting warning dialog, with 9 as its second argument.
            String plainText = RichTextParser.toPlainText(this.richEditor.getEditItems());
            if (TextUtils.isEmpty(plainText)) {
                ToastUtil.showToast(this, "回答内容不能为空");
            } else if (!plainText.contains("type:book")) {
                ToastUtil.showToast(this, "请添加一本相关书籍");
            } else if (!AppHelper.hasBoundPhone()) {
                DialogUtil.showBindPhoneTip(this);
            } else {
                ForumNoticeHelper.showPostWarningDialog(this, 9, new AnswerSubmitListener(this, plainText));
            }
        } else if (viewId == R.id.add_book) {
            // Opens the book picker while this activity stays underneath with its draft intact.
            startActivity(new Intent(this, ZssqBookHelpAddBookActivity.class));
        }
        // The analytics and tracing exit hooks run for every click, including ids that match no
        // branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Closes the screen on any DefaultFlagEvent posted to the bus.
     */
    @Subscribe
    public void postAnswerSuccess(DefaultFlagEvent event) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate, so the base activity's setup is inside the timed
        // interval.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
}
