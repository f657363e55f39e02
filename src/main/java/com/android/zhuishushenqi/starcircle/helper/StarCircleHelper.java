/*
 * Static helpers for the topic screens. They add a book to the shelf after fetching its info, show
 * report dialogs, schedule a GuideBubbleRunnable, pop a more-menu and share a topic. The class
 * holds no state: each call builds its own listener objects. Network-backed work finishes later,
 * inside those listeners or the ResultCallback passed in. The more-menu's MoreMenuClickListener
 * leads back into showCommentReportDialog.
 */
package com.android.zhuishushenqi.starcircle.helper;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.dashen.DashenUrls;
import com.flyco.tablayout.CommonTabLayout;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.starcircle.TopicDetailBean;
import com.sollalix.zhuishushenqi.ui.ReportDialogBuilder;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookRequests;
import com.sollalix.zhuishushenqi.ui.endpage.shelf.EndPageShelfHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ResultCallback;
import com.sollalix.zhuishushenqi.util.ShareHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import app.analytics.share.ShareReporter;
import app.info.AppInfoHolder;
import com.zhuishushenqi.R;

/**
 * 大神圈帮助类
 */
public class StarCircleHelper {

    /**
     * A null context or empty bookId returns at once, and the callback is never invoked. Otherwise
     * book info is loaded, and the callback gets onError(null) on network failure, a missing id,
     * teenager mode or a full read-record list, or onSuccess(null) once the record is stored.
     */
    public static void addBookToShelf(final Context context, String bookId, final ResultCallback callback) {
        if (context == null || TextUtils.isEmpty(bookId)) {
            return;
        }
        BookRequests.loadBookInfo(bookId, new DataCallback() {
            @Override
            public void onGetDataFail(HttpError httpError) {
                ToastUtil.showToast("加入书架失败，请检查网络或稍后重试！");
                callback.onError(null);
            }

            @Override
            public void onGetDataSuccess(Object data) {
                BookInfo bookInfo = (BookInfo) data;
                if (bookInfo == null || TextUtils.isEmpty(bookInfo.getId())) {
                    ToastUtil.showToast("加入书架失败，请检查网络或稍后重试！");
                    callback.onError(null);
                    return;
                }

                // These guards run in order after the fetch succeeds, so teenager mode is reported
                // before the read-record limit.
                if (TeenagerModeManager.isTeenagerModeOn()) {
                    ToastUtil.showToast("青少年模式暂不支持加入书架");
                    callback.onError(null);
                    return;
                }
                if (AppHelper.isReadRecordFull()) {
                    ToastUtil.showToast(context, context.getString(R.string.book_add_overflow), Toast.LENGTH_SHORT);
                    callback.onError(null);
                    return;
                }
                // The local read record is created before the sync entry, so the sync step refers
                // to a book already stored. If either step throws, its message is toasted and the
                // callback is not called.
                try {
                    BookReadRecordHelper.getInstance().create(bookInfo);
                    BookSyncRecordHelper.onBookAdded(context, bookInfo.getId());
                    // The notify dialog needs an Activity. It appears only when the preference is
                    // on (default true) and no account exists.
                    if (ToastUtil.getBoolean(context, "add_update_notify_login", true)
                            && !AppHelper.hasAccount() && context instanceof Activity) {
                        EndPageShelfHelper.showAddUpdateNotifyDialog((Activity) context);
                    }
                    callback.onSuccess(null);
                } catch (Exception e) {
                    ToastUtil.showToast(context, e.getMessage(), Toast.LENGTH_SHORT);
                }
                ToastUtil.showToast(context, String.format(context.getString(R.string.add_book_event), bookInfo.getTitle()), Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Builds the dialog from the post_detail_report array with a CommentReportListener, so a pick
     * posts through postTopicCommentReport for the given id.
     */
    public static void showReportDialog(final Activity activity, final String topicId) {
        String[] report = activity.getResources().getStringArray(R.array.post_detail_report);
        new ReportDialogBuilder(activity, "举报", report, -1, new CommentReportListener(topicId, activity)).createDialog().show();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, normally the main thread.
     */
    public static void showGuideBubble(final Activity activity, final CommonTabLayout tabLayout, long delay) {
        new Handler().postDelayed(new GuideBubbleRunnable(activity, tabLayout), delay);
    }

    public static void showMoreMenu(final Activity activity, View anchor, final String topicId) {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        PopupWindow pw = new PopupWindow(activity);
        pw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable lets the popup take input. The transparent background keeps its surroundings
        // visible.
        pw.setFocusable(true);
        View view = LayoutInflater.from(activity).inflate(R.layout.community_start_circle_layout_more, null);
        // The listener gets the popup itself so that it can dismiss it before opening the report
        // dialog.
        view.setOnClickListener(new MoreMenuClickListener(pw, activity, topicId));
        pw.setContentView(view);
        pw.setAnimationStyle(R.style.home_menu_anim);
        // Measures the content with UNSPECIFIED specs so its natural width is known before the
        // popup is shown.
        int specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int specheight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(specWidth, specheight);
        int width = view.getMeasuredWidth();
        int distance = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 25f);
        // An x offset of distance minus width puts the popup's right edge 25dp right of the
        // anchor's left edge. For example, a width of 300px and a distance of 75px give an offset
        // of -225.
        pw.showAsDropDown(anchor, (distance - width), 0);
    }

    /**
     * Wires a TopicReportListener, so a pick posts through postTopicReport. MoreMenuClickListener
     * calls this method.
     */
    public static void showCommentReportDialog(final Activity activity, final String topicId) {
        String[] report = activity.getResources().getStringArray(R.array.post_detail_report);
        new ReportDialogBuilder(activity, "举报", report, -1, new TopicReportListener(topicId, activity)).createDialog().show();
    }


    /**
     * Returns without sharing when the bean or its data is null.
     */
    public static void shareTopic(final Context context, final int platform, final TopicDetailBean bean) {
        if (bean == null || bean.getData() == null) {
            return;
        }
        TopicDetailBean.DataBean dataBean = bean.getData();
        String shareTitle = dataBean.getTitle();
        String shareDescription = dataBean.getDescription();
        String shareUrl = String.format(DashenUrls.SHARE_URL, dataBean.get_id(), "com.android.sys.ctscom.kyy.mlxx");
        // With no user attached, the cover falls back to an empty string.
        String shareCover = dataBean.getUser() == null ? "" : dataBean.getUser().getAvatar();
        ShareHelper.share(context, shareTitle, shareDescription, shareUrl, shareCover, platform, new ShareCallback(context, platform));
        // The report is sent right after share is called, regardless of what ShareCallback later
        // receives.
        ShareReporter.reportShareResult(platform, "大神圈视频详情", dataBean.get_id(), shareTitle, shareUrl);
    }

}
