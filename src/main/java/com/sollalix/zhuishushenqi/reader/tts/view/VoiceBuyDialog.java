/*
 * Builds the bottom sheet for buying a voice pack. createDialog inflates a horizontal product list
 * with an initially empty list, starts an asynchronous product fetch handled by
 * VoiceProductsCallback, and wires selection, confirm and, for an expired pack, a decline action.
 * The chosen product is stored in TtsManager, where the later payment dialog reads it. The
 * callback writes back into this object's fields, so they are package-visible.
 */
package com.sollalix.zhuishushenqi.reader.tts.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import com.android.zhuishushenqi.module.baseweb.view.ZssqWebActivity;
import com.cocosw.bottomsheet.BottomSheet;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.model.UnitePayProductsModel;
import com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel;
import com.sollalix.zhuishushenqi.reader.tts.control.TtsManager;
import com.sollalix.zhuishushenqi.reader.tts.list.ProductAdapter;
import com.sollalix.zhuishushenqi.ui.recharge.pay.ChargeRequests;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import java.util.ArrayList;
import java.util.List;

public class VoiceBuyDialog {
    /**
     * True when the user's pack has run out; switches the title text and shows the decline button.
     */
    private boolean expired;
    Activity activity;
    /**
     * Starts empty; VoiceProductsCallback replaces it with the fetched products.
     */
    List<UnitePayProductsModel.Products> products;
    ProductAdapter productAdapter;
    TextView realPriceText;
    TextView normalPriceText;
    private BookInfoDecorator bookInfo;


    /**
     * Leaves bookInfo null, which is then passed to the payment dialog as is.
     */
    public VoiceBuyDialog(Activity activity2, boolean expired2) {
        this.expired = expired2;
        this.activity = activity2;
        this.products = new ArrayList<>();
    }

    /**
     * Needs a signed-in account, because the product request reads the account token. The sheet is
     * returned unshown; prices stay blank until the fetch succeeds or a product is tapped.
     */
    public Dialog createDialog() {
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.voice_buy_view, null, false);
        RecyclerView product_list = (RecyclerView) contentView.findViewById(R.id.product_list);
        this.realPriceText = (TextView) contentView.findViewById(R.id.real_price_display);
        this.normalPriceText = (TextView) contentView.findViewById(R.id.normal_price_display);
        TextView confirm_buy = (TextView) contentView.findViewById(R.id.confirm_buy);
        TextView not_buy = (TextView) contentView.findViewById(R.id.not_buy);
        TextView buy_info_title = (TextView) contentView.findViewById(R.id.buy_info_title);
        this.productAdapter = new ProductAdapter(this.activity, this.products);
        this.productAdapter.setLoadMoreEnabled(false);
        product_list.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        product_list.setAdapter(this.productAdapter);
        BottomSheet.Builder builder = new BottomSheet.Builder(this.activity);
        builder.view(contentView);
        final Dialog sheet = builder.build();
        // Runs asynchronously; results arrive through VoiceProductsCallback, which fills the list
        // and selects the first product.
        ChargeRequests.fetchChildChannelProducts(AppHelper.getAccount().getToken(), new VoiceProductsCallback(this));
        this.productAdapter.setOnProductSelectedListener(new ProductAdapter.OnProductSelectedListener() {
            @Override
            public void onProductSelected(UnitePayProductsModel.Products products) {
                // Stores the choice globally so the payment dialog and onPayFinish in the speaking
                // panel see the same product.
                TtsManager.getInstance().setProduct(products);
                VoiceBuyDialog.this.realPriceText.setText(AppUtils.newBuilder("¥ ").append(products.getPrice()).toString());
                VoiceBuyDialog.this.normalPriceText.setText(AppUtils.newBuilder("¥ ").append(products.getOriginalPrice()).toString());
                // Strikes through the original price. setFlags replaces the paint's other
                // flags.
                VoiceBuyDialog.this.normalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        });
        // In teenager mode a restriction dialog is shown instead of payment; in both cases the
        // sheet closes.
        confirm_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Runnable runnable = new Runnable() {
                    public void run() {
                        new VoicePayTypeDialog(activity, bookInfo).createPayDialog().show();
                    }
                };
                if (TeenagerModeManager.isTeenagerModeOn()) {
                    DialogUtil.showTeenModeDialog(activity);
                } else {
                    runnable.run();
                }
                sheet.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Only an expired pack offers to decline; declining clears the voice name and engine type
        // and plays again with the voice model left blank.
        if (this.expired) {
            buy_info_title.setText("您使用的语音包已到期 购买后即可使用全场朗读类型");
            not_buy.setVisibility(View.VISIBLE);
            not_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        TtsVoiceModel model = TtsManager.getInstance().getVoiceModel();
                        model.setName("");
                        model.setEngineType("");
                        TtsManager.getInstance().setVoiceModel(model);
                        TtsManager.getInstance().playVoice();
                        sheet.dismiss();
                        // When the sheet was opened from the web activity, that activity is closed
                        // too.
                        if (activity instanceof ZssqWebActivity) {
                            activity.finish();
                        }
                    } catch (Exception e) {
                        // Any failure here is only printed, so the sheet may stay open.
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            buy_info_title.setText("购买语音包，即可使用全场朗读类型");
        }
        return sheet;
    }

    /**
     * Same as the two-argument constructor, but keeps the book info for the payment dialog.
     */
    public VoiceBuyDialog(Activity activity2, boolean expired2, BookInfoDecorator bookInfo) {
        this.expired = expired2;
        this.activity = activity2;
        this.products = new ArrayList<>();
        this.bookInfo = bookInfo;
    }
}
