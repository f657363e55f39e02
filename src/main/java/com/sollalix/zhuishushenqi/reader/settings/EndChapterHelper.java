/*
 * Binds the end-of-chapter area of the reader: the talk entry's text and click handler, the
 * comment count views, and whether the ad and recommendation containers show. One shared instance
 * serves the reader. setActivity must hand it the ReaderNewActivity before any binding, because
 * bindEndChapter hides the whole chapter area and bindCommentCount does nothing while the activity
 * is null. The entry text depends on login state, available intro games, chapter parity and
 * whether this is the last chapter. That choice is passed to EntryClickListener, which routes the
 * click and may call openGameTarget.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.IntroGameInfoHelper;
import com.android.zhuishushenqi.model.db.dbmodel.IntroGameInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.model.ChapterCommentBean;
import com.sollalix.zhuishushenqi.reader.ReaderResources;
import com.sollalix.zhuishushenqi.reader.chapterend.ChapterEndSpreadManager;
import com.sollalix.zhuishushenqi.reader.share.WeixinSpreadConfig;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.widget.ReaderRecommendBookView;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.post.PostDetailActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.peltario.txtreader.lib.model.Book;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import com.zhuishushenqi.R;

import app.analytics.charge.ChargeReporter;
import app.info.AppInfoHolder;
import analytics.ChapterEndNavigator;

import java.util.HashMap;
import java.util.Map;

public class EndChapterHelper {

    /**
     * Created lazily. release sets it back to null, so the next getInstance builds a new helper
     * that has no activity.
     */
    static EndChapterHelper instance;
    /**
     * Host reader activity, which is null until setActivity is called and null again after
     * release.
     */
    ReaderNewActivity activity;

    public static synchronized EndChapterHelper getInstance() {
        if (instance == null) {
            instance = new EndChapterHelper();
        }
        return instance;
    }

    /**
     * Chooses the entry's display type and text, shows the text, reports VIP impressions and
     * attaches an EntryClickListener holding the same choices. Each step catches all exceptions,
     * so a failure falls back to type 0 or to the spread text instead of stopping the binding.
     */
    private void bindTalkEntry(View root, Book book, int chapterIndex) {
        final TextView spreadView = root.findViewById(R.id.tv_talk_enter);
        int displayType = 0;
        boolean hasDesc = false;
        boolean lastChapter = false;
        String gameDesc = WeixinSpreadConfig.weixinSpreadContent;
        try {
            hasDesc = ReaderManager.getInstance().isLoggedIn();
            // The last chapter is detected when the manager's last index equals the book's current
            // chapter index plus one: chapter 9 with a last index of 10 gives type 5.
            lastChapter = ReaderManager.getInstance().getLastChapterIndex() == (book.chapter.chapterIndex + 1);
            boolean bookCircle = IntroGameInfoHelper.getInstance().hasGameForBook(book.bookId)
                    || IntroGameInfoHelper.getInstance().getGameForAll() != null;
            // Type mapping: the last chapter gives 5. With a per-book or global game it is 2 when
            // logged in and 1 otherwise, and without a game 4 when logged in and 3 otherwise. An
            // exception before this point leaves type 0.
            if (lastChapter) {
                // 最后一章
                displayType = 5 ;
            } else if (bookCircle) {
                if (hasDesc) {
                    displayType = 2 ;
                } else {
                    displayType = 1 ;
                }
            } else {
                if (hasDesc) {
                    displayType = 4 ;
                } else {
                    displayType = 3 ;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean adFree = ReaderManager.getInstance().adFree;
        String chapterKeyDesc = null;
        try {
            int index = book.chapter.chapterIndex;
            // The starting text is the per-book game's description, or else the global game's,
            // followed by ">". With neither game it is empty. Parity below uses the book's current
            // chapter index, not the chapterIndex argument.
            IntroGameInfo washGameInfo = IntroGameInfoHelper.getInstance().getGameByBookID(book.bookId);
            IntroGameInfo IntroGameInfo = IntroGameInfoHelper.getInstance().getGameForAll();
            String method = "";
            if (washGameInfo != null){
                method = washGameInfo.getDesc() + ">";
            } else if (IntroGameInfo != null) {
                method = IntroGameInfo.getDesc() + ">";
            }
            chapterKeyDesc = method;


            switch (displayType) {
                case 0:
                    AppInfoHolder.getInstance().getContext();
                    chapterKeyDesc = gameDesc;
                    break ;
                case 4:
                    // Logged in without a game, odd chapters show the spread text and even ones a
                    // VIP label whose wording depends on whether ads are already removed.
                    if (index % 2 != 0) {
                        AppInfoHolder.getInstance().getContext();
                        chapterKeyDesc = gameDesc;
                    } else if (!adFree) {
                        chapterKeyDesc = "开通VIP，免费看本书>";
                    } else {
                        chapterKeyDesc = "开通VIP，免广告阅读本书>";
                    }
                    break ;
                // Type 1 uses the spread text on even chapters and keeps the game description on
                // odd ones.
                case 1 :
                    //奇数章显示
                    if (index % 2 == 0) {
                        AppInfoHolder.getInstance().getContext();
                        chapterKeyDesc = gameDesc;
                    }
                    break ;
                // Type 2 shows a VIP label on even chapters and keeps the game description on odd
                // ones: index 4 gives the VIP label and index 5 the game text.
                case 2:
                    // 偶数章显示
                    if (index % 2 == 0) {
                        if (!adFree) {
                            chapterKeyDesc = "开通VIP，免费看本书>";
                        } else {
                            chapterKeyDesc = "开通VIP，免广告阅读本书>";
                        }
                    }
                    break ;
                case 3:
                    AppInfoHolder.getInstance().getContext();
                    chapterKeyDesc = gameDesc;
                    break ;
                case 5:
                    chapterKeyDesc = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "read_community_enter_content");
                    break ;
                default:
                    chapterKeyDesc = gameDesc;
                    break ;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while choosing the text falls back to the spread text.
            chapterKeyDesc = gameDesc;
        }

        spreadView.setText(chapterKeyDesc) ;
        // The impression is reported only for the two VIP labels, matched by exact string.
        // EntryClickListener routes clicks with the same strings, so both places must change
        // together.
        if ("开通VIP，免广告阅读本书>".equals(chapterKeyDesc) ||
                "开通VIP，免费看本书>".equals(chapterKeyDesc)) {
            ChargeReporter.reportChargeWithBook("ChargeEntranceShow","","",
                    "vip",chapterIndex, book.bookId,
                    book.bookName);
        }

        // Called with true here at binding, and the click listener repeats the call with false.
        ChapterEndNavigator.openEndLink(activity,displayType,chapterKeyDesc,book,true) ;

        // The listener receives the computed type and text, so a click follows what was shown
        // instead of recomputing it.
        spreadView.setOnClickListener(new EntryClickListener(this,displayType,chapterKeyDesc,book,chapterIndex));
    }

    public void setActivity(ReaderNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Afterwards a fresh getInstance needs setActivity again before it can bind anything.
     */
    public void release() {
        if (activity != null) {
            activity = null ;
        }
        if (instance != null) {
            instance = null ;
        }
    }

    /**
     * 显示本章评论数，点击打开评论
     * @param commentCount
     * @param chapterIndex
     */
    public void bindCommentCount(TextView commentCount, final int chapterIndex) {
        // Does nothing when no activity is set or the reader is locked.
        if (activity != null && !ReaderManager.isReaderLocked()) {

            boolean currentPage = activity.chapterModel.isCurrentPage();
            // The flag is false only when the model already marks the current page without
            // discussion. In any other state the method reports a chapter read for books that are
            // not local, then sets the model to that same state, in which the next call skips the
            // report.
            currentPage = (currentPage && !activity.chapterModel.isDiscuss()) ? false : true;
            if (currentPage) {
                if(!activity.isLocalBook) {
                    ReaderManager.getInstance().reportChapterRead(1, 1, chapterIndex, null);
                }
                activity.chapterModel.setCurrentPage(true);
                activity.chapterModel.setDiscuss(false);
            }
            // With chapter comments turned off the method returns here: after the read report, but
            // before any text, click handler or colors are set.
            if (!ReaderHelper.isShowChapterComment()) {
                return;
            }
            if (ReaderManager.getInstance().chapterComments.containsKey(chapterIndex)) {
                ChapterCommentBean.ChapterInfo info = ReaderManager.getInstance().chapterComments.get(chapterIndex);
                // A count of zero shows blank text, and a chapter missing from the map keeps
                // whatever text the view already had.
                commentCount.setText(info.getBlogcount() == 0 ? "" : info.getBlogcount() + "");
            }
            commentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    activity.showCommentDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            ReaderSettingsController pageBinder = activity.pageBinder;
            if (pageBinder.activity != null) {
                // Night resources are used when the custom night theme is on or the background
                // mode is 6, and day resources otherwise. Nothing is styled while the page binder
                // has no activity.
                if (!ReaderHelper.isCustomerNightTheme() && ReaderSettingsController.getBackgroundMode() != 6) {
                    commentCount.setTextColor(pageBinder.activity.getResources().getColor(ReaderResources.commentTextColor));
                    commentCount.setBackgroundResource(ReaderResources.commentBackground);
                } else {
                    commentCount.setTextColor(pageBinder.activity.getResources().getColor(ReaderResources.commentTextColorNight));
                    commentCount.setBackgroundResource(ReaderResources.commentBackgroundNight);
                }
            }
        }
    }

    /**
     * All exceptions are caught and printed, so a failure leaves the views bound only up to that
     * step.
     */
    public void bindEndChapter(View root, Book book, int height, boolean changeStatus, ReaderSettings settings, int chapterIndex) {
        try {
            // Local books, random users, net-search reading or a missing activity hide the whole
            // chapter area and end the binding here.
            if (activity == null || activity.isLocalBook
                    || activity.intentBookInfo.isRandomUser() || activity.intentBookInfo.isNetSearchReader()) {
                root.findViewById(R.id.chapter_root_view).setVisibility(View.GONE);
                return;
            }
            root.findViewById(R.id.chapter_info_container).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (activity != null) {
                        activity.showCommentDialog();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });


            bindTalkEntry(root, book,chapterIndex);
            ChapterEndSpreadManager.getInstance();
            // 推广入口不显示
            try {
                // The spread link view is hidden on every bind, and a failed lookup is only
                // printed.
                TextView view = root.findViewById(R.id.tv_spread_link);
                view.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }




            TextView tvCommentCount = root.findViewById(R.id.end_chapter_comment_count);
            // 评论数量
            int commentChapterIndex = book.chapter.chapterIndex;
            // Shows the count for the book's current chapter index, or the placeholder prompt when
            // the count is zero or the chapter has no entry.
            boolean contains = ReaderManager.getInstance().chapterComments.containsKey(commentChapterIndex);
            if (contains) {
                ChapterCommentBean.ChapterInfo info = ReaderManager.getInstance().chapterComments.get(commentChapterIndex);
                String result = "期待你的神评论";
                if (info.getBlogcount() != 0) {
                    result = info.getBlogcount() + "";
                }
                tvCommentCount.setText(result);
            } else {
                tvCommentCount.setText("期待你的神评论");
            }
            View adContainer = root.findViewById(R.id.chapter_root_view);
            int BOTTOM_SPACE = AppUtils.systemDpToPx(135.0F);
            // Space left for the ad area is height minus 135dp and, when settings exist, minus the
            // banner ad height. At density 2 a 500px height with a 50dp banner gives 500 - 270 -
            // 100 = 130, so the area shows. A 300px height gives -70, so the area is hidden.
            int availableHeight = height - BOTTOM_SPACE;
            if (settings != null) {
                int bottomBarConfig = AppUtils.systemDpToPx(settings.bannerAdHeight);
                availableHeight -= bottomBarConfig;
            }
            // Only page-flip mode hides the area when space runs out, and vertical scroll always
            // shows it.
            if (!activity.pageBinder.isVerticalScroll()) {
                adContainer.setVisibility(availableHeight <= 0 ? View.GONE: View.VISIBLE);
            } else {
                adContainer.setVisibility(View.VISIBLE);
            }
            if (adContainer.getVisibility() == View.VISIBLE && !TeenagerModeManager.isTeenagerModeOn()) {
                // 增加高度判断
                int minRecommendHeight = AppUtils.systemDpToPx(160.0F);
                // In page-flip mode with teenager mode off, a raw height under 160dp (320px at
                // density 2) hides the recommended book view. This check uses height, not the
                // space left after the subtractions.
                if (!activity.pageBinder.isVerticalScroll() && height < minRecommendHeight) {
                    // 移除推荐
                    ReaderRecommendBookView recommendBook = adContainer.findViewById(R.id.rec_book_container);
                    ToastUtil.setViewVisibility(recommendBook, View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens an intro game's target. With a game id or uriPrefix and a jump type, "bookid" opens
     * book info for uriPrefix and "post" opens the post with the game id. The launch is then
     * recorded as event 10081 with the book id, name, entrance text and param4 3 or 7. Without a
     * type but with uriPrefix, book info opens and nothing is recorded. With neither id nor
     * prefix, desc opens as a web page titled entranceDesc. Only NumberFormatException is caught
     * here.
     */
    static void openGameTarget(EndChapterHelper helper, Book book, String gameId, String desc, String entranceDesc, String type, String uriPrefix) {
        Map<String,String> map = new HashMap<>() ;
        map.put("param1", book.bookId);
        map.put("param2", book.bookName);
        map.put("param3", entranceDesc);
        if (!TextUtils.isEmpty(gameId) || !TextUtils.isEmpty(uriPrefix)){
            if (!TextUtils.isEmpty(type)) {
                try {
                    Intent intent = null ;
                    switch (type) {
                        case "bookid" :
                            intent = NewBookInfoActivity.createIntent(helper.activity, uriPrefix);
                            map.put("param4","3");
                            break;
                        case "post":
                            intent = new Intent(helper.activity, PostDetailActivity.class);
                            intent.putExtra("Post_Id", gameId);
                            map.put("param4","7");
                            break ;
                    }
                    helper.activity.startActivity(intent);
                    AppHelper.recordEventWithParams("10081",AppHelper.buildEventId(),null, map);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            } else if (!TextUtils.isEmpty(uriPrefix)) {
                helper.activity.startActivity(NewBookInfoActivity.createIntent(helper.activity, uriPrefix));
            }

        } else if (!TextUtils.isEmpty(desc)){
            helper.activity.startActivity(WebIntentFactory.createWebIntent(helper.activity, entranceDesc, desc));

        }
    }


}
