/*
 * Interface with no methods, so implementing it only marks a type.
 */
package com.sollalix.zhuishushenqi.reader.callback;

public abstract interface ReaderCallback
{
}
