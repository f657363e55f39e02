/*
 * Horizontal action bar that shows either a plain title or a limited-time note with a countdown.
 * setLimitNote chooses which of the two title areas is visible and writes the title into it.
 * startFreeTimer and getFreeTimerView give access to the BookCityActionBarTimerView inside the
 * note area.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhuishushenqi.R;

public class BookCityMoreRelatedActionBar extends LinearLayout {

    private ImageView leftIcon;
    private TextView normalTitleView;
    private RelativeLayout limitNoteContainer;
    private TextView limitNoteTitle;
    private BookCityActionBarTimerView freeTimerView;

    public BookCityMoreRelatedActionBar(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BookCityMoreRelatedActionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookCityMoreRelatedActionBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.book_city_more_book_action_bar, this);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        normalTitleView = (TextView) findViewById(R.id.tv_normal_node_title);
        limitNoteContainer = (RelativeLayout) findViewById(R.id.rl_limit_note_container);
        limitNoteTitle = (TextView) findViewById(R.id.rl_limit_note_title);
        freeTimerView = (BookCityActionBarTimerView) findViewById(R.id.action_bar_free_timer);
        // Set after inflation so the icon and title areas lie in one row.
        setOrientation(HORIZONTAL);
    }

    public BookCityActionBarTimerView getFreeTimerView() {
        return freeTimerView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public View getLeftIcon() {
        return leftIcon;
    }

    /**
     * The two areas are exclusive: one is VISIBLE and the other GONE, so the hidden one takes no
     * space. Only the visible area receives the title, and the hidden one keeps its earlier text.
     */
    public void setLimitNote(boolean isLimit, String title) {
        if (isLimit) {
            normalTitleView.setVisibility(GONE);
            limitNoteContainer.setVisibility(VISIBLE);
            limitNoteTitle.setText(title);
        } else {
            normalTitleView.setVisibility(VISIBLE);
            limitNoteContainer.setVisibility(GONE);
            normalTitleView.setText(title);
        }
    }

    /**
     * timeStamp is passed on as a duration in seconds, so 90 counts down from 00:01:30 to
     * 00:00:00. A second call restarts the countdown, because startTimer disposes the running one.
     */
    public void startFreeTimer(long timeStamp) {
        freeTimerView.startTimer(timeStamp);
    }
}
