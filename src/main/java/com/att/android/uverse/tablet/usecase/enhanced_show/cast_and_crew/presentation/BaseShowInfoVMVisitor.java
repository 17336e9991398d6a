/*
 * Visitor with one callback per show-info kind, each returning a result type the caller chooses.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation;

public interface BaseShowInfoVMVisitor<O> {
    O visit(NoShowInfoVM noShowInfoVM);
    O visit(ShowInfoVM showInfoVM);
}
