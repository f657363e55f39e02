/*
 * Lists charge plans from an array set through setPlans, one recycled row per plan. Each row shows
 * the currency amount, an optional voucher line, a description, the price and a selected or
 * unselected mark. getCount reads plans.length, so setPlans must run with a non-null array before
 * the list asks for rows. The label is only stored and returned.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import app.util.AppUtils;

public class ChargePlanAdapter extends BaseAdapter
{
  private ChargePlan[] plans;
  private String label;
  private Context context;
  private LayoutInflater inflater;

  public ChargePlanAdapter(Context context)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }

  public ChargePlan[] getPlans()
  {
    return this.plans;
  }

  public String getLabel()
  {
    return this.label;
  }

  public void setPlans(ChargePlan[] plans)
  {
    this.plans = plans;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }

  public int getCount()
  {
    // Rows map one to one to array entries, and the position doubles as the item id.
    return this.plans.length;
  }

  public Object getItem(int position)
  {
    return this.plans[position];
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
	  ChargePlan plan = this.plans[position];
	    ViewHolder holder;
	    View itemView;
	    // A new row is inflated without a parent and its child views are cached in a ViewHolder
	    // kept as the tag; a recycled row reuses that holder.
	    if (convertView == null)
	    {
	    	holder = new ViewHolder();
	      itemView = this.inflater.inflate(R.layout.buy_charge_item, null);
	      holder.currencyView = ((TextView) itemView.findViewById(R.id.buy_currency_tv));
	      holder.voucherView = ((TextView) itemView.findViewById(R.id.buy_voucher_tv));
	      holder.showView = ((TextView) itemView.findViewById(R.id.buy_charge_show_tv));
	      holder.moneyView = ((TextView) itemView.findViewById(R.id.buy_charge_money_tv));
	      holder.selectView = ((ImageView) itemView.findViewById(R.id.iv_month_select));
	      itemView.setTag(holder);
	    }
	    else
	    {
	      holder = (ViewHolder)convertView.getTag();
	      itemView = convertView;
	    }

	    
	    // Each field of the holder is written on every bind, so nothing shown from a recycled
	    // row's previous plan survives.
	    holder.currencyView.setText(plan.getCurrency() + "书币 ");
	    // The voucher line is shown only for a nonzero voucher. Otherwise it is set GONE, so a
	    // recycled row does not keep a previous plan's text.
	    if (plan.getVoucher() != 0)
	    {
	    	holder.voucherView.setVisibility(View.VISIBLE);
	    	holder.voucherView.setText(AppUtils.newBuilder("赠").append(plan.getVoucher()).append("书券").toString());
	    }
	    else
	    {
	    	holder.voucherView.setVisibility(View.GONE);
	    }

	   holder.showView.setText(plan.getDes());
	   // The price goes through AppHelper.formatFloatNoDecimal and is prefixed with the yuan sign.
	   holder.moneyView.setText(AppUtils.newBuilder("￥").append(AppHelper.formatFloatNoDecimal(plan.getPrice())).toString());
	    
	    // Both branches set an image, so a recycled row never keeps the previous plan's mark.
	    if (plan.isSelect())
	    	holder.selectView.setImageResource(R.drawable.open_month_selected);
	    else
	    	holder.selectView.setImageResource(R.drawable.open_month_noselected);
	    return itemView;
	  }

  /**
   * Holds the five child views of one row, filled once at inflation.
   */
  public final class ViewHolder
  {
    public TextView currencyView;
    public TextView voucherView;
    public TextView showView;
    public TextView moneyView;
    public ImageView selectView;
  }
}
