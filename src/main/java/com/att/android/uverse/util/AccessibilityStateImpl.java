/*
 * Tracks whether a screen reader is active by registering one system listener at construction and
 * caching the answer in _isTalkBackEnabled. On KitKat and later the touch-exploration callback
 * sets the flag directly; earlier versions use the accessibility-state callback and recompute it
 * from touch exploration or any enabled service. Each change is pushed to every listener in
 * _listeners, while isTalkBackEnabled only reads the cached flag. As a Guice singleton, one system
 * registration serves all callers.
 */
package com.att.android.uverse.util;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.att.android.uverse.tablet.util.ContextUtils;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class AccessibilityStateImpl implements AccessibilityState {
    private final AccessibilityManager _accessibilityManager;
    /**
     * Typed as Object so one field can hold either listener kind; it is cast back to the matching
     * type when registered.
     */
    private Object _accessibilityStateChangedListener;
    private boolean _isTalkBackEnabled;
    private List<AccessibilityStateChanged> _listeners = new ArrayList<>();

    public AccessibilityStateImpl() {
        _accessibilityManager = (AccessibilityManager) ContextUtils.getAppContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        initializeAccessibilityStateChange();
    }

    private void initializeAccessibilityStateChange() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            _accessibilityStateChangedListener = new AccessibilityManager.TouchExplorationStateChangeListener() {
                @Override
                public void onTouchExplorationStateChanged(boolean isBeingTouchExplored) {
                    _isTalkBackEnabled = isBeingTouchExplored;

                    for (AccessibilityStateChanged listener : _listeners) {
                        listener.onAccessibilityStateChanged(_isTalkBackEnabled);
                    }
                }
            };

            _accessibilityManager.addTouchExplorationStateChangeListener((AccessibilityManager.TouchExplorationStateChangeListener) _accessibilityStateChangedListener);
        } else {
            _accessibilityStateChangedListener = new AccessibilityManager.AccessibilityStateChangeListener() {
                @Override
                public void onAccessibilityStateChanged(boolean enabled) {
                    // Accessibility being enabled is not enough on its own: the flag is true only
                    // if touch exploration is on or at least one service is enabled.
                    _isTalkBackEnabled = enabled && (isTouchExplorationEnabled() || isScreenReaderEnabled());

                    for (AccessibilityStateChanged listener : _listeners) {
                        listener.onAccessibilityStateChanged(_isTalkBackEnabled);
                    }
                }
            };

            _accessibilityManager.addAccessibilityStateChangeListener((AccessibilityManager.AccessibilityStateChangeListener) _accessibilityStateChangedListener);
        }

        // Sets the starting value, since the system callbacks only report later changes.
        _isTalkBackEnabled = isTouchExplorationEnabled() || isScreenReaderEnabled();
    }

    @Override
    public void addListener(AccessibilityStateChanged listener) {
        _listeners.add(listener);
    }

    @Override
    public void removeListener(AccessibilityStateChanged listener) {
        _listeners.remove(listener);
    }

    @Override
    public boolean isTalkBackEnabled() {
        return _isTalkBackEnabled;
    }

    private boolean isScreenReaderEnabled() {
        // Any enabled service matched by the DEFAULT filter counts as a screen reader; an empty
        // list means none.
        List<AccessibilityServiceInfo> accessibilityServices = _accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.DEFAULT);
        if (accessibilityServices.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isTouchExplorationEnabled() {
        // True only when accessibility is enabled overall and touch exploration is also on.
        if (!_accessibilityManager.isEnabled() || !_accessibilityManager.isTouchExplorationEnabled()) {
            return false;
        }
        return true;
    }

    /**
     * Receives the recomputed flag after each system change.
     */
    public interface AccessibilityStateChanged {
        void onAccessibilityStateChanged(boolean isTalkBackEnabled);
    }
}
