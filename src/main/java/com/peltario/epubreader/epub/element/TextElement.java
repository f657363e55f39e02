package com.peltario.epubreader.epub.element;

import com.peltario.epubreader.epub.StyleConfigure;

import java.util.List;

/**
 * A run of text inside a styled element. It is laid out with the style of the element holding it.
 */
public class TextElement extends BookElement {
    private final String text;
    private final StyleConfigure style;

    public TextElement(String text, StyleConfigure style, int depth) {
        super(ElementType.TEXT_TYPE, depth);
        this.text = text;
        this.style = style;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getContent() {
        return text;
    }

    @Override
    public List<BookElement> getChilidStyleList() {
        return null;
    }

    @Override
    public StyleConfigure getStyle() {
        return style;
    }
}
