package com.sollalix.zhuishushenqi.ui.refreshlist;

/**
 * 标识接口,无方法
 */
public interface RefreshableMarker {
}
