/*
 * Empty public class with no fields or methods of its own.
 */
package com.sollalix.zhuishushenqi.values;

public class Placeholder {
}
