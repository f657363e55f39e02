/*
 * Dagger-style provider that builds a new XunFeiCurrentBeanHelper on every get(), separate from
 * the helper's getInstance singleton; create() always returns one shared factory.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class XunFeiCurrentBeanHelper_Factory implements Provider<XunFeiCurrentBeanHelper> {
  private static final XunFeiCurrentBeanHelper_Factory INSTANCE = new XunFeiCurrentBeanHelper_Factory();

  public static XunFeiCurrentBeanHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public XunFeiCurrentBeanHelper get() {
    return new XunFeiCurrentBeanHelper();
  }
}
