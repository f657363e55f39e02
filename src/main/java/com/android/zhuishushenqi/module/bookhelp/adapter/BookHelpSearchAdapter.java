/*
 * Shows book-help search results as a load-more list with one row per question. Each row shows a
 * highlighted title and the answer and read counts. When the question has a best answer, the row
 * also shows a rich-text preview of it with its author's avatar, name, role badge and level. The
 * adapter only creates and binds BookHelpSearchViewHolder rows. The holder's bind method does all
 * the per-row work, including wiring the clicks that open the question detail, the answer detail
 * or the author's profile. The TagArgs given at construction supplies the position id and direct
 * path attached to launched intents, and it also feeds the rich-text model.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.bookhelp.args.BookHelpViews;
import com.android.zhuishushenqi.bookhelp.args.TagArgs;
import com.android.zhuishushenqi.richtext.node.BookSpanParser;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpQuestionDetailActivity;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.android.zhuishushenqi.module.rich.view.BookHelpItemSpanView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.model.rich.BookHelpExpModel;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import analytics.AnalyticsRecordManager;

import java.util.List;

/**
 * 搜索结果
 */
public class BookHelpSearchAdapter extends
    BaseLoadMoreAdapter<NewBookHelpQuestionBean.QuestionsBean, RecyclerView.ViewHolder> {

  /**
   * Host activity. It inflates rows and is the context for every launched intent, and its hash
   * code keys the exposure records.
   */
  private Activity activity;
  /**
   * Source position id and direct path for launched screens, passed unchanged to each row's bind.
   */
  private TagArgs callback;

  public BookHelpSearchAdapter(Activity activity, List<NewBookHelpQuestionBean.QuestionsBean> items,
      TagArgs callback) {
    super(activity, items);
    this.callback = callback;
    this.activity = activity;
  }

  @Override
  public int getItemCount() {
    return super.getItemCount();
  }

  /**
   * Any exception thrown while binding is caught and printed, so one bad question leaves its row
   * partly bound rather than failing the list; holders of any other type are skipped.
   */
  @Override
  public void bindItem(RecyclerView.ViewHolder holder, int position) {
    try {
      if (holder instanceof BookHelpSearchViewHolder) {
        ((BookHelpSearchViewHolder) holder).bind(getItem(position), callback, activity);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  @Override
  public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
    // Every row uses the same layout, whatever viewType is passed.
    return new BookHelpSearchViewHolder(LayoutInflater.from(activity)
        .inflate(R.layout.item_book_help_search_list, parent, false));
  }

  /**
   * Caches one search-result row's views; bind fills them and sets their click handlers for a
   * single question.
   */
  public static class BookHelpSearchViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    NewCoverView coverView;
    TextView nickNameView;
    ImageView userTypeView;
    TextView levelView;
    BookHelpItemSpanView descView;
    TextView readNumView;

    public BookHelpSearchViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.item_post_title);
      coverView = itemView.findViewById(R.id.item_post_avatar);
      nickNameView = itemView.findViewById(R.id.item_post_nick_name);
      userTypeView = itemView.findViewById(R.id.item_user_type);
      levelView = itemView.findViewById(R.id.item_user_level);
      descView = itemView.findViewById(R.id.desc);
      readNumView = itemView.findViewById(R.id.tv_answer_read_num);
      itemView.findViewById(R.id.main_container);
    }

    /**
     * Each branch below sets the visibility of every optional view, which matters because holders
     * are reused and a row without a best answer must hide what an earlier question showed.
     */
    public void bind(final NewBookHelpQuestionBean.QuestionsBean question, final TagArgs tagArgs,
        final Activity activity) {
      BookHelpViews.setHighlightTitle(question, titleView);

      // For example, 3 answers and 120 reads give "3回答 · 120阅读".
      String readInfoStr = String.format("%1$d回答 · %2$d阅读", question.getAnswerCount(),
          question.getReadCount());
      readNumView.setText(readInfoStr);
      // A new listener is attached on each bind, so the click opens the question bound now and not
      // the one a recycled holder showed before.
      titleView.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          Intent intent = new Intent(activity, ZssqBookHelpQuestionDetailActivity.class);
          intent.putExtra("questionId", question.getId());
          intent.putExtra("answerCount", question.getAnswerCount());
          // Marks the detail screen as opened from search and passes the answer count along with
          // the question id.
          intent.putExtra("isFromBookHelpSearch", true);

          String from_module_code = tagArgs.getPositionId();
          String from_module_country = tagArgs.getDirectPath();
          intent.putExtra("extra_post_source_position_id", from_module_code);
          intent.putExtra("extra_post_source_direct_path", from_module_country);
          activity.startActivity(intent);
          CommonUtils
              .trackButtonClickCategories(null, "发现", "书荒互助-搜索结果页", "问题点击");
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      if (question.getBestAnswer() != null) {
        descView.setVisibility(View.VISIBLE);
        final NewBookHelpQuestionBean.QuestionsBean.BestAnswerBean bestAnswer = question
            .getBestAnswer();
        // The model ties the answer to this question, the tag args, the activity hash code and the
        // row's adapter position. The same model supplies the answer user for the exposure record,
        // the rich-text parse and the embedded book view.
        BookHelpExpModel richBookWikiModel = BookHelpExpModel
            .createModel(question, bestAnswer, tagArgs, activity.hashCode(), getAdapterPosition());
        //埋点
        AnalyticsRecordManager.recordExposure(
            activity.hashCode(),
            question.getId(),
            new SensorsBookExposureBean().fillCommunityBean("发现",
                "书荒互助",
                "书荒互助-搜索结果页",
                getAdapterPosition(),
                bestAnswer.getId(),
                null,
                bestAnswer.getId(),
                richBookWikiModel.answerUser)
        );
        // Whitespace is stripped from the answer content before parsing, and the parsed spans and
        // the model's book view are then put into the description view.
        BookSpanParser parser = new BookSpanParser().setModel(richBookWikiModel);

        parser.parse(AppUtils.removeWhitespaceRegex(bestAnswer.getContent()));
        descView.setRichText(parser);
        descView.addBookView(richBookWikiModel);
        // Clicking the preview text opens the answer detail with the question's id, title and
        // answer count; the question author's id is added only when the question has an author.
        descView.setOnTextClickListener(new BookHelpItemSpanView.OnTextClickListener() {
          @Override
          public void onTextClick() {
            Intent intent = new Intent(activity, ZssqBookHelpAnswerDetailActivity.class);
            intent.putExtra("answerId", bestAnswer.getId());
            intent.putExtra("answerCount", question.getAnswerCount());
            if (question.getAuthor() != null) {
              intent.putExtra("questionUser", question.getAuthor().get_id());
            }
            intent.putExtra("questionId", question.getId());
            intent.putExtra("question_title", question.getTitle());
            intent.putExtra("isFromBookHelpSearch", true);

            String from_module_code = tagArgs.getPositionId();
            String from_module_country = tagArgs.getDirectPath();
            intent.putExtra("extra_post_source_position_id", from_module_code);
            intent.putExtra("extra_post_source_direct_path", from_module_country);
            activity.startActivity(intent);
            CommonUtils
                .trackButtonClickCategories(null, "发现", "书荒互助-搜索结果页", "回答点击");
          }
        });

        // The four author views are shown only when the best answer has an author, and are hidden
        // otherwise.
        if (bestAnswer.getAuthor() != null) {
          coverView.setVisibility(View.VISIBLE);
          nickNameView.setVisibility(View.VISIBLE);
          userTypeView.setVisibility(View.VISIBLE);
          levelView.setVisibility(View.VISIBLE);
          final NewBookHelpQuestionBean.QuestionsBean.BestAnswerBean.AuthorBeanX author = bestAnswer
              .getAuthor();

          // The avatar path is appended to the image base URL and passed with the default avatar
          // drawable.
          coverView.setImageUrl(ApiService.IMG_BASE_URL.concat(author.getAvatar()), R.drawable.avatar_default);

          // A non-zero state type selects the badge icon at that index in bookHelpRoleIcons, while
          // zero hides the badge.
          int roleCode = author.getStateType();
          if (roleCode != 0) {
            userTypeView.setVisibility(View.VISIBLE);
            userTypeView
                .setImageResource(ForumConstants.bookHelpRoleIcons[roleCode]);
          } else {
            userTypeView.setVisibility(View.GONE);
          }
          nickNameView.setText(author.getNickname());
          String lv = String.valueOf(author.getLv());
          // For example, level 7 shows as "Lv.7".
          levelView.setText(String.format("Lv.%1$s", lv));

          coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
              NBSActionInstrumentation.onClickEventEnter(v, this);
              // The profile opens only when the author id is non-empty, but the click is tracked
              // either way.
              if (!TextUtils.isEmpty(author.get_id())) {
                Intent intent = PersonalMesActivity.createIntent(activity, author.get_id());
                intent.putExtra("extra_post_source_position_id", tagArgs.getPositionId());
                activity.startActivity(intent);
              }
              SensorsDataAutoTrackHelper.trackViewOnClick(v);
              NBSActionInstrumentation.onClickEventExit();
            }
          });
        } else {
          coverView.setVisibility(View.GONE);
          nickNameView.setVisibility(View.GONE);
          userTypeView.setVisibility(View.GONE);
          levelView.setVisibility(View.GONE);
        }
      } else {
        // Without a best answer, the preview and all author views are hidden, leaving only the
        // title and the counts.
        descView.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);
        nickNameView.setVisibility(View.GONE);
        userTypeView.setVisibility(View.GONE);
        levelView.setVisibility(View.GONE);
      }
    }

  }

}
