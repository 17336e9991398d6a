package com.ixletor.core.config.exposed.logging;

import java.util.Map;

import org.apache.commons.lang3.Validate;

/**
 * Supports logging thread information. A format string is used to determine the thread information
 * to show. The format string <tt>[%1$s] %2$s</tt> will show the thread name followed by the
 * regular message.
 */
public class ThreadLogger implements ILogger {
	/**
	 * The logger that will write messages.
	 */
	private final ILogger mLogger;

	/**
	 * The format string for the thread.
	 */
	private final String mFormatString;

	/**
	 * Constructor.
	 * 
	 * @param logger The logger that will write messages.
	 * @param formatString The format string.
	 */
	public ThreadLogger(final ILogger logger, final String formatString) {
		Validate.notNull(logger, "logger");
		Validate.notNull(formatString, "formatString");

		this.mLogger = logger;
		this.mFormatString = formatString;
	}

	@Override
	public void v(final String message, final Object... args) {
		// Only the message is wrapped; args pass through untouched, so a formatter further down
		// still fills them in.
		mLogger.v(formatThread(message), args);
	}

	@Override
	public void d(final String message, final Object... args) {
		mLogger.d(formatThread(message), args);
	}

	@Override
	public void i(final String message, final Object... args) {
		mLogger.i(formatThread(message), args);
	}

	@Override
	public void w(final String message, final Object... args) {
		mLogger.w(formatThread(message), args);
	}

	@Override
	public void e(final String message, final Object... args) {
		mLogger.e(formatThread(message), args);
	}

	@Override
	public void p(final String logTag, final Map<String, Object> values, final String message,
			final Object... args) {
		mLogger.p(logTag, values, formatThread(message), args);
	}

	@Override
	public ILogger getDecorated() {
		return this.mLogger;
	}

	/**
	 * Formats a log message.
	 * 
	 * @param message The message.
	 * @return The formatted message.
	 */
	private String formatThread(final String message) {
		// The format gets the thread name as argument 1 and the message as argument 2. With
		// "[%1$s] %2$s", message "x" on thread "main" gives "[main] x". A format whose specifiers
		// don't fit two strings throws here, before anything is logged.
		return String.format(this.mFormatString, Thread.currentThread().getName(), message);
	}

}
