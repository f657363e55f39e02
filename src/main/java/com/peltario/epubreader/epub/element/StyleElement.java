/*
 * Container node of the document tree that holds a style and an ordered list of child nodes.
 * Adding a child assigns its position, counts it, links it back to this parent and passes this
 * style to a child container's makeRealStyleConfigure. Reading content concatenates the children's
 * text depth first. Visibility is decided recursively from borders, images and any text below.
 */
package com.peltario.epubreader.epub.element;

import com.peltario.epubreader.epub.StyleConfigure;

import java.util.ArrayList;
import java.util.List;

public class StyleElement extends BookElement {

    ArrayList<BookElement> children;

    StyleConfigure style;

    public StyleElement(StyleConfigure style, int depth) {
        super(ElementType.STYLE_CONFIGURE_TYPE, depth);
        this.style = style;
        style.handleOtherProperty();
    }

    /**
     * The child's index becomes the count before adding, so the first child gets 0 and the second
     * 1, and size ends one higher. Children stay in insertion order. A child container gets
     * makeRealStyleConfigure called with this style before it is linked.
     */
    public void  addElement(BookElement element) {
        
        if (children == null) {
            children = new ArrayList<BookElement>();
        }
        
        element.index = children.size();
        size = (element.index = size) + 1;
        if (element instanceof StyleElement){
            StyleElement styleElement = (StyleElement) element;
            styleElement.getStyle().makeRealStyleConfigure(style);
        }
        children.add(element);
        element.setParent(this);
    }
    
    /**
     * Null for an empty container or any index outside 0 to size minus one, which is how sibling
     * lookups end.
     */
    protected BookElement getChildAt(int index) {
        if (children == null) {
            return null;
        }
        if (index >=0 && index <= children.size()-1) {
            return children.get(index);
        }
        return null;
    }

    public int getChildSize() {
        return size;
    }
    
    @Override
    public List<BookElement> getChilidStyleList() {
        return children;
    }

    @Override
    public String getContent() {
        if (children == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < children.size(); i ++) {
            sb.append(children.get(i).getContent());
        }
        return sb.toString();
    }

    /**
     * Reads the sibling straight from the parent's child list. The parent must already be set, as
     * addElement does, since getParent() is dereferenced.
     */
    @Override
    public BookElement getNextElement() {
        if (index >= 0 && getParent().getChilidStyleList() != null && index +1 < getParent().getChilidStyleList().size()) {
            return getParent().getChilidStyleList().get(index + 1);
        }
        return null;
    }
    
    @Override
    public BookElement getPreviousElement() {
        if (index -1 >= 0 && getParent().getChilidStyleList() != null && index -1 < getParent().getChilidStyleList().size()) {
            return getParent().getChilidStyleList().get(index - 1);
        }
        return null;
    }

    @Override
    public StyleConfigure getStyle() {
        return style;
    }
    
    public boolean isFirstElement() {
        if (this.getPreviousElement() == null) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isLastElement() {
        if (this.getNextElement() == null) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * A border or an img tag counts as visible even without children. Otherwise one text child
     * anywhere below is enough. Non-text children are treated as StyleElement and searched
     * recursively.
     */
    public boolean isVisible() {
        if (style.getBorder() != null || style.getTag().equals("img")) {
            return true;
        }
        if (children == null) {
        	return false;
        }
        for (int i = 0; i < children.size(); i ++) {
            BookElement element = children.get(i);
            if (element.isTextElement()) {
                return true;
            }
            if (((StyleElement)element).isVisible()) {
                return true;
            }
        }
        return false;
    }

}
