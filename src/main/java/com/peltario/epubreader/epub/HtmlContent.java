package com.peltario.epubreader.epub;

import com.peltario.epubreader.epub.element.StyleElement;

/**
 * One chapter document, parsed: the styled element tree under its body, and the title.
 */
public class HtmlContent {
    private StyleElement mainStyleElement;
    private String title;

    public StyleElement getMainStyleElement() {
        return mainStyleElement;
    }

    public void setMainStyleElement(StyleElement mainStyleElement) {
        this.mainStyleElement = mainStyleElement;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
