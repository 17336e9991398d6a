/*
 * Stores enhanced show presentation models in a two-level map: first by the runtime class of the
 * args object, then by the args themselves. cache finds or creates the inner map for that class
 * and puts the model; get looks up both levels and returns null if either is missing. A hit
 * therefore depends on the args type's equals and hashCode, and args of different subclasses never
 * share an inner map.
 */
package com.att.android.uverse.tablet.caches;

import android.support.annotation.Nullable;

import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresentationModel;
import com.google.inject.Singleton;

import java.util.HashMap;

@Singleton
public class EnhancedShowPresentationModelCacheImpl implements EnhancedShowPresentationModelCache {

    private HashMap<Class, HashMap<GetEnhancedShowUseCaseArgs, EnhancedShowPresentationModel>> cacheMap = new HashMap<>();

    @Override
    public synchronized void cache(GetEnhancedShowUseCaseArgs args, EnhancedShowPresentationModel enhancedShowPresentationModel) {
        HashMap<GetEnhancedShowUseCaseArgs, EnhancedShowPresentationModel> specificCache = getOrCreateCache(args.getClass());
        specificCache.put(args, enhancedShowPresentationModel);
    }

    @Nullable
    @Override
    public synchronized EnhancedShowPresentationModel get(GetEnhancedShowUseCaseArgs args) {
        return getEnhancedShowPresentationModelFromCache(args);
    }


    /**
     * Runs under get's lock; it never creates a map, so a miss leaves cacheMap unchanged.
     */
    private EnhancedShowPresentationModel getEnhancedShowPresentationModelFromCache(GetEnhancedShowUseCaseArgs args) {
        HashMap<GetEnhancedShowUseCaseArgs, EnhancedShowPresentationModel> specificCache = cacheMap.get(args.getClass());
        return specificCache == null ? null : specificCache.get(args);
    }

    /**
     * Reached from synchronized cache, so the lock is already held; it creates the inner map for a
     * class on first use.
     */
    private synchronized HashMap<GetEnhancedShowUseCaseArgs, EnhancedShowPresentationModel> getOrCreateCache(Class<? extends GetEnhancedShowUseCaseArgs> clazz) {
        HashMap<GetEnhancedShowUseCaseArgs, EnhancedShowPresentationModel> specificCache = cacheMap.get(clazz);
        if (specificCache == null) {
            specificCache = new HashMap<>();
            cacheMap.put(clazz, specificCache);
        }
        return specificCache;
    }

    @Override
    public synchronized void clear() {
        cacheMap.clear();
    }
}
