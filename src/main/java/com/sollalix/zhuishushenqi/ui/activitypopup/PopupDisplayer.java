/*
 * Holds a DialogFragment implementation of ActivityPopupHandler that puts a content view into a
 * transparent, untitled, non-cancelable dialog. show() adds the fragment to the activity's
 * platform fragment manager under a tag and records that tag. isShowing() reads that state and
 * dismiss2() resets it.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Ways an activity popup is displayed.
 */
public class PopupDisplayer {

    @SuppressLint("ValidFragment")
    public static class FragmentPopupDialog extends DialogFragment implements ActivityPopupHandler {
    		private View contentView;
    		private FragmentActivity activity;
    		private boolean shown;
    		private String currentTag;

    		/**
    		 * The framework re-creates fragments through the no-argument constructor. Such an
    		 * instance has no content view and no activity, so onCreateDialog() keeps the default
    		 * dialog and show() returns false.
    		 */
    		public FragmentPopupDialog() {
    		}

    		public FragmentPopupDialog(FragmentActivity activity, View contentView) {
    			this.activity = activity;
    			this.contentView = contentView;
    		}

    		@Override
    		public void dismiss2() {
    			try {
    				dismiss();
    				shown = false;
    				currentTag = "";
    				activity = null;
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}

    		@Override
    		public boolean isShowing(String tag) {
    			// Showing means a successful show() under exactly this tag, with no dismiss2()
    			// since.
    			return shown && TextUtils.equals(tag, currentTag);
    		}

    		@Override
    		public boolean show(View contentView, String tag) {
    			// A second show() while the tag is already showing returns false without touching
    			// the fragment manager.
    			if (isShowing(tag)) {
    				return false;
    			}
    			if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
    				if (TextUtils.isEmpty(tag)) {
    					// An empty tag falls back to "activity_popup_dialog".
    					tag = "activity_popup_dialog";
    				}
    				FragmentManager fm = activity.getFragmentManager();
    				try {
    					FragmentTransaction fragmentTransaction = fm.beginTransaction();
    					// Any fragment already held under the tag is removed in the same
    					// transaction, so at most one fragment per tag stays added.
    					Fragment f = fm.findFragmentByTag(tag);
    					if (null != f) {
    						fragmentTransaction.remove(f);
    					}
    					// When not cancelable, the back key and outside touches do not close the
    					// dialog; it has to be closed through dismiss2().
    					setCancelable(false);
    					fragmentTransaction.add(this, tag);
    					// commitAllowingStateLoss() does not throw when the activity has already
    					// saved its state, as commit() would.
    					fragmentTransaction.commitAllowingStateLoss();
    					// The flags are set right after the commit, which runs asynchronously, so
    					// they turn true before the dialog is on screen.
    					currentTag = tag;
    					shown = true;
    					return true;
    				} catch (Exception e) {
    					e.printStackTrace();
    					currentTag = "";
    					shown = false;
    				}
    			}
    			shown = false;
    			return false;
    		}

    		@NonNull
    		@Override
    		public Dialog onCreateDialog(Bundle savedInstanceState) {
    			Dialog dialog = super.onCreateDialog(savedInstanceState);
    			if (contentView != null) {
    				try {
    					// requestFeature() must come before setContentView(), or the window
    					// rejects it.
    					dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    					// A transparent background leaves only the content view's own drawing
    					// visible.
    					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    					dialog.setContentView(contentView);
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    			return dialog;
    		}

    		@Override
    		@SensorsDataInstrumented
    		public void onHiddenChanged(boolean hidden) {
    			// Each overridden lifecycle method calls super first, then reports the event to
    			// the Sensors auto-track helper.
    			super.onHiddenChanged(hidden);
    			SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    		}

    		@Override
    		@SensorsDataInstrumented
    		public void setUserVisibleHint(boolean isVisibleToUser) {
    			super.setUserVisibleHint(isVisibleToUser);
    			SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    		}

    		@Override
    		@SensorsDataInstrumented
    		public void onResume() {
    			super.onResume();
    			SensorsDataAutoTrackHelper.trackFragmentResume(this);
    		}

    		@Override
    		@SensorsDataInstrumented
    		public void onViewCreated(View view, Bundle savedInstanceState) {
    			super.onViewCreated(view, savedInstanceState);
    			SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    		}
    	}
}
