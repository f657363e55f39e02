/*
 * Builds one row of a pay or account section by inflating the row layout into the container that
 * showContainer returns. The constructor reads the label text, the icon and the trailing image
 * from XML attributes. Callers then set or reset the balance text, or take the trailing image view
 * through getArrowView.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhuishushenqi.R;

public class PaySectionItem extends DividerSection{

	ImageView arrowView;
    ImageView iconView;
    TextView labelView;
    TextView balanceView;
	
    public PaySectionItem(Context context, AttributeSet attr) {
    	super(context, attr);
        LayoutInflater.from(context).inflate(R.layout.pay_account_item, showContainer());
        iconView = (ImageView) findViewById(R.id.icon);
        labelView = (TextView) findViewById(R.id.label);
        balanceView = (TextView) findViewById(R.id.balance);
        arrowView = (ImageView) findViewById(R.id.arrow);
        TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.PaySectionItem);
        String label = ta.getString(R.styleable.PaySectionItem_pay_label);
        labelView.setText(label);

        // A missing attribute yields 0, which leaves the image view with no picture.
        int iconResId = ta.getResourceId(R.styleable.PaySectionItem_pay_icon, 0);
        iconView.setImageResource(iconResId);

        int arrowResId = ta.getResourceId(R.styleable.PaySectionItem_pay_charge, 0);
        arrowView.setImageResource(arrowResId);
        // Only the charge drawable gets this content description; any other trailing image keeps
        // whatever the layout gave it.
        if (arrowResId == R.drawable.pay_charge_icon) {
            arrowView.setContentDescription("充值");
        }
        // Recycled after the last read; the array must not be touched after this.
        ta.recycle();
    }
	
	public View getArrowView(){
		return arrowView;
	}

	public void setBalance(String balance) {
		balanceView.setText(balance);
	}
	
	/**
	 * Unlike setBalance, this also forces the balance view visible while setting the placeholder
	 * text.
	 */
	public void setBalanceDefault(){
		balanceView.setVisibility(View.VISIBLE);
		balanceView.setText("--");
	}

}
