/*
 * Task view variant that shows a level label in the inherited exp view. The unknown and lv XML
 * attributes decide the label; they default to false and 1.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zhuishushenqi.R;

public class UserInfoLvTaskView extends UserInfoTaskView {

    private final boolean unknownLevel;
    private final int level;

    public UserInfoLvTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserInfoLvTaskView);
        unknownLevel = a.getBoolean(R.styleable.UserInfoLvTaskView_unknown, false);
        level = a.getInteger(R.styleable.UserInfoLvTaskView_lv, 1);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        // This must run first because the parent's onFinishInflate assigns expView.
        super.onFinishInflate();
        // An unknown level shows the fixed label in the active style. A known level shows 等级
        // followed by the number in the inactive style.
        if (unknownLevel) {
            expView.setText("等级N");
            expView.setBackgroundResource(R.drawable.exp_task_active);
            expView.setTextColor(expView.getResources().getColor(R.color.user_info_exp_active));
        } else {
            setLv(level);
            expView.setBackgroundResource(R.drawable.exp_task_deactive);
            expView.setTextColor(expView.getResources().getColor(R.color.user_info_exp_deactive));
        }

    }

    /**
     * expView must already be bound, so this works only after inflation; for example, lv 5 shows
     * 等级5.
     */
    public void setLv(int lv) {
        expView.setText("等级" + lv);
    }
}
