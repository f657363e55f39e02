/*
 * Builds the consent sentence shown on an authorization page. Each 《…》 title in it becomes a
 * clickable span, and the view holding the text is placed with margins and RelativeLayout rules.
 * applyText puts the text together from up to three titles and the app name. It creates one
 * ProtocolSpan per bracketed title, which remembers where its title starts, then sets the layout
 * params, text and colours. When tapped, a span reads its title back from the TextView and opens
 * CTCCPrivacyProtocolActivity with the matching URL and title.
 */
package com.chuanglan.shanyan_sdk.report;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.chuanglan.shanyan_sdk.SdkConfig;
import com.chuanglan.shanyan_sdk.device.DeviceInfo;
import com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

/**
 * 协议span，控制点击响应事件。
 *
 */
@NBSInstrumented
public class ProtocolSpan extends ClickableSpan {

	/**
	 * Used to start the protocol activity when the span is tapped.
	 */
	private Context context;
	private String titleOne;
	private String titleTwo;
	private String titleThree;
	private String urlOne;
	private String urlTwo;
	private String urlThree;
	private int linkColor;
	private String purpose;
	/**
	 * Index of this span's 《 in the displayed text. onClick reads the title from start + 1 up to
	 * the next 》.
	 */
	private int start;

	/**
	 * Margins are in dp. A value of -1 for margintop or marginLeftRight selects a default
	 * placement. linkColor colours the titles, and color colours the rest of the text.
	 */
	public static void applyText(Context context, TextView tv, String titleOne, String titleTwo, String titleThree,
			String urlOne, String urlTwo, String urlThree, int linkColor, int color, View viewnum, int margintop,
			int marginbottom, int marginLeftRight, String purpose) {
		String t1 = titleOne;
		String t2 = titleTwo;
		String t3 = titleThree;
		String u1 = urlOne;
		String u2 = urlTwo;
		String u3 = urlThree;

		//获取应用名
		String appName;
		// If the label lookup throws, the label loaded from the application info is used.
		synchronized (DeviceInfo.class) {
			try {
				// Resolves the app's label resource and its string. getString throws when labelRes
				// is 0, and the fallback loadLabel then supplies the name.
				int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
				appName = context.getResources().getString(labelRes);
			} catch (Exception e) {
				e.printStackTrace();
				e.toString();
				appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
			}
		}

		// requireNonNull throws NullPointerException when getItem returns null, so nothing below
		// runs in that case.
		Objects.requireNonNull(FolderAdapter.getInstance(context).getItem());
		// 自定义的协议文案片段
		String textStart = null;
		String textMiddle = null;
		String textJoin = null;
		String textEnd = null;
		String text;
		if(LocalBookHelper.isBlank(textStart)&&LocalBookHelper.isBlank(textMiddle)&&LocalBookHelper.isBlank(textJoin)&&LocalBookHelper.isBlank(textEnd))
		{
			// Example: titles "A", "B" and a blank third give 同意《A》和《B》并授权<appName>获取本机号码. The
			// third title appears only when the second is also present.
			text = "同意" + "《" + t1 + "》"
					+ (LocalBookHelper.isNotBlank(t2) ? "和" + "《" + t2 + "》" : "")
					+ (LocalBookHelper.isNotBlank(t2)&&LocalBookHelper.isNotBlank(t3) ? "、" + "《" + t3 + "》" : "")
					+ "并授权"+appName+"获取本机号码";
		}else {
			String two = LocalBookHelper.isNotBlank(t2) ? textMiddle + "《" + t2 + "》" : "";
			String three = LocalBookHelper.isNotBlank(t2)&&LocalBookHelper.isNotBlank(t3) ? textJoin + "《" + t3 + "》" : "";
			text = textStart + "《" + t1 + "》" + two + three + textEnd;
		}
		// With no 《 there is nothing to make clickable, so the plain text is set and the layout
		// params are left unchanged.
		if (!text.contains("《")) {
			tv.setText(text);
			return;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		int fromIndex = 0;

		while (text.indexOf("《", fromIndex) != -1) {
			int start = text.indexOf("《", fromIndex);
			// fromIndex moves to one past the matching 》. Example: in 同意《A》和《B》, the first pass
			// gives start 2 and fromIndex 5. The next search then starts at 5 and finds start 6,
			// with fromIndex 9.
			fromIndex = (text.indexOf("》", start)) + 1;
			if (fromIndex >= start) {
				ProtocolSpan span = new ProtocolSpan(context, start, t1, t2, t3, u1, u2, u3, linkColor, purpose);
				// The span covers both brackets. It is inclusive at its start and exclusive at its
				// end, so [2, 5) covers 《A》.
				builder.setSpan(span, start, fromIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		// 处理授权页描述布局

		int marginbottomtemp = marginbottom;
		int topmargin = margintop;
		int LeftRightMargin = marginLeftRight;
		// viewnum must already have layout params. Width and height are forced to wrap_content
		// before they are copied.
		ViewGroup.LayoutParams params = viewnum.getLayoutParams();
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
				params);

		// A -1 sentinel also gets converted here. The branches below use a converted value only
		// where its input is not -1. The one exception is the bottom margin, which is used
		// whenever the top margin is -1.
		int dp_topmargin = dpToPx(context, topmargin);
		int dp_bottommargin = dpToPx(context, marginbottomtemp);
		int dp_LeftRightMargin = dpToPx(context, LeftRightMargin);
		int first = 0;
		// A top margin of -1 places the view by its bottom margin. Otherwise the top margin places
		// it and the bottom margin is dropped. A left/right margin of -1 means no left margin.
		if (LeftRightMargin == -1 && topmargin == -1) {
			marginLayoutParams.setMargins(first, first, first, dp_bottommargin);
		} else if (LeftRightMargin != -1 && topmargin == -1) {
			marginLayoutParams.setMargins(dp_LeftRightMargin, first, first, dp_bottommargin);
		} else if (LeftRightMargin == -1 && topmargin != -1) {
			marginLayoutParams.setMargins(first, dp_topmargin, first, first);
		} else if (LeftRightMargin != -1 && topmargin != -1) {
			marginLayoutParams.setMargins(dp_LeftRightMargin, dp_topmargin, first, first);
		}
		// The copy keeps the margins set above, but the left and right margins are then
		// overwritten: to 40 dp and 60 dp by default, or to marginLeftRight on both sides.
		RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(marginLayoutParams);
		// By default the view is centred horizontally. An explicit left/right margin aligns it to
		// the parent's left instead. A top margin of -1 anchors it to the parent's bottom, and any
		// other value anchors it to the top.
		if (LeftRightMargin == -1 && topmargin == -1) {
			relParam.leftMargin = DeviceInfo.dpToPx(context, 40);
			relParam.rightMargin = DeviceInfo.dpToPx(context, 60);
			relParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			relParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}else if(LeftRightMargin != -1 && topmargin == -1) {
			relParam.leftMargin = DeviceInfo.dpToPx(context, LeftRightMargin);
			relParam.rightMargin = DeviceInfo.dpToPx(context, LeftRightMargin);
			relParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			relParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}else if(LeftRightMargin == -1 && topmargin != -1) {
			relParam.leftMargin = DeviceInfo.dpToPx(context, 40);
			relParam.rightMargin = DeviceInfo.dpToPx(context, 60);
			relParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}else if(LeftRightMargin != -1 && topmargin != -1) {
			relParam.leftMargin = DeviceInfo.dpToPx(context, LeftRightMargin);
			relParam.rightMargin = DeviceInfo.dpToPx(context, LeftRightMargin);
			relParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			relParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		// These rules only take effect when viewnum sits in a RelativeLayout.
		viewnum.setLayoutParams(relParam);
		// LinkMovementMethod passes taps on the TextView to the spans. The transparent highlight
		// hides the pressed-link background.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setTextColor(color);
		tv.setHighlightColor(Color.TRANSPARENT);
		tv.setGravity(Gravity.CENTER);
		tv.setText(builder);
	}

	/**
	 * Rounds to the nearest pixel for positive values: 3 dp at density 1.5 gives 4.5 + 0.5 = 5. A
	 * -1 at density 2 gives -1.5, which the cast truncates toward zero to -1.
	 */
	private static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * Only applyText creates spans. Each span keeps all three titles and URLs so that onClick can
	 * choose by the title it finds.
	 */
	private ProtocolSpan(Context context, int start, String t1, String t2, String t3, String u1, String u2, String u3,
			int linkColor,  String purpose) {
		this.context = context;
		this.start = start;
		this.titleOne = t1;
		this.titleTwo = t2;
		this.titleThree = t3;
		this.urlOne = u1;
		this.urlTwo = u2;
		this.urlThree = u3;
		this.linkColor = linkColor;
		this.purpose = purpose;

	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);

		if (view instanceof TextView) {

			TextView tv = (TextView) view;

			String spans = tv.getText().toString();

			int end = spans.indexOf("》", start);
			// Example: with start 2 in 同意《A》和《B》, end is 4 and name is "A".
			String name = spans.substring(start + 1, end);

			// Titles are checked in order, so when two titles are equal, the first one's URL is
			// opened.
			if (name.equals(titleOne)) {
				if (SdkConfig.enabled) {

				}
				Intent intent = new Intent(context, CTCCPrivacyProtocolActivity.class);
				intent.putExtra("url", urlOne);
				intent.putExtra("title", titleOne);
				// NEW_TASK lets a context that is not an Activity start the activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (name.equals(titleTwo)) {
				if (SdkConfig.enabled) {

				}
				Intent intent = new Intent(context, CTCCPrivacyProtocolActivity.class);
				intent.putExtra("url", urlTwo);
				intent.putExtra("title", titleTwo);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (name.equals(titleThree)) {
				if (SdkConfig.enabled) {

				}
				Intent intent = new Intent(context, CTCCPrivacyProtocolActivity.class);
				intent.putExtra("url", urlThree);
				intent.putExtra("title", titleThree);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(linkColor);
		ds.setUnderlineText(false);
		ds.clearShadowLayer();
	}

}
