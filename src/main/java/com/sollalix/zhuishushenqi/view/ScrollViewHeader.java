/*
 * Header shown above a RefreshScrollView's content, inflated from a layout with a status label, an
 * arrow and a progress bar. setState switches among three states (0 pull, 1 release, 2 loading),
 * changing the label, swapping the arrow and progress bar and turning the arrow. setTopMargin
 * writes the margin into both its LinearLayout params and a field, which the scroll view reads
 * back for its drag arithmetic.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhuishushenqi.R;

public class ScrollViewHeader extends RelativeLayout {
    private int topMargin = 0;
    /**
     * Starts at 0, so a first setState(0) returns at once and leaves the label as the layout set
     * it.
     */
    private int state  = 0;
    private TextView statusText = null;
    private ProgressBar progressBar = null;
    private ImageView arrowView = null;
    private Animation rotateUpAnimation = null;
    private Animation rotateDownAnimation = null;

	public ScrollViewHeader(Context context) {
		super(context);
		// In the layout editor's preview nothing is inflated.
		if (!isInEditMode()) {
			initView(context);
		}
	}

	public ScrollViewHeader(Context context, AttributeSet set) {
		super(context, set);
		if (!isInEditMode()) {
			initView(context);
		}
	}

	public ScrollViewHeader(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
		if (!isInEditMode()) {
			initView(context);
		}
	}

	public int getTopMargin() {
		return topMargin;
	}

	public void initView(Context context) {
		// The down rotation undoes the up one, turning from -180 back to 0 degrees around the
		// arrow's center. fillAfter keeps the arrow at its final angle once the 180 ms run ends.
		rotateDownAnimation = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setDuration(180);
		rotateDownAnimation.setFillAfter(true);
		rotateUpAnimation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setDuration(180);
		rotateUpAnimation.setFillAfter(true);
		setPadding(10, 25, 10, 25);
		// With attachToRoot set to true the call returns this header, so the lookups below search
		// its inflated children.
		View listView = LayoutInflater.from(context).inflate(R.layout.scrollview_header, this, true);
		statusText = (TextView) listView.findViewById(R.id.refresh_text);
        TextView refreshTime = (TextView) listView.findViewById(R.id.refresh_time);
		progressBar = (ProgressBar) listView.findViewById(R.id.refresh_progress);
		arrowView = (ImageView) listView.findViewById(R.id.refresh_arrow);
	}

	public void setTopMargin(int topMargin) {
        // The cast needs the header's parent to be a LinearLayout; setLayoutParams makes the new
        // margin take effect.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)getLayoutParams();
        params.topMargin = topMargin;
        this.topMargin = topMargin;
        setLayoutParams(params);
	}

	public void setState(int i) {
		// moveHeader calls this on every move event, so repeats return early instead of restarting
		// the arrow animation.
		if (state == i) {
			return;
		}
		switch (i) {
		case 0:
			statusText.setText("下拉刷新");
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            // Coming back from release, the arrow turns down again; coming back from loading, its
            // animation is simply cleared.
            if (state == 1) {
                arrowView.startAnimation(rotateDownAnimation);
            } else if (this.state == 2) {
                arrowView.clearAnimation();
            }
			break;
		case 1:
			statusText.setText("松开刷新");
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            arrowView.startAnimation(rotateUpAnimation);
			break;
		case 2:
			statusText.setText("正在加载...");
            progressBar.setVisibility(View.VISIBLE);
            arrowView.clearAnimation();
            arrowView.setVisibility(View.INVISIBLE);
		}
		state = i;
	}

}
