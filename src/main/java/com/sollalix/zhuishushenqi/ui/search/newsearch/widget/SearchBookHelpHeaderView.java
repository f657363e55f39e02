/*
 * Builds the community Q&A block of search results: up to two question rows, then a footer row
 * that opens a question search for the same keyword. setData creates new BookHelpItemView children
 * on every call and binds each one with its question, the search keyword and its zero-based index.
 * Each row fills in its title, tags, best answer, upvote state and counts from the question bean.
 * Its click handlers open the question-detail, add-answer or login screens and report the
 * one-based position to trackers. BottomItemView needs setKeyword to be called before its button
 * is tapped, and setData does this right after constructing it.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAddAnswerActivity;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpQuestionDetailActivity;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpSearchActivity;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.model.bookhelp.PriseAnswerResult;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.search.newsearch.report.SearchTracker;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;
import com.sollalix.zhuishushenqi.widget.TagsLayout;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.ss.android.socialbase.appdownloader.CommunityHelper;

import analytics.AnalyticsRecordManager;

import java.io.IOException;
import java.util.List;

public class SearchBookHelpHeaderView extends LinearLayout {

  /**
   * Used to inflate children and to start activities from click handlers.
   */
  private Context context;

  public SearchBookHelpHeaderView(Context context) {
    super(context);
    this.context = context;
    setOrientation(LinearLayout.VERTICAL);
  }

  /**
   * Rebuilds from scratch, so removing all views first stops repeated calls from stacking old
   * rows. questions must be non-null, because size() is called on it directly.
   */
  public void setData(List<NewBookHelpQuestionBean.QuestionsBean> questions,
      String keyWord) {
    removeAllViews();
    int size = questions.size();
    // Caps the list at two rows. For example, five questions show only indices 0 and 1, and an
    // empty list shows only the footer row.
    if (size > 2) {
      size = 2;
    } else {
      size = questions.size();
    }

    if (size > 0) {
      for (int index = 0; index < size; index++) {
        BookHelpItemView bookHelpItemView = new BookHelpItemView(context);
        bookHelpItemView.bindData(questions.get(index), keyWord, index);
        addView(bookHelpItemView,
            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      }
    }

    // The footer row is added on every call, even when there are no questions.
    BottomItemView bottomItemView = new BottomItemView(context);
    bottomItemView.setKeyword(keyWord);
    addView(bottomItemView,
        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  public void setIsHotKeySearch(boolean isHotKeySearch) {

  }

  /**
   * One question row. bindData must run after construction, because the constructor only inflates
   * the layout and caches child views; it attaches no data or listeners.
   */
  public static class BookHelpItemView extends LinearLayout {

    Context context;
    /**
     * Holds the search keyword passed to bindData. The click handlers read it later to build the
     * source path for the detail screen.
     */
    String source;
    private TextView titleView;
    private TextView authorView;
    private LinkifyTextView contentView;
    CheckBox priseCheckBox;
    TextView priseCountView;
    private LinearLayout priseView;
    private LinearLayout answerView;
    private TextView otherAnswersView;
    private LinearLayout itemView;
    private LinkifyTextView content2View;
    private LinearLayout tagsContainerEmpty;
    private LinearLayout bookInfoTagsRoot;
    private TextView lookAnswersView;

    public BookHelpItemView(Context context) {
      super(context);
      this.context = context;
      // Passing true attaches the inflated layout to this view as its content, so the findViewById
      // calls below resolve inside it.
      LayoutInflater.from(context).inflate(R.layout.search_bookhelp_list_item, this, true);
      titleView = findViewById(R.id.title);
      authorView = findViewById(R.id.author);
      contentView = findViewById(R.id.content);
      priseCheckBox = findViewById(R.id.prise);
      priseCountView = findViewById(R.id.prise_count);
      priseView = findViewById(R.id.prise_view);
      answerView = findViewById(R.id.answer_view);
      otherAnswersView = findViewById(R.id.other_answers);
      itemView = findViewById(R.id.item);
      content2View = findViewById(R.id.content2);
      tagsContainerEmpty = findViewById(R.id.ll_tags_container_empty);
      bookInfoTagsRoot = findViewById(R.id.book_info_tags_root_empty);
      lookAnswersView = findViewById(R.id.look_answers);
    }

    /**
     * pos is the zero-based row index, and every report and exposure below sends pos + 1. Later
     * steps overwrite visibility set by earlier ones, so the order of the blocks decides the final
     * state.
     */
    void bindData(final NewBookHelpQuestionBean.QuestionsBean question, String source,
        final int pos) {
      this.source = source;
      // This is the question title, not the search keyword. It is passed to the linkify call
      // later.
      final String keyword = question.getTitle();
      // If there is no title, the row stays as inflated: no text, tags or click listeners are set.
      if (keyword == null) {
        return;
      }
      titleView.setText(keyword);
      final List<QuestionDetailBean.QuestionBean.TagListBean> tagList = question.getTagList();
      // A null tag list and an empty one both hide the tag area.
      if (tagList == null || tagList.size() == 0) {
        tagsContainerEmpty.setVisibility(View.GONE);
      } else {
        tagsContainerEmpty.setVisibility(View.VISIBLE);
        bookInfoTagsRoot.setVisibility(View.VISIBLE);
        int size = tagList.size();
        int h = AppUtils.dpToPx(context, 5.0F);
        TagsLayout tagsLayout = bookInfoTagsRoot.findViewById(R.id.tags_layout_empty);
        int[] drawableIDs = null;
        // The night-theme preference picks the dark or light backgrounds, and defaults to light
        // when it is unset.
        boolean isDarkTheme = ToastUtil.getBoolean(context,
            "customer_night_theme", false);
        if (isDarkTheme) {
          drawableIDs = new int[]{
              R.drawable.bg_book_info_tag1_dark,
              R.drawable.bg_book_info_tag2_dark,
              R.drawable.bg_book_info_tag3_dark,
              R.drawable.bg_book_info_tag4_dark,
              R.drawable.bg_book_info_tag5_dark,
              R.drawable.bg_book_info_tag6_dark,
              R.drawable.bg_book_info_tag1_dark};
        } else {
          drawableIDs = new int[]{
              R.drawable.bg_book_info_tag1,
              R.drawable.bg_book_info_tag2,
              R.drawable.bg_book_info_tag3,
              R.drawable.bg_book_info_tag4,
              R.drawable.bg_book_info_tag5,
              R.drawable.bg_book_info_tag6,
              R.drawable.bg_book_info_tag1};
        }
        // Clearing first stops a rebind from adding its tags after the previous ones.
        tagsLayout.removeAllViews();
        int count = 0;
        for (int i = 0; i < size; i++, count++) {
          final TextView textView = (TextView) LayoutInflater.from(context)
              .inflate(R.layout.book_info_tags_item, tagsLayout, false)
              .findViewById(R.id.tag_text);
          textView.setTextColor(Color.parseColor("#ffffff"));
          final QuestionDetailBean.QuestionBean.TagListBean tagListBean = tagList.get(i);
          textView.setText(tagListBean.getName());
          // count wraps to 0 once it reaches the array length. With eight tags the indices run 0
          // to 6 and then 0. The seventh and eighth tags both get the tag1 background, because
          // slot 6 repeats slot 0.
          if (count >= drawableIDs.length) {
            count = 0;
          }
          textView.setBackgroundResource(drawableIDs[count]);
          // The listener receives this row and the tag bean; what it does is defined in
          // TagClickListener.
          textView.setOnClickListener(new TagClickListener(this, tagListBean));
          tagsLayout.addView(textView);
        }

      }

      final NewBookHelpQuestionBean.QuestionsBean.BestAnswerBean bestAnswer = question
          .getBestAnswer();
      // If the question has no highlight object, the NullPointerException is caught here and the
      // plain title set above stays.
      try {
        String[] highlight = question.getHighlight().getTitle();
        if (highlight != null && highlight.length > 0) {
          // Replaces the plain title with a copy in which the highlight terms are marked with
          // spans.
          SpannableString textString = AppHelper.highlightRegex(question.getTitle(), highlight);
          titleView.setText(textString);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Without a best answer, the row offers an answer action. The answer-count block further
      // down can still hide answerView again when answerCount is above zero.
      if (bestAnswer == null) {
        authorView.setVisibility(GONE);
        priseView.setVisibility(GONE);
        answerView.setVisibility(VISIBLE);
        answerView.setOnClickListener(new OnClickListener() {
          @SensorsDataInstrumented
          @Override
          public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Logged-in users go to the add-answer screen with the question id and a page-type-5
            // report. Everyone else is sent to login, and nothing is reported.
            if (AppHelper.hasAccount()) {
              Intent intent = new Intent(context,
                  ZssqBookHelpAddAnswerActivity.class);
              intent.putExtra("questionId", question.getId());
              context.startActivity(intent);
              // read but not used
              int reportFlag = AppConstants.flag;

              SearchTracker.getInstance()
                  .reportByPageType(5, question.getId(), question.getTitle(),
                      pos + 1);
            } else {
              context.startActivity(ZssqLoginActivity.createIntent(context));
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
          }
        });
        otherAnswersView.setVisibility(GONE);
      } else {
        titleView.setVisibility(VISIBLE);
        authorView.setVisibility(VISIBLE);
        priseView.setVisibility(VISIBLE);
        answerView.setVisibility(GONE);
        // If there is a best answer but its author is null, the content, count and upvote views
        // are left untouched. They keep any state from the layout or from an earlier bind.
        if (bestAnswer.getAuthor() != null) {
          authorView
              .setText(bestAnswer.getAuthor().getNickname() + " 回答了问题");
          String content = bestAnswer.getContent();
          // Whitespace is stripped before the text is shown in both content views.
          content = AppUtils.removeWhitespaceRegex(content);
          if (question.getAuthor() != null) {
            contentView.setQuestionUserAndAnswerUser(question.getAuthor().get_id(),
                bestAnswer.getAuthor().get_id());
          }
          // The exposure is keyed by the context's hash code and the answer id, with the one-based
          // row position. For the first row, pos 0 is sent as 1.
          AnalyticsRecordManager.recordExposure(context.hashCode(), bestAnswer.getId(),
              new SensorsBookExposureBean().fillCommunityBean("搜索", "搜索结果", pos + 1, bestAnswer.getId()));
          // The source path joins "社区", the search keyword and the answer id with "$_$". For
          // example, keyword "abc" and answer "a1" give "社区$_$abc$_$a1". "25" is the same position
          // id that the detail-screen intents use.
          contentView
              .setLinkifyText(content, false, false, keyword, "" + "社区" + "$_$" + source + "$_$" + bestAnswer.getId(), "25", source);
          contentView.setOnClickListener(
              new BookHelpAnswerClickListener(this, bestAnswer, question, pos));

          content2View.setLinkifyText(content, false, true);
          // A zero count hides the number. Any other count is shortened by formatWanShort and
          // shown with a trailing space.
          if (bestAnswer.getUpvoteCount() == 0) {
            priseCountView.setVisibility(GONE);
          } else {
            priseCountView.setVisibility(VISIBLE);
            priseCountView
                .setText(String
                    .format("%s ", AppUtils.formatWanShort(bestAnswer.getUpvoteCount())));
          }
          // An answer that is already upvoted locks the box as checked, so it cannot be toggled
          // off. Otherwise the box is reset to unchecked and enabled, which clears state left by
          // an earlier bind. The listener is attached in both cases.
          if (bestAnswer.isIsUpvote()) {
            priseCheckBox.setChecked(true);
            priseCheckBox.setEnabled(false);
            priseCheckBox.setClickable(false);
          } else {
            priseCheckBox.setChecked(false);
            priseCheckBox.setEnabled(true);
            priseCheckBox.setClickable(true);
          }
          priseCheckBox.setOnClickListener(new BookHelpUpvoteClickListener(this, bestAnswer));
        }
      }

      // The read count is set for every question, whether or not it has a best answer.
      lookAnswersView
          .setText(String.format("%s阅读", AppUtils.formatWanShort(question.getReadCount())));
      // This block decides the final visibility of the answer views. Any answers show the "共 N
      // 人回答" count and hide the answer action, overriding the best-answer branch above.
      if (question.getAnswerCount() > 0) {
        answerView.setVisibility(GONE);
        otherAnswersView.setVisibility(VISIBLE);
        otherAnswersView.setText(
            String.format("共 %s 人回答", AppUtils.formatWanShort(question.getAnswerCount())));
      } else {
        answerView.setVisibility(VISIBLE);
        otherAnswersView.setVisibility(GONE);
      }
      // This listener and the whole-row listener below open the same detail screen with the same
      // extras and reports, so keep them in step when changing either one.
      otherAnswersView.setOnClickListener(new OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          Intent intent = new Intent(context, ZssqBookHelpQuestionDetailActivity.class);
          intent.putExtra("questionId", question.getId());
          intent.putExtra("answerCount", question.getAnswerCount());
          // The source path is "社区$_$" plus the search keyword, read from the row at click time.
          String sourcePath = "" + "社区" + "$_$" + BookHelpItemView.this.source;
          intent.putExtra("extra_post_source_position_id", "25");
          intent.putExtra("extra_post_source_direct_path", sourcePath);
          context.startActivity(intent);
          // Reports the open with "-1" and the same "25" position id that is put in the extras.
          CommunityHelper.reportQuestionOpened(question.getId(), "-1", "25");
          // read but not used
          int reportFlag = AppConstants.flag;

          SearchTracker.getInstance()
              .reportByPageType(5, question.getId(), question.getTitle(),
                  pos + 1);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      itemView.setOnClickListener(new OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          Intent intent = new Intent(context, ZssqBookHelpQuestionDetailActivity.class);
          intent.putExtra("questionId", question.getId());
          intent.putExtra("answerCount", question.getAnswerCount());
          String sourcePath = "" + "社区" + "$_$" + BookHelpItemView.this.source;
          intent.putExtra("extra_post_source_position_id", "25");
          intent.putExtra("extra_post_source_direct_path", sourcePath);
          context.startActivity(intent);
          CommunityHelper.reportQuestionOpened(question.getId(), "-1", "25");
          // read but not used
          int reportFlag = AppConstants.flag;

          SearchTracker.getInstance()
              .reportByPageType(5, question.getId(), question.getTitle(),
                  pos + 1);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }

    /**
     * Sends the upvote request off the main thread and shows a toast with the outcome. execute
     * must be given at least two strings, because doInBackground reads params[0] and params[1]
     * directly.
     */
    class PriseTask extends ApiAsyncTask<String, Void, PriseAnswerResult> {

      private Context context;

      public PriseTask(NewBookHelpQuestionBean.QuestionsBean.BestAnswerBean bestAnswer,
          Context context) {
        this.context = context;
      }

      @Override
      protected PriseAnswerResult doInBackground(String... params) {
        // An IOException leaves result null, which onPostExecute reports with the failure toast.
        // Other exceptions are not caught here.
        PriseAnswerResult result = null;
        try {
          result = ApiServiceHolder.getInstance().getApiService()
              .priseAnswer(params[0], params[1]);
        } catch (IOException e) {
          e.printStackTrace();
        }
        return result;
      }

      @Override
      protected void onPostExecute(PriseAnswerResult result) {
        super.onPostExecute(result);
        // Success requires both a non-null result and isOk(); anything else shows the failure
        // toast.
        if (result != null && result.isOk()) {
          ToastUtil.showToast(context, "点赞成功", Toast.LENGTH_SHORT);
        } else {
          ToastUtil.showToast(context, "点赞失败", Toast.LENGTH_SHORT);
        }
      }
    }
  }

  /**
   * Footer row whose button opens the community question search for the current keyword.
   */
  public static class BottomItemView extends LinearLayout {

    private final Context context;
    private TextView moreButton;

    private String keyword;

    public BottomItemView(Context context) {
      super(context);
      this.context = context;
      LayoutInflater.from(context).inflate(R.layout.book_help_search_result_more_item, this, true);
      moreButton = findViewById(R.id.book_help_search_more);
      // Click handling is defined in BottomItemClickListener, which is handed this view.
      moreButton.setOnClickListener(new BottomItemClickListener(this));
    }

    /**
     * Does nothing when the keyword is null or empty, so a footer whose setKeyword was never
     * called opens nothing. Otherwise the keyword becomes both the tag extra and the end of the
     * source path; for example, "abc" gives "社区$_$abc".
     */
    static void launchSearch(BottomItemView view) {
      if (!TextUtils.isEmpty(view.keyword)) {
        Intent intent = new Intent(view.context, ZssqBookHelpSearchActivity.class);
        String sourcePath = app.util.AppUtils.newBuilder("社区$_$").append(view.keyword).toString();
        intent.putExtra("extra_post_source_position_id", "25");
        intent.putExtra("extra_post_source_direct_path", sourcePath);
        intent.putExtra("tag", view.keyword);
        view.context.startActivity(intent);
      }
    }

    public void setKeyword(String keyword) {
      this.keyword = keyword;
    }
  }
}
