/*
 * Receives the value tied to a picked item, which SheetItemClickListener passes after closing its
 * sheet.
 */
package com.sollalix.zhuishushenqi.reader.settings;

public interface SelectionCallback {
    void onSelected(String value);
}
