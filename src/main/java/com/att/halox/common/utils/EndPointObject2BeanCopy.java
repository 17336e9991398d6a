/*
 * Overwrites settings in the shared endpoint holder from a plugin object, matching String fields
 * by exact name through reflection; misses are only logged.
 */
package com.att.halox.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies the non-empty String fields of an endpoint plugin object into the endpoint holder's fields
 * of the same name.
 */
public class EndPointObject2BeanCopy {

    public static void Object2BeanCopy(Object source, GlobalUniqueEndpointsHolder holder) {
        if (source == null || holder == null) {
            return;
        }
        // getDeclaredFields reads only the source's own class, so inherited String fields are
        // never copied.
        for (Field f : source.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.getType() != String.class) {
                continue;
            }
            try {
                f.setAccessible(true);
                String value = (String) f.get(source);
                // Null or empty values leave the holder's value as it was, so a plugin overrides
                // only the names it fills in.
                if (value == null || value.isEmpty()) {
                    continue;
                }
                // A source field named HALOE_token_CT lands in the holder field of that name; an
                // unmatched name throws NoSuchFieldException, which is logged before the loop
                // moves on.
                Field target = GlobalUniqueEndpointsHolder.class.getDeclaredField(f.getName());
                target.setAccessible(true);
                target.set(holder, value);
                LogUtils.d("EndPointObject2BeanCopy", "endpoint overwritten: " + f.getName());
            } catch (NoSuchFieldException e) {
                LogUtils.d("EndPointObject2BeanCopy", "no endpoint named " + f.getName());
            } catch (IllegalAccessException e) {
                LogUtils.e("EndPointObject2BeanCopy", e.getMessage());
            }
        }
    }
}
