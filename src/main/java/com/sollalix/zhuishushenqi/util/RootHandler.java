package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.model.Root;

/**
 * Receives a response root for a screen: showCachedRelateBooks with the copy kept from an earlier
 * answer (shown at once), showRelateBooks with the fresh answer.
 */
public abstract class RootHandler {

    protected abstract void showRelateBooks(Root root);

    protected abstract void showCachedRelateBooks(Root root);
}
