/*
 * Pairs one style property kind with a typed value object that says what that property holds. The
 * constructors either wrap explicit numbers or strings in a chosen value class, or pick the value
 * class from the kind. The kind-only constructor marks the rule as inherited and builds a value
 * from an empty string through generateStyleValue. The typed getters hand back the stored value
 * cast to one class, or null when it is of another class. A static lookup turns an enum ordinal
 * back into a kind, sharing one lazily filled array of constants.
 */
package com.peltario.epubreader.epub;

import com.peltario.epubreader.epub.value.AlignValue;
import com.peltario.epubreader.epub.value.BGRepeatValue;
import com.peltario.epubreader.epub.value.BorderStyleValue;
import com.peltario.epubreader.epub.value.ColorValue;
import com.peltario.epubreader.epub.value.DecorationValue;
import com.peltario.epubreader.epub.value.DisplayValue;
import com.peltario.epubreader.epub.value.FontStyleValue;
import com.peltario.epubreader.epub.value.FontWeightValue;
import com.peltario.epubreader.epub.value.SizeValue;
import com.peltario.epubreader.epub.value.StringValue;
import com.peltario.epubreader.epub.value.WhiteSpaceValue;

public class StyleRule {
    private StylePropertyKind kind;
    private StyleRuleValue value;
    /**
     * Set to true only by the kind-only constructor; every other constructor leaves it at the Java
     * default of false.
     */
    private boolean isInherit;

    /**
     * Filled from StylePropertyKind.values() on the first lookup and reused afterwards, so the
     * array is built once.
     */
    private static StylePropertyKind[] kinds;

    /**
     * The kind must be assigned before generateStyleValue runs, because that method switches on
     * the field and not on a parameter. The returned value is ignored here since the method also
     * stores it in the value field.
     */
    public StyleRule(StylePropertyKind kind) {
        this.kind = kind;
        this.isInherit = true;
        generateStyleValue("");
    }

    public StyleRule(StylePropertyKind kind, SizeValue value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * The value class is fixed as SizeValue whatever the kind, so the caller must pass a kind that
     * reads a size.
     */
    public StyleRule(StylePropertyKind kind, double v, int ns) {
        this.kind = kind;
        value = new SizeValue(v, ns);
    }

    public StyleRule(StylePropertyKind kind, String v) {
        this.kind = kind;
        value = new StringValue(v);
    }

    /**
     * The flag is passed through to ColorValue and is not checked against the kind, so
     * BACKGROUND_COLOR with false is accepted.
     */
    public StyleRule(StylePropertyKind kind, int color, boolean isBGColor) {
        this.kind = kind;
        this.value = new ColorValue(color, isBGColor);
    }

    /*** 形式一：v 是 int,表示好几个类型，具体类型通过 kind 来区分**/
    public StyleRule(StylePropertyKind kind, int v) {
        this.kind = kind;
        generateIntValue(kind, v);
    }

    /**
     * Only the listed kinds get a value object. For any other kind, such as FONT_SIZE or COLOR,
     * the switch has no default and value stays null, so getValue and all typed getters return
     * null for that rule.
     */
    private void generateIntValue(StylePropertyKind kind, int v) {
        switch (kind) {
            case FONT_STYLE:
                value = new FontStyleValue(v);
                break;
            case FONT_WEIGHT:
                value = new FontWeightValue(v);
                break;
            case TEXT_DECORATION:
                value = new DecorationValue(v);
                break;
            case WHITE_SPACE:
                value = new WhiteSpaceValue(v);
                break;
            case DISPLAY:
                value = new DisplayValue(v);
                break;
            case BACKGROUND_REPEAT:
                value = new BGRepeatValue(v);
                break;
            case BORDER_TOP_STYLE:
            case BORDER_RIGHT_STYLE:
            case BORDER_BOTTOM_STYLE:
            case BORDER_LEFT_STYLE:
            case OUTLINE_STYLE:
                value = new BorderStyleValue(v);
                break;
        }
    }

    /**
     * AlignValue is built for any kind passed in, not only VERTICAL_ALIGN, TEXT_ALIGN and FLOAT.
     */
    public StyleRule(StylePropertyKind kind, int v, String s) {
        this.kind = kind;
        value = new AlignValue(v, s);
    }


    /**
     * Chooses the value class from the current kind and parses the string with it. Length-like
     * kinds get SizeValue, colour kinds ColorValue, alignment kinds AlignValue, and the enumerated
     * kinds get their own classes. The same StyleRuleValue is both stored and returned.
     */
    private StyleRuleValue generateStyleValue(String v) {
        switch (kind) {
            case FONT_SIZE:
            case LINE_HEIGHT:
            case TEXT_INDENT:
            case WIDTH:
            case HEIGHT:
            case LETTER_SPACING:
            case PADDING_TOP:
            case PADDING_LEFT:
            case PADDING_BOTTOM:
            case PADDING_RIGHT:
            case MARGIN_TOP:
            case MARGIN_LEFT:
            case MARGIN_BOTTOM:
            case MARGIN_RIGHT:
            case BORDER_IMAGE_SLICE:
            case BORDER_IMAGE_WIDTH:
            case BORDER_IMAGE_OUTSET:
            case OUTLINE_WIDTH:
            case BORDER_TOP_WIDTH:
            case BORDER_RIGHT_WIDTH:
            case BORDER_BOTTOM_WIDTH:
            case BORDER_LEFT_WIDTH:
            case OUTLINE_OFFSET:
                value = new SizeValue(v);
                break;
            case BACKGROUND_COLOR:
            case COLOR:
            case BORDER_TOP_COLOR:
            case BORDER_BOTTOM_COLOR:
            case BORDER_LEFT_COLOR:
            case BORDER_RIGHT_COLOR:
            case OUTLINE_COLOR:
                value = new ColorValue(v);
                break;
            case VERTICAL_ALIGN:
            case TEXT_ALIGN:
            case FLOAT:
                value = new AlignValue(v);
                break;
            case FONT_STYLE:
                value = new FontStyleValue(v);
                break;
            case FONT_WEIGHT:
                value = new FontWeightValue(v);
                break;
            case TEXT_DECORATION:
                value = new DecorationValue(v);
                break;
            case WHITE_SPACE:
                value = new WhiteSpaceValue(v);
                break;
            case DISPLAY:
                value = new DisplayValue(v);
                break;
            case BACKGROUND_REPEAT:
                value = new BGRepeatValue(v);
                break;
            case BORDER_TOP_STYLE:
            case BORDER_RIGHT_STYLE:
            case BORDER_BOTTOM_STYLE:
            case BORDER_LEFT_STYLE:
            case OUTLINE_STYLE:
                value = new BorderStyleValue(v);
                break;
            // Catches every kind not listed above, for example UNKNOWN, FONT_FAMILY,
            // BACKGROUND_IMAGE, BORDER_RADIUS and BORDER, which all end up holding the raw text as
            // a StringValue.
            default:
                value = new StringValue(v);
        }
        return value;
    }

    /**
     * Maps an ordinal back to its enum constant, so the number stays tied to declaration order in
     * StylePropertyKind.
     */
    public static StylePropertyKind getStylePropertyKindFromInteger(int v) {
        if (kinds == null) {
            kinds = StylePropertyKind.values();
        }
        // Any index outside the array falls back to the first constant. For example -1 or 999 give
        // UNKNOWN, while 1 gives FONT_SIZE.
        if (v > (kinds.length - 1) || v < 0) {
            return kinds[0];
        }
        return kinds[v];
    }


    /**
     * Each typed getter follows this pattern: it returns the value cast to its class, or null when
     * the value is of another class or was never set, since instanceof is false for null.
     */
    public ColorValue getColorValue() {
        if (value instanceof ColorValue) {
            return (ColorValue) value;
        }
        return null;
    }


    public boolean isInherit() {
        return isInherit;
    }

    public AlignValue getAlignValue() {
        if (value instanceof AlignValue) {
            return (AlignValue) value;
        }
        return null;
    }

    public FontStyleValue getFontStyleValue() {
        if (value instanceof FontStyleValue) {
            return (FontStyleValue) value;
        }
        return null;
    }


    public FontWeightValue getFontWeightValue() {
        if (value instanceof FontWeightValue) {
            return (FontWeightValue) value;
        }
        return null;
    }

    public DecorationValue getDecorationValue() {
        if (value instanceof DecorationValue) {
            return (DecorationValue) value;
        }
        return null;
    }

    public WhiteSpaceValue getWhiteSpaceValue() {
        if (value instanceof WhiteSpaceValue) {
            return (WhiteSpaceValue) value;
        }
        return null;
    }

    public DisplayValue getDisplayValue() {
        if (value instanceof DisplayValue) {
            return (DisplayValue) value;
        }
        return null;

    }

    public BGRepeatValue getBGRepeatValue() {
        if (value instanceof BGRepeatValue) {
            return (BGRepeatValue) value;
        }
        return null;
    }

    public BorderStyleValue getBorderStyleValue() {
        if (value instanceof BorderStyleValue) {
            return (BorderStyleValue) value;
        }
        return null;
    }

    /**
     * A size kind built by the kind-only constructor or by the SizeValue constructors gives a
     * non-null result here. A StringValue holding a number still returns null.
     */
    public SizeValue getSizeValue() {
        if (value instanceof SizeValue) {
            return (SizeValue) value;
        }
        return null;
    }

    public StringValue getStringValue() {
        if (value instanceof StringValue) {
            return (StringValue) value;
        }
        return null;
    }


    public StylePropertyKind getKind() {
        return kind;
    }


    /**
     * Returns the untyped value, which can be null when generateIntValue met a kind it does not
     * list.
     */
    public StyleRuleValue getValue() {
        return value;
    }

    /**
     * The declaration order is significant: getStylePropertyKindFromInteger indexes values() by
     * ordinal, so inserting or moving a constant changes which kind an existing number maps to.
     */
    public enum StylePropertyKind {
        /**
         * Must stay first, because out-of-range lookups return the constant at index zero.
         */
        UNKNOWN,//unkown property
        FONT_SIZE,//字号
        LINE_HEIGHT,//行高
        TEXT_INDENT,//缩进
        WIDTH,//宽
        HEIGHT,//高
        FONT_STYLE,//字型
        FONT_WEIGHT,//字重
        FONT_FAMILY,//字体族
        FLOAT,//浮动
        VERTICAL_ALIGN,//垂直居中
        //关于颜色的
        COLOR,//字体颜色
        TEXT_ALIGN,//文本对齐
        LETTER_SPACING,//字符间距
        TEXT_DECORATION,//文本装饰
        DISPLAY,//显示属性
        WHITE_SPACE,//空白符处理
        //以上是文本排版的
        PADDING_TOP,
        PADDING_LEFT,
        PADDING_RIGHT,
        PADDING_BOTTOM,
        MARGIN_TOP,
        MARGIN_LEFT,
        MARGIN_RIGHT,
        MARGIN_BOTTOM,
        //以下是关于背景的
        BACKGROUND_COLOR,
        BACKGROUND_IMAGE,
        BACKGROUND_SIZE,
        BACKGROUND_REPEAT,
        BACKGROUND_POSITION,
        BACKGROUND_CLIP,
        BACKGROUND_ORIGIN,
        //以下是关于边框的
        BORDER_TOP_WIDTH,
        BORDER_LEFT_WIDTH,
        BORDER_BOTTOM_WIDTH,
        BORDER_RIGHT_WIDTH,
        BORDER_TOP_STYLE,
        BORDER_LEFT_STYLE,
        BORDER_BOTTOM_STYLE,
        BORDER_RIGHT_STYLE,
        BORDER_TOP_COLOR, BORDER_LEFT_COLOR, BORDER_BOTTOM_COLOR, BORDER_RIGHT_COLOR,
        BORDER_RADIUS, BORDER_IMAGE_SOURCE, BORDER_IMAGE_SLICE, BORDER_IMAGE_WIDTH, BORDER_IMAGE_OUTSET, BORDER_IMAGE_REPEAT,
        //以下是关于轮廓的
        OUTLINE_COLOR, OUTLINE_STYLE, OUTLINE_WIDTH, OUTLINE_OFFSET,
        /**
         * Not named in either value switch, so a rule of this kind built from a string holds a
         * StringValue.
         */
        BORDER,
    }
}
