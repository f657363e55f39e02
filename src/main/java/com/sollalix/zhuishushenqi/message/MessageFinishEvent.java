/*
 * An empty class with no fields or methods; it carries no data.
 */
package com.sollalix.zhuishushenqi.message;

public class MessageFinishEvent {
}
