/*
 * Filters log calls by level before forwarding them unchanged to one wrapped ILogger. Each method
 * compares the number of its own fixed LogLevel with that of the current minimum, and forwards
 * only when its number is equal or greater. The minimum starts at ALL and can be replaced at any
 * time through setLogLevel.
 */
package com.ixletor.core.config.exposed.logging;

import java.util.Map;

import org.apache.commons.lang3.Validate;

/**
 * Logs messages with a minimum log level.
 */
public class StoppableLogger implements ILogger {
	/**
	 * The decorated logger.
	 */
	private final ILogger mLogger;

	/**
	 * The minimum log level.
	 */
	private LogLevel mLogLevel = LogLevel.ALL;

	/**
	 * Constructor.
	 * 
	 * @param logger The decorated logger.
	 */
	public StoppableLogger(final ILogger logger) {
		// Fails fast on a null logger, since every forwarding method calls it without a check.
		Validate.notNull(logger, "logger");
		this.mLogger = logger;
	}

	/**
	 * @return The minimum log level.
	 */
	public LogLevel getLogLevel() {
		return this.mLogLevel;
	}

	/**
	 * Sets the minimum log level.
	 * 
	 * @param logLevel The new log level.
	 */
	public void setLogLevel(final LogLevel logLevel) {
		// Null is rejected because every level check calls getLevel on the stored minimum.
		Validate.notNull(logLevel, "logLevel");
		this.mLogLevel = logLevel;
	}

	@Override
	public void v(final String message, final Object... args) {
		// The same rule holds for each level: a message passes only when its level number is at
		// least the minimum's.
		if (LogLevel.VERBOSE.getLevel() >= this.mLogLevel.getLevel()) {
			this.mLogger.v(message, args);
		}
	}

	@Override
	public void d(final String message, final Object... args) {
		if (LogLevel.DEBUG.getLevel() >= this.mLogLevel.getLevel()) {
			this.mLogger.d(message, args);
		}
	}

	@Override
	public void i(final String message, final Object... args) {
		if (LogLevel.INFO.getLevel() >= this.mLogLevel.getLevel()) {
			this.mLogger.i(message, args);
		}
	}

	@Override
	public void w(final String message, final Object... args) {
		if (LogLevel.WARN.getLevel() >= this.mLogLevel.getLevel()) {
			this.mLogger.w(message, args);
		}
	}

	@Override
	public void e(final String message, final Object... args) {
		if (LogLevel.ERROR.getLevel() >= this.mLogLevel.getLevel()) {
			this.mLogger.e(message, args);
		}
	}

	@Override
	public void p(final String logTag, final Map<String, Object> values, final String message,
			final Object... args) {
		// Perf entries follow the same rule using PERF's number, and the values map and arguments
		// are passed through untouched.
		if (LogLevel.PERF.getLevel() >= this.mLogLevel.getLevel()) {
			this.mLogger.p(logTag, values, message, args);
		}
	}

	@Override
	public ILogger getDecorated() {
		return this.mLogger;
	}

}
