/*
 * Builds a bottom sheet that lists strings and reports which one the user taps. createDialog
 * inflates the layout, fills a ListView through ReportItemAdapter and wraps the view in a
 * BottomSheet. Tapping a row dismisses the sheet and then passes the row position to
 * OnReportItemListener, while the cancel text only dismisses it. An optional title is shown above
 * the list, and an optional selected index is drawn in red with a mark. Colours follow the
 * reader's night or day look only when the context is a ReaderNewActivity.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.ReaderResources;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.zhuishushenqi.R;

public class ReportDialogBuilder {
   private Context context;
   /**
    * Optional; with a null listener, a tap only dismisses the sheet.
    */
   private OnReportItemListener listener;
   private String[] items;
   private String title;
   /**
    * Row to mark as chosen; -1 matches no row.
    */
   private int selectedIndex;
   /**
    * View fields are set anew by each createDialog call and used by its listeners and by the
    * adapter.
    */
   private ListView itemList;
   private TextView cancelButton;
   private TextView titleView;
   private View container;
   private View titleLine;
   private View divider;
   private ReportItemAdapter reportAdapter;

   /**
    * No title and no marked row.
    */
   public ReportDialogBuilder(Context context, String[] items, OnReportItemListener listener) {
      this.context = context;
      this.items = items;
      this.title = null;
      this.selectedIndex = -1;
      this.listener = listener;
   }

   /**
    * The third argument becomes the title above the list; no row is marked.
    */
   public ReportDialogBuilder(Context context, String[] items, String selected, OnReportItemListener listener) {
      this.context = context;
      this.items = items;
      this.title = selected;
      this.selectedIndex = -1;
      this.listener = listener;
   }

   /**
    * Marks the row at selectedIndex; no title.
    */
   public ReportDialogBuilder(Context context, String[] items, int selectedIndex, OnReportItemListener listener) {
      this.context = context;
      this.items = items;
      this.title = null;
      this.selectedIndex = selectedIndex;
      this.listener = listener;
   }

   /**
    * Each call inflates a new view and sheet and repoints the view fields at them.
    */
   public Dialog createDialog() {
      View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_report_items, (ViewGroup)null, false);
      this.container = view.findViewById(R.id.container);
      this.titleView = (TextView)view.findViewById(R.id.title);
      this.itemList = (ListView)view.findViewById(R.id.item_list);
      this.cancelButton = (TextView)view.findViewById(R.id.cancel);
      this.reportAdapter = new ReportItemAdapter(this.context, R.layout.report_error_item);
      this.titleLine = view.findViewById(R.id.title_line);
      this.divider = view.findViewById(R.id.view6);
      this.itemList.setAdapter(this.reportAdapter);
      this.reportAdapter.setItems(this.items);
      com.cocosw.bottomsheet.BottomSheet.Builder builder = new com.cocosw.bottomsheet.BottomSheet.Builder(this.context, com.zhuishushenqi.R.style.BottomSheet_Dialog_Transparent);
      builder.view(view);
      final com.cocosw.bottomsheet.BottomSheet sheet = builder.build();
      this.itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         @SensorsDataInstrumented
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            // Dismisses first, then reports the tapped position, an index into items.
            if (sheet != null) {
               sheet.dismiss();
            }

            if (ReportDialogBuilder.this.listener != null) {
               ReportDialogBuilder.this.listener.onItemSelected(position);
            }

            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            NBSActionInstrumentation.onItemClickExit();
         }
      });
      this.cancelButton.setOnClickListener(new View.OnClickListener() {
         @Override
         @SensorsDataInstrumented
         public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (sheet != null) {
               sheet.dismiss();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
         }
      });
      // TextUtils.isEmpty treats null as empty, so the constructors without a title hide both the
      // title and its line.
      if (TextUtils.isEmpty(this.title)) {
         this.titleView.setVisibility(View.GONE);
         view.findViewById(R.id.title_line).setVisibility(View.GONE);
      } else {
         this.titleView.setVisibility(View.VISIBLE);
         view.findViewById(R.id.title_line).setVisibility(View.VISIBLE);
         this.titleView.setText(this.title);
      }

      // Other contexts keep the layout's own colours. Night mode uses the night background and
      // night line colour; day mode takes the first entry of dialogBackgrounds and the day line
      // colour.
      if (this.context instanceof ReaderNewActivity) {
         String[] mode = ReaderSettingsController.pageAnimationNames;
         if (ReaderHelper.isCustomerNightTheme()) {
            this.container.setBackgroundResource(ReaderResources.nightDialogBackground);
            this.cancelButton.setTextColor(Color.parseColor("#99646466"));
            this.titleView.setTextColor(Color.parseColor("#99646466"));
            this.titleLine.setBackgroundColor(ContextCompat.getColor(this.context, ReaderResources.nightLineColor));
            this.divider.setBackgroundColor(ContextCompat.getColor(this.context, ReaderResources.nightLineColor));
         } else {
            int[] array = ReaderResources.dialogBackgrounds;
            this.container.setBackgroundResource(array[0]);
            this.cancelButton.setTextColor(Color.parseColor("#616166"));
            this.titleView.setTextColor(Color.parseColor("#616166"));
            this.titleLine.setBackgroundColor(ContextCompat.getColor(this.context, ReaderResources.dayLineColor));
            this.divider.setBackgroundColor(ContextCompat.getColor(this.context, ReaderResources.dayLineColor));
         }
      }

      return sheet;
   }

   /**
    * Binds each string to a row; the row at selectedIndex gets the mark and red text.
    */
   private class ReportItemAdapter extends BaseItemAdapter {
      public ReportItemAdapter(Context context, int resId) {
         super(LayoutInflater.from(context), resId);
      }

      @Override
      protected int[] getViewIds() {
         // Order matters: findView and setGone address views by index into this array, so
         // 0 is the text and 1 is the selected mark.
         return new int[]{R.id.item_text, R.id.iv_selected, R.id.rl_back_color};
      }

      @Override
      protected void bindView(int position, Object object) {
         String item = (String)object;
         TextView title = this.findView(0, TextView.class);
         title.setText(item);

         if (ReportDialogBuilder.this.selectedIndex == position) {
            this.setGone(1, false);
            title.setTextColor(ContextCompat.getColor(ReportDialogBuilder.this.context, R.color.text_red_F0));
         } else {
            this.setGone(1, true);
            String[] mode;
            if (ReportDialogBuilder.this.context instanceof ReaderNewActivity) {
               mode = ReaderSettingsController.pageAnimationNames;
               if (ReaderHelper.isCustomerNightTheme()) {
                  title.setTextColor(Color.parseColor("#99646466"));
               } else {
                  ReaderSettingsController.getBackgroundMode();
                  title.setTextColor(Color.parseColor("#616166"));
               }
            } else {
               title.setTextColor(Color.parseColor("#616166"));
            }
         }

      }
   }

   /**
    * position is the tapped row, an index into the items array.
    */
   public interface OnReportItemListener {
      void onItemSelected(int position);
   }
}
