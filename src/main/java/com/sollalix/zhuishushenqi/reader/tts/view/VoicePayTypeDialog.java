/*
 * Shows a bottom sheet for paying for the product that TtsManager currently holds, by Alipay or
 * WeChat, or for cancelling. createPayDialog must run first: it builds the sheet kept in dialog
 * and sets this object as the listener of all three rows, so onClick can only be reached after
 * dialog is set. onClick builds an H5ChargeEntry from TtsManager's product and the optional
 * bookInfo, then passes it to a payment made by PaymentFactory; cancel clears the held product
 * instead. Whether bookInfo is null decides which analytics labels go with the charge and whether
 * the page-show report is sent.
 */
package com.sollalix.zhuishushenqi.reader.tts.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.UnitePayProductsModel;
import com.sollalix.zhuishushenqi.model.baseweb.H5ChargeEntry;
import com.sollalix.zhuishushenqi.reader.tts.control.TtsManager;
import com.sollalix.zhuishushenqi.ui.recharge.pay.PaymentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.H5BookExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import app.analytics.charge.ChargeReporter;

@NBSInstrumented
public class VoicePayTypeDialog  implements View.OnClickListener {
    private Activity activity;
    /**
     * Null until createPayDialog builds the sheet; onClick dismisses this same instance.
     */
    private BottomSheet dialog;
    /**
     * May be null, which marks a purchase started outside a book: no page-show report is sent and
     * different sensor labels are attached.
     */
    private BookInfoDecorator bookInfo;

    public VoicePayTypeDialog(Activity activity,BookInfoDecorator bookInfo) {
        this.activity = activity;
        this.bookInfo=bookInfo;
    }

    public Dialog createPayDialog() {
        // Inflated with a null parent and no attach; the BottomSheet builder takes the view as its
        // content below.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.voice_pay_type_choose, null, false);
    	LinearLayout payAli = (LinearLayout) contentView.findViewById(R.id.pay_ali);
		LinearLayout payWechat = (LinearLayout) contentView.findViewById(R.id.pay_wechat);
		TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
		ImageView aliIcon = contentView.findViewById(R.id.ali_pay_icon);
		boolean aliLijianEnabled = AppHelper.isAliLijianEnabled();
		// The Alipay icon is chosen once, when the sheet is built, from AppHelper's flag.
		aliIcon.setImageResource(aliLijianEnabled ? R.drawable.user_unselected_alipay_lijian : R.drawable.user_unselected_alipay);
		BottomSheet.Builder builder = new BottomSheet.Builder(activity);
		builder.transparent();
		builder.view(contentView);
		dialog = builder.build();
		// Listeners are set only after dialog is assigned, so a click never sees a null dialog.
		payAli.setOnClickListener(this);
		payWechat.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		// The page-show report is sent only when opened from a book.
		if (bookInfo != null) {
			ChargeReporter.reportCharge("ChargePageShow", "阅读器", "朗读付费发音人","朗读");
		}
    	return dialog;
    }

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Enter and exit are paired; any exception in the try block is caught, so the tracking and
		// exit calls at the end still run.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		try {

			// Read on every click. If getProduct returns null, model.get_id() throws, the catch
			// prints it, and the dialog stays open.
			UnitePayProductsModel.Products model = TtsManager.getInstance().getProduct();
			H5ChargeEntry chargeData = new H5ChargeEntry();
			chargeData.setProductId(model.get_id());
			chargeData.setProductName(model.getName());
			// Both pay rows send the same fixed channel and platform codes; only the pay type set
			// below differs.
			chargeData.setPayChannel("1");
			chargeData.setPayPlatform("121");
			// The decorator is attached only when present, and the sensor bean labels tell reader
			// purchases apart from those made on the management screen.
			if(this.bookInfo!=null) {
				chargeData.setBookInfoDecorator(this.bookInfo);
				chargeData.setSensors(new H5BookExposureBean("阅读器","朗读付费发音人"));
			}else {
				chargeData.setSensors(new H5BookExposureBean("我的","管理发音人购买点击"));
			}
			int id = v.getId();
			if (id == R.id.pay_ali) {//支付宝支付
				chargeData.setPayType("alipay");
				// The sheet is dismissed only after startPay returns; if creating or starting the
				// payment throws, the catch is reached and the sheet stays open.
				new PaymentFactory(activity).createPayment(chargeData).startPay();
				dialog.dismiss();
			} else if (id == R.id.pay_wechat) {//微信支付
				chargeData.setPayType("wechat");
				new PaymentFactory(activity).createPayment(chargeData).startPay();
				dialog.dismiss();
			} else if (id == R.id.tv_cancel) {
				//清除当前选中产品
				TtsManager.getInstance().clearProduct();
				dialog.dismiss();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}

}
