/*
 * A notification list fragment of the IMPORTANT type whose header row opens
 * UnimportantNotificationActivity. The header also shows a red dot while ActivityHelper reports an
 * unread count above zero. The dot is refreshed in onResume and again on each NotifEvent from the
 * bus. The fragment registers with the bus in onResume and unregisters in onPause, where it also
 * clears ActivityHelper's pending and recent entries.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.adapter.ImportantNotifAdapter;
import com.sollalix.zhuishushenqi.adapter.NotifAdapter;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.NotifEvent;
import com.sollalix.zhuishushenqi.util.ActivityHelper;
import com.zhuishushenqi.R;
import com.squareup.otto.Subscribe;

public class ImportantNotificationFragment extends NotifFragment {
	LinearLayout unimportantSection;
	ImageView redDot;

	@Override
	protected NotifAdapter createAdapter() {
		return new ImportantNotifAdapter(getActivity().getLayoutInflater());
	}

	@Override
	protected NotifFragment.Type getType() {
		return NotifFragment.Type.IMPORTANT;
	}

	@Override
	protected void addHeader(ListView listView) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.important_notif_header, listView, false);
		listView.addHeaderView(view);

		this.unimportantSection = ((LinearLayout) view.findViewById(R.id.unimportant_section));

		this.redDot = ((ImageView) view.findViewById(R.id.red_dot));

		this.unimportantSection.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			 public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The click can come after the fragment is detached, so it checks isAdded and
				// getActivity before building the Intent.
				if ((ImportantNotificationFragment.this.isAdded()) && (ImportantNotificationFragment.this.getActivity() != null)) {
					Intent i = new Intent(ImportantNotificationFragment.this.getActivity(), UnimportantNotificationActivity.class);

					ImportantNotificationFragment.this.startActivity(i);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Subscribe
	public void onNotifEvent(NotifEvent event) {
		// The view change is run on the UI thread, whichever thread posted the event.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boolean value = ActivityHelper.getInstance(ImportantNotificationFragment.this.getActivity()).getUnreadCount() > 0;
				ImportantNotificationFragment.this.redDot.setVisibility(value ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// When the fragment is not added, it returns before clearing the pending and recent
		// entries and before unregistering from the bus.
		if (!isAdded()) {
			return;
		}
		ActivityHelper.getInstance(getActivity()).clearPending();
		ActivityHelper.getInstance(getActivity()).clearRecent();
		BusHolder.getBus().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusHolder.getBus().register(this);
		// redDot is set in addHeader, so this needs the list header to have been built before
		// onResume.
		boolean value = ActivityHelper.getInstance(getActivity()).getUnreadCount() > 0;
		this.redDot.setVisibility(value ? View.VISIBLE : View.GONE);
	}
}
