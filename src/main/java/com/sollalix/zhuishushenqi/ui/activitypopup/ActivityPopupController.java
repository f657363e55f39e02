/*
 * Shows a single image popup for an activity document and handles its two outcomes: a tap on the
 * image or a tap on cancel. The controller owns one ActivityPopupView, built once, and registers
 * itself as both of its click listeners. Each show() call builds a new ActivityPopupHandler around
 * that same view under the tag "activity_popup". Both click paths call release() first, then store
 * today's date for the popup id and log event 10341, so show() must have set popupBean before a
 * click can record anything. Whether the popup is showing is copied into RecommendDisplayHelper.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import analytics.ExposureReporter;
import analytics.ExposureTracker;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import com.android.zhuishushenqi.module.booksshelf.recommend.RecommendDisplayHelper;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sollalix.zhuishushenqi.model.activitypopup.ActivityPopupBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerCondition;
import com.sollalix.zhuishushenqi.ui.floatlayer.RedirectTypeHandler;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.talvavan.analysis.sensors.model.SensorsActivityShowBean;

import java.util.HashMap;
import java.util.Map;

public class ActivityPopupController implements ActivityPopupView.CloseClickListener, ActivityPopupView.PopupClickListener {
	/**
	 * The click handlers store the date and log the event only when this is non-null.
	 */
	private PopupListener closeListener;

	private Activity activity;
	private ActivityPopupView popupView;
	/**
	 * Replaced on every show() and set to null by release(); hasActivePopup() reads it.
	 */
	private ActivityPopupHandler dialog;

	/**
	 * The document last passed to show(); the click handlers read its id, target and auth flag
	 * from here.
	 */
	private ActivityPopupBean.ActivityDocBean popupBean;

	public interface PopupListener {

	}

	public ActivityPopupController(Context context, PopupListener closeListener) {
		this.closeListener = closeListener;
		// show() reuses this view across different activities, so it is built on the application
		// context and not on the context passed in.
		popupView = new ActivityPopupView(context.getApplicationContext());
		popupView.setCloseClickListener(this);
		popupView.setPopupClickListener(this);
	}

	private String getFloatLayerKey(ActivityPopupBean.ActivityDocBean popupBean) {
		return FloatLayerCondition.getEventSource(popupBean.getFloatLayerPage());
	}

	/**
	 * Detaches popupView from its current parent, because an Android view can have only one parent
	 * and the next show() attaches the same instance again. It then clears the recommend helper's
	 * flag, dismisses the handler and drops it, so hasActivePopup() is false afterwards. With no
	 * popup shown, the call only clears the flag and detaches the view.
	 */
	public void release() {
		ToastUtil.removeFromParent(popupView);
		RecommendDisplayHelper.getInstance().setActivityPopShowing(false);

		if (dialog != null) {
			dialog.dismiss2();
			dialog = null;
		}
	}

	public boolean hasActivePopup() {
		// True only while the current handler reports itself showing under the same
		// "activity_popup" tag that show() uses.
		return dialog != null && dialog.isShowing("activity_popup");
	}

	public void onCloseClicked() {
		release();
		if (closeListener != null && popupBean != null) {
			String id = popupBean.get_id();
			int time = DateHelper.todayAsInt();
			// Keeps one value per popup: today's date as an int, stored under
			// "ACTIVITY_POPUP_SHOW_LAST_TIME" joined with the popup id.
			ActivityPopupSettings.getInstance().putString(AppUtils.concatTwo("ACTIVITY_POPUP_SHOW_LAST_TIME", id), String.valueOf(time));
			Map<String, String> paramsMap = new HashMap<>();
			// Apart from param4, the parameters are the same in both click handlers.
			paramsMap.put("param1", "2");
			paramsMap.put("param2", getFloatLayerKey(popupBean));
			paramsMap.put("param3", popupBean.get_id()); //业务ID
			paramsMap.put("param4", "0");//点击状态0：取消，1 点击
			AppInfoHolder.getInstance().getContext();
			AppHelper.recordEventWithParams("10341", AppHelper.buildEventId(), null, paramsMap);
		}
	}

	public void onPopupClicked() {
		release();
		if (closeListener != null && popupBean != null){
			// Only the tap path reports the document exposure before recording.
			ExposureReporter.trackActivityDocExposure(popupBean);
			String id = popupBean.get_id();
			int time = DateHelper.todayAsInt();
			ActivityPopupSettings.getInstance().putString(AppUtils.concatTwo("ACTIVITY_POPUP_SHOW_LAST_TIME", id), String.valueOf(time));
			Map<String, String> paramsMap = new HashMap<>();
			paramsMap.put("param1", "2");
			paramsMap.put("param2", getFloatLayerKey(popupBean));
			paramsMap.put("param3", popupBean.get_id()); //业务ID
			paramsMap.put("param4", "1");//点击状态0：取消，1 点击
			AppInfoHolder.getInstance().getContext();
			AppHelper.recordEventWithParams("10341", AppHelper.buildEventId(), null, paramsMap);
		}
		// Navigation needs both the Activity captured in show() and the document; without them a
		// tap only releases the popup and records it.
		if (activity == null || popupBean == null) {
			return;
		}
		if (null != activity && null != popupBean) {
			// A requireAuth value of 1 means the target needs a signed-in user. With no account
			// the user is sent to the login screen, and this code does not open the original
			// target afterwards.
			boolean needLogin = popupBean.getRequireAuth() == 1;
			if (needLogin && !AppHelper.hasAccount()) {
				try {
					activity.startActivity(ZssqLoginActivity.createIntent(activity));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// The target type, target and redirect title together decide where
				// RedirectTypeHandler goes.
				RedirectTypeHandler.redirect(activity, popupBean.getTargetType(), popupBean.getTarget(), popupBean.getRedirectTitle());
			}
		}
	}

	public void show(Activity activity, ActivityPopupBean.ActivityDocBean popupBean,
					 Bitmap coverBitmap) {
		this.activity = activity;
		this.popupBean = popupBean;
		// The new activity and document are stored first; release() then closes any earlier popup
		// without clearing them.
		release();
		boolean success = false;
		if (this.popupBean != null && popupView != null) {
			dialog = ActivityPopupCondition.createPopup(activity, popupView);
			popupView.setCoverImage(SystemUtils.AppUtils.toAbsoluteUrl(popupBean.getCover()));
			// success stays false when createPopup returns null or when the handler declines, for
			// example when a popup with this tag is already showing.
			success = dialog != null && dialog.show(popupView, "activity_popup");
			SystemUtils.AppUtils.reportPopupExposure(getFloatLayerKey(this.popupBean), this.popupBean.get_id());

			// The activity's hashCode identifies the page for the exposure tracker.
			long actHash = activity.hashCode();
			// The show event is sent only when the document has a non-empty target type. That type
			// is resolved together with the target into the page type and page title.
			if (popupBean != null && !TextUtils.isEmpty(popupBean.getTargetType())) {
				String activityId = popupBean.get_id();
				String resolvedTargetType = ExposureReporter.resolveTargetType(popupBean.getTargetType(), popupBean.getTarget());
				String pageTitle = ExposureReporter.getPageTitle(resolvedTargetType);
				SensorsActivityShowBean elementBean = new SensorsActivityShowBean("弹层", resolvedTargetType, pageTitle, popupBean.getTarget(), popupBean.getRedirectTitle(), activityId);
				ExposureTracker.getInstance().trackActivityShow(actHash, elementBean);
			}
		}

		if (success && closeListener != null && this.popupBean != null) {
			this.popupBean.get_id();
		}
		// Copies success, so RecommendDisplayHelper also sees false after a failed show.
		RecommendDisplayHelper.getInstance().setActivityPopShowing(success);
	}

}
