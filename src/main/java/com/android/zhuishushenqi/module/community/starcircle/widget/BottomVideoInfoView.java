/*
 * Renders the bottom overlay of a video post: author, title, a description that can expand and
 * collapse, up to three tags and a horizontal book list. bindTopic fills the views and, when the
 * description or title overflows or tags exist, precomputes a shortened description ending in
 * "...展开" plus a collapsed and an expanded height for the intro container. Taps on the title, the
 * intro text or its container call toggleIntro, which animates that container's layout height
 * between the two heights over 300 ms and swaps between the shortened and the full text.
 * toggleIfExpandable lets a caller only collapse. An author tap opens a page by user id; an
 * all-books tap posts a bus event and records a tracking event.
 */
package com.android.zhuishushenqi.module.community.starcircle.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.dashen.book.StarVideoBookAdapter;
import com.android.zhuishushenqi.starcircle.model.CountHolder;
import com.android.zhuishushenqi.expand.text.ExpandableTextBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.starcircle.TopicDetailBean;
import com.sollalix.zhuishushenqi.ui.endpage.shelf.EndPageShelfHelper;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;
import app.util.AppUtils;
import cn.jzvd.Utils;

import java.util.List;

@NBSInstrumented
public class BottomVideoInfoView extends FrameLayout implements View.OnClickListener {

    /**
     * Hidden for as long as the intro is expanded and shown again only when the collapse animation
     * ends.
     */
    private View shrinkView;
    /**
     * 作者名字
     */
    private TextView authorView;
    /**
     * 视频标题
     */
    private TextView titleView;
    /**
     * 短文容器
     */
    private LinearLayout shortIntroContainer;
    /**
     * 支持滑动的短文容器
     */
    private MaxHeightScrollView scrollView;
    /**
     * 短文内容
     */
    private TextView shortIntroView;
    /**
     * 点击展开/收起
     */
    private TextView shrunkenView;
    /**
     * 书籍列表容器
     */
    private RelativeLayout bookContainer;
    /**
     * 查看全部书籍容器
     */
    private FrameLayout allBookContainer;
    /**
     * 书籍列表
     */
    private RecyclerView bookList;
    /**
     * 标签列表
     */
    private LinearLayout tagsContainer;

    /**
     * Set when a toggle starts and cleared in the animation's end listener; while it is true
     * toggleIntro returns at once, so taps during a 300 ms run are dropped.
     */
    private boolean animating;
    /**
     * Flipped at the start of toggleIntro, before the animation runs, so during an animation it
     * already holds the target state.
     */
    private boolean expanded;

    /**
     * 最小高度：只显示两行简介+展开收起
     */
    private int collapsedHeight;
    /**
     * 最大高度
     */
    private int expandedHeight;

    /**
     * 简介容器的布局参数
     */
    private LinearLayout.LayoutParams shortIntroLayoutParams;

    /**
     * Each animator is created on its first use, then reused on later toggles with its values
     * taken from the current heights.
     */
    private ValueAnimator collapseAnimator;
    private ValueAnimator expandAnimator;
    /**
     * Rebuilt by each bindTopic call with a non-empty description; holds the full and shortened
     * text, their heights and whether toggling applies.
     */
    private ExpandableTextBean textModel;
    /**
     * Taken from the topic's user; passed to the book adapter and used by the author tap, which
     * does nothing when it is empty.
     */
    private String userId;
    private String nickname;

    /**
     * Created with no books; bindTopic supplies the list, user id and post id.
     */
    private StarVideoBookAdapter bookAdapter;
    /**
     * Laid-out height of the 收起 label plus its top and bottom margins; one part of expandedHeight.
     */
    private int shrunkenLabelHeight;

    /**
     * Kept so the all-books click can hand the current topic to the tracking call.
     */
    private TopicDetailBean.DataBean topic;

    public BottomVideoInfoView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public BottomVideoInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflates the layout into this frame; only the author and all-books views get click listeners
     * here, while the intro and title listeners are added by bindTopic when the text is
     * expandable.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.community_bottom_video_info_view_v2, this);

        shrinkView = findViewById(R.id.view_top_shrink);
        authorView = findViewById(R.id.tv_author);
        titleView = findViewById(R.id.tv_title);
        shortIntroContainer = findViewById(R.id.ll_short_intro_container);
        scrollView = findViewById(R.id.max_scroll_view);
        shortIntroView = findViewById(R.id.tv_short_intro);
        shrunkenView = findViewById(R.id.tv_shrunken);

        bookContainer = findViewById(R.id.rl_book_container);
        allBookContainer = findViewById(R.id.fl_all_book);
        bookList = findViewById(R.id.rv_book_list);
        tagsContainer = findViewById(R.id.ll_tags_container);

        authorView.setOnClickListener(this);
        allBookContainer.setOnClickListener(this);


        // The list is horizontal, so the books scroll sideways inside bookContainer.
        bookAdapter = new StarVideoBookAdapter(context, null);
        bookList.setAdapter(bookAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        bookList.setLayoutManager(layoutManager);


    }

    /**
     * 切换文本框的高度
     */
    public void toggleIntro() {
        // Precondition: bindTopic must have taken its expandable branch, because that is where
        // textModel, shortIntroLayoutParams and both heights are set.
        if (animating) {
            return;
        }
        animating = true;
        // 取反
        expanded = !expanded;

        if (expanded) {
            shrinkView.setVisibility(View.GONE);

            // The full text goes in before the animation starts, so the growing container reveals
            // it line by line.
            shortIntroView.setText(textModel.getOriginalText());
            // 设置背景色
            setBackgroundColor(0xB3000000);
            if (expandAnimator == null) {
                expandAnimator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
            }
            // The range is set again on every toggle because each bindTopic can change
            // collapsedHeight and expandedHeight.
            expandAnimator.setIntValues(collapsedHeight, expandedHeight);
            expandAnimator.setDuration(300);
            expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animation drives the container's layout height directly; requestLayout
                    // is needed each frame or the new height would not be applied.
                    shortIntroLayoutParams.height = (int) animation.getAnimatedValue();
                    shortIntroContainer.requestLayout();
                }
            });
            expandAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The title may use any number of lines only once the container has finished
                    // growing.
                    titleView.setMaxLines(Integer.MAX_VALUE);
                    animating = false;
                }
            });
            expandAnimator.start();
        } else {

            if (collapseAnimator == null) {
                collapseAnimator = ValueAnimator.ofInt(expandedHeight, collapsedHeight);
            }
            collapseAnimator.setIntValues(expandedHeight, collapsedHeight);
            collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    shortIntroLayoutParams.height = (int) animation.getAnimatedValue();
                    shortIntroContainer.requestLayout();
                }
            });
            collapseAnimator.setDuration(300);
            collapseAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The shortened text returns only after shrinking ends, so the full text stays
                    // visible while the container closes; the title drops back to one line at the
                    // same moment.
                    shortIntroView.setText(textModel.getShrunkenText());
                    titleView.setMaxLines(1);
                    setBackgroundColor(Color.TRANSPARENT);
                    shrinkView.setVisibility(View.VISIBLE);
                    animating = false;
                }
            });
            collapseAnimator.start();
        }
    }

    /**
     * 切换文本简介区域：只支持收起
     */
    public boolean toggleIfExpandable() {
        // Returns false when there is no model, when the text is not expandable or when the intro
        // is already collapsed, so it never expands.
        if (textModel == null) {
            return false;
        }
        if (!textModel.isExpandable()) {
            return false;
        }
        if (!expanded) {
            return false;
        }
        // Returns true even if an animation in progress makes toggleIntro ignore the call.
        toggleIntro();
        return true;
    }

    public void bindTopic(TopicDetailBean.DataBean topic) {
        // A null topic leaves the view with whatever an earlier bind showed.
        if (topic == null) {
            return;
        }
        this.topic = topic;
        setVisibility(VISIBLE);

        TopicDetailBean.DataBean.UserBean user = topic.getUser();
        // With no user, the author text and userId keep their earlier values.
        if (user != null) {
            userId = user.getUserId();
            nickname = user.getNickname();
            authorView.setText(AppUtils.newBuilder("@").append(nickname).toString());
        }

        titleView.setText(topic.getTitle());

        String description = topic.getDescription();

        List<String> tags = topic.getTags();
        // An empty description only hides the label; textModel and the intro text stay as they
        // were.
        if (TextUtils.isEmpty(description)) {
            shrunkenView.setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Text width is the screen width minus Utils.dpToPx of 95 (32 + 28 + 35). The title, the
            // description and the 收起 label are all laid out at this width.
            int textViewMaxWidth = EndPageShelfHelper.getScreenWidth() - Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 32 + 28 + 35);
            // The title's line count takes part in the expandability test and its height is
            // subtracted from the expanded height cap.
            StaticLayout titleLayout = BookCityTracker.buildStaticLayout(titleView, titleView
                            .getText(),
                    textViewMaxWidth);

            ExpandableTextBean textModel = new ExpandableTextBean();
            StaticLayout staticLayout =
                    BookCityTracker.buildStaticLayout(shortIntroView, description,
                            textViewMaxWidth);

            textModel.setOriginalText(description);
            textModel.setOriginalTextHeight(staticLayout.getHeight());

            //设置文本一样，不展示蒙字
            if (staticLayout.getLineCount() <= 2 && titleLayout.getLineCount() <= 1 && Utils
                    .isEmpty(tags)) {
                textModel.setExpandable(false);
                textModel.setShrunkenText(description);
                textModel.setShrunkenTextHeight(staticLayout.getHeight());
            } else {
                textModel.setExpandable(true);
                // At most two lines are kept; a one-line description that is expandable because of
                // tags or title keeps one line.
                int lineCount = Math.min(2, staticLayout.getLineCount());
                // 得到原来文本最后一个显示行的结束位置
                int index = staticLayout.getLineEnd(lineCount - 1);
                SpannableStringBuilder tempText =
                        new SpannableStringBuilder(description.subSequence(0,
                                index));
                String expandText = "...展开";
                SpannableString expandSpan =
                        new SpannableString(expandText);
                int endPos = expandSpan.length();
                expandSpan.setSpan(new StyleSpan(Typeface.BOLD), 0,
                        endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                expandSpan.setSpan(new ForegroundColorSpan(Color.WHITE), 0, endPos,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tempText.append(expandSpan);

                staticLayout =
                        BookCityTracker.buildStaticLayout(shortIntroView, tempText,
                                textViewMaxWidth);

                // Drops one character at a time until "...展开" fits in lineCount lines; e.g. if two
                // lines end at offset 40 and the first 40 characters plus the suffix wrap to three
                // lines, it tries 39, 38 and so on, and it stops without rebuilding once index
                // reaches 0.
                while (staticLayout.getLineCount() > lineCount && --index != 0) {
                    tempText =
                            new SpannableStringBuilder(description.subSequence(0,
                                    index));
                    tempText.append(expandSpan);
                    staticLayout =
                            BookCityTracker.buildStaticLayout(shortIntroView, tempText,
                                    textViewMaxWidth);
                }
                // The shortened text's height becomes collapsedHeight further down.
                textModel.setShrunkenText(tempText);
                textModel.setShrunkenTextHeight(staticLayout
                        .getHeight());
            }
            this.textModel = textModel;
            if (!textModel.isExpandable()) {
                shortIntroView.setText(this.textModel.getOriginalText());
                shrunkenView.setVisibility(GONE);
            } else {
                String expandTip = "收起";
                StaticLayout tipLayout = BookCityTracker.buildStaticLayout(shrunkenView,
                        expandTip,
                        textViewMaxWidth);
                int h = 0;

                Context context;
                context = AppInfoHolder.getInstance().getContext();
                int  statusBarHeigth = 0;
                try {
                    WindowManager manager = (WindowManager) context
                            .getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics dm = new DisplayMetrics();
                    manager.getDefaultDisplay().getMetrics(dm);
                    // 获取描述屏幕的参数
                    statusBarHeigth = dm.heightPixels;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // h is the display height (dm.heightPixels, or 0 if reading it threw) minus the
                // title's laid-out height and Utils.dpToPx(..., 258). It caps both the scroll view and the
                // expanded intro height.
                h = statusBarHeigth - titleLayout.getHeight();
                h -= Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 258);

                scrollView.setViewMaxHeight(h);
                int eh = textModel.getOriginalTextHeight();

                // With h equal to 0 no cap is applied and eh is the full text height; otherwise,
                // e.g. a 1500 px text height with h of 1126 gives eh of 1126.
                if (h != 0) {
                    eh = Math.min(textModel.getOriginalTextHeight(), h);
                }

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shrunkenView.getLayoutParams();
                shrunkenLabelHeight = params.topMargin + params.bottomMargin + tipLayout.getHeight();

                // The view starts collapsed, showing the shortened text.
                shortIntroView.setText(textModel.getShrunkenText());
                LinearLayout flowLayout = this.tagsContainer;
                // Old tag views are cleared first so a rebind does not stack tags from an earlier
                // topic.
                flowLayout.removeAllViews();
                if (Utils.isEmpty(tags)) {
                    flowLayout.setVisibility(GONE);
                } else {
                    flowLayout.setVisibility(VISIBLE);
                    // 添加标签
                    int margin = Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 11);
                    int margin5 = AppUtils.dpToPx(10);
                    // Only the first three tags are shown, each with 11 dp side padding and 10 dp
                    // right margin.
                    int size = Math.min(tags.size(), 3);
                    for (int k = 0; k < size; k++) {
                        TextView textView = new TextView(getContext());
                        textView.setText(tags.get(k));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
                        textView.setBackgroundResource(R.drawable.community_star_circle_bg_post_tag);
                        textView.setTextColor(0xffffffff);
                        textView.setPadding(margin, 0, margin, 0);
                        textView.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.rightMargin = margin5;
                        textView.setLayoutParams(lp);
                        flowLayout.addView(textView);
                    }
                }

                int tagsHeight = 0;
                if (flowLayout.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams flowParams = (LinearLayout.LayoutParams) tagsContainer.getLayoutParams();
                    // The tag row counts as 28 dp plus the container's margins; e.g. at density 3
                    // with 5 px top and bottom margins this is 84 + 10 = 94 px.
                    tagsHeight = AppUtils.dpToPx(28) + flowParams.topMargin + flowParams.bottomMargin;
                }

                collapsedHeight = textModel.getShrunkenTextHeight();
                // E.g. eh 1126, label 60 and tags 94 give an expanded height of 1280 px, while
                // collapsedHeight is just the shortened text's height.
                expandedHeight = eh + shrunkenLabelHeight + tagsHeight;

                shortIntroLayoutParams = (LinearLayout.LayoutParams) shortIntroContainer.getLayoutParams();
                // The container is pinned to the collapsed height so the later animation starts
                // from a known value.
                shortIntroLayoutParams.height = collapsedHeight;
                shortIntroContainer.setLayoutParams(shortIntroLayoutParams);
                // Tap listeners for toggling are attached only on this expandable path.
                shortIntroContainer.setOnClickListener(this);
                shortIntroView.setOnClickListener(this);
                titleView.setOnClickListener(this);

            }
        }

        //////////添加书籍//////////////////
        List<TopicDetailBean.DataBean.BooksBean> books = topic.getBooks();

        // The book row is shown only when the topic has books; otherwise the whole container is
        // hidden.
        if (!Utils.isEmpty(books)) {
            bookContainer.setVisibility(View.VISIBLE);
            bookAdapter.setBooks(books);
            bookAdapter.setZsUid(userId);
            bookAdapter.setDashenPostId(topic.get_id());
            bookAdapter.notifyDataSetChanged();
        } else {
            bookContainer.setVisibility(View.GONE);
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The instrumentation enter call is paired with the exit call at the end so each click is
        // bracketed.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        // Any of the three intro views toggles the description.
        if (i == R.id.ll_short_intro_container || i == R.id.tv_title || i == R.id.tv_short_intro) {
            toggleIntro();
            // 打开作者详情
        } else if (i == R.id.tv_author) {
            if (!TextUtils.isEmpty(userId)) {
                BookCityTracker.openBookCityWebPage(getContext(), userId);
            }
        } else if (i == R.id.fl_all_book) {
            //查看全部书
            BusHolder.getBus().post(new CountHolder(3));
            BookCityTracker.trackVideoPostClick("全部书籍按钮",topic);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
