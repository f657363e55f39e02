package net.nightwhistler.htmlspanner.style;

/**
 * Border-related drawing styles of an element.
 */
public class BorderStyleEntity {

    /** text-shadow: offsets, blur radius and colour. */
    public static class TextShadow {
        public int hShadow;
        public int vShadow;
        public int radius;
        public int color;
    }
}
