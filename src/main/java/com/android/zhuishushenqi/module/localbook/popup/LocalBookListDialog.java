/*
 * Dialog fragment listing local books passed in through its arguments, with a close button and a
 * confirm button that opens LocalBookActivity. onCreateView inflates the layout, wires both
 * buttons, and fills a vertical RecyclerView through LocalBookListAdapter with
 * ListDividerDecoration between rows. onResume sizes the window. Each lifecycle override brackets
 * the superclass call with the network-monitoring session calls and the analytics tracking calls,
 * so the super call has to stay between them.
 */
package com.android.zhuishushenqi.module.localbook.popup;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.module.localbook.LocalBookActivity;
import com.android.zhuishushenqi.module.unreachedbook.ProtocolStats;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.zhuishushenqi.R;

@NBSInstrumented
public class LocalBookListDialog extends DialogFragment {
    public static final int DEFAULT_VALUE;
    /**
     * Dismisses with state loss allowed, so a click after the host has saved its state does not
     * throw, then tracks a book event with no name.
     */
    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalBookListDialog.this.dismissAllowingStateLoss();
            ProtocolStats.getInstance().trackBookEvent((String) null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    /**
     * Starts LocalBookActivity from the clicked view's context, tracks a book event with no name,
     * and only then dismisses the dialog.
     */
    View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Context context = v.getContext();
            context.startActivity(new Intent(context, LocalBookActivity.class));
            ProtocolStats.getInstance().trackBookEvent((String) null);
            LocalBookListDialog.this.dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with the dialogNoBg style drops the platform dialog frame.
        setStyle(STYLE_NO_FRAME, R.style.dialogNoBg);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.android.zhuishushenqi.module.localbook.popup.LocalBookListDialog", container);
        View rootView = inflater.inflate(R.layout.dialog_local_book, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_local_book_list);
        ImageView cancel = (ImageView) rootView.findViewById(R.id.iv_dialog_cancel);
        TextView confirm = (TextView) rootView.findViewById(R.id.dialog_btn_confirm);
        cancel.setOnClickListener(this.closeListener);
        confirm.setOnClickListener(this.confirmListener);
        LocalBookListAdapter adapter = new LocalBookListAdapter();
        // Expects arguments to be set before the dialog is shown, holding a parcelable list under
        // "local_book_list".
        adapter.setBooks(getArguments().getParcelableArrayList("local_book_list"));
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration supplies both the row spacing and the dividers.
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.android.zhuishushenqi.module.localbook.popup.LocalBookListDialog");
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.android.zhuishushenqi.module.localbook.popup.LocalBookListDialog");
        // Any exception while sizing the window is printed, and resume continues.
        try {
            if (getDialog().getWindow() != null) {
                // the dialog takes four fifths of the screen width
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                // For example, a 1080px wide screen gives an 864px wide dialog, and the height
                // wraps the content.
                params.width = (int) ((SystemUtils.AppUtils.getScreenWidth(getContext()) * 4.0f) / 5.0f);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                getDialog().getWindow().setAttributes(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.onResume runs after the sizing and before the resume tracking calls.
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.android.zhuishushenqi.module.localbook.popup.LocalBookListDialog");
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        // Pause is reported with the current visibility before the superclass pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override // android.app.DialogFragment, android.app.Fragment
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.android.zhuishushenqi.module.localbook.popup.LocalBookListDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.android.zhuishushenqi.module.localbook.popup.LocalBookListDialog");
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
        // Monitoring receives the hint first, then the superclass, then analytics.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
