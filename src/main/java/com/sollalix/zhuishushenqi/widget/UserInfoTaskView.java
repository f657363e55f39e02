/*
 * Base task row. The constructor reads the icon and title attributes and inflates the layout, and
 * onFinishInflate binds the icon, title and exp children and applies the stored values. Subclasses
 * reach the package-visible expView only after super.onFinishInflate.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhuishushenqi.R;

public class UserInfoTaskView extends FrameLayout {

    ExpView expView;
    ImageView iconView;
    TextView titleView;
    private final int iconRes;
    private final String title;

    public UserInfoTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserInfoTaskView);
        // A missing icon falls back to user_info_launch. A missing title gives null, which the
        // title view shows as empty.
        iconRes = a.getResourceId(R.styleable.UserInfoTaskView_aicon, R.drawable.user_info_launch);
        title = a.getString(R.styleable.UserInfoTaskView_atitle);
        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.user_info_task, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        expView = (ExpView) findViewById(R.id.exp);

        iconView.setImageResource(iconRes);
        titleView.setText(title);
    }

    public void setExp(String text) {
        // The null check lets this be called before binding without throwing; the text is simply
        // dropped.
        if (expView != null) {
            expView.setText(text);
        }
    }

}
