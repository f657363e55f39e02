package com.sollalix.zhuishushenqi.community.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.zhuishushenqi.R;

/**
 * Toolbar of the community screens: a back icon that closes the screen, a centred title, an
 * optional book cover that shows once the header has scrolled away, and room for extra views.
 */
public class YJToolBar extends Toolbar {
    private ImageView backIcon;
    private TextView gravityTitle;
    private ImageView bookCover;
    private LinearLayout extraContainer;

    public YJToolBar(Context context) {
        super(context);
        init(context);
    }

    public YJToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setContentInsetsAbsolute(0, 0);
        backIcon = new ImageView(context);
        backIcon.setImageResource(R.drawable.ic_back);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        backIcon.setPadding(padding, padding, padding, padding);
        backIcon.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(backIcon, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));

        gravityTitle = new TextView(context);
        gravityTitle.setTextSize(17);
        gravityTitle.setSingleLine(true);
        gravityTitle.setEllipsize(TextUtils.TruncateAt.END);
        addView(gravityTitle, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        extraContainer = new LinearLayout(context);
        extraContainer.setGravity(Gravity.CENTER_VERTICAL);
        bookCover = new ImageView(context);
        bookCover.setVisibility(View.GONE);
        int coverWidth = (int) (24 * context.getResources().getDisplayMetrics().density);
        extraContainer.addView(bookCover, new LinearLayout.LayoutParams(coverWidth, coverWidth * 4 / 3));
        addView(extraContainer, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public YJToolBar setGravityTitle(String title) {
        gravityTitle.setVisibility(View.VISIBLE);
        gravityTitle.setText(title);
        return this;
    }

    public YJToolBar hideGravityTitle() {
        gravityTitle.setVisibility(View.GONE);
        return this;
    }

    public YJToolBar hideBackIcon() {
        backIcon.setVisibility(View.GONE);
        return this;
    }

    public void addExtraChildView(View view) {
        extraContainer.addView(view);
    }

    /** Shows the book's cover (the default cover for an empty URL); a tap runs listener. */
    public void setBookCoverInfo(String coverUrl, View.OnClickListener listener) {
        bookCover.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(coverUrl)) {
            bookCover.setImageResource(R.drawable.cover_default);
        } else {
            Glide.with(getContext()).load(coverUrl).placeholder(R.drawable.cover_default).into(bookCover);
        }
        bookCover.setOnClickListener(listener);
    }
}
