package com.att.android.uverse.tablet.services;

import roboguice.service.RoboIntentService;

/**
 * Base of the cache services: an injected IntentService that handles its requests one at a time on
 * its worker thread.
 */
public abstract class RecentIntentService extends RoboIntentService {

    public RecentIntentService(String name) {
        super(name);
    }
}
