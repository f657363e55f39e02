/*
 * Declares an empty interface that places no methods on its implementers.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.view;

public interface SearchViewListener {
}
