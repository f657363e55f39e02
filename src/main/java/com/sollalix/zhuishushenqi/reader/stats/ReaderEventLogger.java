/*
 * Sends reader analytics events through AppHelper.recordEventWithParams, each as a map of numbered
 * string params under an event code. Most methods read the current book id from the ReaderManager
 * singleton. Each passes its final key and value through AppUtils.putAndGetChannel together with
 * the map. reportReadProgress throttles itself through a shared static timestamp.
 * reportChapterRead instead builds a ReadEventModel and queues it on the ReadEventManager
 * singleton, asking that manager to flush once 30 events are already pending.
 */
package com.sollalix.zhuishushenqi.reader.stats;

import android.view.View;
import android.widget.TextView;

import com.android.zhuishushenqi.deviceinfo.DeviceInfo;
import com.android.zhuishushenqi.module.analysis.appevent.read.ReadEventManager;
import com.android.zhuishushenqi.module.analysis.appevent.read.ReadEventPostBody;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.peltario.txtreader.lib.model.Book;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.HashMap;

public class ReaderEventLogger {
    /**
     * Time in milliseconds of the last progress report that was sent; 0 means none yet, so the
     * first call is never throttled.
     */
    private static long lastReportTime;

    public static void reportWithExtra(String param2, String param3) {
        String bookId = ReaderManager.getInstance().getBookId();
        HashMap params = AppUtils.newMapTwoPairs("param1", bookId, "param2", param2);
        params.put("param3", param3);
        // param4 is "1" when ReaderHelper treats the book as an advert-bought chapter, else "0".
        AppHelper.recordEventWithParams("341", AppUtils.putAndGetChannel(params, "param4", ReaderHelper.isAdvertBuyChapter(bookId) ? "1" : "0"), null, params);
    }

    public static void reportTextClick(Book book, View view, String param4) {
        if (book == null)
            return;
        // Only a TextView supplies the clicked text logged as param3, so a null book or any other
        // view sends nothing.
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        HashMap params = new HashMap();
        params.put("param1", book.bookId);
        params.put("param2", book.bookName);
        params.put("param3", textView.getText() + "");
        AppHelper.recordEventWithParams("10081", AppUtils.putAndGetChannel(params, "param4", param4), null, params);
    }

    public static void reportReadProgress(boolean param3) {
        // Skip reports sent within one second of the previous one
        if ((lastReportTime != 0L) && (System.currentTimeMillis() - lastReportTime < 1000L))
            return;
        HashMap params = new HashMap();
        params.put("param1", ReaderManager.getInstance().getBookId());
        params.put("param2", ReaderManager.getInstance().paid ? "1" : "0");
        params.put("param3", param3 ? "1" : "0");
        AppHelper.recordEventWithParams("35", AppUtils.putAndGetChannel(params, "param4", !ReaderHelper.isRewardModeEnabled() ? "0" : "1"), null, params);
        // Stamped only after a report is sent, so skipped calls don't push the window forward;
        // calls 600 ms and 1100 ms after a sent report are skipped and sent respectively.
        lastReportTime = System.currentTimeMillis();
    }

    public static void reportSwitch(boolean param2) {
        HashMap params = new HashMap();
        params.put("param1", ReaderManager.getInstance().getBookId());
        AppHelper.recordEventWithParams("H72", AppUtils.putAndGetChannel(params, "param2", param2 ? "1" : "0"), null, params);
    }

    /**
     * Logs a read of the chapter at index, but only when both the intent info and that chapter
     * link exist. Its results from isUserAllResource and getTitle are not used.
     */
    public static void reportChapterRead(int index, ReaderIntentBookInfo info){
        if(info != null) {
            info.isUserAllResource();
        }
        ChapterLink chapter = ReaderManager.getInstance().getChapterLink(index);
        if(info != null && chapter != null) {
            int err = 1;
            if(chapter.isVip()){
                // is_free receives 0 for a VIP (paid) chapter and 1 otherwise.
                err = 0;
            }

            // type is 1 when the reader's current chapter index equals index + 1, e.g. index 4
            // with current index 5 gives 1; otherwise it stays 0.
            int type = 0;
            if(ReaderManager.getInstance().getCurrentChapterIndex() == index + 1){
                type = 1;
            }

            ReadEventManager manager = ReadEventManager.getInstance();
            String bookId = info.bookId;
            String bookTitle = info.getBookTitle();
            String chapterId = chapter.getId();
            chapter.getTitle();
            try {
                ReadEventPostBody.ReadEventModel model = new ReadEventPostBody.ReadEventModel();
                model.setClient_ip(AppHelper.getLocalIpAddress(AppInfoHolder.getInstance().getContext()));
                model.setUser_id(DeviceInfo.getUserId());
                User user;
                String nickname;
                // The user name falls back to "-1" when there is no account or the account has no
                // user.
                if (AppHelper.getAccount() != null && (user = AppHelper.getAccount().getUser()) != null) {
                    nickname = user.getNickname();
                } else {
                    nickname = "-1";
                }
                model.setUser_name(nickname);
                model.setBook_id(bookId);
                model.setBook_name(bookTitle);
                model.setChapter_id(chapterId);
                model.setChapter_name("-1");
                model.setV_currency1(0);
                model.setV_currency2(0);
                model.setV_currency3(0);
                model.setIs_free(err);
                model.setLog_time(DeviceInfo.getTimestamp());
                // Sent as the text of index + 1, so index 4 goes out as "5".
                model.setCustom_param1(String.valueOf(index + 1));
                model.setCustom_param2(String.valueOf(type));
                model.setCustom_param6(ChannelHelper.getChannelId());
                // Queue up to 30 events; once full, queue this one and flush
                if (manager.pendingEvents.size() < 30) {
                    manager.pendingEvents.add(model);
                } else {
                    manager.pendingEvents.add(model);
                    manager.scheduleFlush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void reportEvent(String param2, boolean param3, boolean param4) {
        HashMap params = new HashMap();
        params.put("param1", ReaderManager.getInstance().getBookId());
        params.put("param2", param2);
        params.put("param3", param3 ? "1" : "0");
        AppHelper.recordEventWithParams("d003", AppUtils.putAndGetChannel(params, "param4", !param4 ? "0" : "1"), null, params);
    }

    public static void reportChoice(boolean param2) {
        HashMap params = new HashMap();
        params.put("param1", ReaderManager.getInstance().getBookId());
        // param2 is "1" for true and "2" for false, unlike the "0"/"1" flags the other methods
        // send.
        AppHelper.recordEventWithParams("d0032", AppUtils.putAndGetChannel(params, "param2", param2 ? "1" : "2"), null, params);
    }
}
