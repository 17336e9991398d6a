package com.ixletor.core.config.exposed.logging;

/**
 * Log levels in rising order; a logger set to a level passes that level and those above it.
 */
public enum LogLevel {
    ALL(0),
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6),
    PERF(7),
    OFF(Integer.MAX_VALUE);

    private final int mLevel;

    LogLevel(int level) {
        mLevel = level;
    }

    public int getLevel() {
        return mLevel;
    }
}
