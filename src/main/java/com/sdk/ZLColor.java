package com.sdk;

/**
 * An opaque RGB colour of the EPUB engine, as the reader settings hand it in (text colour,
 * background colour).
 */
public final class ZLColor {
    public final short Red;
    public final short Green;
    public final short Blue;

    public ZLColor(int r, int g, int b) {
        Red = (short) (r & 0xFF);
        Green = (short) (g & 0xFF);
        Blue = (short) (b & 0xFF);
    }

    public ZLColor(int rgb) {
        Red = (short) ((rgb >> 16) & 0xFF);
        Green = (short) ((rgb >> 8) & 0xFF);
        Blue = (short) (rgb & 0xFF);
    }

    public int intValue() {
        return (Red << 16) + (Green << 8) + Blue;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ZLColor)) {
            return false;
        }
        ZLColor color = (ZLColor) o;
        return color.Red == Red && color.Green == Green && color.Blue == Blue;
    }

    @Override
    public int hashCode() {
        return intValue();
    }
}
