/*
 * Declares an empty class with no state; an instance carries only its type.
 */
package com.sollalix.zhuishushenqi.event;

public class PlaceholderEventT0 {
}
