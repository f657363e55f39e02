package com.peltario.epubreader.dto;

/**
 * One entry of an EPUB file's table of contents: its title and the chapter resource it points to.
 */
public class TocEntry {
    private final String title;
    private final String href;

    public TocEntry(String title, String href) {
        this.title = title;
        this.href = href;
    }

    public String getTitle() {
        return title;
    }

    public String getHref() {
        return href;
    }
}
