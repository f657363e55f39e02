/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

class FloatLayerHelper {
}
