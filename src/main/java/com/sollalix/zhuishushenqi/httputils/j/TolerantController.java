package com.sollalix.zhuishushenqi.httputils.j;

/**
 * 调用阿里云，并负责向下游交付链接
 *
 */

public interface TolerantController {
}
