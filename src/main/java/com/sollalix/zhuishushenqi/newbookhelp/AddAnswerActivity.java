/*
 * Lets a user write an answer to a book-help question, with book cards drawn as images inside the
 * text. onCreate reads the question id, any existing answer and its id from the intent. It turns
 * each book block of an existing answer into an image span over that block's own text, then wires
 * the listeners. A book picked in AddBookActivity arrives on the bus in addBooktoShelf, which
 * inserts a card and records the book's id in bookIds. Publishing runs submitAnswer, which checks
 * the text before a post task sends it, while onBackPressed asks before discarding typed text.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.forum.ForumNoticeHelper;
import com.sollalix.zhuishushenqi.event.BookEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.DefaultFlagEvent;
import com.sollalix.zhuishushenqi.model.BookDetailRange;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.bookhelp.PostQuestionResult;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.EditTextLimitHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.view.BookAndTextEditText;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.post.SensorsPostEvent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.squareup.otto.Subscribe;

@NBSInstrumented
public class AddAnswerActivity extends BaseActivity {
    /**
     * Id of the question being answered, read from the questionId intent extra; it is also sent
     * with the analytics events after posting.
     */
    String questionId;
    /**
     * Account token, set only when a user is logged in at creation time; otherwise it stays null.
     */
    String token;
    BookAndTextEditText answerEditText;
    RelativeLayout addBookContainer;
    /**
     * Ids of every book card loaded or added, each followed by a pipe, so two books give a|b|;
     * this class only ever appends to it.
     */
    StringBuilder bookIds = new StringBuilder();
    /**
     * Id of an existing answer from the intent; null when no such extra was passed.
     */
    String myAnswerId;
    InputMethodManager inputMethodManager;
    /**
     * Existing answer text from the intent; when it is non-empty, onCreate parses its book blocks
     * and loads it into the editor.
     */
    private String myAnswer;
    private ImageButton visibilityButton;
    private TextView addBookView;
    /**
     * Watcher built around the editor in onCreate; it forwards keyboard changes to an
     * AddAnswerKeyboardListener.
     */
    EditTextLimitHelper inputWatcher;

    @Override
    public void onBackPressed() {
        // Text that AppUtils.isBlank accepts leaves at once, hiding the soft keyboard first if the
        // input method is active; any other text first shows a confirm dialog, whose listener
        // decides whether to leave.
        if (!AppUtils.isBlank(this.answerEditText.getText().toString())) {
            DialogUtil.showConfirmDialog(this, "提示", "离开将丢失已输入的内容，确定离开？", "离开", "留在此页", new LeaveEditDialogListener(this));
        } else {
            if (this.inputMethodManager.isActive()) {
                this.inputMethodManager.hideSoftInputFromWindow(this.answerEditText.getWindowToken(), 0);
            }
            super.onBackPressed();
        }
    }

    /**
     * Bus subscriber for a picked book: it fills a card layout with the book's data, draws the
     * layout to a bitmap, inserts that bitmap into the editor, forces the keyboard up and records
     * the book's id.
     */
    @Subscribe
    public void addBooktoShelf(BookEvent bookEvent) {
        BookInfo book;
        // Returns without change when the event or its book is null; the assignment inside the
        // condition keeps the book for the steps below.
        if (bookEvent == null || bookEvent.getBook() == null || (book = bookEvent.getBook()) == null) {
            return;
        }
        View inflate = View.inflate(this, R.layout.answer_detail_bookview2, null);
        CoverView coverView = (CoverView) inflate.findViewById(R.id.cover);
        TextView titleView = (TextView) inflate.findViewById(R.id.title);
        TextView authorView = (TextView) inflate.findViewById(R.id.author);
        TextView followCountView = (TextView) inflate.findViewById(R.id.followcount);
        TextView wordCountView = (TextView) inflate.findViewById(R.id.book_count);
        TextView retentionView = (TextView) inflate.findViewById(R.id.remain);
        coverView.setImageUrl(book);
        titleView.setText(book.getTitle());
        authorView.setText(book.getAuthor());
        followCountView.setText(String.format("%s人气", AppUtils.formatWanShort(book.getLatelyFollower())));
        wordCountView.setText(String.format("%s字", AppUtils.formatCountUnits(book.getWordCount())));
        // The .00 pattern always gives two decimals and omits a zero integer part, so 45.678 shows
        // 45.68% and 0.5 shows .50%.
        retentionView.setText(new DecimalFormat(".00").format(book.getRetentionRatio()) + "%留存");
        // Card width is 10/11 of the first screen-size value using integer division, so 1080px
        // gives 981px; height is 130dp converted to pixels.
        Bitmap createViewBitmap = ToastUtil.createViewBitmap(inflate, (ToastUtil.getScreenSize(this)[0] * 10) / 11, AppUtils.dpToPx(this, 130.0f));
        BookAndTextEditText bookAndTextEditText = this.answerEditText;
        bookAndTextEditText.insertBookImage(createViewBitmap, book);
        this.inputMethodManager.showSoftInput(bookAndTextEditText, InputMethodManager.SHOW_FORCED);
        this.bookIds.append(book.getId() + "|");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing started here is closed by activityCreateEndIns, the last step of onCreate.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_answer);
        this.questionId = getIntent().getStringExtra("questionId");
        this.myAnswer = getIntent().getStringExtra("myAnswer");
        this.myAnswerId = getIntent().getStringExtra("myAnswerId");
        if (AppHelper.isLoggedIn()) {
            this.token = AppHelper.getAccount().getToken();
        }
        // The right-hand publish action calls submitAnswer with this activity.
        setActionTitleWithRightAction("回答", "发布", new BaseActivity.ActionListener() {
            @Override
            public void onAction() {
                AddAnswerActivity.submitAnswer(AddAnswerActivity.this);
            }
        });
        // Looked up by its service name string; addBooktoShelf and onBackPressed use it to show
        // and hide the keyboard.
        this.inputMethodManager = (InputMethodManager) getSystemService("input_method");
        this.answerEditText = (BookAndTextEditText) findViewById(R.id.et_add_answer);
        this.addBookContainer = (RelativeLayout) findViewById(R.id.add_book_container);
        this.visibilityButton = (ImageButton) findViewById(R.id.action_visibility_p);
        this.addBookView = (TextView) findViewById(R.id.add_book);
        ForumNoticeHelper.applyCommunityNotice((TextView) findViewById(R.id.community_rule), this);
        // Only a non-empty existing answer is parsed and loaded; otherwise the editor keeps its
        // laid-out state.
        if (!TextUtils.isEmpty(this.myAnswer)) {
            String answer = this.myAnswer;
            ArrayList arrayList = new ArrayList();
            // Book cards are stored in the answer as {{type:book,id:...,...}} blocks
            Matcher matcher = Pattern.compile("\\{\\{.+?\\}\\}").matcher(answer);
            // Each match is the shortest {{...}} run, so a{{x}}b{{y}} yields two blocks; because .
            // does not match line breaks, a block split across lines is not found.
            while (matcher.find()) {
                String substring = answer.substring(matcher.start(0), matcher.end(0));
                // Only blocks holding both type:book and id: become book ranges; any other {{...}}
                // block stays plain text.
                if (substring.contains("type:book") && substring.contains("id:")) {
                    BookDetailRange bookDetailRange = new BookDetailRange();
                    // from and to are offsets into the answer and later form the range that the
                    // card image covers.
                    bookDetailRange.setFrom(matcher.start(0));
                    bookDetailRange.setTo(matcher.end(0));
                    // Fields are comma-separated, and each part takes the first branch whose text
                    // it contains; split(":")[1] keeps only the text between the first and second
                    // colon.
                    for (String part : substring.split(",")) {
                        if (part.contains("id:")) {
                            bookDetailRange.setBookId(part.split(":")[1]);
                        } else if (part.contains("title:")) {
                            bookDetailRange.setBookTitle(part.split(":")[1]);
                        } else if (part.contains("author")) {
                            bookDetailRange.setAuthor(part.split(":")[1]);
                        } else if (part.contains("cover:")) {
                            // Cover keeps everything after the first colon, so a value that itself
                            // contains colons stays whole.
                            bookDetailRange.setCover(part.substring(part.indexOf(":") + 1, part.length()));
                        } else if (part.contains("latelyFollower:")) {
                            // Non-integer text makes parseInt throw NumberFormatException, which
                            // nothing in onCreate catches.
                            bookDetailRange.setLatelyFollower(Integer.parseInt(part.split(":")[1]));
                        } else if (part.contains("wordCount:")) {
                            bookDetailRange.setWordCount(Integer.parseInt(part.split(":")[1]));
                        } else if (part.contains("retentionRatio:")) {
                            // The value's last two characters are dropped before parsing, so a
                            // value text of 45.50}} parses as 45.5.
                            bookDetailRange.setRetentionRatio(Double.parseDouble(part.split(":")[1].substring(0, part.split(":")[1].length() - 2)));
                        }
                    }
                    arrayList.add(bookDetailRange);
                }
            }
            // Spans lie over each block's raw text instead of replacing it, so the editor's string
            // still contains type:book, which submitAnswer requires.
            SpannableString spannableString = new SpannableString(answer);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                BookDetailRange range = (BookDetailRange) it.next();
                StringBuilder sb = this.bookIds;
                // Each loaded book's id is recorded in the same form as books added later through
                // addBooktoShelf.
                sb.append(range.getBookId() + "|");
                View inflate = View.inflate(this, R.layout.answer_detail_bookview, null);
                CoverView coverView = (CoverView) inflate.findViewById(R.id.cover);
                TextView titleView = (TextView) inflate.findViewById(R.id.title);
                TextView authorView = (TextView) inflate.findViewById(R.id.author);
                TextView followCountView = (TextView) inflate.findViewById(R.id.followcount);
                TextView wordCountView = (TextView) inflate.findViewById(R.id.book_count);
                TextView retentionView = (TextView) inflate.findViewById(R.id.remain);
                String imageBaseUrl = ApiService.IMG_BASE_URL;
                range.getCover();
                coverView.setImageUrl(range);
                titleView.setText(range.getBookTitle());
                authorView.setText(range.getAuthor());
                followCountView.setText(String.format("%s人气", AppUtils.formatWanShort(range.getLatelyFollower())));
                wordCountView.setText(String.format("%s字", AppUtils.formatCountUnits(range.getWordCount())));
                // Ratio is appended as a plain double, so 45.5 shows 45.5%留存, unlike the
                // two-decimal form used for added books.
                retentionView.setText(range.getRetentionRatio() + "%留存");
                // Text typed at a card's edge does not become part of the image. These cards
                // are 9/10 of the screen width, so 1080px gives 972px, slightly wider than
                // newly added ones.
                spannableString.setSpan(new ImageSpan(this, ToastUtil.createViewBitmap(inflate, (ToastUtil.getScreenSize(this)[0] * 9) / 10, AppUtils.dpToPx(this, 130.0f))), range.getFrom(), range.getTo(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Answer goes in at the current cursor, followed by a newline; with the cursor at 0
            // and a 20-character answer, the newline lands at 20 and the cursor ends at 21.
            Editable text = this.answerEditText.getText();
            int selectionStart = this.answerEditText.getSelectionStart();
            text.insert(selectionStart, spannableString);
            text.insert(spannableString.length() + selectionStart, "\n");
            this.answerEditText.setText(text);
            this.answerEditText.setSelection(selectionStart + spannableString.length() + 1);
        }
        this.visibilityButton.setOnClickListener(new AddAnswerHideKeyboardListener(this));
        BookAndTextEditText bookAndTextEditText = this.answerEditText;
        // Limit watcher and keyboard listener are attached only when the editor view was found.
        if (bookAndTextEditText != null) {
            EditTextLimitHelper editTextLimitHelper = new EditTextLimitHelper(bookAndTextEditText);
            this.inputWatcher = editTextLimitHelper;
            editTextLimitHelper.setKeyboardListener(new AddAnswerKeyboardListener(this));
        }
        this.answerEditText.setOnFocusChangeListener(new AddAnswerFocusChangeListener(this));
        this.addBookView.setOnClickListener(new AddBookClickListener(this));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * These lifecycle and key overrides only wrap the base behavior with monitoring calls placed
     * around super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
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
     * Background post whose result is a PostQuestionResult, or null on failure.
     */
    class PostAnswerTask extends DialogAsyncTask {
        public PostAnswerTask(Activity activity, int msgResId) {
            super(activity, msgResId);
        }

        @Override // com.sollalix.zhuishushenqi.task.DialogAsyncTask
        public void doStuffWithResult(Object result) {
            // A null result, from an IOException in the background, or a not-ok result counts as a
            // network error: a toast and a failure analytics event are shown, and the screen stays
            // open.
            if (result == null || !((PostQuestionResult) result).isOk()) {
                ToastUtil.showToast(AddAnswerActivity.this, "网络异常,请检查网络链接");
                SensorsPostEvent.trackPostWithoutBook("书荒回答", AddAnswerActivity.this.questionId, Boolean.FALSE, "", "网络错误");
                return;
            }
            PostQuestionResult postQuestionResult = (PostQuestionResult) result;
            SensorsPostEvent.trackPostWithoutBook("书荒回答", AddAnswerActivity.this.questionId, postQuestionResult.isOk(), "", postQuestionResult.getCode());
            // On success a DefaultFlagEvent is posted before the screen finishes; a result marked
            // for review gets a pending-review toast instead of the success toast.
            BusHolder.getBus().post(new DefaultFlagEvent());
            AddAnswerActivity.this.finish();
            if (postQuestionResult.isUgcExamine()) {
                ToastUtil.showToast("你的内容正在审核,请耐心等待");
            } else {
                ToastUtil.showToast(AddAnswerActivity.this, "发布成功");
            }
        }

        @Override // com.sollalix.zhuishushenqi.task.DialogAsyncTask
        public Object doTaskInBackground(Object[] objArr) {
            try {
                // Reads the first four entries of a String array in order; an array with fewer
                // entries throws ArrayIndexOutOfBoundsException, which is not caught here.
                return ApiServiceHolder.getInstance().getApiService().postBookHelpAnswer(((String[]) objArr)[0], ((String[]) objArr)[1], ((String[]) objArr)[2], ((String[]) objArr)[3]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Checks run in order: non-empty trimmed text, at least one book block (type:book), then a
     * bound phone. Only after all three pass does it show the warning dialog, carrying this
     * package's PostAnswerTask with the trimmed text.
     */
    static void submitAnswer(AddAnswerActivity addAnswerActivity) {
        String trim = addAnswerActivity.answerEditText.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtil.showToast(addAnswerActivity, "回答内容不能为空");
        } else if (!trim.contains("type:book")) {
            ToastUtil.showToast(addAnswerActivity, "请添加一本相关书籍");
        } else if (!AppHelper.hasBoundPhone()) {
            DialogUtil.showPostNotAllowedDialog(addAnswerActivity);
        } else {
            ForumNoticeHelper.showPostWarningDialog(addAnswerActivity, 9, new com.sollalix.zhuishushenqi.newbookhelp.PostAnswerTask(addAnswerActivity, trim));
        }
    }
}
