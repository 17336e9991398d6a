package com.ixletor.core.config.exposed.network;

/**
 * How soon a request should be sent, as the int a {@link NetworkRequest} takes.
 */
public enum NetworkPriority {
    LOW(0),
    NORMAL(1),
    HIGH(2);

    private final int priority;

    NetworkPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
