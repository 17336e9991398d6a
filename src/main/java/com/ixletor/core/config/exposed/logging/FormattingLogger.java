package com.ixletor.core.config.exposed.logging;

import android.util.Log;

import java.util.Arrays;
import java.util.Map;

import org.apache.commons.lang3.Validate;

/**
 * Formats the given strings using {@link java.util.Formatter} functionality before passing them to the
 * decorated logger. If the last argument is a {@link Throwable}, its stack trace is appended to the message.
 * If formatting fails, the arguments are appended to the unformatted message instead.
 * 
 */
public class FormattingLogger implements ILogger {
	/**
	 * The decorated logger.
	 */
	private final ILogger logger;

	/**
	 * Constructor.
	 * 
	 * @param logger The decorated logger.
	 */
	public FormattingLogger(final ILogger logger) {
		Validate.notNull(logger, "logger");
		this.logger = logger;
	}

	@Override
	public void v(final String message, final Object... args) {
		logger.v(formatMessage(message, args));
	}

	@Override
	public void d(final String message, final Object... args) {
		logger.d(formatMessage(message, args));
	}

	@Override
	public void i(final String message, final Object... args) {
		logger.i(formatMessage(message, args));
	}

	@Override
	public void w(final String message, final Object... args) {
		logger.w(formatMessage(message, args));
	}

	@Override
	public void e(final String message, final Object... args) {
		logger.e(formatMessage(message, args));
	}

	@Override
	public void p(final String logTag, final Map<String, Object> values, final String message,
			final Object... args) {
		// The message arrives already formatted, but the original args, including any trailing
		// Throwable, are still forwarded.
		logger.p(logTag, values, formatMessage(message, args), args);
	}

	@Override
	public ILogger getDecorated() {
		return this.logger;
	}

	/**
	 * Formats a message using a stack trace (if the last parameter is an exception) if possible.
	 * 
	 * @param message The message.
	 * @param args An array of arguments. The last argument may be a {@link Throwable}.
	 * @return The formatted message.
	 */
	private String formatMessage(final String message, final Object... args) {
		// Only a Throwable in the last position is treated as the cause. One anywhere else is
		// formatted as an ordinary argument. Null or empty args skip this branch.
		if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
			// For args ("a", ex), the message is formatted with ("a") only, then a newline and the
			// stack trace of ex are appended.
			final Object[] curArgs = Arrays.copyOf(args, args.length - 1);
			final Throwable throwable = (Throwable) args[args.length - 1];
			return formatArgs(message, curArgs) + '\n' + Log.getStackTraceString(throwable);
		} else {
			return formatArgs(message, args);
		}
	}

	/**
	 * Formats a message.
	 * 
	 * @param message A message.
	 * @param args An array of format arguments.
	 * @return The message filled-in with the arguments.
	 */
	private String formatArgs(final String message, final Object... args) {
		String result = null;

		try {
			// A specifier/argument mismatch throws IllegalFormatException and a null message
			// throws NullPointerException. Both are RuntimeExceptions and are caught below.
			result = String.format(message, args);
		} catch (final RuntimeException e) {
			// fall back to appending the arguments to the unformatted message
			try {
				// For example, "%d items" with "x" gives "%d items[x]". Arrays.toString calls each
				// argument's toString, which can itself throw.
				result = message + Arrays.toString(args);
			} catch (final RuntimeException ex) {
				// Reached only when an argument's toString threw, so args is non-null here and
				// only its count is logged.
				result = message + " [" + args.length + " args]";
			}
		}
		return result;
	}

}
