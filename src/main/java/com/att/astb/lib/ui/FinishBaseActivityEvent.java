package com.att.astb.lib.ui;

/**
 * EventBus event: every open login screen finishes.
 */
public class FinishBaseActivityEvent {
}
