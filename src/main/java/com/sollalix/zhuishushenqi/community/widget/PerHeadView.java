/*
 * Builds the header of a community personal page. It inflates a layout and, on the first data
 * delivery, fills a horizontal bookshelf row, a booklist card and a single book-help item. For
 * each section it shows an empty-state placeholder or hides the section, depending on whether the
 * page is the viewer's own. Every click goes through onClick, which starts activities or web pages
 * with the page owner's id, nickname and source-tracking values. The header model captured by
 * putDataIntoView is read again by onClick, so most clicks need data to have been delivered first;
 * setSourcePositionId supplies the position id used in intents and by the adapter.
 */
package com.sollalix.zhuishushenqi.community.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpActivity;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpQuestionDetailActivity;
import com.android.zhuishushenqi.module.booklist.activity.MyBookListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.community.activity.CommunityBookShelfActivity;
import com.sollalix.zhuishushenqi.community.activity.MyBookHelpActivity;
import com.sollalix.zhuishushenqi.community.adapter.PersonalBookShelfAdapter;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.community.PersonListModel;
import com.sollalix.zhuishushenqi.model.community.PersonalHeaderModel;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.UiUtils;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;

import analytics.AnalyticsRecordManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame that is its own click listener for every interactive child, so onClick tells the targets
 * apart only by view id.
 */
@NBSInstrumented
public class PerHeadView extends FrameLayout implements View.OnClickListener{
    private CoverView centerCover;
    Context context;
    /**
     * Root of the navigation paths sent to other screens; onClick and putDataIntoView append
     * segments to it with the "$_$" separator.
     */
    protected String mSourceDirectPath = "个人中心";
    /**
     * Stays null until setSourcePositionId runs; before that, intents carry a null extra and the
     * booklist URL gets the text "null".
     */
    private String mSourcePositionId;
    private Button tx_book_list;
    private Button tx_book_shelf;
    private Button tx_find_book;
    /**
     * Created in init with an empty list; filled only through setBooks when the header model has
     * books.
     */
    private PersonalBookShelfAdapter mBookShelfAdapter;
    private RecyclerView mBookShelfRecycle;
    private FrameLayout bookhelp_fl;
    /**
     * Null until the first putDataIntoView call, and it doubles as the "header already filled"
     * flag; onClick dereferences it, so clicks before data arrives either throw or are caught,
     * depending on the branch.
     */
    PersonalHeaderModel model;
    /**
     * Section containers; they are set to GONE when the page belongs to another user and that
     * section has no data.
     */
    private LinearLayout book_shelf_ll,find_book_ll, book_list, book_shelf_empty, find_book_empty;
    private LinearLayout find_book_state;
    private TextView otherNoDynamic;

    private CoverView leftCover;
    private CoverView rightCover;
    private TextView bookListTitle, bookListContent, bookListCount, bookListCollections,mReadCountTv;
    private RelativeLayout bookListLayout;

    /**
     * Placeholder shown instead of the booklist card when the owner's own page has no booklist.
     */
    private LinearLayout bookListNoLayout;
    /**
     * Empty-state prompts that also act as shortcuts; init registers each one with onClick.
     */
    private TextView noBookShell,noBookList,noAnwser,noDynamic;

    public PerHeadView(Context context) {
        super(context);
        init(context);
    }

    public PerHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PerHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout and caches every child view. Every constructor calls it, so the children
     * exist before any data or click arrives.
     */
    public void init(Context context){
        this.context = context;
        // Passing this as the root attaches the inflated children directly under this frame.
        LayoutInflater.from(context).inflate(R.layout.view_community_person_head,this);
        tx_book_shelf = (Button) findViewById(R.id.community_book_shelf_tx);
        tx_book_shelf.setOnClickListener(this);
        tx_book_list = (Button) findViewById(R.id.community_book_list_tx);
        tx_book_list.setOnClickListener(this);
        tx_find_book = (Button) findViewById(R.id.community_find_book_tx);
        tx_find_book.setOnClickListener(this);
        bookhelp_fl =(FrameLayout) findViewById(R.id.bookhelp_fl);
        mBookShelfRecycle = (RecyclerView) findViewById(R.id.per_bookshelf_recycle);
        // Turns off nested scrolling on the bookshelf row so it does not take part in the
        // enclosing container's vertical nested scroll.
        mBookShelfRecycle.setNestedScrollingEnabled(false);
        mBookShelfAdapter = new PersonalBookShelfAdapter(context, new ArrayList<>());
        mBookShelfRecycle.setAdapter(mBookShelfAdapter);
        // Horizontal, non-reversed layout, so books run left to right in adapter order.
        mBookShelfRecycle.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        book_shelf_empty = (LinearLayout) findViewById(R.id.per_book_shelf_empty);
        find_book_empty = (LinearLayout) findViewById(R.id.per_find_book_empty);
        find_book_state = (LinearLayout) findViewById(R.id.my_book_state_empty);

        leftCover = (CoverView) findViewById(R.id.my_book_list_left_cover);
        centerCover = (CoverView) findViewById(R.id.my_book_list_right_cover);
        rightCover = (CoverView) findViewById(R.id.my_book_list_middle_cover);
        bookListTitle = (TextView) findViewById(R.id.my_book_list_title);
        bookListContent = (TextView) findViewById(R.id.my_book_list_content);
        bookListCount = (TextView) findViewById(R.id.book_count);
        mReadCountTv = (TextView) findViewById(R.id.read_count);
        bookListCollections = (TextView) findViewById(R.id.book_list_collections);

        book_shelf_ll = (LinearLayout) findViewById(R.id.book_shelf_ll);
        find_book_ll = (LinearLayout) findViewById(R.id.find_book_ll);
        book_list = (LinearLayout) findViewById(R.id.book_list);

        bookListLayout = (RelativeLayout) findViewById(R.id.book_list_item);
        // The booklist card opens the booklist detail web page through the book_list_item branch
        // of onClick.
        bookListLayout.setOnClickListener(this);
        bookListNoLayout = (LinearLayout) findViewById(R.id.per_no_book_list_layout);

        noBookShell = (TextView) findViewById(R.id.my_no_books);
        noBookList = (TextView) findViewById(R.id.my_no_book_list);
        noAnwser = (TextView) findViewById(R.id.my_no_answers);
        noDynamic = (TextView) findViewById(R.id.my_no_dynamic);
        otherNoDynamic = (TextView) findViewById(R.id.per_book_state_empty);

        noBookShell.setOnClickListener(this);
        noBookList.setOnClickListener(this);
        noAnwser.setOnClickListener(this);
        noDynamic.setOnClickListener(this);
    }


    /**
     * Dispatches on the clicked view's id. Each branch builds an Intent from this.context and
     * starts it. Only some branches are wrapped in try, so the unwrapped ones throw if model is
     * null.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Entry hook of the performance agent, paired with onClickEventExit at the end; the exit
        // is skipped if an exception escapes a branch.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        if(viewId == R.id.community_book_shelf_tx){
            // A failure here, such as a null model before data is loaded, is only printed, and
            // nothing opens.
            try{
                Intent intent = new Intent(this.context, CommunityBookShelfActivity.class);
                intent.putExtra("user_id", this.model.user.get_id());
                intent.putExtra("user_name", this.model.user.getNickname());
                intent.putExtra("extra_post_source_position_id", mSourcePositionId);
                this.context.startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }

        }else if (viewId == R.id.community_book_list_tx){
            Intent intent = new Intent(this.context, MyBookListActivity.class);
            // Marks own page as 1 and someone else's as 2. With a null model no flag is set, but
            // the following lines then throw because they read model.user outside any try.
            if (model != null) {
                if (model.isOwnPage) {
                    intent.putExtra("user_page", 1);
                } else {
                    intent.putExtra("user_page", 2);
                }
            }
            intent.putExtra("user_id", this.model.user.get_id());
            intent.putExtra("user_name", this.model.user.getNickname());
            String positionId = this.mSourcePositionId;
            // With the default root path, showName becomes the root followed by "$_$" and the
            // booklist segment.
            String showName = this.mSourceDirectPath + "$_$书单";
            intent.putExtra("extra_post_source_position_id", positionId);
            intent.putExtra("extra_post_source_direct_path", showName);
            this.context.startActivity(intent);

        }else if (viewId == R.id.community_find_book_tx){
            // Unlike the bookshelf branch, this one has no try, so it needs a loaded model.
            Intent bookHelpIntent = new Intent(this.context, MyBookHelpActivity.class);
            bookHelpIntent.putExtra("user_id", this.model.user.get_id());
            bookHelpIntent.putExtra("user_name", this.model.user.getNickname());
            this.context.startActivity(bookHelpIntent);
        }else if(viewId == R.id.ll_root_answer){
            try{
                Intent answerIntent = new Intent(this.context, ZssqBookHelpAnswerDetailActivity.class);
                answerIntent.putExtra("answerId", model.bookaid.data.dataId);
                answerIntent.putExtra("answerCount", model.bookaid.data.commentCount);
                String positionId = this.mSourcePositionId;
                String showName = this.mSourceDirectPath + "$_$书荒回答";
                answerIntent.putExtra("extra_post_source_position_id", positionId);
                answerIntent.putExtra("extra_post_source_direct_path", showName);
                this.context.startActivity(answerIntent);
                // The open is reported only after startActivity returns without throwing.
                CommunityHelper.reportAnswerOpened(model.bookaid.data.dataId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(viewId == R.id.ll_root_question){
            try{
                Intent questionIntent= new Intent(this.context, ZssqBookHelpQuestionDetailActivity.class);
                questionIntent.putExtra("questionId", model.bookaid.data.dataId);
                questionIntent.putExtra("answerCount", model.bookaid.data.commentCount);
                String positionId = this.mSourcePositionId;
                String showName = this.mSourceDirectPath + "$_$书荒回答";
                questionIntent.putExtra("extra_post_source_position_id", positionId);
                questionIntent.putExtra("extra_post_source_direct_path", showName);
                this.context.startActivity(questionIntent);
                // The "-1" argument matches the value passed to LinkifyTextView for the same item.
                CommunityHelper.reportQuestionOpened(model.bookaid.data.dataId, "-1", mSourcePositionId);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if(viewId == R.id.my_no_books) {
            Intent intent = new Intent(this.context, HomeActivity.class);
            intent.putExtra("bookHome","homeTag1");
            this.context.startActivity(intent);
        } else if(viewId == R.id.my_no_book_list){
            String show_name = "主题书单";
            // Opens the booklist web page in a web-view screen built by WebIntentFactory.
            Intent intent =  WebIntentFactory.createWebIntent(context, show_name, AppConstants.booklistUrl);
            this.context.startActivity(intent);
        } else if(viewId == R.id.my_no_answers){
            Intent intent = new Intent(this.context, ZssqBookHelpActivity.class);
            String extra_post_source_module = this.mSourceDirectPath;
            String extra_post_source_position_id = mSourcePositionId;
            // Three segments deep: root, book-help answers, then the book-help forum.
            String showName = this.mSourceDirectPath + "$_$书荒回答$_$书荒互助";
            intent.putExtra("extra_post_source_module", extra_post_source_module);
            intent.putExtra("extra_post_source_position_id", extra_post_source_position_id);
            intent.putExtra("extra_post_source_direct_path", showName);
            // The post_block extra selects the "help" block inside ZssqBookHelpActivity.
            intent.putExtra("post_block","help");
            this.context.startActivity(intent);
        }else if(viewId == R.id.my_no_dynamic){
            Intent intent = new Intent(this.context, HomeActivity.class);
            intent.putExtra("bookHome","homeTag2");
            this.context.startActivity(intent);

        } else if (viewId == R.id.book_list_item){
            String show_name = "书单详情";
            // The URL is built by concatenation, with the booklist id appended straight after
            // bookListDetailUrl, so that constant must end ready to take the id. Nothing is
            // URL-encoded, and a null position id becomes the text "null".
            String url = AppConstants.bookListDetailUrl +  model.booklist.data.dataId +  "&posCode=" + mSourcePositionId +"&navigationPathPrefix="+mSourceDirectPath+"$_$书单&pageFrom=社区";
            Intent mIntent = WebIntentFactory.createWebIntent(context,show_name,url);
            this.context.startActivity(mIntent);
        }
        // Click tracking runs after every branch, including clicks whose id matches none of them.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Fills the header from the header model on the first call only; the posts empty-state at the
     * end is recomputed on every call. Any exception, such as a null headerModel or posts list, is
     * printed and leaves the view partly filled.
     */
    public void putDataIntoView(PersonListModel pModel) {
        try {
            // Because of this guard, a later model with a different header is ignored, and the
            // book-help item is never added twice.
            if (model == null) {
                model = pModel.headerModel;
                // A bookshelf with books shows the total on the "all" button, for example total 12
                // gives "全部 12 本".
                if (model.bookshelf != null && !model.bookshelf.books.isEmpty()) {
                    mBookShelfAdapter.setBooks(model.bookshelf.books);
                    tx_book_shelf.setText("全部 "+model.bookshelf.total+" 本");
                    book_shelf_empty.setVisibility(GONE);
                } else if (!model.isOwnPage) {
                    book_shelf_ll.setVisibility(GONE);
                }else {
                    book_shelf_empty.setVisibility(VISIBLE);
                    book_shelf_ll.setVisibility(VISIBLE);
                    tx_book_list.setVisibility(VISIBLE);
                    tx_book_shelf.setVisibility(GONE);
                }
                // With no booklist, another user's page hides the section, while the owner's page
                // shows the create prompt and hides the "all" button.
                if(model.booklist == null){
                    if (!model.isOwnPage) {
                        book_list.setVisibility(GONE);
                    }else {
                        book_list.setVisibility(VISIBLE);
                        bookListNoLayout.setVisibility(VISIBLE);
                        tx_book_list.setVisibility(GONE);
                    }
                }else {
                    tx_book_list.setText("全部 "+model.booklist.total+" 个");
                    bookListNoLayout.setVisibility(GONE);
                    bookListLayout.setVisibility(VISIBLE);
                    tx_book_list.setVisibility(VISIBLE);

                    // Covers fill up to three slots in order. A slot is set only when its index
                    // exists and the entry is non-empty; a skipped slot keeps whatever image it
                    // had. Each stored relative path is prefixed with the static host.
                    List<String> books = model.booklist.data.covers;

                    if(books != null){
                        if (books.size() > 0 && !TextUtils.isEmpty(model.booklist.data.covers.get(0))) {
                            leftCover.setImageUrl("https://statics.example" + model.booklist.data.covers.get(0),R.drawable.cover_default);
                        }
                        if (model.booklist.data.covers.size() > 1 && !TextUtils.isEmpty(model.booklist.data.covers.get(1))) {
                            centerCover.setImageUrl("https://statics.example" + model.booklist.data.covers.get(1),R.drawable.cover_default);
                        }
                        if (model.booklist.data.covers.size() > 2 && !TextUtils.isEmpty(model.booklist.data.covers.get(2))) {
                            rightCover.setImageUrl("https://statics.example" + model.booklist.data.covers.get(2),R.drawable.cover_default);
                        }
                    }
                    // Concatenating with "" keeps setText from receiving null, but a null field
                    // then shows as "null".
                    bookListTitle.setText(model.booklist.data.title+"");
                    bookListContent.setText(model.booklist.data.content+"");
                    bookListCount.setText( model.booklist.data.bookCount  + " 本");
                    bookListCollections.setText(model.booklist.data.likeCount + " 收藏");
                    mReadCountTv.setText(UiUtils.formatReadCount(model.booklist.data.readCount));
                }

                // Only one book-help entry is shown. It uses the answer layout if the entry is an
                // answer and the question layout otherwise.
                if (model.bookaid != null && model.bookaid.data != null) {
                    View view;
                    boolean isAnswer = model.bookaid.data.isAnswer();
                    if (isAnswer) {
                        view = LayoutInflater.from(context).inflate(R.layout.item_bookhelp_answer, null);
                    } else {
                        view = LayoutInflater.from(context).inflate(R.layout.item_bookhelp_question, null);
                    }
                    // The three branches set a title prefix of answer, followed question or asked
                    // question. Only the answer branch records an exposure and renders linkified
                    // content.
                    if (model.bookaid.data.isAnswer()) {
                        ((TextView) view.findViewById(R.id.tx_title)).setText("回答问题:  " + model.bookaid.data.title);
                        String content = model.bookaid.data.content == null ? "" : model.bookaid.data.content;

                        // Records an exposure keyed by the hosting context's hash code and the
                        // entry id, tagged as the community personal-center book-help answer.
                        AnalyticsRecordManager.recordExposure(context.hashCode(), model.bookaid.data.dataId, new SensorsBookExposureBean().fillCommunityBean("社区",
                                "社区个人中心-书荒回答", 1, model.bookaid.data.dataId));

                        ((LinkifyTextView) view.findViewById(R.id.tx_content)).setLinkifyText(content, false, false,
                                model.bookaid.data.title, mSourceDirectPath + "$_$书荒问答$_$" + model.bookaid.data.dataId,
                                mSourcePositionId, "-1");
                        // Registers this view as the listener so onClick's answer branch can open
                        // the detail screen.
                        view.findViewById(R.id.ll_root_answer).setOnClickListener(this);
                    } else if (model.bookaid.data.isFollowQuestion()) {
                        ((TextView) view.findViewById(R.id.tx_title)).setText("关注问题:  " + model.bookaid.data.title);
                        view.findViewById(R.id.ll_root_question).setOnClickListener(this);
                    } else {
                        ((TextView) view.findViewById(R.id.tx_title)).setText("提问问题:  " + model.bookaid.data.title);
                        view.findViewById(R.id.ll_root_question).setOnClickListener(this);
                    }
                    ((TextView) view.findViewById(R.id.text_time)).setText(DateHelper.formatNullableRelativeTime(model.bookaid.data.created));
                    ((TextView) view.findViewById(R.id.tx_zan)).setText(model.bookaid.data.likeCount + "");
                    ((TextView) view.findViewById(R.id.tx_discuss)).setText(model.bookaid.data.commentCount + "");
                    ((TextView) view.findViewById(R.id.read_count)).setText(UiUtils.formatReadCount(model.bookaid.data.getReadCount()));

                    // Hides the item's own divider, which is not needed when it stands alone in
                    // the header.
                    View divider = view.findViewById(R.id.item_view);
                    divider.setVisibility(GONE);
                    // The item is added under bookhelp_fl only here, and the guard above makes
                    // this happen at most once.
                    bookhelp_fl.addView(view);
                    find_book_empty.setVisibility(GONE);
                } else if (!model.isOwnPage){
                    find_book_ll.setVisibility(GONE);
                }else {
                    find_book_ll.setVisibility(VISIBLE);
                    find_book_empty.setVisibility(VISIBLE);
                    tx_find_book.setVisibility(GONE);
                }
            }
            // With no posts, another user's page shows the "no activity" text while the owner's
            // page shows the placeholder state; with posts, both are hidden.
            if (pModel.posts.size() == 0){
                if (!model.isOwnPage) {
                    find_book_state.setVisibility(GONE);
                    otherNoDynamic.setVisibility(VISIBLE);
                }else {
                    otherNoDynamic.setVisibility(GONE);
                    find_book_state.setVisibility(VISIBLE);
                }
            }else {
                otherNoDynamic.setVisibility(GONE);
                find_book_state.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the position id for onClick and forwards it to the bookshelf adapter so its items
     * carry the same source.
     */
    public void setSourcePositionId(String sourcePositionId) {
        mSourcePositionId = sourcePositionId;
        mBookShelfAdapter.setSource(mSourcePositionId);
    }
}
