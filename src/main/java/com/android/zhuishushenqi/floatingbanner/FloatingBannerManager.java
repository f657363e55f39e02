/*
 * Queues floating banner entries and shows them one group at a time in a window over the current
 * activity. addTask and addRedPacketTasks append to pendingTasks. When nothing is showing and the
 * activity is alive, they take the next group, build the view with showBanner, then attach it with
 * attachAndExpand. Expansion animates the window's y offset from 0 to bannerHeight. The view's
 * finish task then collapses it back to 0, and ShowBannerRunnable releases the view and shows the
 * following group. The showing flag, pendingTasks and the activity reference are shared by all
 * these steps and by the package-level listeners.
 */
package com.android.zhuishushenqi.floatingbanner;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.animation.AccelerateInterpolator;

import com.android.zhuishushenqi.module.task.floating.view.FloatingBannerView;
import com.sollalix.zhuishushenqi.model.virtualcoin.ConvertNumBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.RedPacketRewardsBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class FloatingBannerManager {

    /**
     * volatile so the double-checked locking in getInstance sees a fully constructed instance.
     */
    private static volatile FloatingBannerManager instance;
    /**
     * Package-visible queue; a group is removed from it just before it is shown, and click
     * handling or reset clears it. Kinds other than exp, gold, upgrade and redpacket are never
     * picked and stay queued.
     */
    List<FloatingBanner> pendingTasks = new LinkedList<>();
    /**
     * Set from the host's attached state; while it is true, new entries are queued but not shown.
     */
    boolean showing;
    /**
     * Full expanded offset in pixels, set by initBannerParams; both animations run between 0 and
     * this value.
     */
    int bannerHeight;
    private BannerParams bannerParams;
    private BannerHost bannerHost;
    private WeakReference<Activity> activityRef;
    private FloatingBannerView banner;

    /**
     * Reverses the expansion over 600 ms; when the offset reaches 0 the ShowBannerRunnable built
     * for the same activity releases this banner and shows the next queued group, if any.
     */
    static void animateCollapse(FloatingBannerManager manager, Activity activity) {
        ShowBannerRunnable showBannerRunnable = new ShowBannerRunnable(manager, activity);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(manager.bannerHeight, 0);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setDuration(600);
        valueAnimator.addUpdateListener(new CollapseAnimatorListener(manager, showBannerRunnable));
        valueAnimator.start();
    }

    /**
     * A no-op after removeBanner has cleared the params and host, so animation frames that arrive
     * after removal do nothing.
     */
    static void applyAnimatedHeight(FloatingBannerManager manager, int height) {
        if (manager.bannerParams != null && manager.bannerHost != null) {
            manager.bannerParams.y = height;
            ((WindowBannerHost) manager.bannerHost).updateBanner(manager.banner, manager.bannerParams);
        }
    }

    static void dismissBannerView(FloatingBannerManager manager) {
        if (manager.banner != null) {
            manager.banner.start();
        }
    }

    /**
     * Must run before attachAndExpand, which adds this banner field to the window. The finish task
     * starts the collapse. A click clears the whole queue and removes the banner before running
     * the item's action, so no further groups appear.
     */
    final void showBanner(Activity activity, List<FloatingBanner> tasks) {
        banner = new FloatingBannerView(activity);
        banner.setData(tasks);
        banner.setDelayTimeMillis(4000L);
        banner.setFinishTask(() -> animateCollapse(this, activity));
        banner.setOnFloatingBannerItemClickListener(item -> {
            clearPendingTasks();
            dismissAndRelease();
            if (item != null) {
                item.onClick(activity);
            }
        });
    }

    /**
     * Stores the activity weakly so isDifferentActivity can later compare callers against it; a
     * new host is created here on every attach.
     */
    final void attachAndExpand(Activity activity) {
        try {
            activityRef = new WeakReference<>(activity);
            initBannerParams(activity);
            // Overrides the bannerHeight offset set by initBannerParams, so the window starts at 0
            // and the animation moves it down to bannerHeight.
            bannerParams.y = 0;
            ((WindowBannerHost) bannerHost).addBanner(activity, banner, bannerParams);
            // If the host could not add the view, showing stays false so the next added entry
            // tries again.
            this.showing = ((WindowBannerHost) bannerHost).isAttached();
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, bannerHeight);
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.setDuration(600);
            valueAnimator.addUpdateListener(new HeightAnimatorListener(this));
            valueAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
            this.showing = false;
        }
    }

    public static FloatingBannerManager getInstance() {
        if (instance == null) {
            synchronized (FloatingBannerManager.class) {
                if (instance == null) {
                    instance = new FloatingBannerManager();
                }
            }
        }
        return instance;
    }

    // Picks one group to show: exp/gold first, then upgrade, then red packets.
    final List<FloatingBanner> pickNextTasks() {
        // Returns null for an empty queue. Example: pending [redpacket, gold, upgrade, exp]
        // returns [gold, exp] and leaves the others for later. If only unknown kinds are queued,
        // the result is an empty list, which callers treat as nothing to show.
        if (cn.jzvd.Utils.isEmpty(pendingTasks)) {
            return null;
        }
        List<FloatingBanner> exps = new LinkedList<>();
        List<FloatingBanner> upgrades = new LinkedList<>();
        List<FloatingBanner> others = new LinkedList<>();
        for (FloatingBanner task : pendingTasks) {
            String kind = task.getKind();
            if ("exp".equals(kind) || "gold".equals(kind)) {
                exps.add(task);
            } else if ("upgrade".equals(kind)) {
                upgrades.add(task);
            } else if ("redpacket".equals(kind)) {
                others.add(task);
            }
        }
        if (!cn.jzvd.Utils.isEmpty(exps)) {
            return exps;
        }
        if (!cn.jzvd.Utils.isEmpty(upgrades)) {
            return upgrades;
        }
        return others;
    }

    /**
     * True whenever no activity is remembered (nothing attached yet, or dismissAndRelease cleared
     * it), so most new calls run removeBanner first.
     */
    private boolean isDifferentActivity(Activity a) {
        Activity old = activityRef != null ? activityRef.get() : null;
        return a != old;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * Example: if 15 dp is 45 px and 46 dp is 138 px on a 1080 px wide screen, the banner is 990
     * px wide at x 45 and expands to y 138.
     */
    private void initBannerParams(Context context) {
        int margin = SystemUtils.AppUtils.systemDpToPx(15.0f);
        bannerHeight = SystemUtils.AppUtils.systemDpToPx(46.0f);
        bannerParams = new BannerParams();
        bannerParams.width = SystemUtils.AppUtils.getScreenWidth(context) - 2 * margin;
        bannerParams.height = -2;
        bannerParams.gravity = 51;
        bannerParams.x = margin;
        bannerParams.y = bannerHeight;
        bannerHost = new WindowBannerHost(null);
    }

    /**
     * Same aliveness check WindowBannerHost uses before touching the window.
     */
    private boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Clears the queue and removes any banner before dropping the singleton, so the next
     * getInstance starts with empty state.
     */
    public static void reset() {
        if (instance != null) {
            List<FloatingBanner> tasks = instance.pendingTasks;
            if (tasks != null) {
                tasks.clear();
            }
            instance.dismissAndRelease();
        }
        instance = null;
    }

    /**
     * Unlike dismissAndRelease, this also drops params and host, which stops applyAnimatedHeight
     * from moving a removed window, but it does not call the view's stop().
     */
    private void removeBanner() {
        bannerParams = null;
        if (bannerHost != null) {
            ((WindowBannerHost) bannerHost).removeBanner(banner);
        }
        bannerHost = null;
        banner = null;
        showing = false;
    }

    public void clearPendingTasks() {
        if (pendingTasks != null) {
            pendingTasks.clear();
        }
    }

    /**
     * Keeps bannerParams and bannerHost, stops the view and forgets the activity; showing is
     * cleared even when removal throws.
     */
    public void dismissAndRelease() {
        try {
            activityRef = null;
            if (bannerHost != null) {
                ((WindowBannerHost) bannerHost).removeBanner(banner);
            }
            if (banner != null) {
                banner.stop();
            }
            banner = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        showing = false;
    }

    /**
     * Returns early when no banner can be built from goldInfo. The entry is queued even for a
     * finishing activity, so a later call or the current banner's collapse can show it.
     */
    public void addTask(Activity activity, ConvertNumBean goldInfo) {
        final FloatingBanner floatingBanner = RedPacketFloatingToast.Companion.createWithdrawToast(goldInfo);
        if (floatingBanner == null) {
            return;
        }
        pendingTasks.add(floatingBanner);
        // A banner tied to another activity is removed before showing is checked, so it does not
        // stay on the old window.
        if (isDifferentActivity(activity)) {
            removeBanner();
        }
        if (showing || !isActivityAlive(activity)) {
            return;
        }
        List<FloatingBanner> tasks = pickNextTasks();
        if (cn.jzvd.Utils.isEmpty(tasks)) {
            return;
        }
        // The group leaves the queue before it is shown, so the next pickNextTasks does not return
        // it again.
        pendingTasks.removeAll(tasks);
        showBanner(activity, tasks);
        attachAndExpand(activity);
    }

    /**
     * Same flow as addTask but for a list of red packet rewards; an empty input returns before any
     * removal, and the activity check happens before the entries are queued.
     */
    public void addRedPacketTasks(Activity activity, List<RedPacketRewardsBean> data) {
        if (cn.jzvd.Utils.isEmpty(data)) {
            return;
        }
        if (isDifferentActivity(activity)) {
            removeBanner();
        }
        List<FloatingBanner> list = RedPacketFloatingToast.Companion.buildRewardToasts(data);
        if (!list.isEmpty()) {
            pendingTasks.addAll(list);
        }
        if (showing || !isActivityAlive(activity)) {
            return;
        }
        List<FloatingBanner> tasks = pickNextTasks();
        if (cn.jzvd.Utils.isEmpty(tasks)) {
            return;
        }
        pendingTasks.removeAll(tasks);
        showBanner(activity, tasks);
        attachAndExpand(activity);
    }

}
