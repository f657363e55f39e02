/*
 * Binds book-help answers to RecyclerView rows on a question detail screen and keeps those rows in
 * step as answers are upvoted or authors are followed. bindItem fills each AnswerViewHolder from
 * the answer at its position, records an exposure event, renders the rich answer text and attaches
 * click listeners that receive this adapter, so they can reach back into its activity, question
 * arguments and presenter. onAnswerUpvoted and updateFollowState change the shared items list in
 * place and refresh only the affected row, so the next bind shows the new state. startAnswerDetail
 * opens the answer detail screen with the question context copied into intent extras.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.bookhelp.args.BookHelpQuestionArgs;
import com.android.zhuishushenqi.bookcity.tracking.QuestionDetailPresenter;
import com.android.zhuishushenqi.richtext.node.BookSpanParser;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.android.zhuishushenqi.module.rich.view.BookHelpItemSpanView;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpAnswers.AnswersBean;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpAnswers.AnswersBean.AuthorBean;
import com.sollalix.zhuishushenqi.model.rich.BookHelpExpModel;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.SortState;
import com.sollalix.zhuishushenqi.util.UiUtils;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;

import java.util.Date;
import java.util.List;

import analytics.AnalyticsRecordManager;

public class AnswerListAdapter extends BaseLoadMoreAdapter<AnswersBean, RecyclerView.ViewHolder> {

    /**
     * Left package-visible so the listener classes and the static startAnswerDetail can read the
     * activity and question through the adapter reference.
     */
    Activity activity;
    BookHelpQuestionArgs question;
    private QuestionDetailPresenter presenter;

    /**
     * Caches every view lookup once per inflated row, so rebinding a recycled row does no
     * findViewById calls.
     */
    static class AnswerViewHolder extends RecyclerView.ViewHolder {

        ImageView userTypeView;
        public AnswerViewHolder(View view) {
            super(view);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.newbookhelp_answer_item);
            this.avatarView = (CircularSmartImageView) view.findViewById(R.id.answer_author_avator);
            this.nameView = (TextView) view.findViewById(R.id.answer_author_name);
            this.levelView = (TextView) view.findViewById(R.id.answer_author_level);
            this.timeView = (TextView) view.findViewById(R.id.update_time);
            this.descView = (BookHelpItemSpanView) view.findViewById(R.id.answer_desc);
            LinearLayout preiseView = (LinearLayout) view.findViewById(R.id.prise_view);
            this.upvoteCheckBox = (CheckBox) view.findViewById(R.id.prise);
            this.upvoteCountView = (TextView) view.findViewById(R.id.prise_count);
            this.commentCountView = (TextView) view.findViewById(R.id.comment);
            this.readCountView = (TextView) view.findViewById(R.id.read_count);
            this.userTypeView = view.findViewById(R.id.item_user_type);
            this.followView = view.findViewById(R.id.tv_follow);
        }

        LinearLayout itemLayout;
        CircularSmartImageView avatarView;
        TextView nameView;
        TextView levelView;
        TextView timeView;
        BookHelpItemSpanView descView;
        CheckBox upvoteCheckBox;
        TextView upvoteCountView;
        TextView commentCountView;
        TextView readCountView;
        TextView followView;
    }

    public AnswerListAdapter(Activity activity, List<AnswersBean> answerLists, BookHelpQuestionArgs bookHelpQuestionArgs, QuestionDetailPresenter presenter) {
        super(answerLists);
        this.activity = activity;
        this.question = bookHelpQuestionArgs;
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view itself, while passing the
        // parent still applies its layout params.
        return new AnswerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.newbookhelp_question_detail_item, viewGroup, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        AnswersBean item;
        // The cast holds because createItem is the only place shown that builds holders, and it
        // always returns an AnswerViewHolder.
        AnswerViewHolder answerViewHolder = (AnswerViewHolder) viewHolder;
        item = getItems().get(position);
        // A null entry is skipped, and nothing in the row is changed for it.
        if (item != null) {
            // Any exception while binding is printed and stops the remaining steps, so the row
            // keeps only what was set before the throw.
            try {
                if (item.getAuthor() != null) {
                    AuthorBean author = item.getAuthor();
                    // The stored avatar is a path joined to the image base URL with a suffix, e.g.
                    // "/a/b.jpg" becomes IMG_BASE_URL + "/a/b.jpg-avatars".
                    String avatar = ApiService.IMG_BASE_URL + author.getAvatar() + "-avatars";
                    answerViewHolder.avatarView.setImageUrl(avatar, R.drawable.avatar_default);
                    answerViewHolder.avatarView.setOnClickListener(new AnswerAuthorClickListener(this, author));
                    answerViewHolder.nameView.setText(item.getAuthor().getNickname());
                    int stateType = author.getStateType();
                    // A stateType of zero hides the role icon; any other value indexes the role
                    // icon array directly and must lie within it, or the catch block ends the
                    // bind.
                    if (stateType != 0) {
                        answerViewHolder.userTypeView.setVisibility(View.VISIBLE);
                        answerViewHolder.userTypeView.setImageResource(ForumConstants.bookHelpRoleIcons[stateType]);
                    } else {
                        answerViewHolder.userTypeView.setVisibility(View.GONE);
                    }
                    answerViewHolder.levelView.setText("Lv. " + author.getLv());
                    // The follow button is hidden on the signed-in user's own answers, so nobody
                    // can follow themselves.
                    if (TextUtils.equals(AppHelper.getUserId(), author.get_id())) {
                        answerViewHolder.followView.setVisibility(View.GONE);
                    } else {
                        answerViewHolder.followView.setVisibility(View.VISIBLE);
                        setFollowButtonState(answerViewHolder.followView, author.isFollowing());
                        // Stores the adapter position as an Integer; AnswerUnfollowCallback reads
                        // its button's tag back as an int to find the row to update.
                        answerViewHolder.followView.setTag(position);
                        answerViewHolder.followView.setOnClickListener(new FollowClickListener(this, author));
                    }
                }
                Date created = DateHelper.parseIsoDate(item.getCreated());
                answerViewHolder.timeView.setText(DateHelper.formatNullableRelativeTime(created));
                String desc = AppUtils.removeWhitespace(item.getContent());
                // position + 1 gives a one-based slot, so the first row is reported as 1; the
                // activity's hashCode ties the model and exposure records to this screen instance.
                BookHelpExpModel model = BookHelpExpModel.createModel(question, item, activity.hashCode(), position + 1);
                // The exposure is keyed by the activity hash and answer id, and it is recorded on
                // every bind, including rebinds from notifyItemChanged.
                AnalyticsRecordManager.recordExposure(activity.hashCode(), item.getId(), new SensorsBookExposureBean().fillCommunityBean("发现", "书荒互助", "书荒互助-问题详情页", Integer.valueOf(position + 1), model.answerId, null, model.answerId, model.answerUser).setShortageSearch(question.isFromBookHelpSearch()));
                BookSpanParser normalParserFactory = new BookSpanParser().setModel(model);
                // Parsing must finish before setRichText, which takes the parser that already
                // holds the parsed spans; addBookView then adds the book views from the same
                // model.
                normalParserFactory.parse(desc);
                answerViewHolder.descView.setRichText(normalParserFactory);
                answerViewHolder.descView.addBookView(model);
                // The formatted count is followed by one space.
                answerViewHolder.upvoteCountView.setText(String.format("%s ", new Object[]{AppUtils.formatWanShort(item.getUpvoteCount())}));
                CheckBox finalUpvoteCheckBox2 = answerViewHolder.upvoteCheckBox;
                TextView finalUpvoteCount2 = answerViewHolder.upvoteCountView;
                QuestionDetailPresenter questionDetailPresenter = this.presenter;
                // Both the checked state and the count color are set on every bind, because a
                // recycled holder may still show the previous answer's upvote state.
                finalUpvoteCheckBox2.setChecked(item.isIsUpvote());
                if (item.isIsUpvote()) {
                    finalUpvoteCount2.setTextColor(Color.parseColor("#D82626"));
                } else {
                    finalUpvoteCount2.setTextColor(Color.parseColor("#879099"));
                }
                // The listener gets the checkbox itself so it can undo the toggle the CheckBox
                // makes on a click before any server reply.
                finalUpvoteCheckBox2.setOnClickListener(new UpvoteClickListener(this, finalUpvoteCheckBox2, item, questionDetailPresenter));
                answerViewHolder.commentCountView.setText(String.valueOf(item.getCommentCount()));
                answerViewHolder.descView.setOnTextClickListener(new AnswerSpanClickListener(this, item));
                answerViewHolder.itemLayout.setOnClickListener(new AnswerContentClickListener(this, item));
                answerViewHolder.readCountView.setText(UiUtils.formatReadCountWithoutPoint(item.getReadCount()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks the first answer whose id matches as upvoted and adds one to its count, e.g. 9 becomes
     * 10, then rebinds only that row so the checkbox and count color update.
     */
    public void onAnswerUpvoted(String answerId) {
        for (AnswersBean bean : items) {
            if (bean != null) {
                if (TextUtils.equals(answerId, bean.getId())) {
                    bean.setIsUpvote(true);
                    bean.setUpvoteCount(bean.getUpvoteCount() + 1);
                    notifyItemChanged(this.items.indexOf(bean));
                    return;
                }
            }
        }
    }

    /**
     * Static, so it takes the adapter explicitly and reads its activity and question arguments
     * from it.
     */
    static void startAnswerDetail(AnswerListAdapter adapter, AnswersBean item) {
        Intent intent = new Intent(adapter.activity, ZssqBookHelpAnswerDetailActivity.class);
        intent.putExtra("answerId", item.getId());
        intent.putExtra("answerCount", adapter.question.getAnswerCount());
        intent.putExtra("questionUser", adapter.question.getQuestionUser());
        intent.putExtra("questionId", adapter.question.getQuestionId());
        intent.putExtra("question_title", adapter.question.getQuestionTitle());
        intent.putExtra("isFromBookHelpSearch", adapter.question.isFromBookHelpSearch());
        // The caller's own answer is passed on only when both the text and the id are non-empty.
        if (!(TextUtils.isEmpty(adapter.question.getMyAnswer()) || TextUtils.isEmpty(adapter.question.getMyAnswerId()))) {
            intent.putExtra("myAnswer", adapter.question.getMyAnswer());
            intent.putExtra("myAnswerId", adapter.question.getMyAnswerId());
        }
        String positionId = adapter.question.getPositionId();
        String directPath = adapter.question.getDirectPath();
        intent.putExtra("extra_post_source_position_id", positionId);
        intent.putExtra("extra_post_source_direct_path", directPath);
        // Started for a result, so the detail screen's result returns to the hosting activity's
        // onActivityResult with this request code.
        adapter.activity.startActivityForResult(intent, 101);
        com.ss.android.socialbase.appdownloader.CommunityHelper.reportAnswerOpened(item.getId());
        if (adapter.question.getSortType().equals("trend")) {
            int sortType = SortState.sortType;
        } else if (adapter.question.getSortType().equals("newest")) {
            int sortType = SortState.sortType;
        }
    }

    /**
     * Swaps label, background, text color and left icon together, so both states must set all four
     * or a recycled row would mix them.
     */
    private void setFollowButtonState(TextView followView, boolean followed) {
        if (followed) {
            followView.setText("已关注");
            followView.setBackgroundResource(R.drawable.bg_book_help_followed);
            followView.setTextColor(Color.parseColor("#FF879099"));
            followView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_book_help_followed, 0, 0, 0);
        } else {
            followView.setText("关注");
            followView.setTextColor(Color.parseColor("#FFD82626"));
            followView.setBackgroundResource(R.drawable.bg_book_help_follow);
            followView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_book_help_add_follow, 0, 0, 0);
        }
    }

    /**
     * Only the first answer whose author id matches is updated and refreshed, then the loop stops;
     * entries without an author are skipped.
     */
    public void  updateFollowState(String userId, boolean following) {
        for (AnswersBean answers : items) {
            if (answers == null) {
                continue;
            }
            if (answers.getAuthor() != null) {
                AuthorBean authorBean = answers.getAuthor();
                if (TextUtils.equals(userId, authorBean.get_id())) {
                    authorBean.setFollowing(following);
                    notifyItemChanged(items.indexOf(answers));
                    return;
                }
            }
        }
    }
}
