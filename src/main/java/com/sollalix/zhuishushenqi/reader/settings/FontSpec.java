/*
 * Maps the reader's font size setting between a stored size code and its position in a fixed
 * ten-entry list, from "s" at 0 to "7xl" at 9. Reads fall back from the saved "text_spec" value to
 * a configured default and then to "l", and writes store the code for a given index under the same
 * key.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import app.info.AppInfoHolder;

public class FontSpec {

    /**
     * Positions in this array are the indices that both methods return and accept; for example
     * "xxl" is 4.
     */
    private static final String[] fontSpecs =
        new String[]{"s", "m", "l", "xl", "xxl", "3xl", "4xl", "5xl", "6xl", "7xl"};

    public static int getFontSpecIndex() {
        String spec = ToastUtil.getString(AppInfoHolder.getInstance().getContext(),
            "text_spec", "");
        if (TextUtils.isEmpty(spec)) {
            spec = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(),
                "online_reader_font_spec_default");
            if (TextUtils.isEmpty(spec)) {
                spec = "l";
            } else {
                // Only the configured default is checked against the list here, so a config value
                // such as "9xl" becomes "l", which is index 2.
                boolean isValid = false;
                for (String specItem : fontSpecs) {
                    if (TextUtils.equals(specItem, spec)) {
                        isValid = true;
                        break;
                    }
                }
                if (!isValid) {
                    spec = "l";
                }
            }
        }
        if (!TextUtils.isEmpty(spec)) {
            for (int i = 0; i < fontSpecs.length; i++) {
                if (spec.equals(fontSpecs[i])) {
                    return i;
                }
            }
        }

        // Reached when a saved "text_spec" value is not in the list, because the config fallback
        // was already checked; the result is then 1, which is "m".
        return 1;
    }

    public static void setFontSpecIndex(final int index) {
        // The index must be 0 to 9, or the array lookup throws before anything is stored.
        String specStr = fontSpecs[index];
        ToastUtil.putString(AppInfoHolder.getInstance().getContext(),
            "text_spec", specStr);
    }
}
