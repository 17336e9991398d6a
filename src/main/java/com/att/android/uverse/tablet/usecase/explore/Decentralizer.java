/*
 * Callback that receives the outcome of decentralizing explore arguments. noDecentralize means
 * there was nothing to do. For the enhanced show and for the on-TV, recordings and VOD
 * occurrences, the interface pairs a request method, which carries ready-built use-case args, with
 * a failure method that takes no arguments.
 */
package com.att.android.uverse.tablet.usecase.explore;

import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODOccurrencesUseCaseArgs;

public interface Decentralizer {

    void noDecentralize();

    void getEnhancedShow(GetEnhancedShowUseCaseArgs args);

    void failedToDecentralizeEnhancedShow();

    void getOnTVOccurrences(GetOnTVOccurrencesUseCaseArgs args);

    void failedToDecentralizeOnTVOccurrences();

    void getRecordingsOccurrences(GetRecordingsOccurrencesUseCaseArgs args);

    void failedToDecentralizeRecordingsOccurrences();

    void getVODOccurrences(GetVODOccurrencesUseCaseArgs args);

    void failedToDecentralizeVODOccurrences();
}
