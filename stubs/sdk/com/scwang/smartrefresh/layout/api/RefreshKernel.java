// Replacement for SmartRefreshLayout 1.x (not served): the handle a header gets from its layout when initialized.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
