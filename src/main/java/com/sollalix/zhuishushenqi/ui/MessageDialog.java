/*
 * Builds a custom alert dialog with one or two buttons from texts given at construction, and keeps
 * a shared registry of every dialog it builds, held by weak references. createDialog fills the
 * custom layout, registers the dialog, and wires each button to run its listener and then dismiss.
 * The static helpers query, dismiss or prune that registry, so they only see dialogs made through
 * createDialog. All access to the registry is synchronized on the list itself. Callers must show
 * the returned dialog themselves.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.android.zhuishushenqi.module.booksshelf.recommend.RecommendDisplayHelper;
import com.zhuishushenqi.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MessageDialog {

	/**
	 * The dialogs built by createDialog during the current reader session, oldest first; the
	 * static helpers below act on them.
	 */
	private static final List<WeakReference<Dialog>> dialogs = new ArrayList<>();

	private Context context;
	private ConfirmListener confirmListener;
	private CancelListener cancelListener;

	private String title;
	private String content;
	private String confirmText;
	private String cancelText;

	/**
	 * Returns a new dialog on each call and registers each one, so calling it twice adds two
	 * entries.
	 */
	public Dialog createDialog() {
		View alertDialogView = LayoutInflater.from(context).inflate(
				R.layout.custom_alertdialog, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(context,
				R.style.dialogNoBg).create();
		TextView titleTv = (TextView) alertDialogView.findViewById(R.id.dialog_title);
		TextView contentTv = (TextView) alertDialogView.findViewById(R.id.dialog_content);
		View buttonLine = alertDialogView.findViewById(R.id.button_line);
		TextView cancelTv = (TextView) alertDialogView.findViewById(R.id.tv_dialog_cancel);
		TextView confirmTv = (TextView) alertDialogView.findViewById(R.id.tv_dialog_confirm);

		// An empty or null title hides the title row instead of leaving a blank line.
		if (TextUtils.isEmpty(title)) {
			titleTv.setVisibility(View.GONE);
		} else {
			titleTv.setVisibility(View.VISIBLE);
			titleTv.setText(title);
		}
		contentTv.setText(content);
		confirmTv.setText(confirmText);
		// An empty or null cancelText hides both the cancel button and the divider, so confirm
		// becomes the only button.
		if (TextUtils.isEmpty(cancelText)) {
			cancelTv.setVisibility(View.GONE);
			buttonLine.setVisibility(View.GONE);
		} else {
			cancelTv.setVisibility(View.VISIBLE);
			buttonLine.setVisibility(View.VISIBLE);
			cancelTv.setText(cancelText);
		}
		// The no-title feature is requested before the dialog is shown, because window features
		// cannot be requested once content has been set.
		alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		alertDialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		alertDialog.setView(alertDialogView, 0, 0, 0, 0);
		// Only a weak reference is kept, so the registry does not keep a dismissed dialog alive.
		// Cleared entries stay in the list until resetDialogs or prepareDialogs removes them.
		synchronized (dialogs) {
			dialogs.add(new WeakReference<Dialog>(alertDialog));
		}

		confirmTv.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The listener runs before dismissal, so it still sees the dialog as showing.
				if (null != confirmListener) {
					confirmListener.onPositiveClick();
				}
				if (null != alertDialog) {
					alertDialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (null != cancelListener) {
					cancelListener.onCancel();
				}
				if (null != alertDialog) {
					alertDialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		return alertDialog;
	}

	/**
	 * This constructor sets no cancel listener, so the cancel button only dismisses.
	 */
	public MessageDialog(Activity context, String title, String content,
	                     String confirmText, String cancelText,
	                     ConfirmListener confirmListener) {
		this.context = context;
		this.title = title;
		this.content = content;
		this.confirmText = confirmText;
		this.cancelText = cancelText;
		this.confirmListener = confirmListener;
	}

	public MessageDialog(Context context, String title, String content,
	                     String confirmText, String cancelText,
	                     ConfirmListener confirmListener,
	                     CancelListener cancelListener) {
		this.context = context;
		this.title = title;
		this.content = content;
		this.confirmText = confirmText;
		this.cancelText = cancelText;
		this.confirmListener = confirmListener;
		this.cancelListener = cancelListener;
	}

	public interface CancelListener {
		public void onCancel();
	}

	public interface ConfirmListener {
		public void onPositiveClick();
	}

	/**
	 * Skips entries whose dialog has been collected, and returns true as soon as any registered
	 * dialog is showing.
	 */
	public static boolean isDialogShowing() {
		synchronized (dialogs) {
			for (WeakReference<Dialog> ref : dialogs) {
				Dialog dialog = ref.get();
				if (dialog != null && dialog.isShowing()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A shelf, update, share or activity popup is up.
	 */
	public static boolean isPopupShowing() {
		return RecommendDisplayHelper.getInstance().isAnyPopShowing();
	}

	/**
	 * Dismisses the most recent dialog that is showing.
	 */
	public static void dismissDialog() {
		synchronized (dialogs) {
			// Walks back from the newest entry, so when three dialogs are showing each call closes
			// only the one built last.
			for (int i = dialogs.size() - 1; i >= 0; i--) {
				Dialog dialog = dialogs.get(i).get();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					return;
				}
			}
		}
	}

	public static void dismissAll() {
		synchronized (dialogs) {
			// Unlike dismissDialog, this closes every showing dialog but leaves all entries
			// registered.
			for (WeakReference<Dialog> ref : dialogs) {
				Dialog dialog = ref.get();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}
	}

	/**
	 * Forgets the dialogs that are no longer showing.
	 */
	public static void resetDialogs() {
		synchronized (dialogs) {
			// Iterates backwards so that removing index i does not shift the entries not yet
			// visited.
			for (int i = dialogs.size() - 1; i >= 0; i--) {
				Dialog dialog = dialogs.get(i).get();
				if (dialog == null || !dialog.isShowing()) {
					dialogs.remove(i);
				}
			}
		}
	}

	/**
	 * Starts a new session with no dialogs recorded.
	 */
	public static void prepareDialogs() {
		synchronized (dialogs) {
			dialogs.clear();
		}
	}

	/**
	 * Dismisses every dialog of the session and forgets them.
	 */
	public static void clearDialogs() {
		// Dismissal must come first, because clearing first would drop the references needed to
		// close the dialogs.
		dismissAll();
		prepareDialogs();
	}
}
