package com.sollalix.zhuishushenqi.community.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sollalix.zhuishushenqi.ui.CornerImageView;

/**
 * Book cover or avatar image of the community screens: a url-loaded picture with slightly rounded
 * corners.
 */
public class NewCoverView extends CornerImageView {

    public NewCoverView(Context context) {
        super(context);
    }

    public NewCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a bundled drawable (e.g. the default avatar) instead of a url-loaded picture. */
    public void setlocalImageUrl(int resId) {
        setImageResource(resId);
    }
}
