/*
 * Callback that gets events published under the class it registered for.
 */
package com.att.android.uverse.event;

public interface EventListener<E> {
    public void onEvent(E event);
}
