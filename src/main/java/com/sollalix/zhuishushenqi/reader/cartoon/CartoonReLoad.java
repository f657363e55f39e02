/*
 * Inflates the load-failure layout into this LinearLayout and wires its reload button to a
 * ReloadClickListener that receives this view; setReLoadListener stores the package-visible
 * listener field and replaces any earlier one.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zhuishushenqi.R;

public class CartoonReLoad extends LinearLayout
{
  CartoonReLoad.ReLoadListener listener;

  public CartoonReLoad(Context context)
  {
    super(context);
    LayoutInflater.from(getContext()).inflate(R.layout.cartoon_load_fail_layout, this);
    View reloadButton = findViewById(R.id.btn_cartoon_reload);
    reloadButton.setOnClickListener(new ReloadClickListener(this));
  }

  public void setReLoadListener(CartoonReLoad.ReLoadListener reLoadListener) {
    this.listener = reLoadListener;
  }

  public static abstract interface ReLoadListener
  {
  }
}
