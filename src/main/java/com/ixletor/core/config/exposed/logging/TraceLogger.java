package com.ixletor.core.config.exposed.logging;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.Validate;

/**
 * Support logging method trace, class and line information.
 * 
 * A client may use {@link #addCallingClass(Class)} to add a class that will be used to filter out
 * stack frame traffic. The logger calculates the stack trace and logs the last line of code before
 * the class is invoked.
 * 
 * 
 */
public class TraceLogger implements ILogger {
	/**
	 * Filtered for stack trace. When any class in this set is located the next line in the stack
	 * will be logged.
	 */
	private final Set<String> callingClasses = new HashSet<String>();

	/**
	 * The logger to write to.
	 */
	private final ILogger logger;

	/**
	 * Constructor.
	 * 
	 * @param logger The logger to write to.
	 */
	public TraceLogger(final ILogger logger) {
		Validate.notNull(logger, "logger");
		// The decorator classes are preset so frames inside the logging chain are skipped and the
		// reported location is the real caller's.
		this.callingClasses.add(FormattingLogger.class.getName());
		this.callingClasses.add(ThreadLogger.class.getName());
		this.callingClasses.add(TraceLogger.class.getName());
		this.callingClasses.add(StoppableLogger.class.getName());
		this.logger = logger;
	}

	@Override
	public void v(final String message, final Object... args) {
		logger.v(calcStackLine() + message, args);
	}

	@Override
	public void d(final String message, final Object... args) {
		logger.d(calcStackLine() + message, args);
	}

	@Override
	public void i(final String message, final Object... args) {
		logger.i(calcStackLine() + message, args);
	}

	@Override
	public void w(final String message, final Object... args) {
		logger.w(calcStackLine() + message, args);
	}

	@Override
	public void e(final String message, final Object... args) {
		logger.e(calcStackLine() + message, args);
	}

	@Override
	public void p(final String logTag, final Map<String, Object> values, final String message,
			final Object... args) {
		// Performance messages get no location prefix.
		logger.p(logTag, values, message, args);
	}

	@Override
	public ILogger getDecorated() {
		return this.logger;
	}

	/**
	 * Adds a class to be not logged with the stack trace.
	 * 
	 * @param callingClass The class.
	 */
	public void addCallingClass(final Class<?> callingClass) {
		Validate.notNull(callingClass, "callingClass");
		// Classes are stored by name and matched against stack frame class names; adding a class
		// twice has no extra effect.
		this.callingClasses.add(callingClass.getName());
	}

	/**
	 * Calculates the class, method and line of the caller from the stack trace.
	 * 
	 * @return The caller's location followed by a tab, or an empty string if none was found.
	 */
	private String calcStackLine() {
		// Frame 0 is calcStackLine and frame 1 is the level method that called it, which is why
		// the scan starts at 2.
		final StackTraceElement[] stackTrace = new Exception().getStackTrace();

		// starting at frame 2, take the frame just after the last frame of a calling class
		int iLine = 2;
		// The whole stack is scanned and the last match wins. With frames [calcStackLine, v,
		// StoppableLogger.v, App.run], the match at 2 selects frame 3, App.run.
		for (int i = iLine; i < stackTrace.length; i++) {
			if (this.callingClasses.contains(stackTrace[i].getClassName())) {
				iLine = i + 1;
			}
		}

		// This happens when the outermost frame belongs to a calling class; the message is then
		// logged with no prefix.
		if (iLine >= stackTrace.length) {
			return "";
		}

		final StackTraceElement ste = stackTrace[iLine];
		String className = ste.getClassName();
		// The package is dropped, so com.example.App becomes App. Nested classes keep their $
		// suffix.
		final int iDot = className.lastIndexOf(".");
		if (iDot != -1) {
			className = className.substring(iDot + 1);
		}
		String prefix = className + "." + ste.getMethodName();

		final int lineNo = ste.getLineNumber();
		// A negative line number means the line is unavailable or the method is native, so the
		// parentheses are omitted.
		if (lineNo >= 0) {
			prefix += "(" + lineNo + ")";
		}

		// The tab separates the location from the message it is prepended to.
		return prefix + "\t";
	}
}
