package com.peltario.epubreader.epub;

import com.peltario.epubreader.epub.value.BorderStyleValue;
import com.peltario.epubreader.epub.value.ColorValue;
import com.peltario.epubreader.epub.value.SizeValue;

import java.util.HashMap;

/**
 * The four sides of an element's border, built from its border-* style rules. A side without a
 * style (or with style none) is null.
 */
public class Border {

    public enum BorderDirection {
        BORDER_DIRECTION_LEFT, BORDER_DIRECTION_TOP, BORDER_DIRECTION_RIGHT, BORDER_DIRECTION_BOTTOM
    }

    public static class BorderSide {
        public final BorderDirection direction;
        public final SizeValue width;
        public final BorderStyleValue style;
        public final ColorValue color;

        BorderSide(BorderDirection direction, SizeValue width, BorderStyleValue style, ColorValue color) {
            this.direction = direction;
            this.width = width;
            this.style = style;
            this.color = color;
        }
    }

    public BorderSide left;
    public BorderSide top;
    public BorderSide right;
    public BorderSide bottom;

    public static Border generateBorder(HashMap<StyleRule.StylePropertyKind, StyleRule> rules) {
        Border border = new Border();
        border.left = side(rules, BorderDirection.BORDER_DIRECTION_LEFT, StyleRule.StylePropertyKind.BORDER_LEFT_STYLE,
                StyleRule.StylePropertyKind.BORDER_LEFT_WIDTH, StyleRule.StylePropertyKind.BORDER_LEFT_COLOR);
        border.top = side(rules, BorderDirection.BORDER_DIRECTION_TOP, StyleRule.StylePropertyKind.BORDER_TOP_STYLE,
                StyleRule.StylePropertyKind.BORDER_TOP_WIDTH, StyleRule.StylePropertyKind.BORDER_TOP_COLOR);
        border.right = side(rules, BorderDirection.BORDER_DIRECTION_RIGHT, StyleRule.StylePropertyKind.BORDER_RIGHT_STYLE,
                StyleRule.StylePropertyKind.BORDER_RIGHT_WIDTH, StyleRule.StylePropertyKind.BORDER_RIGHT_COLOR);
        border.bottom = side(rules, BorderDirection.BORDER_DIRECTION_BOTTOM, StyleRule.StylePropertyKind.BORDER_BOTTOM_STYLE,
                StyleRule.StylePropertyKind.BORDER_BOTTOM_WIDTH, StyleRule.StylePropertyKind.BORDER_BOTTOM_COLOR);
        if (border.left == null && border.top == null && border.right == null && border.bottom == null) {
            return null;
        }
        return border;
    }

    private static BorderSide side(HashMap<StyleRule.StylePropertyKind, StyleRule> rules, BorderDirection direction,
                                   StyleRule.StylePropertyKind styleKind, StyleRule.StylePropertyKind widthKind,
                                   StyleRule.StylePropertyKind colorKind) {
        StyleRule styleRule = rules.get(styleKind);
        BorderStyleValue style = styleRule != null ? styleRule.getBorderStyleValue() : null;
        if (style == null || style.getType() == BorderStyleValue.BorderStyleType.BORDER_STYLE_TYPE_NONE) {
            return null;
        }
        StyleRule widthRule = rules.get(widthKind);
        SizeValue width = widthRule != null && widthRule.getSizeValue() != null
                ? widthRule.getSizeValue() : new SizeValue(1, SizeValue.SizeUnit.SIZE_UNIT_PIXEL);
        StyleRule colorRule = rules.get(colorKind);
        return new BorderSide(direction, width, style, colorRule != null ? colorRule.getColorValue() : null);
    }
}
