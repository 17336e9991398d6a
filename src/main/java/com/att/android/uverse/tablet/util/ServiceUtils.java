package com.att.android.uverse.tablet.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills the action and extra names of a service or receiver.
 */
public final class ServiceUtils {

    private ServiceUtils() {
    }

    /**
     * Sets each static String field of the class marked {@link ServiceConstant} to the class name
     * and the field name, e.g. "com.example.RecordingService.ACTION_DELETE", unique in the app.
     */
    public static void populateConstants(Class<?> type) {
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(ServiceConstant.class) && Modifier.isStatic(field.getModifiers())
                    && field.getType() == String.class) {
                try {
                    field.setAccessible(true);
                    field.set(null, type.getName() + "." + field.getName());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
