/*
 * Plain mutable record of one paragraph on the current page, holding its text, a begin position,
 * an end position and a first offset. Every value is stored exactly as given, with no check that
 * begin precedes end or that the positions fit the content.
 */
package com.sollalix.zhuishushenqi.model;

public class CurrentPageParagraph
{
  /**
   * Kept separately from the begin and end positions; no method here relates it to them.
   */
  private int currentFirstoffset;
  private int paragraphBeginPos;
  private String paragraphContent;
  private int paragraphEndPos;

  public int getCurrentFirstoffset()
  {
    return this.currentFirstoffset;
  }

  public int getParagraphBeginPos() {
    return this.paragraphBeginPos;
  }

  public String getParagraphContent() {
    return this.paragraphContent;
  }

  public int getParagraphEndPos() {
    return this.paragraphEndPos;
  }

  public void setCurrentFirstoffset(int currentFirstoffset) {
    this.currentFirstoffset = currentFirstoffset;
  }

  public void setParagraphBeginPos(int paragraphBeginPos) {
    this.paragraphBeginPos = paragraphBeginPos;
  }

  public void setParagraphContent(String paragraphContent) {
    this.paragraphContent = paragraphContent;
  }

  public void setParagraphEndPos(int paragraphEndPos) {
    this.paragraphEndPos = paragraphEndPos;
  }
}
