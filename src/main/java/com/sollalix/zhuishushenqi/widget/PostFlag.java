/*
 * Shows at most one of two text badges for a post, chosen from a flag string.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhuishushenqi.R;

public class PostFlag
		extends FrameLayout
{
	TextView distillateFlag;
	TextView hotFlag;

	public PostFlag(Context context, AttributeSet attr)
	{
		super(context, attr);
		LayoutInflater.from(context).inflate(R.layout.post_flags, this);
		this.hotFlag = ((TextView) findViewById(R.id.hot_flag));
		this.distillateFlag = ((TextView) findViewById(R.id.distillate_flag));
	}

	/**
	 * hot and focus both show the hot badge, and distillate shows the other one; a match hides the
	 * other badge and returns true. Null or any other value changes nothing and returns false.
	 */
	public boolean setFlag(String flag)
	{
		if (("hot".equals(flag)) || ("focus".equals(flag)))
		{
			this.hotFlag.setVisibility(VISIBLE);
			this.distillateFlag.setVisibility(GONE);
			return true;
		}
		if ("distillate".equals(flag))
		{
			this.distillateFlag.setVisibility(VISIBLE);
			this.hotFlag.setVisibility(GONE);
			return true;
		}
		return false;
	}
}
