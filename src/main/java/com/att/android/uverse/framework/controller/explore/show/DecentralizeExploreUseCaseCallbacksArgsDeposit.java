package com.att.android.uverse.framework.controller.explore.show;

import java.util.HashMap;

/**
 * A sort of map which ties param classes to their corresponding param values.
 *
 */
public class DecentralizeExploreUseCaseCallbacksArgsDeposit {
    /**
     * Keyed by class, so each class holds at most one value; depositing again replaces it.
     */
    private final HashMap<Class<?>, Object> map = new HashMap<Class<?>, Object>();

    public <T> void depositArgs(Class<T> type, T object)
    {
        map.put(type, object);
    }

    public <T> T getArgs(Class<T> type)
    {
        // Returns null when nothing was deposited for the class.
        return (T) map.get(type);
    }
}
