/*
 * Declares no methods, so implementing it adds no behavior or obligations.
 */
package com.sollalix.zhuishushenqi.plugin.core;

public interface PlatformMarker {
    //目前只用作一个标记
}
