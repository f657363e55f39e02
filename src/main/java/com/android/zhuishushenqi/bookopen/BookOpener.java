/*
 * Opens a book in the audio player once the user is logged in, a BookInfo is at hand and a toc id
 * is known. openBook fills in whichever of these is missing. Without a login it starts the login
 * screen and stops. Without a BookInfo it fetches one through BookInfoCallback, which re-enters
 * loadTocThenOpen or openAudio. Without a toc id it fetches the toc summaries first. Every
 * successful path ends in openAudio.
 */
package com.android.zhuishushenqi.bookopen;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.model.db.dbhelper.TocReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.TocReadRecord;
import com.android.zhuishushenqi.module.audio.model.AudioBookInfo;
import com.android.zhuishushenqi.module.audio.model.AudioInitParam;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.TocSummary;
import com.sollalix.zhuishushenqi.reader.settings.BookApiClient;
import com.sollalix.zhuishushenqi.ui.bookapi.BookInfoApiService;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.JsonUtils;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.List;

public class BookOpener {

    /**
     * Fetches the book's toc summaries and opens the first one whose source is "zhuishuvip"; if
     * there is none, it opens with the key "MIX_TOC_ID". A parse error is printed and treated like
     * an empty list, which ends with a toast instead of opening.
     */
    static void loadTocThenOpen(final Activity activity, final BookInfo bookInfo) {
        BookApiClient.getInstance().loadTocSummary(bookInfo.getId(), bookInfo.is_le(), bookInfo.is_ss(), new HttpCallback<String>() {
            public void onFailure(HttpError httpError) {
                ToastUtil.showToast(activity, "获取资源站失败，请重试");
            }

            public void onSuccess(String content) {
                List<TocSummary> tocSummaryList = null;
                try {
                    tocSummaryList = JsonUtils.parseList(content, TocSummary.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tocSummaryList == null || tocSummaryList.size() == 0) {
                    ToastUtil.showToast(activity, "获取资源站失败，请重试");
                    return;
                }
                String key = "MIX_TOC_ID";
                int i = 0;
                int size = tocSummaryList.size();
                // The linear scan stops at the first match, so for sources [a, zhuishuvip,
                // zhuishuvip] the id of the second entry is used.
                while (true) {
                    if (i < size) {
                        TocSummary record = tocSummaryList.get(i);
                        if (!"zhuishuvip".equals(record.getSource())) {
                            i++;
                        } else {
                            key = record.get_id();
                            break;
                        }
                    } else {
                        break;
                    }
                }
                BookOpener.openAudio(activity, bookInfo, key);
            }
        });
    }


    /**
     * bookId is used only when bookInfo is null. A null or empty tocId selects the toc lookup.
     */
    public static void openBook(@NonNull final Activity activity, @Nullable BookInfo bookInfo, @Nullable final String tocId, String bookId) {
        if (!AppHelper.isLoggedIn()) {
            activity.startActivity(ZssqLoginActivity.createIntent(activity));
            return;
        }
        if (bookInfo == null) {
            BookInfoApiService.getInstance().getBookInfo(bookId, HttpRequestBody.HttpUiThread.MAINTHREAD, new BookInfoCallback(activity, tocId));
        } else if (TextUtils.isEmpty(tocId)) {
            loadTocThenOpen(activity, bookInfo);
        } else {
            BookOpener.openAudio(activity, bookInfo, tocId);
        }
    }


    /**
     * Does nothing when the activity is null, finishing or destroyed. The book is copied through a
     * JSON round trip; a null book or a failed copy shows an error toast and stops.
     */
    public static void openAudio(final Activity activity, final BookInfo bookInfo, final String tocId) {
        if (!(activity == null || activity.isFinishing() || activity.isDestroyed())) {
            BookInfo clone = null;

            try {
                if (bookInfo != null) {
                    String book = JsonUtils.toJson(bookInfo);
                    clone = JsonUtils.fromJson(book, BookInfo.class);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (clone == null) {
                ToastUtil.showToast(activity, "获取书籍信息错误");
                return;
            }
            BookInfo bookInfo2 = clone;
            // The saved read record of this toc gives the chapter index to start from; with no
            // record it stays 0.
            TocReadRecord record = TocReadRecordHelper.getInstance().get(tocId);
            int lastIndex = 0;
            if (record != null) {
                lastIndex = record.getChapterIndex();
            }
            String content = "";
            AudioInitParam audioInitParam = new AudioInitParam(content, lastIndex);
            AudioBookInfo audioBookInfo = new AudioBookInfo(bookInfo2, tocId);
            activity.runOnUiThread(NoOpRunnable.NOOP);
        }
    }
}
