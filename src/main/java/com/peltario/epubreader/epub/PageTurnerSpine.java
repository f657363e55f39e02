package com.peltario.epubreader.epub;

import com.peltario.epubreader.dto.TocEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.domain.TOCReference;

/**
 * The reading order of an EPUB file (its spine) with the position being read, and the titles its
 * table of contents gives the spine items.
 */
public class PageTurnerSpine {
    private final List<Resource> resources = new ArrayList<>();
    private final Map<String, String> titles = new HashMap<>();
    private final List<TocEntry> tocEntries = new ArrayList<>();
    private int position;

    public PageTurnerSpine(Book book) {
        for (int i = 0; i < book.getSpine().size(); i++) {
            Resource resource = book.getSpine().getResource(i);
            if (resource != null) {
                resources.add(resource);
            }
        }
        if (book.getTableOfContents() != null) {
            collectTitles(book.getTableOfContents().getTocReferences());
        }
    }

    private void collectTitles(List<TOCReference> references) {
        if (references == null) {
            return;
        }
        for (TOCReference reference : references) {
            if (reference.getResource() != null) {
                String href = reference.getResource().getHref();
                if (!titles.containsKey(href)) {
                    titles.put(href, reference.getTitle());
                }
                tocEntries.add(new TocEntry(reference.getTitle(), href));
            }
            collectTitles(reference.getChildren());
        }
    }

    public int size() {
        return resources.size();
    }

    public int getPosition() {
        return position;
    }

    public boolean setPosition(int position) {
        if (position < 0 || position >= resources.size()) {
            return false;
        }
        this.position = position;
        return true;
    }

    public boolean moveNext() {
        return setPosition(position + 1);
    }

    public boolean movePrev() {
        return setPosition(position - 1);
    }

    public boolean isAtStart() {
        return position <= 0;
    }

    public boolean isAtEnd() {
        return position >= resources.size() - 1;
    }

    /** Moves to the spine item a link points to (the part after '#' is ignored). */
    public boolean navigateTo(String href) {
        if (href == null) {
            return false;
        }
        int hash = href.indexOf('#');
        String target = hash >= 0 ? href.substring(0, hash) : href;
        if (target.isEmpty()) {
            return false;
        }
        for (int i = 0; i < resources.size(); i++) {
            String resourceHref = resources.get(i).getHref();
            if (resourceHref != null && (resourceHref.equals(target) || resourceHref.endsWith("/" + target)
                    || target.endsWith("/" + resourceHref))) {
                return setPosition(i);
            }
        }
        return false;
    }

    public Resource getCurrentResource() {
        return resources.isEmpty() ? null : resources.get(position);
    }

    public Resource getNextResource() {
        return position + 1 < resources.size() ? resources.get(position + 1) : null;
    }

    /** The table of contents title of the current item, else the title the item gives itself. */
    public String getCurrentTitle() {
        Resource resource = getCurrentResource();
        if (resource == null) {
            return "";
        }
        String title = titles.get(resource.getHref());
        if (title == null) {
            title = resource.getTitle();
        }
        return title == null ? "" : title;
    }

    public List<TocEntry> getTocEntries() {
        return tocEntries;
    }
}
