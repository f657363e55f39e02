/*
 * Empty class with no fields or methods, so only its type can carry meaning.
 */
package com.sollalix.zhuishushenqi.reader.intent;

public class ReaderEvent {
}
