/*
 * Keeps mediators in a HashMap keyed by token, with one shared instance per injector through
 * Guice's @Singleton.
 */
package com.att.android.uverse.framework.controller.explore.show;

import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

@Singleton
public class ShowExploreMediatorsResolverImpl implements ShowExploreMediatorsResolver {
    private final Map<Object, ShowExploreMediator> map = new HashMap<Object, ShowExploreMediator>();

    @Override
    public void setMediatorForToken(Object token, ShowExploreMediator mediator) {
        // Setting a mediator again for the same token replaces the earlier one.
        map.put(token, mediator);
    }

    @Override
    public void removeMediatorByToken(Object token) {
        map.remove(token);
    }

    @Override
    public ShowExploreMediator getMediatorByToken(Object token) {
        final ShowExploreMediator mediator = map.get(token);
        // Unknown or removed tokens yield the do-nothing NULL mediator, so callers never receive
        // null.
        return mediator == null ? ShowExploreMediator.NULL : mediator;
    }
}
