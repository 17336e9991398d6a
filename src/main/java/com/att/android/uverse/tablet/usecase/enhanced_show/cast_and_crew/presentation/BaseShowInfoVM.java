/*
 * Lets callers branch on a show-info model's concrete kind through a visitor, with no casts.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation;

import java.io.Serializable;

public interface BaseShowInfoVM extends Serializable {
    <O> O accept(BaseShowInfoVMVisitor<O> visitor);
}
