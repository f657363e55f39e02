/*
 * Static helpers for the purchase screens. They cover a request that deletes a charge order,
 * builders that set text in the bundled BEBAS font, a one-turn spin animation for a view, and a
 * filter that keeps only the digits of a string.
 */
package com.android.zhuishushenqi.module.buy.readerbuy.util;

import android.animation.Animator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.font.CustomTypefaceSpan;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuyUtil {

    public static void deleteOrder(String code) {
        String token1 = AppHelper.getTokenOrEmpty();
        // The URL is the API host followed by /charge/order/<code>?token=<token>, with a null
        // token sent as empty.
        String praiseDeleteRequest = AppUtils.appendFormatted("/charge/order/%s?token=%s", new Object[]{code, token1 == null ? "" : token1}, new StringBuilder().append(ApiService.getApiHost()));
        // Sent as an HTTP DELETE. Both outcomes are only logged, so the caller gets no signal of
        // whether the order was removed.
        HttpManager.getInstance().post(HttpRequestMethod.DELETE, praiseDeleteRequest, null, DeleteResult.class, new HttpCallback<DeleteResult>() {
            @Override
            public void onFailure(HttpError error) {
                LogUtil.debug("BuyUtil","deleteOrder onFailure");
            }

            @Override
            public void onSuccess(DeleteResult result) {
                LogUtil.debug("BuyUtil","deleteOrder onSuccess");
            }
        });
    }

    /**
     * 创建BEBAS字体
     *
     */
    public static SpannableStringBuilder createBebasSpan(Context context, String text) {
        // Null or empty text returns early with no span applied.
        if (TextUtils.isEmpty(text) || text.length() <= 0) {
            return new SpannableStringBuilder(text);
        }
        // The span covers the trimmed text, so surrounding spaces are dropped from the result: "
        // 8.5 " becomes 8.5, spanned over indices 0 to 3.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text.trim());
        int length = text.trim().length();
        spannableStringBuilder.setSpan(new CustomTypefaceSpan(context,
                        "fonts/BEBAS_.TTF"),
                0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }
    /**
     * start and end index into the trimmed text, and the font loads through the app-wide context.
     * Indices outside the trimmed length make setSpan throw.
     */
    public static SpannableStringBuilder createBebasSpanRange(String text, int start, int end) {
        if (TextUtils.isEmpty(text) || text.length() <= 0) {
            return new SpannableStringBuilder(text);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text.trim());
        spannableStringBuilder.setSpan(new CustomTypefaceSpan(AppInfoHolder.getInstance()
                        .getContext(),
                "fonts/BEBAS_.TTF"),
                start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    public static void spinView(final View view) {
        try {
            // rotation(360) targets an absolute angle, so onAnimationEnd sets the rotation back to
            // 0. A view left at 360 would not turn on the next call.
            ViewPropertyAnimator animate = view.animate().rotation(360).setDuration(1000).setInterpolator(new AccelerateDecelerateInterpolator());
            animate.start();
            animate.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setRotation(0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } catch (Exception e) {
            // Any exception, such as one from a null view, is printed and swallowed.
            e.printStackTrace();
        }
    }


    /**
     * Removes every non-digit character, so 后20章 gives 20 and 1.5 gives 15. A null string makes
     * the matcher throw NullPointerException.
     */
    public static String extractDigits(String string) {
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(string);
        return matcher.replaceAll("").trim();
    }


}
