package com.android.zhuishushenqi.base.callback;

import app.core.base.component.ComponentBase;

/**
 * Marker type with no members; it only places implementers under ComponentBase.
 */
public interface ActivityCallback extends ComponentBase {
}
