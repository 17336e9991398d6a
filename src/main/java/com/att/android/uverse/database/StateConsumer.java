package com.att.android.uverse.database;

import com.att.android.uverse.model.id.BroadcastID;

import java.util.HashMap;

/** 
 * This is a basic listener which consumes and watches for changes in
 * scheduling information. This indicates what the user has currently
 * scheduled. For details and items which need specifics from the
 * database itself, they need to directly issue a query.
 */
public interface StateConsumer {
    /**
     * Updates the consumer that a state has changed for the listed broadcast ID's,
     * for example, what the user has scheduled, or has recorded. Including the map
     * allows the caller to know if their items are requiring an update. 
     * @param states The states of the consumer, keyed by broadcast ID
     */
    public void onStateUpdated(HashMap<BroadcastID,ShowState> states);
}
