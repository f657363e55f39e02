/*
 * Binds each book-help answer to a list row. A row shows the author's avatar, name and level, a
 * relative creation time, linkified content, the upvote count and state, the comment count and the
 * read count, and each bind records an exposure event. The avatar opens the author's profile. Both
 * the comment count and the row open the answer detail screen: the comment count uses
 * context.startActivity, while the row uses startActivityForResult with request code 101 and also
 * passes questionUser. The upvote box updates the row at once and starts PriseAnswerTask, which
 * calls priseAnswer and shows a toast with the outcome. sourcePositionId and sourceDirectPath are
 * protected and are read here but never written.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import analytics.AnalyticsRecordManager;
import app.util.AppUtils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.model.bookhelp.PriseAnswerResult;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UiUtils;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;

import java.io.IOException;

public class BookHelpAnswerAdapter extends BaseItemAdapter<NewBookHelpAnswers.AnswersBean> {
   /**
    * Used to build the profile intent and to start the row's detail screen for a result.
    */
   private Activity activity;
   /**
    * Only passed through as an extra to the detail screen.
    */
   private int answerCount;
   /**
    * Taken from the inflater. It is used for intents, toasts and as the exposure key through its
    * hashCode.
    */
   private Context context;
   private String questionUser;
   /**
    * Compared with "trend" and "newest" on every detail click, so it must be non-null or those
    * clicks throw.
    */
   private String sortOrder;
   protected String sourceDirectPath;
   private String sourcePath;
   protected String sourcePositionId;
   private String sourceTag;

   public BookHelpAnswerAdapter(LayoutInflater inflater, String sortOrder, int answerCount, Activity activity) {
      super(inflater, R.layout.newbookhelp_answer_detail_item);
      this.context = inflater.getContext();
      this.sortOrder = sortOrder;
      this.answerCount = answerCount;
      this.activity = activity;
   }

   @Override
   protected int[] getViewIds() {
      // The array order sets the indexes that findView and setText use: 0 avatar, 1 name, 2 level,
      // 3 time, 4 desc, 6 prise box, 7 count, 8 comment, 9 row, 10 desc_2, 11 read count.
      // Reordering it shifts every index used below.
      return new int[]{R.id.answer_author_avator, R.id.answer_author_name, R.id.answer_author_level, R.id.update_time, R.id.answer_desc, R.id.prise_view, R.id.prise, R.id.prise_count, R.id.comment, R.id.newbookhelp_answer_item, R.id.answer_desc_2, R.id.read_count};
   }

   public void setQuestionUser(String questionUser) {
      this.questionUser = questionUser;
   }

   public void setSourcePath(String sourcePath) {
      this.sourcePath = sourcePath;
   }

   public void setSourceTag(String sourceTag) {
      this.sourceTag = sourceTag;
   }

   @Override
   protected void bindView(int position, final NewBookHelpAnswers.AnswersBean answer) {
      // With a null author, the avatar, name, level and the question-user setup on index 4 are not
      // touched for this answer.
      if (answer.getAuthor() != null) {
         // For example, an avatar path "/x" becomes IMG_BASE_URL + "/x" + "-avatars".
         String avatarUrl = ApiService.IMG_BASE_URL + answer.getAuthor().getAvatar() + "-avatars";
         CircularSmartImageView avatarView = this.findView(0, CircularSmartImageView.class);
         avatarView.setImageUrl(avatarUrl, R.drawable.avatar_default);
         avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
               NBSActionInstrumentation.onClickEventEnter(view, this);
               Intent intent = PersonalMesActivity.createIntent(BookHelpAnswerAdapter.this.activity, answer.getAuthor().get_id());
               intent.putExtra("extra_post_source_position_id", BookHelpAnswerAdapter.this.sourcePositionId);
               AppUtils.startActivityTracked(BookHelpAnswerAdapter.this.context, intent, view);
            }
         });
         this.setText(1, answer.getAuthor().getNickname());
         StringBuilder levelBuilder = AppUtils.newBuilder("LV. ");
         levelBuilder.append(answer.getAuthor().getLv());
         this.setText(2, levelBuilder.toString());
         // Gives the content view the question asker and this answer's author before its text is
         // set below.
         this.findView(4, LinkifyTextView.class).setQuestionUserAndAnswerUser(this.questionUser, answer.getAuthor().get_id());
      }

      this.setText(3, DateHelper.formatNullableRelativeTime(DateHelper.parseIsoDate(answer.getCreated())));
      String content = SystemUtils.AppUtils.removeWhitespaceRegex(answer.getContent());
      // For example, sourceDirectPath "p" and answer id "42" give "p$_$42". If sourceDirectPath is
      // null, string concatenation gives "null$_$42".
      String directPath = this.sourceDirectPath + "$_$" + answer.getId();
      // Keyed by the context's hashCode and the answer id. position + 1 makes the reported index
      // 1-based, so the first row reports 1.
      AnalyticsRecordManager.recordExposure(this.context.hashCode(), answer.getId(), (new SensorsBookExposureBean()).fillCommunityBean("社区", "社区书荒问题详情回答列表item", position + 1, answer.getId()));
      // Index 4 gets the full call with tag, path, position id and "-1". Index 10 shows the same
      // whitespace-stripped content with the third flag set to true.
      this.findView(4, LinkifyTextView.class).setLinkifyText(content, false, false, this.sourceTag, directPath, this.sourcePositionId, "-1");
      this.findView(10, LinkifyTextView.class).setLinkifyText(content, false, true);
      final CheckBox priseBox = this.findView(6, CheckBox.class);
      final TextView priseCountView = this.findView(7, TextView.class);
      priseCountView.setText(String.format("%s 人", SystemUtils.AppUtils.formatWanShort(answer.getUpvoteCount())));
      // Both branches set checked, enabled and clickable, so the box state depends only on this
      // answer's isUpvote. An already-upvoted answer cannot be clicked again.
      if (answer.isIsUpvote()) {
         priseBox.setChecked(true);
         priseBox.setEnabled(false);
         priseBox.setClickable(false);
      } else {
         priseBox.setChecked(false);
         priseBox.setEnabled(true);
         priseBox.setClickable(true);
      }

      priseBox.setOnClickListener(new View.OnClickListener() {
         @Override
         @SensorsDataInstrumented
         public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // Signed in: the box is locked and the count shows upvoteCount + 1 before the server
            // replies. The answer object itself is not changed, so a later bind shows the server's
            // original count and state. A failed request only shows a toast and does not revert
            // the row.
            if (AppHelper.hasAccount()) {
               priseBox.setChecked(true);
               priseBox.setEnabled(false);
               priseBox.setClickable(false);
               priseCountView.setText(String.format("%s 人", SystemUtils.AppUtils.formatWanShort(answer.getUpvoteCount() + 1)));
               BookHelpAnswerAdapter.PriseAnswerTask task = BookHelpAnswerAdapter.this.new PriseAnswerTask(answer, BookHelpAnswerAdapter.this.context);
               // The order must match doInBackground, which reads args[0] as the answer id and
               // args[1] as the token.
               String[] args = new String[]{answer.getId(), AppHelper.getAccount().getToken()};
               task.start(args);
               CommunityHelper.reportUpvoted(BookHelpAnswerAdapter.this.sourcePath);
            } else {
               // A CheckBox toggles before its click listener runs, so this turns the box back off
               // for signed-out users.
               priseBox.setChecked(false);
               ToastUtil.showToast(BookHelpAnswerAdapter.this.context, "请先登录哦～～", Toast.LENGTH_SHORT);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
         }
      });
      TextView commentView = this.findView(8, TextView.class);
      // String concatenation turns the int count into text.
      commentView.setText("" + answer.getCommentCount());
      commentView.setOnClickListener(new View.OnClickListener() {
         @Override
         @SensorsDataInstrumented
         public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            Intent intent = new Intent(BookHelpAnswerAdapter.this.context, NewBookHelpAnswerDetailActivity.class);
            intent.putExtra("answerId", answer.getId());
            intent.putExtra("answerCount", BookHelpAnswerAdapter.this.answerCount);
            String positionId = BookHelpAnswerAdapter.this.sourcePositionId;
            String directPath = BookHelpAnswerAdapter.this.sourceDirectPath;
            intent.putExtra("extra_post_source_position_id", positionId);
            intent.putExtra("extra_post_source_direct_path", directPath);
            BookHelpAnswerAdapter.this.context.startActivity(intent);
            CommunityHelper.reportAnswerOpened(answer.getId());
            Context ctx;
            // equals is called on sortOrder, so a null sortOrder throws here after the detail
            // screen has already been started.
            if (BookHelpAnswerAdapter.this.sortOrder.equals("trend")) {
               ctx = BookHelpAnswerAdapter.this.context;
               int flag = AppConstants.flag;
            } else if (BookHelpAnswerAdapter.this.sortOrder.equals("newest")) {
               ctx = BookHelpAnswerAdapter.this.context;
               int flag = AppConstants.flag;
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
         }
      });
      this.findView(9, LinearLayout.class).setOnClickListener(new View.OnClickListener() {
         @Override
         @SensorsDataInstrumented
         public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            Intent intent = new Intent(BookHelpAnswerAdapter.this.context, NewBookHelpAnswerDetailActivity.class);
            intent.putExtra("answerId", answer.getId());
            intent.putExtra("answerCount", BookHelpAnswerAdapter.this.answerCount);
            intent.putExtra("questionUser", BookHelpAnswerAdapter.this.questionUser);
            String positionId = BookHelpAnswerAdapter.this.sourcePositionId;
            String directPath = BookHelpAnswerAdapter.this.sourceDirectPath;
            intent.putExtra("extra_post_source_position_id", positionId);
            intent.putExtra("extra_post_source_direct_path", directPath);
            // Unlike the comment click, the result comes back to the activity through request code
            // 101.
            BookHelpAnswerAdapter.this.activity.startActivityForResult(intent, 101);
            CommunityHelper.reportAnswerOpened(answer.getId());
            Context ctx;
            if (BookHelpAnswerAdapter.this.sortOrder.equals("trend")) {
               ctx = BookHelpAnswerAdapter.this.context;
               int flag = AppConstants.flag;
            } else if (BookHelpAnswerAdapter.this.sortOrder.equals("newest")) {
               ctx = BookHelpAnswerAdapter.this.context;
               int flag = AppConstants.flag;
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
         }
      });
      this.setText(11, UiUtils.formatReadCountWithoutPoint(answer.getReadCount()));
   }

   /**
    * Sends the upvote request with the String[] {answerId, token} given to start. It stores only
    * the context, which it uses for the result toast.
    */
   private class PriseAnswerTask extends ApiAsyncTask {
      private Context context;

      public PriseAnswerTask(NewBookHelpAnswers.AnswersBean answer, Context context) {
         this.context = context;
      }

      @Override
      protected Object doInBackground(Object[] params) {
         String[] args = (String[])params;
         PriseAnswerResult noResult = null;

         PriseAnswerResult result;
         try {
            result = ApiServiceHolder.getInstance().getApiService().priseAnswer(args[0], args[1]);
         } catch (IOException e) {
            e.printStackTrace();
            result = noResult;
         }

         return result;
      }

      @Override
      protected void onPostExecute(Object value) {
         PriseAnswerResult result = (PriseAnswerResult)value;
         super.onPostExecute(result);
         // A null result and a result that is not ok both show the failure toast.
         if (result != null && result.isOk()) {
            ToastUtil.showToast(this.context, "点赞成功", Toast.LENGTH_SHORT);
         } else {
            ToastUtil.showToast(this.context, "点赞失败", Toast.LENGTH_SHORT);
         }

      }
   }
}
