/*
 * Exposes ContactRetrofitHelper through Provider: one shared static factory from create, and a new
 * helper from each get.
 */
package com.android.zhuishushenqi.model.http;

import javax.inject.Provider;

public final class ContactRetrofitHelper_Factory implements Provider {
  private static final ContactRetrofitHelper_Factory INSTANCE = new ContactRetrofitHelper_Factory();

  public static ContactRetrofitHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public ContactRetrofitHelper get() {
    return new ContactRetrofitHelper();
  }
}
