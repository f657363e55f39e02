/*
 * Action bar with a left icon, a centre title and a right text. Callers set both texts through
 * setTitle. This class registers no listeners, so callers attach behaviour to the icon and the
 * right text through the getters.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhuishushenqi.R;

public class BookCityMoreCommunityActionBar extends RelativeLayout {

    private ImageView leftIcon;
    private TextView titleView;
    private TextView rightView;

    public BookCityMoreCommunityActionBar(Context context) {
        super(context);
        initView(context);
    }

    public BookCityMoreCommunityActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.book_city_more_community_action_bar, this);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightView = (TextView) findViewById(R.id.tv_right);
    }

    /**
     * Returned as a plain View so callers can attach a click listener.
     */
    public View getLeftIcon() {
        return leftIcon;
    }

    public View getRightView() {
        return rightView;
    }

    /**
     * The second argument becomes the right-hand text, not part of the title.
     */
    public void setTitle(String title, String manual) {
        titleView.setText(title);
        rightView.setText(manual);
    }
}
