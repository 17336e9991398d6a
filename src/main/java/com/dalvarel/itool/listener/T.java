package com.dalvarel.itool.listener;

/**
 * Generic listener types.
 */
public final class T {
    private T() {
    }

    /** Initialises something from a value of type C (e.g. a Context). */
    public interface TInitializer<C> {
        void onInit(C c);
    }
}
