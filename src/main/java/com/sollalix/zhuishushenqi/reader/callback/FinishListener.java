/*
 * Callback interface with a single no-argument onFinish method to implement.
 */
package com.sollalix.zhuishushenqi.reader.callback;

public abstract interface FinishListener
{
  public abstract void onFinish();
}
