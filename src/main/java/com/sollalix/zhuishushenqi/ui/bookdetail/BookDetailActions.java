/*
 * Handles the book detail page's outgoing actions: opening the book community screen, opening
 * login, and showing the share dialog. openBookCommunity records an exposure and a flow event,
 * starts the community activity with source extras, and then starts a background topic-enter
 * update for the same book. showShareDialog wires a dialog listener that builds an event map and a
 * share link and hands both to ShareHelper. ShareResultListener later completes that event from
 * the share outcome.
 */
package com.sollalix.zhuishushenqi.ui.bookdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sollalix.zhuishushenqi.community.activity.ChannelListBookCircleActivity;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.task.TopicEnterUpdateTask;
import com.sollalix.zhuishushenqi.ui.ShareBookDialog;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.ShareHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import app.analytics.share.ShareReporter;
import app.util.AppUtils;

import java.util.HashMap;

public class BookDetailActions {
    /**
     * Lazily created single instance shared by every caller of getInstance; showShareDialog is the
     * only instance method that needs it.
     */
    private static BookDetailActions instance;

    private BookDetailActions() {
    }

    /**
     * Creates the instance on the first call; the lock on the class object stops two threads
     * racing on that first call from each building one.
     */
    public static synchronized BookDetailActions getInstance() {
        BookDetailActions bookDetailActions;
        synchronized (BookDetailActions.class) {
            if (instance == null) {
                instance = new BookDetailActions();
            }
            bookDetailActions = instance;
        }
        return bookDetailActions;
    }

    /**
     * Does nothing for a null bookInfo. tabIndex goes straight into the community intent to pick
     * its starting tab, and str goes with the book id into the flow event.
     */
    public static void openBookCommunity(Context context, BookInfo bookInfo, int tabIndex, String str) {
        if (bookInfo != null) {
            // The position id "27" here is the same value put as the source position extra on the
            // intent below.
            BookExposureManager.getInstance().addExposure(new BookExposureBean("1006", "27", bookInfo.getId(), bookInfo.getTitle(), "书籍详情页", "0", 1));
            int flag = AppConstants.flag;
            AppConstants.recordEvent(context);
            SystemUtils.AppUtils.reportFlowEvent(bookInfo.getId(), str);
            Intent createIntent = ChannelListBookCircleActivity.createIntent(context, "book", bookInfo.getId(), tabIndex);
            createIntent.putExtra("extra_book_community_source_position_id", "27");
            createIntent.putExtra("extra_book_community_source_direct_path", "书籍详情页$_$书籍社区");
            context.startActivity(createIntent);
            // The update task starts only after startActivity has been called, and it uses the
            // same book id.
            new TopicEnterUpdateTask(bookInfo.getId()).start(new Void[0]);
        }
    }

    public static void openLogin(Activity activity) {
        activity.startActivity(ZssqLoginActivity.createIntent(activity));
    }

    /**
     * Returns without showing anything for a null bookInfo; otherwise the dialog gets its own
     * listener, which does the sharing itself when a target is picked.
     */
    public void showShareDialog(BookInfo bookInfo, Activity activity, ShareBookDialog.OnShareListener onShareListener) {
        if (bookInfo != null) {
            int flag = AppConstants.flag;
            ShareReporter.reportSharePosition("书籍详情页", bookInfo.getId());
            "picture".equals(bookInfo.getContentType());
            ShareBookDialog shareBookDialog = new ShareBookDialog(activity, new ShareBookDialog.OnShareListener() {

                @Override
                public void onDismiss() {
                    ShareBookDialog.OnShareListener forward = null;
                    if (forward != null) {
                        forward.onDismiss();
                    }
                }

                @Override
                public void onShareSelected(int selectedType) {
                    // Sharing starts only while the activity is still alive, because the share
                    // helper and the result toasts need it; the state clearing below runs either
                    // way.
                    if (bookInfo != null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("param1", bookInfo.getId());
                        // Types 0 to 5 each put a platform label into param2; any other type
                        // leaves param2 out of the event map.
                        if (selectedType == 0) {
                            hashMap.put("param2", "微博");
                        } else if (selectedType == 1) {
                            hashMap.put("param2", "微信好友");
                        } else if (selectedType == 2) {
                            hashMap.put("param2", "微信朋友圈");
                        } else if (selectedType == 3) {
                            hashMap.put("param2", "QQ");
                        } else if (selectedType == 4) {
                            hashMap.put("param2", "QQ空间");
                        } else if (selectedType == 5) {
                            hashMap.put("param2", "复制");
                        }
                        String id = bookInfo.getId();
                        String title = bookInfo.getTitle();
                        String fullCover = bookInfo.getFullCover();
                        String longIntro = bookInfo.getLongIntro();
                        // The link is a fixed book page prefix, then the book id, then a query
                        // that marks the share as coming from the app; for id "abc" the path ends
                        // in "/books/abc?shareFrom=app".
                        String shareUrl = AppUtils.newBuilder("http://m.novelreader.example/books/").append(bookInfo.getId()).append("?shareFrom=app").toString();
                        ShareReporter.reportShareResult(selectedType, "书籍详情页", id, title, shareUrl);
                        // The same map goes to ShareResultListener, which adds param3 and records
                        // the final event once the platform reports success or error.
                        ShareHelper.shareBookContent(activity, id, title, longIntro, shareUrl, fullCover, selectedType, new ShareResultListener(BookDetailActions.this, hashMap, activity, selectedType));
                    }
                    int flag = AppConstants.flag;
                    ShareHelper.clearShareState(selectedType);
                    ShareHelper.clearShareState(selectedType);
                    ShareBookDialog.OnShareListener forward = null;
                    if (forward != null) {
                        forward.onShareSelected(selectedType);
                    }
                }
            });
            shareBookDialog.createDialog().show();
        }
    }
}
