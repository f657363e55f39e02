/*
 * Holds two versions of one piece of text, the full original and a shrunken form, each paired with
 * its own height, plus a flag telling whether the text can be expanded. Every field is filled and
 * read only through plain accessors that store values as given, so the caller must keep text and
 * heights consistent; toString renders all five fields for logging.
 */
package com.android.zhuishushenqi.expand.text;

public class ExpandableTextBean {
    /**
     * Starts as false, so a freshly built bean reports non-expandable until setExpandable(true) is
     * called.
     */
    private boolean mExpandable;
    private CharSequence mOriginalText;
    /**
     * Nothing ties this height to the stored text or checks its sign; it is kept exactly as the
     * caller sets it.
     */
    private int mOriginalTextHeight;
    private CharSequence mShrunkenText;
    private int mShrunkenTextHeight;

    public CharSequence getOriginalText() {
        return this.mOriginalText;
    }

    public int getOriginalTextHeight() {
        return this.mOriginalTextHeight;
    }

    public CharSequence getShrunkenText() {
        return this.mShrunkenText;
    }

    public int getShrunkenTextHeight() {
        return this.mShrunkenTextHeight;
    }

    public boolean isExpandable() {
        return this.mExpandable;
    }

    public void setExpandable(boolean expandable) {
        this.mExpandable = expandable;
    }

    public void setOriginalText(CharSequence originalText) {
        this.mOriginalText = originalText;
    }

    public void setOriginalTextHeight(int originalTextHeight) {
        this.mOriginalTextHeight = originalTextHeight;
    }

    public void setShrunkenText(CharSequence shrunkenText) {
        this.mShrunkenText = shrunkenText;
    }

    public void setShrunkenTextHeight(int shrunkenTextHeight) {
        this.mShrunkenTextHeight = shrunkenTextHeight;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ExpandableTextBean{mExpandable=");
        sb.append(this.mExpandable);
        sb.append(", mOriginalText=");
        // Through append(Object) a null text is written as the word null instead of throwing.
        sb.append((Object) this.mOriginalText);
        sb.append(", mShrunkenText=");
        sb.append((Object) this.mShrunkenText);
        sb.append(", mOriginalTextHeight=");
        sb.append(this.mOriginalTextHeight);
        sb.append(", mShrunkenTextHeight=");
        sb.append(this.mShrunkenTextHeight);
        sb.append('}');
        return sb.toString();
    }
}
