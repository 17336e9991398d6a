/*
 * Contract for storing, looking up and dropping show-explore mediators by an opaque token.
 */
package com.att.android.uverse.framework.controller.explore.show;

public interface ShowExploreMediatorsResolver {
    void setMediatorForToken(Object token, ShowExploreMediator mediator);

    ShowExploreMediator getMediatorByToken(Object token);

    void removeMediatorByToken(Object token);
}
