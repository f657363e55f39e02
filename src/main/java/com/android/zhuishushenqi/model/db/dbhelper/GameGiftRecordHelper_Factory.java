/*
 * A dependency-injection Provider for GameGiftRecordHelper. get() builds a new helper on every
 * call, and create() always returns the same single factory object, which holds no state.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class GameGiftRecordHelper_Factory implements Provider<GameGiftRecordHelper> {
    private static final GameGiftRecordHelper_Factory INSTANCE = new GameGiftRecordHelper_Factory();

    public static GameGiftRecordHelper_Factory create() {
        return INSTANCE;
    }

    @Override // javax.inject.Provider
    public GameGiftRecordHelper get() {
        return new GameGiftRecordHelper();
    }
}
