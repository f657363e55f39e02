/*
 * Decides when and on which Activity the activity popups appear, and keeps the fetched popup list
 * in one process-wide singleton. requestPopupData() downloads the list for the signed-in user and
 * caches it to a file. Once any answer arrives, dataLoaded becomes true and the show logic is
 * unlocked. Activity and fragment resume callbacks choose the target Activity and post
 * showRunnable on the main looper. That runnable runs the gate checks, then shows either a
 * recommend-book popup through ActivityPopupManager2 or a normal popup through
 * ActivityPopupController, never both at once. reset() cancels pending runnables, closes both
 * popups and forgets the Activity.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.event.ActivityPopupEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.activitypopup.ActivityPopupBean;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerCondition;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.popup.PopupManager;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.util.List;

public class ActivityPopupManager implements ActivityPopupController.PopupListener {
	private static final String TAG = "c";

	private Activity activity;
	/**
	 * Set to true after a success, an empty result or a failure alike; the refresh and show paths
	 * do nothing until it is set.
	 */
	private boolean dataLoaded;
	/**
	 * Null either before the first fetch or after the server returned no results;
	 * prepareAndShowPopup() then falls back to ActivityPopupSettings.
	 */
	private List<ActivityPopupBean.ActivityDocBean> popupDocs;
	private ActivityPopupController popupController;
	private Handler handler;
	private Runnable showRunnable;
	ActivityPopupBean.ActivityDocBean currentBean;
	/**
	 * Class name stored by recordActivity(); onActivityResumed() ignores every activity of any
	 * other class.
	 */
	private String lastActivityName;
	ActivityPopupManager2 popupDisplayer;

	//<editor-fold desc="单例实现">
	private static ActivityPopupManager instance;

	private ActivityPopupManager() {
		// A main-looper handler, so both runnables run on the UI thread whichever thread posts
		// them.
		handler = new Handler(Looper.getMainLooper());
		showRunnable = new Runnable() {
			@Override
			public void run() {
				showPopupIfReady(ActivityPopupManager.this);
			}
		};
		// Posts an ActivityPopupEvent on the bus, 100 ms after data arrives and whenever
		// scheduleRefresh() runs.
		refreshRunnable = new Runnable() {
			@Override
			public void run() {
				BusHolder.getBus().post(new ActivityPopupEvent());
			}
		};
	}

	public static ActivityPopupManager getInstance() {
		if (instance == null) {
			instance = new ActivityPopupManager();
		}
		return instance;
	}
	//</editor-fold>


	private Runnable refreshRunnable;

	private boolean isActivityAlive(Activity activity) {
		return null != activity && !activity.isFinishing() && !activity.isDestroyed();
	}

	/**
	 * Returns true as soon as a request is sent, which needs an account with a non-empty token;
	 * the result says nothing about whether the request later succeeds.
	 */
	public boolean requestPopupData() {
		boolean success = false;
		if (AppHelper.getAccount() != null) {
			String token = AppHelper.getAccount().getToken();
			if (!TextUtils.isEmpty(token)) {
				success = true;
				StringBuilder builder = new StringBuilder().append(ApiService.getApiHost());
				// The token, the app version code and the channel fill the three %s slots in that
				// order, and the whole string is appended after the API host.
				String url = AppUtils.appendFormatted("/v2/activity/popup?platform=android&shence=1&token=%s&version=%s&channel=%s&platformType=shiyuan",
						new Object[]{token, AppInfoHolder.getInstance().getVersionCode() + "", ChannelHelper.getChannel()}, builder);

				HttpCallback callback = new HttpCallback() {
					@Override
					public void onSuccess(Object result) {
						ActivityPopupBean bean = (ActivityPopupBean) result;
						// Only an ok bean with non-null results counts as data; the list is kept
						// in memory and written to the cache file under "ACTIVITY_POPUP_RESULTS".
						if (bean != null && bean.isOk() && bean.getResults() != null) {
							popupDocs = bean.getResults();
							FileCacheUtils.writeInternalObject(bean, "ACTIVITY_POPUP_RESULTS");
							dataLoaded = true;
							// 数据加载完成后，延迟发送刷新事件
							if (handler != null) {
								handler.postDelayed(refreshRunnable, 100);
							}
						} else {
							// 接口返回结果为空时，清除本地缓存
							popupDocs = null;
							FileCacheUtils.writeInternalObject(null, "ACTIVITY_POPUP_RESULTS");
							dataLoaded = true;
						}
					}

					@Override
					public void onFailure(HttpError error) {
						LogUtil.debug(TAG, AppUtils.newBuilder("onFailure obj:").append(error.getMessage()).toString());
						// A failure still marks the data as loaded, so later show attempts go
						// ahead with whatever ActivityPopupSettings returns.
						dataLoaded = true;
					}
				};

				HttpManager.getInstance().post(HttpRequestMethod.GET, url, null, ActivityPopupBean.class, callback);
			}
		}
		return success;
	}

	public boolean hasPopupShowing() {
		// Either kind counts: the recommend-book displayer under "recommend_book_popup", or the
		// controller's own popup.
		boolean showing = popupDisplayer != null && popupDisplayer.isPopupShowing("recommend_book_popup");
		boolean hasActive = popupController != null && popupController.hasActivePopup();
		return showing || hasActive;
	}

	public void scheduleRefresh() {
		// Nothing happens before the first answer from requestPopupData().
		if (!dataLoaded) {
			return;
		}

		if (refreshRunnable != null) {
			if (activity != null) {
				// runOnUiThread runs the refresh at once when already on the UI thread and posts
				// it otherwise; only the handler branch drops an earlier pending refresh first.
				activity.runOnUiThread(refreshRunnable);
			} else if (handler != null) {
				handler.removeCallbacks(refreshRunnable);
				handler.post(refreshRunnable);
			}
		}
	}

	public void recordActivity(Activity target) {
		if (target != null) {
			lastActivityName = target.getClass().getName();
		}
	}

	/**
	 * Acts only when the resumed activity has the recorded class name and is a different instance
	 * from the current target. For example, resuming the same HomeActivity instance does nothing,
	 * while a new instance on a whitelisted page becomes the target.
	 */
	public void onActivityResumed(Activity resumedActivity) {
		String name = resumedActivity.getClass().getName();
		if (!TextUtils.equals(lastActivityName, name)) {
			return;
		}

		if (resumedActivity == activity) {
			return;
		}
		if (ActivityPopupCondition.isWhitelistedPage(resumedActivity)) {
			activity = resumedActivity;
			if (handler != null) {
				// Removing before posting folds several resumes within one loop pass into a single
				// show attempt.
				handler.removeCallbacks(showRunnable);
				handler.post(showRunnable);
			}
		}
	}

	public void onFragmentResumed(Fragment fragment) {
		// There is no class-name or same-instance check here, so any whitelisted host activity
		// becomes the target.
		if (ActivityPopupCondition.isWhitelistedPage(fragment.getActivity())) {
			activity = fragment.getActivity();
			if (handler != null) {
				handler.removeCallbacks(showRunnable);
				handler.post(showRunnable);
			}
		}
	}

	public void reset() {
		currentBean = null;
		if (handler != null) {
			handler.removeCallbacks(showRunnable);
			handler.removeCallbacks(refreshRunnable);
		}
		if (popupController != null) {
			popupController.release();
		}
		if (popupDisplayer != null) {
			popupDisplayer.dismiss();
		}
		activity = null;
	}

	static void showPopupIfReady(ActivityPopupManager manager) {
		if (manager.canProceedWithPopup()) {
			manager.prepareAndShowPopup();
		}
	}

	/**
	 * The gates run in order: data answered, user signed in, activity neither finishing nor
	 * destroyed, page whitelisted, and on HomeActivity PopupManager must also allow "activityPop".
	 */
	private boolean canProceedWithPopup() {
		if (!dataLoaded) return false;
		if (!AppHelper.hasAccount()) return false;
		if (!isActivityAlive(activity)) return false;
		if (!ActivityPopupCondition.isWhitelistedPage(activity)) return false;

		if (activity instanceof HomeActivity) {
			if (!PopupManager.getInstance().canShowPop("activityPop")) {
				return false;
			}
		}
		return true;
	}

	private void prepareAndShowPopup() {
		if (popupDocs == null && dataLoaded) {
			// With nothing in memory, the results come from ActivityPopupSettings.
			popupDocs = ActivityPopupSettings.getInstance().getActivityPopupResults();
		}
		if (popupDocs == null) {
			return;
		}

		// ActivityPopupCondition picks the document for this activity; null means nothing matches
		// and nothing is shown.
		currentBean = ActivityPopupCondition.selectFirstMatch(activity, popupDocs);
		if (!isActivityAlive(activity) || currentBean == null) {
			return;
		}

		// The two popup kinds exclude each other: each branch returns early while the other kind
		// is showing.
		if (currentBean.isRecommendBook()) {
			boolean controllerShowing = popupController != null && popupController.hasActivePopup();
			if (controllerShowing) {
				return;
			}
			if (popupDisplayer == null) {
				popupDisplayer = new ActivityPopupManager2();
			}
			if (popupDisplayer != null) {
				// A new recommend-book view is built and bound on every attempt. It is shown, and
				// its exposure reported, only if no recommend popup is already up, but the close
				// listener is attached either way.
				ActivityPopupRecommendBookView popupView = new ActivityPopupRecommendBookView(activity);
				popupView.bindRecommendBook(currentBean);
				if (!popupDisplayer.isPopupShowing("recommend_book_popup")) {
					popupDisplayer.show(activity, popupView, "recommend_book_popup");
					SystemUtils.AppUtils.reportPopupExposure(FloatLayerCondition.getEventSource(currentBean.getFloatLayerPage()),currentBean.get_id());
				}
				popupView.setCloseClickListener(new RecommendCloseListener(this));
			}
		} else {
			boolean displayerShowing = popupDisplayer != null && popupDisplayer.isPopupShowing("recommend_book_popup");
			if (displayerShowing) {
				return;
			}
			// The controller is created once, on the application context, and reused for later
			// documents.
			if (popupController == null && activity != null) {
				popupController = new ActivityPopupController(activity.getApplicationContext(), this);
			}
			if (popupController != null) {
				popupController.show(activity, currentBean, null);
			}
		}
	}

}
