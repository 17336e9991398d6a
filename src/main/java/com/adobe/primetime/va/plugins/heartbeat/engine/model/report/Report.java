/*
 * Collects report entries together with the four DAOs common to every heartbeat and turns them
 * into query strings. Each entry becomes one string: its own DAOs first, then the shared ones,
 * joined with "&". Pause entries can be removed before serializing.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.model.report;

import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.AdobeAnalyticsDao;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.Dao;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.ServiceProviderDao;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.SessionDao;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.UserDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A heartbeat report: the account, viewer, service provider and session it belongs to, and its
 * entries. Each entry is sent as one heartbeat.
 */
public class Report {

    private final AdobeAnalyticsDao _adobeAnalyticsData;
    private final UserDao _userData;
    private final ServiceProviderDao _serviceProviderData;
    private final SessionDao _sessionData;
    /**
     * Entries stay in insertion order, and that order is kept in the output of serializeEntries.
     */
    private final ArrayList<ReportEntry> _entries = new ArrayList<>();

    public Report(AdobeAnalyticsDao adobeAnalyticsData, UserDao userData, ServiceProviderDao serviceProviderData,
                  SessionDao sessionData) {
        _adobeAnalyticsData = adobeAnalyticsData;
        _userData = userData;
        _serviceProviderData = serviceProviderData;
        _sessionData = sessionData;
    }

    public void addEntry(ReportEntry entry) {
        _entries.add(entry);
    }

    public List<ReportEntry> getReportEntries() {
        // Returns the live list, so a caller that adds or removes items changes this report.
        return _entries;
    }

    /**
     * Drops the entries of pause events.
     */
    public void discardPauseEvents() {
        // Removing through the iterator avoids the ConcurrentModificationException that a list
        // removal would raise inside the loop.
        Iterator<ReportEntry> it = _entries.iterator();
        while (it.hasNext()) {
            if ("pause".equals(it.next().eventData.getType())) it.remove();
        }
    }

    /**
     * The query string of each entry: its own fields then the report's common ones.
     */
    public List<String> serializeEntries() {
        List<String> queries = new ArrayList<>();
        for (ReportEntry entry : _entries) {
            List<String> params = new ArrayList<>();
            // Any null DAO, in an entry or in the shared ones, is skipped rather than failing.
            for (Dao dao : new Dao[] {entry.eventData, entry.assetData, entry.streamData, entry.qosData,
                    _adobeAnalyticsData, _userData, _serviceProviderData, _sessionData}) {
                if (dao != null) dao.serializeInto(params);
            }
            StringBuilder query = new StringBuilder();
            // Joins with "&" only between parameters, so there is no leading or trailing
            // separator. A report whose DAOs add nothing yields an empty string for that entry.
            for (String p : params) {
                if (query.length() > 0) query.append('&');
                query.append(p);
            }
            // With two entries, this returns two strings, each ending with the same sc, user, sp
            // and session parameters.
            queries.add(query.toString());
        }
        return queries;
    }
}
