/*
 * Shows a bottom dialog listing downloadable fonts and tracks their downloads. onCreate ensures
 * the font directory exists and loads the font models, which initViews hands to the adapter.
 * Tapping a row starts a download through ReaderHelper with that row's position. Progress, success
 * and failure arrive as bus events carrying a position: progress updates the visible row's bar
 * directly, while success and failure change the model's state and redraw the whole list.
 * onMessage lets FontList update the states from a message string.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.adapter.FontListAdapter;
import com.sollalix.zhuishushenqi.v.ActionListener;
import com.sollalix.zhuishushenqi.event.FontDownloadProgressEvent;
import com.sollalix.zhuishushenqi.event.FontDownloadSucceededEvent;
import com.sollalix.zhuishushenqi.event.PageEvent;
import com.sollalix.zhuishushenqi.model.FontDataModel;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.txtreader.base.BaseDialogFragment;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.font.FontList;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

@NBSInstrumented
public class NewFontSettingDialog extends BaseDialogFragment implements View.OnClickListener, ActionListener {
    private ListView fontListView;
    private TextView clickView;
    private FontListAdapter fontAdapter;
    /**
     * Replaced in onCreate by FontList.getFontList(); the adapter built later in initViews holds
     * that replacement, and bus events index into it by position.
     */
    private ArrayList<FontDataModel> fontModels = new ArrayList<>();
    private int styleRes;

    @Override
    public int getWindowAnimations() {
        return R.style.FontSettingDialogAnimation;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ll_layout_font_activity;
    }

    @Override
    protected int[] getDialogSize() {
        return new int[]{
                WindowManager.LayoutParams.MATCH_PARENT,
                ToastUtil.getScreenSize(getActivity())[1] * 2 / 3
        };
    }

    @Override
    protected void initViews(View v) {
        fontListView = (ListView) v.findViewById(R.id.lv_font);
        clickView = (TextView) v.findViewById(R.id.img_click);
        clickView.setOnClickListener(this);

        // styleRes was set in onCreate, which runs before onCreateView calls initViews.
        fontAdapter = new FontListAdapter(getActivity(), styleRes, fontModels, this);
        fontListView.setAdapter(fontAdapter);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe
    public void OnProgressEvent(FontDownloadProgressEvent event) {
        if (event != null) {
            int curProgress = event.getProgress();
            int position = event.getPosition();
            try {
                // Rows map to child views by offset from the first visible position, e.g. position
                // 7 with first visible 5 is child 2; an off-screen row yields null from
                // getChildAt, and the swallowed exception skips the update.
                View convertView = fontListView.getChildAt(position - fontListView.getFirstVisiblePosition());
                if (convertView.getTag() instanceof FontListAdapter.FontViewHolder) {
                    FontListAdapter.FontViewHolder holder = (FontListAdapter.FontViewHolder) convertView.getTag();
                    holder.progressBar.setProgress(curProgress);
                }
            } catch (Exception e) {
            }
        }
    }

    @Subscribe
    public void OnSuccessEvent(FontDownloadSucceededEvent event) {
        // Sets state 2 on the finished font and redraws every row.
        fontModels.get(event.getPosition()).setState(2);
        fontAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onFailureEvent(PageEvent event) {
        // The page value of this event is used as the font position; state 1 is set and the list
        // is redrawn.
        fontModels.get(event.getPage()).setState(1);
        fontAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(Object item, int position) {
        FontDataModel model = (FontDataModel) item;
        // The download gets the model's URL, the model itself and the row position.
        ReaderHelper.downloadFont(model.getDownUrl(), model, position);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] style = ReaderSettingsController.pageAnimationNames;
        
        if (ReaderHelper.isCustomerNightTheme()) {
            styleRes = R.style.New_Bottom_Dialog_YJ;
        }else {
            styleRes = R.style.New_Bottom_Dialog_DF;
        }
        setStyle(STYLE_NO_TITLE, styleRes);
        
        // The font directory is ensured before the list is read.
        FontList.ensureFontDir();
        fontModels = FontList.getFontList();
    }

    @Override
    public void onMessage(String message) {
        // Hands the current list and the message to FontList, then redraws every row.
        FontList.updateFontStates(fontModels, message);
        fontAdapter.notifyDataSetChanged();
    }
}
