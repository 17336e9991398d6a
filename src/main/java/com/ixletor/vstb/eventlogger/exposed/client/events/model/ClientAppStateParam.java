package com.ixletor.vstb.eventlogger.exposed.client.events.model;

/**
 * The client application's own state data, attached to an event.
 */
public class ClientAppStateParam {
}
