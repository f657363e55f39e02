package com.android.zhuishushenqi.module.scenepopup.scene.specialarea.view;

/**
 * Where the special-area scene popup may show: on entering the reader, when the reader closes
 * without a purchase, and when the shelf is shown.
 */
public enum SpecialAreaSencePosition {
    EnterReader,
    ReaderNoBuy,
    BookShelfShow
}
