package com.sollalix.zhuishushenqi.httputils.j;

/**
 * 对某一个接口做计数统计和历次响应码限流管控，避免一段时间内的连续请求失败
 *
 */

public interface RateLimiter {
}
