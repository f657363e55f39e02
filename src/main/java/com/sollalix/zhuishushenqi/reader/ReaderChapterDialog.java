/*
 * Shows a dialog that lists chapter sources: each row shows a source's host, with its select view
 * checked, when that source carries a chapter. The list adapter is created in onCreateView and
 * refreshed on every onResume. Row clicks are reported to the analytics helpers and do nothing
 * else, and the remaining lifecycle overrides wrap the framework calls with NBS and Sensors
 * instrumentation.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.MixChapterResource;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.zhuishushenqi.R;

@NBSInstrumented
public class ReaderChapterDialog extends DialogFragment implements AdapterView.OnItemClickListener {
	/**
	 * Index into the getViewIds array for the site text view; index 1 is the select view.
	 */
	public static final int SITE_POSITION = 0;

	/**
	 * Inflates list_item_chapter for each row; bindView addresses the views from getViewIds by
	 * their array index.
	 */
	private class ChapterAdapter extends BaseItemAdapter {
		public ChapterAdapter(LayoutInflater inflater) {
			super(inflater, R.layout.list_item_chapter);
		}

		@Override
		protected int[] getViewIds() {
			return new int[] {R.id.list_item_reader_chapter_site, R.id.list_item_reader_chapter_select};
		}

		@Override
		protected void bindView(int position, Object item) {
			MixChapterResource chapter = (MixChapterResource) item;
			if (chapter.getChapter() != null) {
				setText(SITE_POSITION, chapter.getHost());
				setChecked(1, true);
			}
		}
	}

	private ChapterAdapter chapterAdapter;
	private TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(getClass().getName());
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.Dialog);
		NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sollalix.zhuishushenqi.reader.ReaderChapterDialog", container);
		View view = inflater.inflate(R.layout.dialog_chapter, container, false);
		ListView list = (ListView) view.findViewById(R.id.dialog_chapter_list);
		titleView = (TextView) view.findViewById(R.id.dialog_chapter_title);
		// Built here, so the refresh in onResume relies on onCreateView having run first, which
		// the fragment lifecycle ensures.
		chapterAdapter = new ChapterAdapter(getActivity().getLayoutInflater());
		list.setOnItemClickListener(this);
		list.setAdapter(chapterAdapter);
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.ReaderChapterDialog");
		return view;
	}

	/**
	 * Only reports the click to NBS and Sensors; no chapter or source is selected here.
	 */
	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		NBSActionInstrumentation.onItemClickExit();
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sollalix.zhuishushenqi.reader.ReaderChapterDialog");
		super.onResume();
		// Redraws the rows each time the dialog comes back to the foreground.
		chapterAdapter.notifyDataSetChanged();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
		NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.ReaderChapterDialog");
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sollalix.zhuishushenqi.reader.ReaderChapterDialog");
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.ReaderChapterDialog");
	}

	/**
	 * These lifecycle overrides add analytics calls around the super calls and change no
	 * behaviour.
	 */
	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
		super.onPause();
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

}
