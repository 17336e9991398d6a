/*
 * Lets callers handle each on-TV argument kind, show, series or empty, with one typed visit method
 * per kind.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

public interface GetOnTVOccurrencesUseCaseArgsVisitor<T> {
    T visit(GetOnTVShowOccurrencesUseCaseArgs getOnTVShowOccurrencesUseCaseArgs);

    T visit(GetOnTVSeriesOccurrencesUseCaseArgs getOnTVSeriesOccurrencesUseCaseArgs);

    T visit(GetOnTVOccurrencesUseCaseArgs.EmptyGetOnTVOccurrencesUseCaseArgs emptyGetOnTVOccurrencesUseCaseArgs);
}
