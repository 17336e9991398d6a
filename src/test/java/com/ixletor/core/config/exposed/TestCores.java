/*
 * Builds a DefaultCore on the Robolectric application and installs a CoreManager whose getCore
 * always returns it, which replaces the global instance for all later lookups. The core is
 * returned so that tests can shut it down.
 */
package com.ixletor.core.config.exposed;

import com.ixletor.core.config.exposed.defaultimpl.DefaultCore;

import org.robolectric.RuntimeEnvironment;

/** Test helper: installs the library's default core on the test application. */
public final class TestCores {

    private TestCores() {
    }

    public static Core installDefaultCore() {
        final Core core = new DefaultCore(RuntimeEnvironment.getApplication());
        CoreManager.setInstance(new CoreManager() {
            @Override
            public Core getCore() {
                return core;
            }
        });
        return core;
    }
}
