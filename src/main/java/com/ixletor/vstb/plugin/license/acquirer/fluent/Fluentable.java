package com.ixletor.vstb.plugin.license.acquirer.fluent;

/**
 * Base of the fluent classes: {@link #mFluentable} is this object as its own subclass type, which
 * each fluent setter returns.
 *
 * @param <T> the subclass
 */
public abstract class Fluentable<T> {

    protected final T mFluentable;

    @SuppressWarnings("unchecked")
    protected Fluentable() {
        mFluentable = (T) this;
    }
}
