// Stand-in for the shanyan one-tap sign-in SDK: the install id reports carry, made once per process.
package com.chuanglan.shanyan_sdk.report;

import java.util.UUID;

public class UuidProvider {

    private static final UuidProvider INSTANCE = new UuidProvider();
    private final String uuid = UUID.randomUUID().toString().replace("-", "");

    public static UuidProvider getInstance() {
        return INSTANCE;
    }

    public String getUuid() {
        return uuid;
    }
}
