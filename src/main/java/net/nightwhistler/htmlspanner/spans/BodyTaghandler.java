package net.nightwhistler.htmlspanner.spans;

import android.graphics.Bitmap;

import com.peltario.epubreader.epub.StyleConfigure;
import com.peltario.epubreader.epub.StyleRule;
import com.peltario.epubreader.epub.element.StyleElement;
import com.peltario.epubreader.epub.value.StringValue;

/**
 * Reads the page background an element asks for (background-image: url(...)) and keeps it on the
 * element's style, where drawing finds it.
 */
public class BodyTaghandler {

    /** The background picture: its file, and the bitmap once decoded. */
    public static class BodyStyle {
        public String backgroundUrl;
        public Bitmap newBitmap;
    }

    private final BodyStyle bodyStyle;

    public BodyTaghandler(StyleElement element) {
        StyleConfigure configure = element != null ? element.getStyle() : null;
        StringValue image = configure != null ? configure.getStringValue(StyleRule.StylePropertyKind.BACKGROUND_IMAGE) : null;
        if (image == null || image.getValue().isEmpty() || "none".equals(image.getValue())) {
            bodyStyle = null;
            return;
        }
        bodyStyle = configure.bodyStyle != null ? configure.bodyStyle : new BodyStyle();
        bodyStyle.backgroundUrl = stripUrl(image.getValue());
        configure.bodyStyle = bodyStyle;
    }

    private static String stripUrl(String value) {
        String v = value.trim();
        if (v.startsWith("url(") && v.endsWith(")")) {
            v = v.substring(4, v.length() - 1).trim();
        }
        if (v.length() > 1 && (v.startsWith("\"") || v.startsWith("'"))) {
            v = v.substring(1, v.length() - 1);
        }
        return v;
    }

    public BodyStyle getBodyStyle() {
        return bodyStyle;
    }
}
