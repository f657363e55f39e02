package com.android.zhuishushenqi.config;

/**
 * Parts of the book-source sites' addresses for which HeadersInterceptor sends that site's own
 * browser User-Agent: QQ browser, Sogou, Safari and UC, in that order.
 */
public interface UserAgentKeys {
    String[] keywords = {"html5.qq.com", "sogou.com", "leidian.com", "easou.com"};
}
