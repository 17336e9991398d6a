/*
 * Exposes whether TalkBack is considered on, with listeners told when that changes.
 */
package com.att.android.uverse.util;

public interface AccessibilityState {
    void addListener(AccessibilityStateImpl.AccessibilityStateChanged listener);
    void removeListener(AccessibilityStateImpl.AccessibilityStateChanged listener);

    boolean isTalkBackEnabled();
}
