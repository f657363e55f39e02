/*
 * Plain holder for text lines, their start and end indexes, and a completion flag.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.model;

import java.util.List;

public class PageLines {
    public List<String> lines;
    public int startIndex;
    public int endIndex;
    public boolean complete;
}
