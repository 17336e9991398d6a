/*
 * Inspects exception cause chains. One helper finds the first throwable of a given class; the
 * other builds a short description of the immediate cause, or of the exception itself when there
 * is no cause.
 */
package com.ixletor.core.config.exposed.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public static <T> T extractCustomException(@Nullable Exception e, @NonNull Class<T> clazz) {
        if (e == null) {
            return null;
        }

        Class<?> exceptionClass;
        T customException = null;
        Throwable exception = e;

        // Walk the cause chain until an exception with a matching class name is found
        do {
            exceptionClass = exception.getClass();
            // Comparison is by exact class name, so subclasses of clazz do not match; the search
            // ends at the first match or when the chain runs out, returning null.
            if (!TextUtils.equals(exceptionClass.getName(), clazz.getName())) {
                customException = null;
                exception = exception.getCause();
            } else {
                customException = (T) exception;
                exception = null;
            }
        } while (exception != null);

        return customException;
    }

    @NonNull
    public static String getCausedByDescription(@Nullable Exception e) {
        if (e == null) {
            return "<unknown>";
        }

        Throwable cause = e.getCause();

        if (cause == null) {
            String enclosingName = e.getClass().getSimpleName();
            String message = e.getMessage();

            return (message == null) ? enclosingName : String.format("%s:%s", enclosingName, message);
        } else {
            String enclosingName = cause.getClass().getSimpleName();

            return String.format("%s:%s", enclosingName, cause.getMessage());
        }
    }

}
