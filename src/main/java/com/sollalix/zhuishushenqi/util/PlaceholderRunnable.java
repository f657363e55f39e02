package com.sollalix.zhuishushenqi.util;

/**
 * Declares nothing of its own, so subclasses must supply run().
 */
abstract class PlaceholderRunnable implements Runnable {
}
