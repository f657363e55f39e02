/*
 * Builds the rows of a book-help question list. onCreateDefViewHolder picks the holder class by
 * view type: 1 is a normal question and 3 is a banner. convert then dispatches on that holder
 * class. A normal row shows the title, with a pinned icon in front for top questions, plus a count
 * of answers and reads. Tapping the title opens ZssqBookHelpQuestionDetailActivity with the
 * question id, the answer count, and the source position id and direct path taken from the hosting
 * activity's intent. The adapter's context must therefore be an Activity.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zhuishushenqi.bookhelp.args.TagArgs;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpQuestionDetailActivity;
import com.android.zhuishushenqi.module.rich.view.BookHelpItemSpanView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.linkspan.CenteredDrawableSpan;
import com.sollalix.zhuishushenqi.model.bookhelp.IndexBannerBean;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.zhuishushenqi.R;

import java.util.List;

public class ZssqBookHelpIndexAdapter extends BaseMultiItemQuickAdapter {

    protected ZssqBookHelpIndexAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        final MultiItemEntity entity = (MultiItemEntity) item;
        if (helper == null) {
            return;
        }
        // Dispatch goes by the holder class built in onCreateDefViewHolder, not by view type, so a
        // holder of any other class is left unbound.
        if (helper instanceof BannerDataViewHolder) {
            ((BannerDataViewHolder) helper).bindBanner(entity);//引入banner
        } else if (helper instanceof DefaultDataViewHolder) {
            DefaultDataViewHolder holder = (DefaultDataViewHolder) helper;
            // Any exception, whether from casting mContext to Activity or from binding, is printed
            // and swallowed. The row then keeps whatever its views already showed, which for a
            // recycled holder is the previous item's content.
            try {
                // A new TagArgs is built from the activity's intent on every bind; the tag list is
                // passed as null and the top-size count as 0.
                holder.bind(entity, new TagArgs(((Activity) mContext).getIntent()), (Activity) mContext, null, 0);//数据绑定
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // A view type other than 1 or 3 leaves holder null, and null is returned.
        switch (viewType) {
            case 1:
                holder = new DefaultDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_help_normal_list, parent, false));//引入默认类型的ViewHolder布局
                break;
            case 3:
                holder = new BannerDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_help_banner, parent, false));
                break;
        }
        return holder;
    }

    /**
     * banner
     */
    public static class BannerDataViewHolder extends BaseViewHolder {

        public BannerDataViewHolder(View view) {
            super(view);
        }

        public void bindBanner(MultiItemEntity entity) {
            if (entity instanceof IndexBannerBean) {
                IndexBannerBean bannerBean = (IndexBannerBean) entity;
                if (bannerBean.getData().size() >= 2) {
                    IndexBannerBean.BannerData bannerData1 = bannerBean.getData().get(0);
                    IndexBannerBean.BannerData bannerData2 = bannerBean.getData().get(1);
                }

            }
        }
    }

//普通类别的问题布局
    public static class DefaultDataViewHolder extends BaseViewHolder {
        private TextView title;
        private NewCoverView avatar;
        private TextView nickName;
        private ImageView userType;
        private TextView userLevel;
        private BookHelpItemSpanView desc;
        private TextView answerReadNum;

        /**
         * Looks up the row's views once per holder, so bind only has to set their values.
         */
        public DefaultDataViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.item_post_title);//数据绑定
            avatar = (NewCoverView) itemView.findViewById(R.id.item_post_avatar);
            nickName = (TextView) itemView.findViewById(R.id.item_post_nick_name);
            userType = (ImageView) itemView.findViewById(R.id.item_user_type);
            userLevel = (TextView) itemView.findViewById(R.id.item_user_level);
            desc = (BookHelpItemSpanView) itemView.findViewById(R.id.desc);
            answerReadNum = (TextView) itemView.findViewById(R.id.tv_answer_read_num);
            itemView.findViewById(R.id.main_container);
        }

        public void bind(final MultiItemEntity item, final TagArgs intentArgs,
                         final Activity activity, final List<String> tags, final int mTopSize) {


            // An entity of any other type leaves the row's views untouched.
            if (!(item instanceof NewBookHelpQuestionBean.QuestionsBean)) {
                return;
            }

            // The adapter position at bind time; it is -1 (RecyclerView.NO_POSITION) while the
            // holder is not tied to adapter data.
            final int position = getAdapterPosition();//问题的详细位置
            final NewBookHelpQuestionBean.QuestionsBean question = (NewBookHelpQuestionBean.QuestionsBean) item;
            final String id = question.getId();
            SpannableString span;
            // Example: 12 answers and 340 reads give "12回答 · 340阅读". Both counts go through %d, so
            // they must be integral types.
            String answerRead = String.format("%1$d回答 · %2$d阅读", question.getAnswerCount(), question.getReadCount());
            String titleStr = question.getTitle();//问题的标题

            if (question.isTop()) {//位置置顶的问题
                // The prefix is the two characters 置顶 followed by two spaces. The span from index
                // 0 to 2 covers exactly those two characters, so the top icon is drawn in their
                // place, followed by two spaces and then the title.
                titleStr = "置顶  ".concat(titleStr);
                span = new SpannableString(titleStr);

                span.setSpan(new CenteredDrawableSpan(null, R.drawable.ic_book_help_top, 1), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                title.setText(span);

            } else {
                title.setText(titleStr);
            }

            answerReadNum.setText(answerRead);

            // A new listener is set on every bind and replaces the previous item's listener on a
            // recycled holder. Because id and question are captured finals, a tap opens the
            // question that was bound last.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(activity, ZssqBookHelpQuestionDetailActivity.class);

                    intent.putExtra("questionId", id);
                    intent.putExtra("answerCount", question.getAnswerCount());

                    // Passes the list's source on to the detail screen, using the TagArgs built
                    // from the host intent at bind time.
                    String positionId = intentArgs.getPositionId();
                    String directPath = intentArgs.getDirectPath();

                    intent.putExtra("extra_post_source_position_id", positionId);
                    intent.putExtra("extra_post_source_direct_path", directPath);
                    activity.startActivity(intent);
                    // SensorsData records the click after the detail screen is started, inside the
                    // NBS enter/exit bracket around the click body.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });


            if (question.getBestAnswer() != null) {
                desc.setVisibility(View.VISIBLE);
                question.getBestAnswer();
                throw null;
            } else {
                // With no best answer, the preview, avatar, nickname, role icon and level are all
                // hidden, so a recycled row shows none of the previous item's author details.
                desc.setVisibility(View.GONE);
                avatar.setVisibility(View.GONE);
                nickName.setVisibility(View.GONE);
                userType.setVisibility(View.GONE);
                userLevel.setVisibility(View.GONE);
            }

            if (position == 0 && question.isTop()) {
                return;
            }
            if (position >= 0 && position < mTopSize) {
                throw null;
            }

        }
    }

}
