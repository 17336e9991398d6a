/*
 * Pairs a callback with fixed parameters. run() calls the callback with them and returns its
 * result.
 */
package com.adobe.primetime.core.radio;

/**
 * A unit of work for a CommandQueue.
 */
public class Command {

    private final ICallback _fn;
    private final Object _params;

    public Command(ICallback fn) {
        // A command built without parameters passes null to its callback.
        this(fn, null);
    }

    public Command(ICallback fn, Object params) {
        _fn = fn;
        _params = params;
    }

    public Object run() {
        return _fn.call(_params);
    }
}
