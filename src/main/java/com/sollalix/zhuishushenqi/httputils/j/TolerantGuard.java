package com.sollalix.zhuishushenqi.httputils.j;

/**
 * 管理、调度Controller和RateLimiter的纽带
 *
 */

public interface TolerantGuard {
}
