/*
 * A lazily shared factory that builds a plain `ListView` for the table of contents and keeps the
 * last one built. Clicking a row opens the chapter at the same position in the activity's
 * `categoryFiles`, between analytics enter and exit calls. `clearView` drops the kept reference.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TocListViewFactory {
	private static TocListViewFactory instance;
	private View listView;

	/**
	 * Public, so other instances can be made beside the one `getInstance` returns.
	 */
	public TocListViewFactory() {
	}

	public static TocListViewFactory getInstance() {
		if (instance == null)
			instance = new TocListViewFactory();
		return instance;
	}

	public View createView(Context context, final ChapterOpenListener listener) {
	     // No adapter is set here, so the rows shown come from whoever fills this list.
	     ListView view = new ListView(context);
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				// The listener must be an `EpubChapterOpener`. The position indexes
				// `categoryFiles` directly, so the list's rows must follow that list's order.
				EpubReaderActivity.EpubChapterOpener opener = (EpubReaderActivity.EpubChapterOpener) listener;
				opener.activity.epubReaderManager.openChapter(opener.activity.categoryFiles.get(position));
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				NBSActionInstrumentation.onItemClickExit();
			}
		});
		listView = view;
		return view;
	}
	
	public void clearView(){
		this.listView = null;
	}

	public interface ChapterOpenListener {
	}

}
