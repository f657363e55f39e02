// Replacement for SmartRefreshLayout 1.x (not served): how the header moves; Translate = it moves with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
