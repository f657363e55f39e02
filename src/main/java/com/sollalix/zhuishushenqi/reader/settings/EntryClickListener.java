/*
 * Routes taps on the end-of-chapter entry set up by EndChapterHelper.bindTalkEntry, using the
 * display type, text, book and chapter index fixed at binding. Every tap first calls openEndLink
 * with false. Then the last-chapter type opens the book's community list, and a VIP label opens
 * the VIP center or the login screen. The spread text opens the spread page, empty text is only
 * logged, and any other text opens an intro game target. Exceptions inside the routing are caught,
 * so the instrumentation exit still runs.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.zhuishushenqi.model.db.dbhelper.IntroGameInfoHelper;
import com.android.zhuishushenqi.model.db.dbmodel.IntroGameInfo;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.ChannelListBookCircleActivity;
import com.sollalix.zhuishushenqi.reader.stats.ReaderEventLogger;
import com.sollalix.zhuishushenqi.reader.share.WeixinSpreadConfig;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.VipCenterLauncher;
import com.peltario.txtreader.lib.model.Book;

import analytics.ChapterEndNavigator;

@NBSInstrumented
class EntryClickListener implements View.OnClickListener {

    final EndChapterHelper owner ;

    EntryClickListener(EndChapterHelper helper, int displayType, String chapterKeyDesc, Book book, int chapterIndex) {
        this.owner = helper ;
        this.type = displayType ;
        this.label = chapterKeyDesc ;
        this.book = book ;
        this.position = chapterIndex ;
    }
    final int type ;
    final String label;
    final Book book ;
    final int position ;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ChapterEndNavigator.openEndLink(owner.activity, type, label, book, false);
        try {
            String bookId = book.bookId ;
            // Type 5 is checked first, so the last-chapter entry goes to the community list
            // whatever its text. The tap is logged as "7" and flow event "2" is reported.
            if(type == 5){
                Intent wrapper = ChannelListBookCircleActivity.createIntent(owner.activity, "book", bookId);
                wrapper.putExtra("extra_book_community_source_position_id","33");
                wrapper.putExtra("extra_book_community_source_direct_path","");
                owner.activity.startActivity( wrapper);
                ReaderEventLogger.reportTextClick(book, v, "7");
                AppUtils.reportFlowEvent(book.bookId,"2");
            } else if ("开通VIP，免广告阅读本书>".equals(label) ||
                    "开通VIP，免费看本书>".equals(label) )  {
                // VIP labels are matched by the exact strings bindTalkEntry shows. Without an
                // account the login screen opens instead and nothing is logged.
                if (AppHelper.hasAccount()) {
                    VipCenterLauncher launcher = new VipCenterLauncher(owner.activity);
                    launcher.openVipCenterForChapter("", "", book.bookId, book.bookName,position);
                    ReaderEventLogger.reportTextClick(book, v, "9");
                } else {
                    owner.activity.startActivity(ZssqLoginActivity.createIntent(owner.activity));
                }
            } else if (WeixinSpreadConfig.weixinSpreadContent.equals(label)) {
                // The spread text opens AppConstants.spreadUrl in a web page and is logged as "8".
                owner.activity.startActivity(WebIntentFactory.createWebIntent(owner.activity, "", AppConstants.spreadUrl));
                ReaderEventLogger.reportTextClick(book, v, "8");
            } else if ("".equals(label)) {
                // Empty text, as when neither game lookup found a game at binding, opens nothing
                // and is only logged as "10".
                ReaderEventLogger.reportTextClick(book, v, "10");
            } else {
                // Remaining texts are game descriptions. The game is looked up again at tap time,
                // per book first and then global, so the target can differ from the shown text if
                // the data changed since binding. Nothing happens when the book id is empty or no
                // game is found.
                if (!TextUtils.isEmpty(bookId)) {
                    IntroGameInfo washGameInfo = IntroGameInfoHelper.getInstance().getGameByBookID(bookId);
                    if (washGameInfo != null){
                        String gameId = washGameInfo.getGame_Id();
                        String desc = washGameInfo.getUrl();
                        String entranceDesc = washGameInfo.getDesc();
                        String type = washGameInfo.getJumpType();
                        String uriPrefix = washGameInfo.getBookLike();
                        // The game's URL is passed as desc and its description as entranceDesc.
                        EndChapterHelper.openGameTarget(owner,book,gameId,desc,entranceDesc, type,uriPrefix);
                    } else {
                        IntroGameInfo IntroGameInfo = IntroGameInfoHelper.getInstance().getGameForAll();
                        if (IntroGameInfo != null) {
                            String entranceDesc = IntroGameInfo.getDesc();
                            String desc = IntroGameInfo.getUrl();
                            String gameId = IntroGameInfo.getGame_Id();
                            String type = IntroGameInfo.getJumpType();
                            String uriPrefix = IntroGameInfo.getBookLike();
                            EndChapterHelper.openGameTarget(owner,book,gameId,desc,entranceDesc, type,uriPrefix);
                        }
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
