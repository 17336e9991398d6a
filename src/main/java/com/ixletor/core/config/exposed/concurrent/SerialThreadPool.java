package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.Postable;

/**
 * Runs the posted tasks one after the other, in the order they were posted.
 */
public interface SerialThreadPool extends Postable {
}
