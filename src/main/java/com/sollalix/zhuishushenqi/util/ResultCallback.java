/*
 * Callback with separate failure and success hooks, both taking untyped values.
 */
package com.sollalix.zhuishushenqi.util;

public abstract interface ResultCallback
{
  public abstract void onError(Object error);

  public abstract void onSuccess(Object result);
}
