/*
 * Describes one volume of the text: its place in the text and the chapters it holds in list order.
 */
package com.peltario.txtreader.lib.model;

import java.util.ArrayList;
import java.util.List;

public class VolumeBlock {
    public int index;

    public String title;

    public int count;

    /**
     * 在文本中的偏移位置
     */
    public long offset;

    public long length;

    public List<TxtChapter> chapters = new ArrayList<TxtChapter>();

}
