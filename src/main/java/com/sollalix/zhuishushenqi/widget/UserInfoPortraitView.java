/*
 * Builds a user portrait in code after inflation. An 80dp square container stacks a progress view
 * and a smaller centered avatar, and a level label sits at the bottom center. setAvatar loads the
 * image through ImageLoader and rounds it, setExp sets progress on a scale of 100, and setLv
 * formats the label. Every setter uses children created in onFinishInflate, so they must not be
 * called before it.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import image.loader.ImageLoader;
import image.loader.ImageLoadingListener;

public class UserInfoPortraitView extends RelativeLayout {

    private final float density;
    private final float avatarSize;
    private SmartImageView avatarView;
    private ProgressView expProgress;
    private TextView lvText;

    public UserInfoPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // dp turned into pixels; for example, at density 2.0 the avatar area is 160px.
        avatarSize = 80 * density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int size = (int) avatarSize;

        LayoutParams params = new LayoutParams(size, size);
        RelativeLayout expParent = new RelativeLayout(getContext());
        expParent.setLayoutParams(params);

        // The progress view gets its own params instance with the same size as its parent
        // container.
        params = new LayoutParams(size, size);
        expProgress = new ProgressView(getContext());
        expProgress.setLayoutParams(params);

        expParent.addView(expProgress);

        avatarView = new SmartImageView(getContext());
        // The avatar is 11dp smaller than the progress square, leaving about 5.5dp of progress
        // visible on each side. At density 2 it is 160 - 22 = 138px.
        size = (int) (avatarSize - 11 * density);
        params = new LayoutParams(size, size);
        params.addRule(CENTER_IN_PARENT);
        avatarView.setLayoutParams(params);

        expParent.addView(avatarView);

        addView(expParent);

        lvText = new TextView(getContext());
        lvText.setBackgroundResource(R.drawable.bg_user_info_lv);
        lvText.setTextSize(12f);
        lvText.setGravity(Gravity.CENTER);
        lvText.setTextColor(getResources().getColor(android.R.color.white));

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        // The label is pinned 4dp above this view's bottom edge and centered horizontally.
        params.setMargins(0, 0, 0, (int) (4 * density));

        lvText.setLayoutParams(params);

        addView(lvText);
    }

    public void setAvatar(String url) {
        // Only a completed load changes the avatar; start and failure are ignored, so the previous
        // image stays.
        ImageLoader.getInstance().loadBitmap(url, new ImageLoadingListener() {
            @Override
            public void onLoadingComplete(String url, View v, Bitmap bm) {
                avatarView.setImageBitmap(ToastUtil.toRoundBitmap(bm));
            }

            @Override
            public void onLoadingStarted(String url, View v) {
            }

            @Override
            public void onLoadingFailed(String url, View v, Throwable throwable) {
            }
        });
    }

    public void setExp(int exp) {
        // The max is reset to 100 on every call, so exp is read as a value out of 100; for
        // example, 45 is 45 of 100.
        expProgress.setMax(100);
        expProgress.setProgress(exp);
    }

    public void setLv(int lv) {
        lvText.setText("lv." + lv);
    }
}
