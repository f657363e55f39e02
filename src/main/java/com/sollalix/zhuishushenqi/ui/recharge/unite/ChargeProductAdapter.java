/*
 * Binds a list of recharge products into RecyclerView cards and turns a tap into a
 * single-selection change. Each product card shows a price formatted to two decimals with a
 * smaller ￥ sign, an optional coin amount, an optional activity description and a combined voucher
 * count, and its colors follow the product's selected flag. A click rewrites the selected flag
 * across the handler activity's product list, refreshes that list and reports the tapped product
 * back to the activity. A footer view switches load-more on, and view type Integer.MIN_VALUE
 * creates the footer holder instead of a product card.
 */
package com.sollalix.zhuishushenqi.ui.recharge.unite;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.UnitePayProductsModel;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.text.DecimalFormat;
import java.util.List;

public class ChargeProductAdapter extends BaseLoadMoreAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set through setOnProductClickListener; the click handler acts only when it is non-null and
     * casts it to ProductClickHandler to reach the activity.
     */
    private OnProductClickListener listener;

    /**
     * View given to the footer holder; whether it is set also decides load-more in setFooterView.
     */
    private View footerView;

    public ChargeProductAdapter(Context context) {
        super(null);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Casts without checking, so the base class must route only product rows here;
        // onBindViewHolder does an instanceof check instead.
        bindProduct((ProductViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType)
    {
        // Inflated without a parent, so the card is not attached here; RecyclerView attaches it
        // later.
        View v = this.inflater.inflate(R.layout.layout_charge_recycler_item, null);
        return new ProductViewHolder(v);
    }

    public void bindProduct(ProductViewHolder holder, int position)
    {
        // Returns early on a missing product, holder or item view, which leaves a recycled card's
        // previous content in place.
        UnitePayProductsModel.Products product = (UnitePayProductsModel.Products)getItem(position);
        if ((product == null) || (holder == null) || (holder.itemView == null)) {
            return;
        }
        StringBuilder currencyBuilder = AppUtils.newBuilder("￥");
        double price = product.getPriceDouble();
        String priceStr = null;
        try {
            // Pattern ##0.00 keeps at least one integer digit and exactly two decimals, e.g. 6
            // becomes "6.00" and 12.5 becomes "12.50".
            DecimalFormat decimalFormat = new DecimalFormat("##0.00");
            priceStr = decimalFormat.format(price);
            // Uses the raw double's string when the formatted text is exactly "0".
            if (TextUtils.equals(priceStr, "0")) {
                priceStr = "" + price;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        currencyBuilder.append(priceStr);
        String out = currencyBuilder.toString();
        SpannableString priceCurrencyStr = new SpannableString(out);
        // The span covers only index 0, the ￥ sign, so for "￥12.50" the sign is drawn at 16sp
        // while the digits keep the view's own size.
        int priceCurrencyLen = 1;
        int defaultSize = SystemUtils.AppUtils.spToPx(this.context, 16.0F);
        priceCurrencyStr.setSpan( new AbsoluteSizeSpan(defaultSize), 0, priceCurrencyLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ToastUtil.setText(holder.moneyView, priceCurrencyStr);
        // Coin text is the currency value followed by 书币, e.g. "600书币"; an empty value hides the
        // view so a recycled card shows no stale amount.
        if (!TextUtils.isEmpty(product.getCurrency()))
        {
            ToastUtil.setText(holder.currencyView, product.getCurrency() + "书币");
            ToastUtil.setViewVisibility(holder.currencyView, View.VISIBLE);
        }
        else
        {
            ToastUtil.setViewVisibility(holder.currencyView, View.GONE);
        }
        UnitePayProductsModel.ProductActivityBean activity = product.getActivity();
        if ((activity != null) && (!TextUtils.isEmpty(activity.getDes())))
        {
            ToastUtil.setViewVisibility(holder.activityView, View.VISIBLE);
            ToastUtil.setText(holder.activityView, activity.getDes());
        }
        else
        {
            ToastUtil.setViewVisibility(holder.activityView, View.GONE);
        }
        // Voucher total is the product voucher plus the activity's voucher gift; e.g. voucher
        // "100" and a gift activity valued "20" give 120 and the text 送120书券.
        long defaultVoucher = 0;
        String vucher = product.getVoucher();
        if (!TextUtils.isEmpty(vucher)) {
            try
            {
                // A non-numeric voucher string counts as zero instead of breaking the bind.
                defaultVoucher = Long.parseLong(vucher);
            }
            catch (Exception e)
            {
                defaultVoucher = 0;
                e.printStackTrace();
            }
        }
        long voucherGift = 0;
        if ((activity != null) && (activity.isVoucherGift())) {
            String value = activity.getValue();
            if (!TextUtils.isEmpty(value)) {
                try
                {
                    voucherGift = Long.parseLong(value);
                    // Added only after the parse succeeds, so a bad gift value leaves the base
                    // voucher count unchanged.
                    defaultVoucher += voucherGift;
                }
                catch (Exception e)
                {
                    voucherGift = 0;
                    e.printStackTrace();
                }
            }
        }
        // A total of zero or less hides the voucher line.
        if (defaultVoucher > 0L)
        {
            ToastUtil.setText(holder.voucherView, "送" + defaultVoucher + "书券");
            ToastUtil.setViewVisibility(holder.voucherView, View.VISIBLE);
        }
        else
        {
            ToastUtil.setViewVisibility(holder.voucherView, View.GONE);
        }
        boolean selected = product.isSelected();
        // Setting the view's selected state lets a state-list background on the card reflect the
        // product flag.
        holder.itemView.setSelected(selected);
        // Both branches set every text color and the activity background, because a recycled
        // holder keeps whatever the previous product left.
        if (selected)
        {
            Color.parseColor("#FFFFFFFF");
            int moneyTextColorSel = context.getResources().getColor(R.color.charge_product_money_text_color_sel);
            int currencyTextColorSel = context.getResources().getColor(R.color.charge_product_currency_text_color_sel);
            int voucherTextColorSel = context.getResources().getColor(R.color.charge_product_voucher_text_color_sel);
            int activityTextColorSel = context.getResources().getColor(R.color.charge_product_activity_text_color_sel);
            if (holder.moneyView != null) {
                holder.moneyView.setTextColor(moneyTextColorSel);
            }
            if (holder.currencyView != null) {
                holder.currencyView.setTextColor(currencyTextColorSel);
            }
            if (holder.voucherView != null) {
                holder.voucherView.setTextColor(voucherTextColorSel);
            }
            if (holder.activityView != null) {
                holder.activityView.setTextColor(activityTextColorSel);
            }
            holder.activityView.setBackgroundResource(R.drawable.bg_charge_activity_selected);
        }
        else
        {
            int moneyTextColor = context.getResources().getColor(R.color.charge_product_money_text_color);
            int currencyTextColor = context.getResources().getColor(R.color.charge_product_currency_text_color);
            int voucherTextColor = context.getResources().getColor(R.color.charge_product_voucher_text_color);
            int activityTextColor = context.getResources().getColor(R.color.charge_product_activity_text_color);
            if (holder.moneyView != null) {
                holder.moneyView.setTextColor(moneyTextColor);
            }
            if (holder.currencyView != null) {
                holder.currencyView.setTextColor(currencyTextColor);
            }
            if (holder.voucherView != null) {
                holder.voucherView.setTextColor(voucherTextColor);
            }
            if (holder.activityView != null) {
                holder.activityView.setTextColor(activityTextColor);
            }
            holder.activityView.setBackgroundResource(R.drawable.bg_charge_activity);
        }
        View itemView = holder.itemView;
        // The listener captures this bind's position and product; notifyDataSetChanged rebinds
        // every card, so each listener is replaced with one holding fresh values.
        View.OnClickListener itemClickListener = new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Without a listener the tap changes nothing but is still tracked.
                if (ChargeProductAdapter.this.listener != null) {
                    ProductClickHandler handler = (ProductClickHandler) ChargeProductAdapter.this.listener;
                    try
                    {
                        // mark only the clicked product as selected
                        List list = handler.activity.productAdapter.getItems();
                        int size = list.size();
                        // Single-choice rule: after the loop only the tapped index is selected,
                        // e.g. tapping position 2 in a list of 4 clears 0, 1 and 3.
                        for (int i = 0; i < size; i++) {
                            ((UnitePayProductsModel.Products) list.get(i)).setSelected(i == position);
                        }
                        // The full refresh redraws colors for both the old and the new selection
                        // before the activity is told which product was picked.
                        handler.activity.productAdapter.notifyDataSetChanged();
                        handler.activity.onProductSelected(product);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        if (null != itemView) {
            itemView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Marker type with no methods; the adapter uses it only as a slot that the click code casts to
     * ProductClickHandler.
     */
    public static interface OnProductClickListener
    {
    }

    /**
     * Caches the four text views of a product card; a view is null if the layout lacks its id.
     */
    protected static class ProductViewHolder
            extends RecyclerView.ViewHolder
    {
        public TextView currencyView;
        public TextView moneyView;
        public TextView voucherView;
        public TextView activityView;

        public ProductViewHolder(View itemView)
        {
            super(itemView);

            this.currencyView = ((TextView)itemView.findViewById(R.id.tv_charge_currency));
            this.moneyView = ((TextView)itemView.findViewById(R.id.tv_charge_money));
            this.voucherView = ((TextView)itemView.findViewById(R.id.tv_charge_voucher));
            this.activityView = ((TextView)itemView.findViewById(R.id.tv_charge_activity_desc));
        }
    }

    protected static class FooterViewHolder
            extends RecyclerView.ViewHolder
    {
        public FooterViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    public void setFooterView(View footerView)
    {
        this.footerView = footerView;
        // Load-more follows the footer: passing null switches it off.
        setLoadMoreEnabled((footerView != null));
    }

    public void setOnProductClickListener(OnProductClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only product holders are bound; the footer holder stays as created.
        if ((holder instanceof ProductViewHolder)) {
            bindProduct((ProductViewHolder)holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Integer.MIN_VALUE is the view type of the footer row; every other type gets a product
        // card.
        if (Integer.MIN_VALUE == viewType) {
            return new FooterViewHolder(this.footerView);
        }
        View v = this.inflater.inflate(R.layout.layout_charge_recycler_item, null);
        return new ProductViewHolder(v);
    }
}
