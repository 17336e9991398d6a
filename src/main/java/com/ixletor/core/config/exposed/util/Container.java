package com.ixletor.core.config.exposed.util;

/**
 * Holds one object, so that several holders can share it.
 */
public class Container<T> {

    private final T object;

    public Container(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }
}
