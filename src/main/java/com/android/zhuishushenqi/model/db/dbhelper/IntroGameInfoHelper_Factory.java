/*
 * Injection Provider that returns a newly constructed IntroGameInfoHelper from each get(). It is
 * separate from that class's own getInstance singleton, and create() always hands back one shared
 * factory.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class IntroGameInfoHelper_Factory implements Provider<IntroGameInfoHelper> {
    private static final IntroGameInfoHelper_Factory INSTANCE = new IntroGameInfoHelper_Factory();

    public static IntroGameInfoHelper_Factory create() {
        return INSTANCE;
    }

    @Override // javax.inject.Provider
    public IntroGameInfoHelper get() {
        return new IntroGameInfoHelper();
    }
}
