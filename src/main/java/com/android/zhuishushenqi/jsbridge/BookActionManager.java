/*
 * Process-wide singleton that carries out book-related requests from web pages: adding or removing
 * a shelf entry, showing the sign-in payment sheet, and turning a local file into a shareable
 * content URI. It also holds the two callback slots that this package's share runnables and
 * listeners read when a share finishes. Those callbacks must be set before a share whose result
 * should reach the page. Adding is asynchronous: book info is fetched first, and the record is
 * written only in the success callback, whereas removal updates local records at once.
 */
package com.android.zhuishushenqi.jsbridge;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.model.baseweb.CoinSignEntity;
import com.sollalix.zhuishushenqi.model.baseweb.H5BookShelfEntry;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.ui.ShareBottomSheetDialog;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookRequests;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import analytics.BookExposureCache;
import analytics.ExposureReporter;
import app.analytics.charge.ChargeReporter;
import app.info.AppInfoHolder;

import java.io.File;

/**
 * 书籍操作管理器
 * 统一处理 H5 交互中的书籍相关操作
 */
@NBSInstrumented
public class BookActionManager {

    /**
     * Created lazily in getInstance; the method is synchronized so two threads cannot each create
     * an instance.
     */
    private static BookActionManager instance;

    /**
     * Read by ShareResultListener and cast there to CoinTaskShareHandler; while it is null,
     * coin-task share results are dropped.
     */
    ShareCallback shareCallback;
    /**
     * Read by the share tasks and cast to WebShareCallback when a share errors or completes; while
     * null, those results are not reported.
     */
    GroupCallback groupCallback;

    private BookActionManager() {
    }

    public static synchronized BookActionManager getInstance() {
        if (instance == null) {
            instance = new BookActionManager();
        }
        return instance;
    }

    /**
     * 处理书架入口操作（加入/移出书架）
     */
    public void handleShelfEntry(final H5BookShelfEntry bookEntry, final Activity activity) {
        if (bookEntry == null) return;

        String type = bookEntry.getType();
        String bookId = bookEntry.getId();

        // Both id and type are required; an entry with either one empty is ignored, as is any type
        // other than add or remove.
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(type)) return;

        if ("add".equals(type)) {
            // 检查青少年模式
            if (TeenagerModeManager.isTeenagerModeOn()) {
                ToastUtil.showToast("青少年模式暂不支持加入书架");
                return;
            }

            // When the read-record store is full, only a toast is shown and no book request is
            // made.
            if (AppHelper.isReadRecordFull()) {
                ToastUtil.showToast("最多只能添加300本，请删除多余的小说后再进行添加");
            } else {
                // 加载书籍信息并添加到书架
                BookRequests.loadBookInfo(bookId, new DataCallback() {
                    @Override
                    public void onGetDataSuccess(Object data) {
                        BookInfo book = (BookInfo) data;
                        if (book != null && book.getTitle() != null) {
                            // The local record is created first, then the sync helper and exposure
                            // tracking are told about the new id, and a toast confirms success.
                            BookReadRecordHelper.getInstance().create(book);
                            BookSyncRecordHelper.onBookAdded(activity, book.getId());
                            ExposureReporter.trackBookExposureBean(book.getId(), bookEntry.getSensors());
                            ToastUtil.showToast("添加成功");
                        }
                    }

                    @Override
                    public void onGetDataFail(HttpError error) {
                    }
                });
            }
            AppInfoHolder.getInstance().getContext().getApplicationContext();

        } else if ("remove".equals(type)) {
            // Removal needs no network: the read record, the sync record and the on-disk exposure
            // cache for the id are cleared immediately.
            BookReadRecordHelper.getInstance().delete(bookId);
            BookSyncRecordHelper.onBookRemoved(activity, bookId);
            BookExposureCache.deleteFromDisk(bookId);
        }
    }

    /**
     * 显示签到支付对话框
     */
    public void showSignPayDialog(final Activity activity, CoinSignEntity coinSign) {
        // coinSign must not be null; the plan is built from its day and activity id.
        SignPayPlan plan = new SignPayPlan(coinSign.getDay(), coinSign.getActivityId());

        ShareBottomSheetDialog.ShareChannelListener listener = new SignPayClickListener(this, activity, plan);
        // The sheet's click type is mapped to a payment channel by SignPayClickListener, and the
        // page show is reported only after the sheet is displayed.
        new ShareBottomSheetDialog(activity, listener).createDialog().show();

        ChargeReporter.reportCharge("ChargePageShow", "任务中心", "补签", "书币");
    }

    /**
     * 获取分享文件的 URI
     */
    public String getShareFileUri(Context context, File file) {
        // Returns null for a missing file, so callers must handle a null URI string.
        if (!file.exists()) return null;

        // The authority is the app's process name plus .fileprovider; FileProvider throws
        // IllegalArgumentException if no provider is declared for it or if the file lies outside
        // its configured paths.
        Uri uri = FileProvider.getUriForFile(
                context,
                context.getApplicationInfo().processName + ".fileprovider",
                file);
        // Grants read access on the URI to the package com.tencent.mm so that app can open the
        // shared file.
        context.grantUriPermission("com.tencent.mm", uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }

    public void setShareCallback(ShareCallback callback) {
        this.shareCallback = callback;
    }

    public void setGroupCallback(GroupCallback callback) {
        this.groupCallback = callback;
    }

    // ============= 回调接口 =============

    public interface GroupCallback {
    }

    public interface ShareCallback {
    }
}
