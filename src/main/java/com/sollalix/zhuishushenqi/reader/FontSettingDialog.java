/*
 * Shows a bottom-sheet dialog that lists fonts, starts a font download when a row's action fires,
 * and keeps each row's state and progress bar current from bus events. onCreate picks the dialog
 * style from the night-mode flag, registers on the Otto bus and loads the font list. onCreateView
 * sizes the window and binds that list to a FontListAdapter that calls back into this class.
 * Progress events redraw one visible row's progress bar directly, while success, PageEvent and
 * onMessage updates change font state in fontList and refresh the whole adapter.
 */
package com.sollalix.zhuishushenqi.reader;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.adapter.FontListAdapter;
import com.sollalix.zhuishushenqi.v.ActionListener;
import com.sollalix.zhuishushenqi.fontdownload.FontDownloader;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FontDownloadProgressEvent;
import com.sollalix.zhuishushenqi.event.FontDownloadSucceededEvent;
import com.sollalix.zhuishushenqi.event.PageEvent;
import com.sollalix.zhuishushenqi.model.FontDataModel;
import com.sollalix.zhuishushenqi.ui.AdWebViewActivity;
import com.sollalix.zhuishushenqi.util.font.FontList;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import com.squareup.otto.Subscribe;

@NBSInstrumented
public class FontSettingDialog extends DialogFragment implements ActionListener, View.OnClickListener {
    private SharedPreferences preferences;
    /**
     * Set in onCreate from night mode; used for the dialog style and also handed to the adapter so
     * the rows follow the same theme.
     */
    private int styleRes;
    /**
     * Replaced in onCreate by FontList.getFontList(); the event handlers index into it by
     * position, so it must stay the same list the adapter was built with.
     */
    private ArrayList<FontDataModel> fontList = new ArrayList<>();
    private ListView listView;
    private FontListAdapter adapter;
    /**
     * Passed as the url extra to AdWebViewActivity when the img_click view is tapped.
     */
    private String downloadUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.founder.fontcreator";
    private View clickView;
    private boolean nightMode;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    @SuppressLint("ValidFragment")
    public FontSettingDialog() {
    }


    /**
     * Hands the message to FontList to update font states inside fontList, then redraws every row.
     */
    @Override
    public void onMessage(String message) {
        FontList.updateFontStates(fontList, message);
        adapter.notifyDataSetChanged();
    }

    /**
     * Updates only the progress bar of the row at the event's position, without rebinding the
     * adapter. The adapter position is turned into a child index by subtracting the first visible
     * position; for example, position 7 with first visible 5 gives child 2. If the row is off
     * screen, getChildAt returns null, the getTag call throws, and the catch skips the update.
     */
    @Subscribe
    public void OnProgressEvent(FontDownloadProgressEvent progressEvent) {
        if (progressEvent != null) {
            int progress = progressEvent.getProgress();
            int position = progressEvent.getPosition();
            try {
                View childAt = listView.getChildAt(position - listView.getFirstVisiblePosition());
                Object tag = childAt.getTag();
                // Only rows whose tag is a FontViewHolder have a progress bar to update.
                if (tag instanceof FontListAdapter.FontViewHolder) {
                    FontListAdapter.FontViewHolder viewHolder = (FontListAdapter.FontViewHolder) tag;
                    viewHolder.progressBar.setProgress(progress);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs on the UI thread because adapter refreshes must happen there; marks the font at the
     * event position with state 2. An out-of-range position throws inside the try and is ignored.
     */
    @Subscribe
    public void OnSuccessEvent(final FontDownloadSucceededEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    FontDataModel fontDataModel = fontList.get(event.getPosition());
                    fontDataModel.setState(2);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Row action from the adapter: starts downloading the given font model, passing an empty first
     * argument and the row's list position.
     */
    @Override
    public void onItemClick(Object objParams, int position) {
        FontDownloader.download("", (FontDataModel) objParams, position);
    }

    /**
     * The instrumentation enter and exit calls bracket the handler; only a tap on the img_click
     * view opens AdWebViewActivity with downloadUrl.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.img_click) {
            Intent intent = new Intent(getActivity(), AdWebViewActivity.class);
            intent.putExtra("url", downloadUrl);
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Night mode selects between two bottom-dialog styles, read with a default of false.
        nightMode = ToastUtil.getBoolean(getActivity(), "night_mode", false);
        if (nightMode) {
            styleRes = R.style.New_Bottom_Dialog_YJ;
        } else {
            styleRes = R.style.New_Bottom_Dialog_DF;
        }
        setStyle(STYLE_NO_TITLE, styleRes);

        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
        // for the fragment's whole life.
        BusHolder.getBus().register(this);
        // Makes sure the font directory exists before the font list is read.
        FontList.ensureFontDir();
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        preferences.getString("font_type", "system_font_default");
        // Must be loaded here, before onCreateView hands fontList to the adapter.
        fontList = FontList.getFontList();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sollalix.zhuishushenqi.reader.FontSettingDialog", container);
        View view;
        try {
            view = inflater.inflate(R.layout.ll_layout_font_activity, container, false);
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

            Window win = getDialog().getWindow();

            // Zero decor padding together with a MATCH_PARENT width lets the panel span the full
            // screen width.
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            // The height below multiplies before dividing, in integer math; for example, a 1920
            // screen height gives 1280.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Bottom panel two thirds of the screen height
            lp.height = ToastUtil.getScreenSize(getActivity())[1] * 2 / 3;
            // Bottom gravity anchors the panel to the lower edge, and FontSettingDialogAnimation
            // is used for its window transitions.
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.FontSettingDialogAnimation;
            win.setAttributes(lp);
            // A ColorDrawable created with no color is transparent, so only the inflated layout's
            // own background shows.
            win.setBackgroundDrawable(new ColorDrawable());
            listView = (ListView) view.findViewById(R.id.lv_font);
            clickView = view.findViewById(R.id.img_click);
            clickView.setOnClickListener(this);
            // The adapter gets this fragment as its ActionListener, which routes row actions to
            // onItemClick.
            adapter = new FontListAdapter(getActivity(), styleRes, fontList, this);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.FontSettingDialog");
            return null;
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.FontSettingDialog");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHolder.getBus().unregister(this);
    }

    /**
     * Treats the PageEvent's page number as an index into fontList and sets that font's state to 1
     * on the UI thread; a bad index is ignored.
     */
    @Subscribe
    public void onFailureEvent(final PageEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    FontDataModel fontDataModel = fontList.get(event.getPage());
                    fontDataModel.setState(1);
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * This override and the ones below it only call super and report to the NBS and Sensors
     * analytics helpers, keeping the order shown.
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
    public void onResume() {
        // The begin and end calls bracket super.onResume so the measured time covers it.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sollalix.zhuishushenqi.reader.FontSettingDialog");

        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.FontSettingDialog");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sollalix.zhuishushenqi.reader.FontSettingDialog");

        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.reader.FontSettingDialog");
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
