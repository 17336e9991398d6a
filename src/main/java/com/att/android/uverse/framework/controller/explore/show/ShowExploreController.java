package com.att.android.uverse.framework.controller.explore.show;

/**
 * A controller of {@link com.att.android.uverse.framework.controller.explore.show.ShowExploreActivity}.
 *
 * @param <T> the use case args
 */
public interface ShowExploreController<T> {
    /**
     * Called with each new value of type T for the controller to present.
     */
    void handle(T data);
}
