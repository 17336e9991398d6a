package com.ixletor.vstb.eventlogger.hidden.persistence;

import android.database.DataSetObserver;

/**
 * The store of logged events.
 */
public interface IEventLoggerDAO {

    /**
     * The observer is told each time an event is stored.
     */
    void registerDataObserver(DataSetObserver observer);

    void unregisterAllObserver();

    void cleanup();

    void clearDatabase();
}
