/*
 * Static helpers that treat null as an ordinary value: a null-safe equality test, a hash that maps
 * null to 0, and a reflective toString that prints an object's own instance fields.
 */
package com.akamai.webvtt.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public final class Objects {
    private Objects() {}

    public static boolean equal(Object a, Object b) {
        // Two nulls are equal, and a null first argument against a non-null second gives false
        // without calling equals.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Returns the object's hash code, or 0 for null.
     */
    public static int hashCode(Object o) {
        return o == null ? 0 : o.hashCode();
    }

    /**
     * Generates a sensible toString by reflecting over the object's fields.
     */
    public static String toString(Object o) {
        // A null o throws NullPointerException here. Only fields declared by the runtime class are
        // listed, not inherited ones, and getDeclaredFields returns them in no guaranteed order.
        Class<?> c = o.getClass();
        StringBuilder result = new StringBuilder();
        result.append(c.getSimpleName()).append('[');
        int count = 0;
        for (Field f : c.getDeclaredFields()) {
            if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) {
                continue;
            }
            // Lets private fields be read; if access still fails, the checked exception is
            // rethrown as an AssertionError.
            f.setAccessible(true);
            try {
                Object fieldValue = f.get(o);
                // Puts a comma before every field except the first, so a class P with int x=1 and
                // String s="a" prints P[x=1,s="a"].
                if (count++ > 0) {
                    result.append(',');
                }
                result.append(f.getName()).append('=');
                if (fieldValue == null) {
                    result.append("null");
                } else if (fieldValue.getClass().isArray()) {
                    // Each primitive array type needs its own Arrays.toString overload, because
                    // casting it to Object[] would throw ClassCastException. Any reference array,
                    // such as String[], falls through to the Object[] case, and nested arrays are
                    // not expanded.
                    if (fieldValue.getClass() == boolean[].class) {
                        result.append(Arrays.toString((boolean[]) fieldValue));
                    } else if (fieldValue.getClass() == byte[].class) {
                        result.append(Arrays.toString((byte[]) fieldValue));
                    } else if (fieldValue.getClass() == char[].class) {
                        result.append(Arrays.toString((char[]) fieldValue));
                    } else if (fieldValue.getClass() == double[].class) {
                        result.append(Arrays.toString((double[]) fieldValue));
                    } else if (fieldValue.getClass() == float[].class) {
                        result.append(Arrays.toString((float[]) fieldValue));
                    } else if (fieldValue.getClass() == int[].class) {
                        result.append(Arrays.toString((int[]) fieldValue));
                    } else if (fieldValue.getClass() == long[].class) {
                        result.append(Arrays.toString((long[]) fieldValue));
                    } else if (fieldValue.getClass() == short[].class) {
                        result.append(Arrays.toString((short[]) fieldValue));
                    } else {
                        result.append(Arrays.toString((Object[]) fieldValue));
                    }
                } else if (fieldValue.getClass() == Character.class) {
                    // Quotes go around chars and strings, but their contents are not escaped.
                    result.append('\'').append(fieldValue).append('\'');
                } else if (fieldValue.getClass() == String.class) {
                    result.append('"').append(fieldValue).append('"');
                } else {
                    result.append(fieldValue);
                }
            } catch (IllegalAccessException ex) {
                throw new AssertionError(ex);
            }
        }
        return result.append("]").toString();
    }
}
