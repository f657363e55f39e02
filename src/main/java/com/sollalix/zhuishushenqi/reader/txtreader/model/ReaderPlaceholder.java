package com.sollalix.zhuishushenqi.reader.txtreader.model;

/**
 * One segment of text for speech, as TtsStateHelper.splitLines cuts it.
 */
public class ReaderPlaceholder
{
    public String text;
}
