package com.android.zhuishushenqi.booklist2;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.base.callback.ReaderCallback;
import com.android.zhuishushenqi.module.scenepopup.scene.paynobuy.pushview.PayNoBuyPushBookManager;
import com.android.zhuishushenqi.scenepopup.ReaderLauncher;
import com.peltario.txtreader.lib.model.Book;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.ValueEvent;
import com.sollalix.zhuishushenqi.reader.chargeentry.ErrorPageHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.zhuishushenqi.R;

/**
 * The reader component that NetworkClient holds and cn.jzvd.Utils.getReaderCallback() hands out. Its ad, in-page video
 * and read-aloud parts stand in for ad SDKs and a speech engine that are not part of this build:
 * no ad or video is shown and nothing is being read aloud. Leaving the reader, the landscape
 * switch, the read-aloud VIP gate and the page refresh after a purchase are real.
 */
public class ReaderComponentImpl implements ReaderCallback {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The layout put in a page's ad slot: an empty container, as no ad SDK fills it. */
    @Override
    public int getReaderState() {
        return R.layout.reader_ad_container;
    }

    /** Whether a chapter is being read aloud; the speech engine stand-in never reads. */
    @Override
    public boolean isReaderMenuShown() {
        return false;
    }

    /** Whether an ad is due at the chapter end; none is without an ad SDK. */
    @Override
    public boolean isReaderNightMode() {
        return false;
    }

    /** Read-aloud is for monthly VIP members: true sends the others to the charge dialog. */
    @Override
    public boolean isReaderPageLoaded(int chapterIndex, boolean fromMenu) {
        return !UserHelper.getInstance().isMonthlyVipActive();
    }

    @Override
    public boolean onReaderBackPressed(ReaderNewActivity activity, boolean force) {
        activity.finish();
        return true;
    }

    /** A chapter with an in-page video: no video is loaded. */
    @Override
    public void onReaderBookOpen(ReaderNewActivity activity, Book book, String videoSource, TxtPage videoPage) {
    }

    /** Stops reading aloud. */
    @Override
    public void onReaderClosed() {
    }

    /** A network book opens: the books to push when the reader is left are fetched. */
    @Override
    public void onReaderCreate(ReaderNewActivity activity) {
        PayNoBuyPushBookManager.getInstance().requestBooks(activity.intentBookInfo.bookId, activity.intentBookInfo.majorCate);
    }

    /** Back on a network book leaves the reader, unless the push-book popup shows by its rules. */
    @Override
    public void onReaderDestroy(final ReaderNewActivity activity) {
        boolean shown = PayNoBuyPushBookManager.getInstance().tryShowPopup(activity, activity.intentBookInfo.bookId,
                activity.chapterIndex + 1, new PayNoBuyPushBookManager.PayNoBuyPushBookCallback() {
                    @Override
                    public void onBookSelected(String novelId) {
                        ReaderLauncher.openBook(activity, novelId, true);
                    }

                    @Override
                    public void onClosed() {
                        activity.finish();
                    }
                });
        if (!shown) {
            activity.finish();
        }
    }

    /** The reading time of a chapter, posted on the bus. */
    @Override
    public void onReaderEvent(ReaderNewActivity activity, ValueEvent event) {
        PayNoBuyPushBookManager.getInstance().onChapterRead(event);
    }

    /** True means no ad is shown on this page. */
    @Override
    public boolean onReaderKeyDown(ReaderNewActivity activity) {
        return true;
    }

    @Override
    public void onReaderPageAdded(ErrorPageHelper errorPageHelper) {
    }

    /** Preloads the video of a chapter: none. */
    @Override
    public void onReaderPageChanged(ReaderNewActivity activity, int chapterIndex) {
    }

    /** Opens the video player of a page: none. */
    @Override
    public void onReaderPageClick(ReaderNewActivity activity, TxtPage page) {
    }

    @Override
    public void onReaderPageEvent(ReaderNewActivity activity, LoginEvent event) {
    }

    /** Puts a page's video surface in its container: none. */
    @Override
    public void onReaderPageInflate(ReaderNewActivity activity, ViewGroup container, TxtPage page) {
    }

    @Override
    public void onReaderPageLoaded(ErrorPageHelper errorPageHelper, int state) {
    }

    @Override
    public void onReaderPause(ReaderNewActivity activity) {
    }

    @Override
    public void onReaderRefresh() {
    }

    /** Back from a purchase or the VIP page: pages that carried ads are drawn again. */
    @Override
    public void onReaderResume(ReaderNewActivity activity) {
        handler.post(new AdRefreshTask(this, activity));
    }

    /**
     * A logged-in reader of an allow-free book reads its locked chapters through a rewarded ad;
     * with no ad to show, the chapter stays locked behind the purchase page.
     */
    @Override
    public void onReaderSave(ReaderNewActivity activity) {
        activity.postChapterMessage(2);
    }

    /** The orientation switch of the reader menu: portrait and landscape take turns. */
    @Override
    public void onReaderSettingsChanged(ReaderNewActivity activity, ReaderSettings settings) {
        ReaderHelper.setReaderOrientation(!ReaderHelper.isNewReaderOrientation());
        activity.pageBinder.applyReaderSettings();
    }

    @Override
    public void onReaderStart(ReaderNewActivity activity) {
    }

    @Override
    public void onReaderTitleChanged(String token) {
    }

    @Override
    public void onReaderTouch(ReaderNewActivity activity, TxtPage page, MotionEvent event) {
    }
}
