package net.nightwhistler.htmlspanner.ui;

import com.peltario.epubreader.epub.StyleConfigure;

/**
 * One character of text laid out on a line, measured with the paint context's current font.
 */
public class BLTextWord extends BLElement {

    public BLTextWord(int start, int end, String text, StyleConfigure style) {
        super(start, end, text, style);
    }

    @Override
    public int getWidth(BLAndroidPaintContext pc) {
        return pc.getWidthInternal(text);
    }

    @Override
    public int getHeight(BLAndroidPaintContext pc) {
        return pc.getStringHeightInternal();
    }
}
