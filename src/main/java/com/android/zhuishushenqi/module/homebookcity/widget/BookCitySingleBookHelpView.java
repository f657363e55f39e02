/*
 * Renders one question-and-answer card: an author row, a title, answer text whose embedded book
 * placeholders become book titles with link spans, and read, comment and upvote counts. initView
 * inflates the layout and caches the child views, and bindData fills them from a BookAnswerBean.
 * bindData can run again on the same instance because each optional block is shown or hidden on
 * every call. Parsing turns each placeholder into a BookInfo2 that holds the title's character
 * range, and those ranges are then used to attach link spans and to log one exposure per book.
 * recycleImages drops the images bindData loads, and setOnClickListener extends the card's click
 * to the answer text.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.bookinfo.BookInfo2;
import com.android.zhuishushenqi.module.homebookcity.bookinfo.LinkTouchHandler;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.linkspan.BookCityLinkSpan;
import com.sollalix.zhuishushenqi.model.homebookcity.AuthorBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookAnswerBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookCitySingleBookHelpView extends LinearLayout {

    private NewCoverView authorAvatar;
    private TextView authorName;
    private ImageView statusIcon;
    private ImageView levelIcon;
    private TextView answerTitle;
    private TextView answerContent;
    private RelativeLayout pageViewContainer;
    private TextView pageView;
    private TextView zanCount;
    private TextView discussCount;
    private LinearLayout authorInfoContainer;

    public BookCitySingleBookHelpView(Context context) {
        super(context);
        initView(context);

    }

    public BookCitySingleBookHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Unlike the other two constructors, this one does not call initView, so every child field
     * stays null; the null checks in recycleImages and setOnClickListener cover that case.
     */
    public BookCitySingleBookHelpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout with this view as parent, so its children attach directly here, then
     * caches the children that bindData writes to. Padding is 18dp left, 15dp right and 20dp top
     * and bottom, converted by systemDpToPx.
     */
    private void initView(Context context) {
        View rView = LayoutInflater.from(context).inflate(R.layout.book_city_item_single_book_help, this);
        authorInfoContainer = (LinearLayout) rView.findViewById(R.id.author_info_container);
        authorAvatar = (NewCoverView) rView.findViewById(R.id.author_avatar);
        authorName = (TextView) rView.findViewById(R.id.tv_author_name);
        statusIcon = (ImageView) rView.findViewById(R.id.iv_status_icon);
        levelIcon = (ImageView) rView.findViewById(R.id.iv_leval_icon);
        answerTitle = rView.findViewById(R.id.tv_book_help_answer_title);
        answerContent = rView.findViewById(R.id.tv_book_help_answer_content);
        pageViewContainer = (RelativeLayout) rView.findViewById(R.id.rl_page_view_container);
        pageView = (TextView) rView.findViewById(R.id.tv_page_view);
        zanCount = (TextView) rView.findViewById(R.id.tv_zan);
        discussCount = (TextView) rView.findViewById(R.id.tv_discuss);
        setBackground(context.getResources().getDrawable(R.drawable.bg_book_city_book_item));
        int horizontalPadding = AppUtils.systemDpToPx(18.0F);
        int rightPadding = AppUtils.systemDpToPx(15.0F);
        int verticalPadding = AppUtils.systemDpToPx(20.0F);
        setPadding(horizontalPadding, verticalPadding, rightPadding, verticalPadding);
        setOrientation(VERTICAL);
    }

    /**
     * A null bean hides the whole card and returns; otherwise the card is made visible again. key
     * is joined with the answer id as key + "$_$" + id for the link spans. sectionTitle and
     * sensorKey go to both the spans and the exposure events, while isFirst and timeStamp go only
     * to the exposure tracker.
     */
    public void bindData(BookAnswerBean bookAnswerBean,String key,String sectionTitle,String sensorKey,Boolean isFirst,long timeStamp) {
        if (bookAnswerBean == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The author row is filled only when the bean has an author and is hidden otherwise. The
        // avatar's click listener is replaced on each bind so that it refers to the current
        // author.
        if (bookAnswerBean.getAuthor() != null) {
            AuthorBean authorBean = bookAnswerBean.getAuthor();
            authorAvatar.setImageUrl(authorBean.getFullAvatarCover(), R.drawable.cover_default);
            authorName.setText(authorBean.getNickname());
            // A state type of 0 hides the badge; any other value is used directly as an index into
            // roleIcons.
            int stateType = authorBean.getStateType();
            if (stateType != 0) {
                statusIcon.setVisibility(VISIBLE);
                statusIcon.setBackgroundResource(ForumConstants.roleIcons[stateType]);
            } else {
                statusIcon.setVisibility(GONE);
            }

            // Levels are 1-based while levelIcons is 0-based, so level 3 reads levelIcons[2]. A
            // level of 0 or below, or one past the array's end, falls back to the first icon, so
            // the level badge is always given an image here.
            int levelIndex = authorBean.getLv() - 1;
            if (levelIndex >= 0 && levelIndex < ForumConstants.levelIcons.length) {
                levelIcon.setBackgroundResource(ForumConstants.levelIcons[levelIndex]);
            } else {
                levelIcon.setBackgroundResource(ForumConstants.levelIcons[0]);
            }
            authorAvatar.setOnClickListener(new PersonalMesClickListener(this, authorBean));
            authorInfoContainer.setVisibility(VISIBLE);
        } else {
            authorInfoContainer.setVisibility(GONE);
        }
        answerTitle.setText(getContext().getString(R.string.book_city_answer,bookAnswerBean.getTitle()));
        Context context = getContext();
        String rawAnswerContent = bookAnswerBean.getContent();
        String answerId = bookAnswerBean.get_id();
        CharSequence answerSpan;
        // Null or empty content skips parsing, and the answer text is set to an empty string.
        if (rawAnswerContent != null && !rawAnswerContent.isEmpty()) {
            // Placeholders are found in the raw text but replaced in this reduced copy. Each
            // placeholder goes through the same removeWhitespace call before replace so that both
            // sides compare in the same form. Every recorded range refers to this reduced string,
            // which becomes the span text.
            String reducedWhiteSpace = AppUtils.removeWhitespace(rawAnswerContent);
            List<BookInfo2> bookList = new ArrayList<>();
            List<String> rawDatum = new ArrayList<>();
            try {
                // Replace each {{type:book,id:...,title:...}} placeholder with the book title and remember its range
                String pattern = "\\{\\{.+?\\}\\}";
                Pattern r = Pattern.compile(pattern);
                Matcher m = r.matcher(rawAnswerContent);
                // The lazy .+? ends each match at the first closing braces, so two placeholders in
                // one sentence are matched separately. Matches that lack any of type:book, id: or
                // title: stay in the text unchanged.
                while (m.find()) {
                    String data = rawAnswerContent.substring(m.start(0), m.end(0));
                    if (data.contains("type:book") && data.contains("id:") && data.contains("title:")) {
                        rawDatum.add(data);
                        BookInfo2 bookInfo = new BookInfo2();
                        // Fields are split on commas, and each piece is assigned by the first key
                        // it contains, checked in this order. For {{type:book,id:abc,title:Foo}}
                        // the pieces are {{type:book, id:abc and title:Foo}}, which give type
                        // book, id abc and title 《Foo》 once the closing braces are stripped.
                        String[] subDatum = data.split(",");
                        for (String subData : subDatum) {
                            if (subData.contains("id:")) {
                                bookInfo.setId(subData.split(":")[1]);
                            } else if (subData.contains("title:")) {
                                bookInfo.setTitle("《" + subData.split(":")[1].replace("}}", "") + "》");
                            } else if (subData.contains("author")) {
                                bookInfo.setAuthor(subData.split(":")[1]);
                            } else if (subData.contains("cover:")) {
                                // Everything after the first colon is kept, so a cover value that
                                // itself contains colons, such as a URL with a scheme, stays
                                // whole, whereas split(":")[1] would cut it.
                                bookInfo.setCover(subData.substring(subData.indexOf(":") + 1, subData.length()));
                            } else if (subData.contains("latelyFollower:")) {
                                bookInfo.setLatelyFollower(Integer.parseInt(subData.split(":")[1]));
                            } else if (subData.contains("wordCount:")) {
                                bookInfo.setWordCount(Integer.parseInt(subData.split(":")[1]));
                            } else if (subData.contains("retentionRatio:")) {
                                // The last two characters are dropped before parsing, so a piece
                                // retentionRatio:45.6}} yields 45.6; this relies on the field
                                // ending the placeholder.
                                bookInfo.setRetentionRatio(Double.parseDouble(subData.split(":")[1].substring(0, subData.split(":")[1].length() - 2)));
                            } else if (subData.contains("type:")) {
                                bookInfo.setType(subData.split(":")[1]);
                            }
                        }
                        // replace swaps every copy of the placeholder at once, and indexOf returns
                        // the title's first position. from and to therefore mark where the title
                        // first appears in the reduced text, including its 《》 brackets.
                        reducedWhiteSpace = reducedWhiteSpace.replace(AppUtils.removeWhitespace(data), bookInfo.getTitle());
                        int from = reducedWhiteSpace.indexOf(bookInfo.getTitle());
                        bookInfo.setFrom(from);
                        bookInfo.setTo(from + bookInfo.getTitle().length());
                        bookList.add(bookInfo);
                    }
                }
                // The SpannableString is built only after every placeholder has been replaced,
                // because its text cannot change afterwards and the stored ranges are positions in
                // that final text.
                SpannableString ss = new SpannableString(reducedWhiteSpace);
                int position = 0;
                for (BookInfo2 bookInfo : bookList) {
                    // Each book gets a link span over its title range. The span receives the
                    // 1-based position as a string and the 0-based position as an int.
                    // INCLUSIVE_INCLUSIVE makes the span also cover text inserted at either end.
                    ss.setSpan(new BookCityLinkSpan(
                                    context,
                                    bookInfo,
                                    String.valueOf(position + 1),
                                    key+"$_$"+answerId,
                                    "B1",
                                    answerId,
                                    sectionTitle,
                                    sensorKey,
                                    position,
                                    false), bookInfo.getFrom(), bookInfo.getTo(),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    // One exposure event is logged per parsed book, in placeholder order, each
                    // time bindData runs.
                    BookCityTracker.trackBookCityExposure(timeStamp,sectionTitle,sensorKey,position,isFirst,answerId,bookInfo);
                    position++;

                }
                answerSpan = ss;

            } catch (Exception e) {
                e.printStackTrace();
                answerSpan = "数据解析失败";
            }
        } else {
            answerSpan = "";
        }
        // The touch handler is set on every bind, before the text, with the pressed-link colour
        // resolved from resources.
        answerContent.setMovementMethod(LinkTouchHandler.getInstance(getContext().getResources().getColor(R.color.linkify_text_pressed)));
        answerContent.setText(answerSpan);
        // A read count of 0 or less hides the page-view row. The comment and upvote counts are
        // always written, even when they are 0.
        if (bookAnswerBean.getReadCount() > 0) {
            pageView.setText(getContext().getString(R.string.book_city_page_view, AppUtils.formatWanShort(bookAnswerBean.getReadCount())));
            pageViewContainer.setVisibility(VISIBLE);
        } else {
            pageViewContainer.setVisibility(GONE);
        }
        discussCount.setText(String.valueOf(bookAnswerBean.getCommentCount()));
        zanCount.setText(String.valueOf(bookAnswerBean.getUpvoteCount()));
    }

    /**
     * Clears the avatar image and both badge backgrounds; the next bindData with an author sets
     * them again. The null checks cover an instance built without initView.
     */
    public void recycleImages() {
        if (authorAvatar != null) {
            authorAvatar.setImageDrawable(null);
        }
        if (statusIcon != null) {
            statusIcon.setBackground(null);
        }
        if (levelIcon != null) {
            levelIcon.setBackground(null);
        }
    }

    /**
     * Registers l on the whole card and also on the answer text. The text's own listener calls l
     * with this card rather than the text view, so a tap on the text reports the same source as a
     * tap elsewhere. The instrumentation enter and exit calls bracket the callback and must stay
     * paired. If l is null, the text listener does only the tracking.
     */
    @Override
    public void setOnClickListener(@Nullable final OnClickListener l) {
        super.setOnClickListener(l);
        if (answerContent != null) {
            answerContent.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (l != null) {
                        l.onClick(BookCitySingleBookHelpView.this);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
