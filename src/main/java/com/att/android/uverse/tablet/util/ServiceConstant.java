/*
 * Marks fields for lookup by reflection at runtime, as on TimeSlotAlarm.ACTION_TIME_SLOT_ALARM. It
 * can be placed on fields only.
 */
package com.att.android.uverse.tablet.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ServiceConstant {
}
