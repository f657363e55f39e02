/*
 * Binds one help-question row in a list: its title with search highlights, coloured tag chips, the
 * best answer, upvote and follow controls, and read and answer counts. bindView fills the row's
 * views by their index in getViewIds and attaches click listeners to each control. The inner tasks
 * call the follow, unfollow and upvote APIs off the main thread and report the result with a
 * toast. The setters for fragment, source tag, position and label change how exposure and link
 * tracking are recorded on later binds.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.sollalix.zhuishushenqi.model.bookhelp.AttentionResult;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.model.bookhelp.PriseAnswerResult;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.CancelAttentionEvent;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UiUtils;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;
import com.sollalix.zhuishushenqi.widget.TagsLayout;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import app.util.AppUtils;
import analytics.AnalyticsRecordManager;

import java.io.IOException;
import java.util.List;

public class BookHelpQuestionItem extends BaseItemAdapter {

    /**
     * Taken from the inflater, so it is the context the row views are created in.
     */
    Context context;
    /**
     * Row position given at construction; bindView's own position argument shadows it, and that
     * argument is the one used for exposure ranking.
     */
    int position;
    Activity activity;
    private Fragment fragment;
    String sourceTag;
    String sourcePosition;
    private String sourceLabel;

    public BookHelpQuestionItem(LayoutInflater layoutInflater, int position,
                                Activity activity) {
        super(layoutInflater, R.layout.newbookhelp_item);
        context = layoutInflater.getContext();
        this.position = position;
        this.activity = activity;
    }

    @Override
    protected int[] getViewIds() {
        // bindView refers to these views by their index in this array, for example 0 is the title,
        // 9 the follow checkbox and 13 the whole row, so reordering or inserting ids shifts every
        // index used there.
        return new int[]{R.id.title, R.id.author, R.id.content, R.id.prise,
            R.id.prise_count, R.id.prise_view, R.id.answer, R.id.answer_count,
            R.id.answer_view, R.id.attention, R.id.attention_count,
            R.id.other_answers, R.id.attention_view, R.id.item,
            R.id.content2, R.id.ll_tags_container_empty, R.id.book_info_tags_root_empty, R.id.look_answers,};
    }

    @Override
    protected void bindView(int position, Object item) {
        final NewBookHelpQuestionBean.QuestionsBean data = (NewBookHelpQuestionBean.QuestionsBean) item;
        String title = data.getTitle();
        // When the title is null the whole bind is skipped, so the row keeps whatever its views
        // showed before.
        if (title != null) {
            setText(0, title);
            List<QuestionDetailBean.QuestionBean.TagListBean> tags = data.getTagList();
            if (tags != null && tags.size() != 0) {
                // Both the container at 15 and the root at 16 must be visible for the chips to
                // show; only 15 is hidden again when there are no tags.
                setGone(15, false);
                final LayoutInflater inflater = LayoutInflater.from(context);
                setGone(16, false);
                int size = tags.size();
                int tagSize = SystemUtils.AppUtils.dpToPx(context, 5.0F);
                View parent = findView(16, View.class);
                TagsLayout tagViews = parent.findViewById(R.id.tags_layout_empty);
                // Reads the night-theme flag, which defaults to false, to pick the dark set of
                // chip backgrounds.
                boolean night = ToastUtil.getBoolean(context, "customer_night_theme", false);
                int[] bgs = night
                    ? new int[]{R.drawable.bg_book_info_tag1_dark, R.drawable.bg_book_info_tag2_dark, R.drawable.bg_book_info_tag3_dark, R.drawable.bg_book_info_tag4_dark, R.drawable.bg_book_info_tag5_dark, R.drawable.bg_book_info_tag6_dark, R.drawable.bg_book_info_tag1_dark}
                    : new int[]{R.drawable.bg_book_info_tag1, R.drawable.bg_book_info_tag2, R.drawable.bg_book_info_tag3, R.drawable.bg_book_info_tag4, R.drawable.bg_book_info_tag5, R.drawable.bg_book_info_tag6, R.drawable.bg_book_info_tag1};
                // Clears chips left from an earlier bind of the same row, so a rebind doesn't add
                // to them.
                tagViews.removeAllViews();

                // i walks the tags and j walks the backgrounds, wrapping to 0 when it reaches the
                // array length. With 7 backgrounds and 9 tags, j runs 0 to 6, then resets to 0 at
                // i = 7 and is 1 at i = 8.
                for (int i = 0, j = 0; i < size; ++i, j++) {
                    View teg = inflater.inflate(R.layout.book_info_tags_item, tagViews, false);
                    TextView tagView = teg.findViewById(R.id.tag_text);
                    tagView.setTextColor(Color.parseColor("#ffffff"));
                    QuestionDetailBean.QuestionBean.TagListBean tag = tags.get(i);
                    tagView.setText(tag.getName());
                    if (j >= bgs.length) {
                        j = 0;
                    }
                    tagView.setBackgroundResource(bgs[j]);
                    tagView.setOnClickListener(new TagClickListener(this, tag));
                    tagViews.addView(tagView);
                }
            } else {
                setGone(15, true);
            }

            final NewBookHelpQuestionBean.QuestionsBean.BestAnswerBean answer = data.getBestAnswer();
            final TextView look_answers = findView(11, TextView.class);

            try {
                // Replaces the plain title with one whose highlight terms are marked. Any
                // exception here, such as an absent highlight object, is printed and the plain
                // title set above stays.
                String[] realTitle = data.getHighlight().getTitle();
                if (realTitle != null && realTitle.length > 0) {
                    CharSequence title1 = AppHelper.highlightRegex(data.getTitle(), realTitle);
                    setText(0, title1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            TextView content2 = findView(17, TextView.class);
            // With a best answer, the author line, content and upvote block show and view 8 hides.
            // Without one, the reverse applies. View 8's visibility is decided again by the
            // answer-count check further down.
            if (answer != null) {
                setGone(1, false);
                setGone(2, false);
                setGone(5, false);
                setGone(8, true);
                if (answer.getAuthor() != null) {
                    setText(1, answer.getAuthor().getNickname() + " 回答了问题");
                    String content = SystemUtils.AppUtils.removeWhitespaceRegex(answer.getContent());
                    LinkifyTextView contentView = findView(2, LinkifyTextView.class);
                    if (data.getAuthor() != null) {
                        contentView.setQuestionUserAndAnswerUser(data.getAuthor().get_id(), answer.getAuthor().get_id());
                    }
                    // Exposure is recorded only when no fragment is set or the fragment reports it
                    // is visible to the user. The rank is 1-based, so the first row reports 1.
                    if (fragment == null || fragment.getUserVisibleHint()) {
                        AnalyticsRecordManager.recordExposure(context.hashCode(), answer.getId(), new SensorsBookExposureBean().fillCommunityBean("社区", "社区书荒问题列表item", position + 1, answer.getId()));
                        // With no source tag set, the tracking key falls back to a fixed community
                        // prefix plus the answer id, e.g. id "a1" gives "社区$_$书荒问题列表item$_$a1".
                        if (sourceTag == null) {
                            contentView.setLinkifyText(content, false, false, title, AppUtils.newBuilder("社区$_$书荒问题列表item$_$").append(answer.getId()).toString(), null, this.sourceLabel);
                        } else {
                            contentView.setLinkifyText(content, false, false, title, sourceTag + "$_$" + answer.getId(), sourcePosition, this.sourceLabel);
                        }
                    } else {
                        contentView.setLinkifyText(content, false, false);
                    }
                    contentView.setOnClickListener(new BestAnswerClickListener(this, answer, data));
                    // View 14 gets the same whitespace-stripped answer text, passed with a
                    // different third flag.
                    findView(14, LinkifyTextView.class).setLinkifyText(content, false, true);
                    final TextView like = findView(4, TextView.class);
                    // A zero count hides the number rather than showing "0". Other counts are
                    // shown short-formatted with a trailing space.
                    if (answer.getUpvoteCount() == 0) {
                        like.setVisibility(View.GONE);
                    } else {
                        like.setVisibility(View.VISIBLE);
                        like.setText(String.format("%s ", SystemUtils.AppUtils.formatWanShort(answer.getUpvoteCount())));
                    }
                    final CheckBox likeBar = findView(3, CheckBox.class);
                    final LinearLayout priseView = findView(5, LinearLayout.class);

                    // An answer the user has already upvoted is shown checked and cannot be tapped
                    // again; otherwise the checkbox is enabled for a new upvote.
                    if (answer.isIsUpvote()) {
                        likeBar.setChecked(true);
                        likeBar.setEnabled(false);
                        likeBar.setClickable(false);
                    } else {
                        likeBar.setChecked(false);
                        likeBar.setEnabled(true);
                        likeBar.setClickable(true);
                    }
                    likeBar.setOnClickListener(new UpvoteClickListener(this, likeBar, like, answer));
                }
            } else {
                setGone(1, true);
                setGone(2, true);
                setGone(5, true);
                setGone(8, false);
                LinearLayout other = findView(8, LinearLayout.class);
                other.setOnClickListener(new AddAnswerClickListener2(this, data));
                look_answers.setVisibility(View.GONE);
            }

            final TextView attentionBar = findView(10, TextView.class);
            attentionBar.setText(String.format("%s 人关注问题", SystemUtils.AppUtils.formatWanShort(data.getFollowCount())));

            //关注状态
            CheckBox attention = findView(9, CheckBox.class);
            // The checkbox starts from the server's follow state for this question; the listener
            // handles later toggles.
            attention.setChecked(data.isIsFollow());
            attention.setOnClickListener(new FollowQuestionClickListener(this, attention, attentionBar, data));

            content2.setText(UiUtils.formatReadCountWithoutPoint(data.getReadCount()));

            //回答条数
            if (data.getAnswerCount() > 0) {
                setGone(8, true);
                look_answers.setVisibility(View.VISIBLE);
                look_answers.setText(String.format("共 %s 人回答", SystemUtils.AppUtils.formatWanShort(data.getAnswerCount())));
            } else {
                setGone(8, false);
                look_answers.setVisibility(View.GONE);
            }

            look_answers.setOnClickListener(new QuestionDetailClickListener(this, data));

            LinearLayout itemView = findView(13, LinearLayout.class);
            // Tapping anywhere on the row opens the question through its own listener, separate
            // from the answer-count link.
            itemView.setOnClickListener(new QuestionDetailResultClickListener(this, data));
        }
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }


    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setSourcePosition(String sourcePosition) {
        this.sourcePosition = sourcePosition;
    }

    public void setSourceLabel(String sourceLabel) {
        this.sourceLabel = sourceLabel;
    }

    /**
     * Follows a question. start must be given a String[] of {question id, account token}, in that
     * order.
     */
    class AttentionTask extends ApiAsyncTask {

        private Context context;

        public AttentionTask(NewBookHelpQuestionBean.QuestionsBean data, Context context) {
            this.context = context;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String questionId = ((String[]) params)[0];
            String token = ((String[]) params)[1];
            AttentionResult result = null;
            try {
                // On an IOException the result stays null, and onPostExecute reports that as a
                // failure.
                result = ApiServiceHolder.getInstance().getApiService().followQuestion(questionId, token);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object o) {
            AttentionResult result = (AttentionResult) o;
            super.onPostExecute(result);
            // A null or not-ok result shows the failure toast; only an ok result shows the success
            // hint.
            if (result != null && result.isOk()) {
                ToastUtil.showToast(context, "关注成功，请在'我-书荒互助'中查看", Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showToast(context, "关注问题失败", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Same params contract as AttentionTask. CancelAttentionEvent is posted only after a
     * successful unfollow.
     */
    class CancelAttentionTask extends ApiAsyncTask {

        private Context context;

        public CancelAttentionTask(NewBookHelpQuestionBean.QuestionsBean data, Context context) {
            this.context = context;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Reads the question id and token by position, so a caller swapping them sends the
            // token as the id.
            String questionId = ((String[]) params)[0];
            String token = ((String[]) params)[1];
            AttentionResult result = null;
            try {
                result = ApiServiceHolder.getInstance().getApiService().unfollowQuestion(questionId, token);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object o) {
            AttentionResult result = (AttentionResult) o;
            super.onPostExecute(result);
            if (result != null && result.isOk()) {
                BusHolder.getBus().post(new CancelAttentionEvent());
                ToastUtil.showToast(context, "已取消关注", Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showToast(context, "取消关注失败", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Upvotes an answer. Its params are {answer id, token}, in the same shape as the follow tasks.
     */
    class PriseTask extends ApiAsyncTask {

        private Context context;

        public PriseTask(NewBookHelpQuestionBean.QuestionsBean.BestAnswerBean data, Context context) {
            this.context = context;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String answerId = ((String[]) params)[0];
            String token = ((String[]) params)[1];
            PriseAnswerResult result = null;
            try {
                result = ApiServiceHolder.getInstance().getApiService().priseAnswer(answerId, token);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object o) {
            PriseAnswerResult result = (PriseAnswerResult) o;
            super.onPostExecute(result);
            // Only a toast results; the row's checkbox and count were already updated by the click
            // listener, not here.
            if (result != null && result.isOk()) {
                ToastUtil.showToast(context, "点赞成功", Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showToast(context, "点赞失败", Toast.LENGTH_SHORT);
            }
        }
    }

}
