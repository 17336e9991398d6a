/*
 * Stores three JSON events and takes a batch of at most two in PENDING, moving them to INPROGRESS.
 * It then marks that batch PROCESSED by id and checks the order and the per-state counts.
 */
package com.ixletor.vstb.eventlogger.hidden.persistence;

import static org.junit.Assert.assertEquals;

import com.ixletor.core.config.exposed.TestCores;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Logged events kept in SQLite until they are sent. */
@RunWith(RobolectricTestRunner.class)
public class EventSqliteStorageDAOTest {
    private EventSqliteStorageDAO dao;

    @Before
    public void setUp() {
        TestCores.installDefaultCore();
        dao = new EventSqliteStorageDAO(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        dao.cleanup();
    }

    @Test
    public void eventsAreTakenForSendingInOrderThenMarkedSent() {
        dao.logEvent("{\"event\":\"start\"}");
        dao.logEvent("{\"event\":\"play\"}");
        dao.logEvent("{\"event\":\"stop\"}");

        // With a limit of 2, only the two oldest events come back, in insertion order; the third
        // stays PENDING, as the count of 1 shows.
        List<DataRecord> batch = dao.getEvents(RecordState.PENDING, RecordState.INPROGRESS, 2);
        List<Integer> ids = new ArrayList<Integer>();
        for (DataRecord record : batch) {
            ids.add(record.getId());
        }
        dao.updateEventStates(ids, RecordState.PROCESSED);

        assertEquals("{\"event\":\"start\"}", batch.get(0).getData());
        assertEquals("{\"event\":\"play\"}", batch.get(1).getData());
        assertEquals(1, dao.countRecords(RecordState.PENDING));
        assertEquals(2, dao.countRecords(RecordState.PROCESSED));
        // Once the first two are processed, the no-argument getEvents lists the stop event first.
        assertEquals("{\"event\":\"stop\"}", dao.getEvents().get(0).getData());
    }
}
