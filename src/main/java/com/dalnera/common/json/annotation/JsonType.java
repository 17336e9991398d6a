/*
 * Declares a type-level annotation with an opt-in postprocessing flag and a fixed postprocessing
 * method name.
 */
package com.dalnera.common.json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CLASS retention keeps it out of runtime reflection.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface JsonType {

    public static final String POSTPROCESSING_METHOD_NAME = "postprocess";

    boolean postprocessingEnabled() default false;
}
