package com.ixletor.vstb.eventlogger.hidden.persistence;

import android.database.DataSetObserver;

import java.util.List;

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

    /**
     * Stores the event text; false if it could not be stored.
     */
    boolean logEvent(String event);

    void logEventAsync(String event);

    long countRecords();

    /**
     * Up to limit events in state fromState, each moved to state toState as it is read.
     */
    List<DataRecord> getEvents(RecordState fromState, RecordState toState, int limit);

    boolean updateEventStates(List<Integer> ids, RecordState state);

    /**
     * Removes the events that were sent.
     */
    boolean purgeEvents();

    void cleanupFrozenRecordsAsync();
}
