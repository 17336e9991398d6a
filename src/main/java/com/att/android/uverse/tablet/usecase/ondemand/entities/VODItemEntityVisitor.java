/*
 * Declares one visit per concrete item kind, each returning a caller-chosen T.
 */
package com.att.android.uverse.tablet.usecase.ondemand.entities;

public interface VODItemEntityVisitor<T> {
    T visit(VODShowEntity vodShowEntity);

    T visit(VODSeriesEntity vodSeriesEntity);
}
