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

    /**
     * @return the level named by the text (any case), or the default when the text is null
     * @throws IllegalArgumentException if the text names no level
     */
    public static LogLevel getLogLevel(String name, LogLevel defaultLevel) {
        return name == null ? defaultLevel : valueOf(name.trim().toUpperCase(java.util.Locale.US));
    }
}
