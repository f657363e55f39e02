package com.sollalix.zhuishushenqi.event;

/**
 * A downloaded font file (name with extension) was chosen for the reader.
 */
public class FontSelectEvent {
    public final String fontFile;

    public FontSelectEvent(String fontFile) {
        this.fontFile = fontFile;
    }
}
