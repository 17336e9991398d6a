/*
 * Contract for turning explore arguments into calls on a Decentralizer callback that the caller
 * supplies.
 */
package com.att.android.uverse.tablet.usecase.explore;

public interface DecentralizeExploreUseCase {
    void decentralize(DecentralizeExploreUseCaseArgs args, Decentralizer decentralizer);
}
