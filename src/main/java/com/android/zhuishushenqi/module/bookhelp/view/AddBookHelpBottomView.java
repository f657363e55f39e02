/*
 * Bottom panel view that inflates a layout with a question row, an answer row, a cancel icon and a
 * background area, and reports taps on them to one OnBottomActionListener. Every constructor runs
 * initView, which routes clicks from those four views to this view's onClick. onClick maps the
 * tapped view id to onQuestionClick, onAnswerClick or onCancel. The listener is set separately
 * through setClickListener; while it is null, taps only reach the click instrumentation calls.
 */
package com.android.zhuishushenqi.module.bookhelp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
public class AddBookHelpBottomView extends FrameLayout implements View.OnClickListener {

    private FrameLayout bgLayout;

    private RelativeLayout questionLayout;

    private RelativeLayout answerLayout;

    private ImageView cancelView;

    /**
     * Receives the three actions; null until setClickListener is called, and onClick checks it
     * before any dispatch.
     */
    private OnBottomActionListener clickListener;

    public AddBookHelpBottomView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both return paths end with trackViewOnClick and onClickEventExit, so this enter call is
        // matched even when no listener is set.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (clickListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        int id = v.getId();
        if (id == R.id.head_go_question) {
            clickListener.onQuestionClick();
        } else if (id == R.id.head_go_answer) {
            clickListener.onAnswerClick();
        } else if (id == R.id.cancel || id == R.id.bg_layout) {
            clickListener.onCancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * @param clickListener the clickListener to set
     */
    public void setClickListener(OnBottomActionListener clickListener) {
        this.clickListener = clickListener;
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children directly to this
        // FrameLayout, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_add_book_bottom_view, this);
        questionLayout = findViewById(R.id.head_go_question);
        answerLayout = findViewById(R.id.head_go_answer);
        cancelView = findViewById(R.id.cancel);
        bgLayout = findViewById(R.id.bg_layout);

        questionLayout.setOnClickListener(this);
        answerLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        bgLayout.setOnClickListener(this);
    }

    public interface OnBottomActionListener {
        void onQuestionClick();
        void onAnswerClick();
        void onCancel();
    }

    public AddBookHelpBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddBookHelpBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
