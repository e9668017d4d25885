package com.example.opticore.api;

// Mixed into entities and block entities: when their distance was last checked, and its verdict.
public interface ICullableEntity {
    long performanceAddon$getLastCheckTime();

    void performanceAddon$setLastCheckTime(long time);

    boolean performanceAddon$isCulled();

    void performanceAddon$setCulled(boolean culled);
}
