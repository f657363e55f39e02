package com.android.zhuishushenqi.base.callback;


/**
 * Marker type with no members; it only places implementers under ComponentBase.
 */
public interface LoadCallback extends ComponentBase {
}
