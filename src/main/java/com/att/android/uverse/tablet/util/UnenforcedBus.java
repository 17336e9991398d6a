/*
 * Otto event bus that accepts posts and registrations from any thread.
 */
package com.att.android.uverse.tablet.util;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class UnenforcedBus extends Bus {
    public UnenforcedBus() {
        super(ThreadEnforcer.ANY);
    }
}
