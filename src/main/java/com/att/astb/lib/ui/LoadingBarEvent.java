package com.att.astb.lib.ui;

/**
 * EventBus event: the login screen stops its loading indicator.
 */
public class LoadingBarEvent {
}
