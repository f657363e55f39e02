/*
 * Builds a bottom-sheet dialog that lists report choices as text rows. The row at selectedIndex
 * gets a visible marker and red text. Tapping a row dismisses the dialog and then passes the row
 * to OnReportListener. createDialog inflates the layout, fills the adapter, wires the row and
 * cancel clicks, shows or hides the title, and then applies fixed day-theme colors. Each call
 * builds a new dialog and overwrites the stored view fields.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.zhuishushenqi.R;

public class ReportDialogBuilder {
	private Activity activity;
	private TextView titleView;
	private TextView cancelButton;
	private String title;
	private String[] items;
	private ReportItemAdapter adapter;
	private ListView itemList;
	private OnReportListener listener;
	/**
	 * Row to highlight. A value outside 0 to items.length - 1, such as -1, highlights no row.
	 */
	private int selectedIndex;
	private View bottomDivider;
	private View titleLine;
	private View container;

	public ReportDialogBuilder(Activity activity, String title, String[] items, int selectedIndex,
			OnReportListener listener) {
		this.activity = activity;
		this.title = title;
		this.items = items;
		this.selectedIndex = selectedIndex;
		this.listener = listener;
	}

	/**
	 * Takes the first dialog background and the day line color from ReaderResources. It reads view
	 * fields that only createDialog assigns, so it must run after they are found.
	 */
	private void applyTheme() {
		this.container.setBackgroundResource(com.sollalix.zhuishushenqi.reader.ReaderResources.dialogBackgrounds[0]);
		this.cancelButton.setTextColor(Color.parseColor("#616166"));
		this.titleView.setTextColor(Color.parseColor("#616166"));
		this.titleLine.setBackgroundColor(this.activity.getResources().getColor(com.sollalix.zhuishushenqi.reader.ReaderResources.dayLineColor));
		this.bottomDivider.setBackgroundColor(this.activity.getResources().getColor(com.sollalix.zhuishushenqi.reader.ReaderResources.dayLineColor));
	}

	public Dialog createDialog() {
		LayoutInflater inflater = LayoutInflater.from(this.activity);
		View contentView = inflater.inflate(R.layout.dialog_report_items, null, false);
		this.container = contentView.findViewById(R.id.container);
		this.titleView = ((TextView) contentView.findViewById(R.id.title));
		this.itemList = ((ListView) contentView.findViewById(R.id.item_list));
		this.cancelButton = ((TextView) contentView.findViewById(R.id.cancel));
		this.adapter = new ReportItemAdapter(this.activity, R.layout.report_error_item);
		this.titleLine = contentView.findViewById(R.id.title_line);
		this.bottomDivider = contentView.findViewById(R.id.view6);
		this.itemList.setAdapter(this.adapter);
		this.adapter.setItems(this.items);
		com.cocosw.bottomsheet.BottomSheet.Builder builder = new com.cocosw.bottomsheet.BottomSheet.Builder(this.activity);
		builder.transparent();
		builder.view(contentView);
		final com.cocosw.bottomsheet.BottomSheet dialog = builder.build();
		// The dialog is dismissed before the listener runs. The position passed is the row's list
		// position, which matches the index into items because no header view is added here.
		this.itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				if (dialog != null) {
					dialog.dismiss();
				}
				if (ReportDialogBuilder.this.listener != null) {
					ReportDialogBuilder.this.listener.onReport(view, position);
				}
				SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
				NBSActionInstrumentation.onItemClickExit();
			}
		});
		this.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			 public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (dialog != null) {
					dialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		// A null or empty title hides both the title and its line.
		if (TextUtils.isEmpty(this.title)) {
			this.titleView.setVisibility(View.GONE);
			contentView.findViewById(R.id.title_line).setVisibility(View.GONE);
		} else {
			this.titleView.setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.title_line).setVisibility(View.VISIBLE);
			this.titleView.setText(this.title);
		}
		// A theme failure is printed and ignored, so the dialog is still returned with the
		// layout's own colors.
		try {
			applyTheme();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * Called with the tapped row view and its position in items.
	 */
	public static abstract interface OnReportListener {
		public abstract void onReport(View view, int position);
	}

	/**
	 * Shows each String item in a report_error_item row. Views are looked up by their index in
	 * getViewIds.
	 */
	private class ReportItemAdapter extends BaseItemAdapter {
		public ReportItemAdapter(Activity context, int layoutId) {
			super(context.getLayoutInflater(), layoutId);
		}

		@Override
		protected int[] getViewIds() {
			// The order sets the indexes: 0 is the text view and 1 is the selected marker toggled
			// by setGone.
			return new int[] { R.id.item_text, R.id.iv_selected, R.id.rl_back_color };
		}

		@Override
		protected void bindView(int position, Object item) {
			String value = (String) item;
			TextView textValue = findView(0, TextView.class);
			textValue.setText(value);
			// Example: with selectedIndex 2, row 2 shows the marker in red (R.color.text_red_F0),
			// and every other row hides it and uses #616166.
			if (ReportDialogBuilder.this.selectedIndex == position) {
				setGone(1, false);
				textValue.setTextColor(ReportDialogBuilder.this.activity.getResources()
						.getColor(R.color.text_red_F0));
			} else {
				setGone(1, true);
				if (ReportDialogBuilder.this.activity != null) {
					textValue.setTextColor(Color.parseColor("#616166"));
				}
			}
		}
	}
}
