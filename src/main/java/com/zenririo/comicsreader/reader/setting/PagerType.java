package com.zenririo.comicsreader.reader.setting;

/** A page shows an image, or a view the host supplies. */
public enum PagerType {
    TYPE_IMAGE, TYPE_OTHER
}
