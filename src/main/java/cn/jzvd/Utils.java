package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import com.android.zhuishushenqi.base.callback.ActivityCallback;
import com.android.zhuishushenqi.base.callback.ClickCallback;
import com.android.zhuishushenqi.base.callback.DataCallback;
import com.android.zhuishushenqi.base.callback.EventCallback;
import com.android.zhuishushenqi.base.callback.LoadCallback;
import com.android.zhuishushenqi.base.callback.ReaderCallback;
import com.android.zhuishushenqi.base.callback.ViewCallback;
import com.android.zhuishushenqi.booklist2.BookListBaseImpl;
import com.android.zhuishushenqi.booklist2.ClickCallbackImpl;
import com.android.zhuishushenqi.booklist2.DataCallbackImpl;
import com.android.zhuishushenqi.booklist2.EventCallbackImpl;
import com.android.zhuishushenqi.booklist2.ProtocolHelper;
import com.android.zhuishushenqi.booklist2.RecommendUrlBuilder;
import com.android.zhuishushenqi.module.audio.chapter.cache.AudLiveStateKt;
import com.android.zhuishushenqi.reader.event.ChapBuyEvent;
import com.android.zhuishushenqi.widget.PopupDialog;
import com.github.junrar.Junrar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sollalix.zhuishushenqi.model.baseweb.ZssqWebData;

import app.info.AppInfoHolder;

import java.io.File;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * The app's own static helpers (collection and text checks, sizes, view helpers) and the component
 * slots: each slot hands out the one implementation of a base.callback type, built on first use.
 * The video-player helpers hand on to the player library's JZUtils / JzvdMgr.
 */
public class Utils {

    private static LoadCallback loadCallback;
    private static ViewCallback viewCallback;
    private static ClickCallback clickCallback;
    private static DataCallback dataCallback;
    private static EventCallback eventCallback;
    private static ActivityCallback activityCallback;

    // ---- component slots ----

    /** The load/consent component: shows the privacy protocol and its updates. */
    public static synchronized LoadCallback getLoadCallback() {
        if (loadCallback == null) {
            loadCallback = new ProtocolHelper();
        }
        return loadCallback;
    }

    /** The view component: builds the recommend book-list urls. */
    public static synchronized ViewCallback getViewCallback() {
        if (viewCallback == null) {
            viewCallback = new RecommendUrlBuilder();
        }
        return viewCallback;
    }

    public static synchronized ClickCallback getClickCallback() {
        if (clickCallback == null) {
            clickCallback = new ClickCallbackImpl();
        }
        return clickCallback;
    }

    public static synchronized DataCallback getDataCallback() {
        if (dataCallback == null) {
            dataCallback = new DataCallbackImpl();
        }
        return dataCallback;
    }

    public static synchronized EventCallback getEventCallback() {
        if (eventCallback == null) {
            eventCallback = new EventCallbackImpl();
        }
        return eventCallback;
    }

    public static synchronized ActivityCallback getActivityCallback() {
        if (activityCallback == null) {
            activityCallback = new BookListBaseImpl();
        }
        return activityCallback;
    }

    /** The reader component, the one the app's NetworkClient holds. */
    public static ReaderCallback getReaderCallback() {
        return (ReaderCallback) AppInfoHolder.getInstance().getNetworkClient().getComponent();
    }

    /** The application context. */
    public static Context getAppContext() {
        return AppInfoHolder.getInstance().getContext();
    }

    // ---- collections and text ----

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Appends " in (?,?,...)" with one placeholder per value; the caller binds the values in the
     * same order.
     */
    public static StringBuilder appendInPlaceholders(StringBuilder builder, String[] values) {
        builder.append(" in (");
        for (int i = 0; i < values.length; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.append(")");
    }

    // ---- sizes ----

    public static int dpToPx(Context context, float dp) {
        return JZUtils.dip2px(context, dp);
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** Screen height in pixels. */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    // ---- views ----

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /** A centred dialog around the given content view. */
    public static PopupDialog createCenterDialog(Activity activity, View content) {
        return new PopupDialog(activity, content, Gravity.CENTER, 0.6f);
    }

    /**
     * True for a web page shown under a plain toolbar (no full-screen type): its toolbar is a flat
     * bar below the status bar, and the status bar takes the page's colour.
     */
    public static boolean isPlainToolbarPage(ZssqWebData webData) {
        return webData == null || TextUtils.isEmpty(webData.getFullScreenType());
    }

    // ---- video player ----

    public static Jzvd getCurrentJzvd() {
        return JzvdMgr.getCurrentJzvd();
    }

    public static boolean isWifiConnected(Context context) {
        return JZUtils.isWifiConnected(context);
    }

    public static Activity scanForActivity(Context context) {
        return JZUtils.scanForActivity(context);
    }

    public static void setRequestedOrientation(Context context, int orientation) {
        JZUtils.setRequestedOrientation(context, orientation);
    }

    // ---- misc ----

    /**
     * Tells the audio player of the book, on the book's own channel, how a chapter purchase ended.
     * Like the chapter key and body events, it is only sent while the audio player is live.
     */
    public static void postAudChapBuyEvent(String bookId, ChapBuyEvent event) {
        if (TextUtils.isEmpty(bookId) || !AudLiveStateKt.isAudLive()) {
            return;
        }
        LiveEventBus.get("aud_chap_buy_in" + bookId, ChapBuyEvent.class).post(event);
    }

    /** An SSL socket factory that checks servers against the platform's default trusted certificates. */
    public static SSLSocketFactory getDefaultSslSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Extracts a rar archive into the given folder. */
    public static void extractRar(File archive, String destDir) throws Exception {
        Junrar.extract(archive, new File(destDir));
    }
}
