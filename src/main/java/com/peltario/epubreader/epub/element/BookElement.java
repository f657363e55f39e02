/*
 * Base of a document tree whose inner nodes are StyleElement containers and whose leaves are text
 * elements. Each node records its depth, its position among its parent's children and the parent
 * itself, which StyleElement.addElement fills in. The sibling and first/last queries read those
 * values back through the parent. Tags are sorted into inline, paragraph and block kinds so that a
 * node can tell whether it sits inside a paragraph.
 */
package com.peltario.epubreader.epub.element;

import com.peltario.epubreader.epub.StyleConfigure;

import java.util.List;

abstract public class BookElement {


    public enum ElementType {
        STYLE_CONFIGURE_TYPE, TEXT_TYPE
    }

    private ElementType type;

    /**
     * Number of children added so far. Only StyleElement.addElement raises it, and isLastInParent
     * compares index against it.
     */
    protected int size = 0;
    
    protected int depth;
    //index in parent
    protected int index;
    
    StyleElement parent;

    protected BookElement(ElementType elementType, int depth) {
        this.type = elementType;
        this.depth = depth;
    }

    public abstract String getContent();

    public int getDepth() {
        return depth;
    }

    public abstract List<BookElement> getChilidStyleList();

    /**
     * Returns null for a root or for the last child, because getChildAt gives null for an index
     * past the end.
     */
    public BookElement getNextElement() {
        if (parent == null) {
            return null;
        }
        int nextIndex = index + 1;
        return parent.getChildAt(nextIndex);
    }

    public StyleElement getParent() {
        return this.parent;
    }

    public BookElement getPreviousElement() {
        if (parent == null) {
            return null;
        }
        
        return parent.getChildAt(index - 1);
    }

    public abstract StyleConfigure getStyle();

    public boolean isFirstInParent() {
        if (parent == null) {
            return false;
        }
        return index == 0;
    }
    
    private static final int TAG_KIND_INLINE = 0;
    private static final int TAG_KIND_PARAGRAH = 1;
    private static final int TAG_KIND_DIV = 2;
    
    /**
     * Any tag not listed, such as div or body, falls to the block kind.
     */
    protected static int getTagKind(String tag) {
        switch (tag) {
        case "p":
        case "h1":
        case "h2":
        case "h3":
        case "h4":
        case "h5":
        case "h6":
        case "hr":
        case "pre":
            return TAG_KIND_PARAGRAH;
        case "span":
        case "img":
        case "a":
        case "ruby":
        case "sub":
        case "sup":
        case "b":
        case "u":
        case "i":
        case "del":
        case "br":
            return TAG_KIND_INLINE;
            default:
                return TAG_KIND_DIV;
        }
    }
    
    /**
     * Climbs through inline ancestors until a paragraph-kind tag (true) or a block-kind tag or the
     * root (false) decides. Example: text in a span inside a p checks span, which is inline, then
     * p, which gives true.
     */
    public boolean isInParagraph() {
        if (this.parent == null) {
            return false;
        }
        
        switch (getTagKind(parent.style
                .getTag())) {
        case TAG_KIND_INLINE:
            return this.parent.isInParagraph();
        case TAG_KIND_PARAGRAH:
            return true;
        default:
            return false;
        }
     
    }

    public boolean isLastInParent() {
        if (parent == null) {
            return false;   
        }
        return index == parent.size - 1;
    }

    public boolean isTextElement() {
        if (this.type == ElementType.TEXT_TYPE) {
            return true;
        }
        return false;
    }

    public void setParent(StyleElement parent) {
        this.parent = parent;
    }

}
