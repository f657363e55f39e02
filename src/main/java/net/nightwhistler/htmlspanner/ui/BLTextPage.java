package net.nightwhistler.htmlspanner.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a paginated chapter: its lines and the text range [start, end) they cover. The
 * first page of a book can be the cover page, which holds no text lines.
 */
public class BLTextPage {
    public int start;
    public int end;
    public boolean isCoverPage = false;
    private final List<BLTextLine> lines = new ArrayList<BLTextLine>();

    public void addLine(BLTextLine line) {
        if (line != null && !lines.contains(line)) {
            lines.add(line);
        }
    }

    public List<BLTextLine> getLines() {
        return lines;
    }

    public void reset() {
        lines.clear();
        start = 0;
        end = 0;
        isCoverPage = false;
    }
}
