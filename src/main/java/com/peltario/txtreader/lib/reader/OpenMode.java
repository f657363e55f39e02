/*
 * How a chapter is opened: fresh (NORMAL), next, or previous.
 */
package com.peltario.txtreader.lib.reader;

public enum OpenMode {
    NORMAL,
    NEXT,
    PREV
}
