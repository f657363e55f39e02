/*
 * Prepares chapter text for display: it strips emphasis tags, collapses blank lines, indents each
 * line with two full-width spaces and removes ad text listed in a remote config entry.
 */
package com.sollalix.zhuishushenqi.util;


import com.sollalix.zhuishushenqi.AppConstants;
import app.info.AppInfoHolder;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sollalix.zhuishushenqi.model.FilterOfAdText;

public class TextCleaner {
	
	public static String cleanChapterText (String text1) {
		if (text1 != null) {
			text1 = text1.replace("<em>", "").replace("</em>", "");
		}

		// E.g. "a\n  b" becomes "a\nb": a newline plus any whitespace, further newlines included,
		// collapses to one newline.
		if (text1 != null)
			text1 = text1.replaceAll("\\n[\\s]+", "\n").trim();

		if (text1 != null)
			text1 = text1.replaceAll("\r[\\s]+", "\n");

		if (text1 != null)
			text1 = text1.replaceAll("(?m)^[ 　\t]+", "");

		if (text1 != null)
			text1 = text1.replaceAll("(?m)^", "　　");

		if (text1 != null)
		{
			String text2 = text1.replaceAll("&nbsp", "　").replaceAll("&quot", "\"");

			if (text2 == null)
				text1 = text2;
			else
				text1 = text2.replaceAll("^　{3,}", "　　").replaceAll("\n　{3,}", "\n　　");
		}
		if ((text1 != null) && (text1.length() != 0) && (text1.charAt(text1.length() - 1) != '\n'))
		{
			text1 = text1 + "\n";
		}
		//过滤广告文字内容
		FilterOfAdText filterOfAdText = null;
		// A missing or unparsable config leaves filterOfAdText null, and that exception is
		// printed, so the text returns as cleaned so far.
		try{
			String filterData = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "adtxt_filter");
			try{
				filterOfAdText = NBSGsonInstrumentation.fromJson(new Gson(), filterData, FilterOfAdText.class);
			}catch (Exception e){}
			int length = filterOfAdText.getReg().size();
			for(int i = 0; i < length; i++){
				text1 = text1.replaceAll(filterOfAdText.getReg().get(i).start+"(.)*(\\S)+"+filterOfAdText.getReg().get(i).end, "");
			}
			int length2 = filterOfAdText.getStr().size();
			for(int j =0; j < length2; j++){
				text1 = text1.replace(filterOfAdText.getStr().get(j), "");
			}
		}catch (Exception e){e.printStackTrace();}
		return text1;
	}

	/**
	 * Only the newline collapse and trim, no indent; null passes through.
	 */
	public static String normalizeText(String text) {
		if (text != null) {
			text = text.replaceAll("\\n[\\s]+", "\n").trim();
		}
		return text;
	}

}
