package com.adobe.primetime.va.plugins.heartbeat.engine.context;

import com.adobe.primetime.core.Logger;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.EventDao;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.report.Report;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.report.ReportEntry;

import java.util.ArrayList;

/**
 * Turns timeline items into reports and updates the shared counters as it goes.
 */
class ReporterHelper {
  private final Context _context;


  ReporterHelper(Context ctx) {
    _context = ctx;
    Logger.enableLogging(this);
  }

  //-- Public API -------------------------------------------------------------

  public Report createReportForItem(TimelineItem timelineItem, Long timeSincePlayStart) {
    Counters counters = _context._counters;

    Report report = new Report(_context._adobeAnalyticsData, _context._userData,
      _context._serviceProviderData, _context._sessionData);

    // Forcing duration to 0 means a single-event report adds one to the count but nothing to the
    // total duration. The counters are updated before the entry is built, so the totals include
    // this item.
    timelineItem.duration = 0L;
    counters.incrementTotalCount(timelineItem);
    counters.increaseTotalDuration(timelineItem);

    ReportEntry reportEntry = _buildReportEntryForItem(timelineItem, timeSincePlayStart);
    report.addEntry(reportEntry);
    return report;
  }

  public Report createReportForQuantum(Long timeSincePlayStart, Boolean isClosingSession) {
    ArrayList<TimelineItem> timelineItemsForCurrentQuantum = _selectTimelineItemsForCurrentQuantum(isClosingSession);

    Logger.debug(this, "#createReportForQuantum() > " + "-------------[ SUMMARY REPORT ]----------------");
    for (TimelineItem item : timelineItemsForCurrentQuantum) {
      Logger.debug(this, "#createReportForQuantum() >  | " + item.assetData.getType() + " | " + item.eventType + " | " + item.playhead + " | " + item.duration);
    }

    ArrayList<TimelineItem> compactedItems = _compactTimelineItems(timelineItemsForCurrentQuantum);
    Logger.debug(this, "#createReportForQuantum() > " + "-----------------------------------------");
    for (TimelineItem item : compactedItems) {
      Logger.debug(this, "#createReportForQuantum() >  | " + item.assetData.getType() + " | " + item.eventType + " | " + item.playhead + " | " + item.duration);
    }
    Logger.debug(this, "#createReportForQuantum() > " + "-----------------------------------------");

    return _createReport(compactedItems, timeSincePlayStart, isClosingSession);
  }

  //-- Aux. API ---------------------------------------------------------------

  private ArrayList<TimelineItem> _selectTimelineItemsForCurrentQuantum(Boolean isClosingSession) {
    ArrayList<TimelineItem> tlItems = _context._timeline.getTimelineItems();
    ArrayList<TimelineItem> selectedItems = new ArrayList<TimelineItem>();

    int idx;
    // For a regular quantum, the last or second-to-last item must be "active". That item is put
    // last in the selection, and the walk back starts just before it. The timeline needs at least
    // two items here.
    if (isClosingSession == false) {
      // find the first "active event" in the last 2 items and use as sentinel
      for (idx = tlItems.size() - 2; idx < tlItems.size(); ++idx) {
        TimelineItem item = tlItems.get(idx);
        if (item.eventType.equals("active")) {
          // sentinel found as last item
          selectedItems.add(0, item);
          break;
        }
      }
      // Finding an active item at index 0 is treated the same as finding none, and raises the
      // Error below.
      if (idx == tlItems.size()) {
        // no sentinel found
        idx = 0;
      }
      if (idx != 0) {
        idx -= 1;
      } else {
        throw new Error("Expecting an ACTIVE event in the last 2 on the timeline.");
      }
    } else {
      // When closing the session no active sentinel is needed; collection starts from the last
      // item.
      idx = tlItems.size() - 1;
    }

    // walk back from the index until the previous "active" item
    for (; idx >= 0; --idx) {
      TimelineItem item = tlItems.get(idx);
      if (item.eventType.equals("active")) {
        // sentinel item
        break;
      }
      selectedItems.add(0, item);
    }
    return selectedItems;
  }

  /**
   * Returns a newly-allocated list of TimelineItems that contains all the items
   * from the given list where the duration of the repeated items has been
   * aggregated into first encounters.
   *
   * @param items list to compact (will not be modified)
   * @return the compacted list
   */
  private ArrayList<TimelineItem> _compactTimelineItems(ArrayList<TimelineItem> items) {
    // The list passed in is not changed, but the first matching items are changed in place. These
    // are the same objects the timeline holds. For example, play 1000 ms then an equivalent play
    // 2000 ms become one play item of 3000 ms with the later playhead and timestamp.
    ArrayList<TimelineItem> compactedItems = new ArrayList<TimelineItem>();
    for (TimelineItem item: items) {
      TimelineItem compactItem = findInCompactedItemsList(compactedItems, item);
      if (compactItem == null) {
        compactedItems.add(item);
      } else {
        // Update playhead, set timestamp on the compacted item to
        // the last event in the sequence of equivalent events, and
        // update duration
        compactItem.playhead = item.playhead;
        compactItem.timestamp = item.timestamp;
        compactItem.duration += item.duration;
      }
    }
    return compactedItems;
  }

  /**
   * Items match when event type, asset type and asset all agree. For ads the ad ID and pod
   * position must agree; otherwise the video ID must. The chapter ID and position must also agree,
   * or neither item has a chapter.
   */
  private TimelineItem findInCompactedItemsList(ArrayList<TimelineItem> compactedItems, TimelineItem item) {
    // for each item in the compacted list...
    for (TimelineItem compactItem : compactedItems) {
      boolean sameItem = false;

      // must be events of same type
      if (item.eventType.equals(compactItem.eventType) == true &&
          item.assetData.getType().equals(compactItem.assetData.getType()) == true) {
        // their assets must be the same:
        // - for main, must be same video ID
        // - for ad, must be same ad ID and same position in ad in pod
        Boolean sameAdAsset = false;
        if (item.assetData.getType().equals("ad") == true) {
          sameAdAsset = (
            item.assetData.getAdData().getAdId().equals(compactItem.assetData.getAdData().getAdId()) &&
            item.assetData.getAdData().getPodPosition().equals(compactItem.assetData.getAdData().getPodPosition())
          );
        } else {
          sameAdAsset = item.assetData.getVideoId().equals(compactItem.assetData.getVideoId());
        }

        if (sameAdAsset) {
          // Either both items are not chapters, or:
          //   chapter ID must be the same
          //   chapter position must be the same
          if (item.assetData.getChapterData() != null) {
            if ((compactItem.assetData.getChapterData() != null) &&
                (item.assetData.getChapterData().getId().equals(compactItem.assetData.getChapterData().getId())) &&
                (item.assetData.getChapterData().getPosition() == compactItem.assetData.getChapterData().getPosition())) {
              sameItem = true;
            }
          } else {
            if (compactItem.assetData.getChapterData() == null) {
              sameItem = true;
            }
          }
        }
      }

      if (sameItem) {
        // stop at first match
        return compactItem;
      }
    }

    return null;
  }

  private Report _createReport(ArrayList<TimelineItem> items, Long timeSincePlayStart, Boolean isClosingSession) {
    Report report = new Report(_context._adobeAnalyticsData, _context._userData,
      _context._serviceProviderData, _context._sessionData);
    for (TimelineItem item : items) {
      ReportEntry reportEntry = _buildReportEntryForItem(item, timeSincePlayStart);
      report.addEntry(reportEntry);
    }

    // Assumes at least one item; an empty list makes this index -1 and throws. The active-last
    // check applies only when the session is not closing.
    ReportEntry lastEntry = report.getReportEntries().get(report.getReportEntries().size() - 1);
    if (isClosingSession == false) {
      if (!lastEntry.eventData.getType().equals("active")) {
        throw new Error("Expecting the last report entry to represent an ACTIVE event.");
      }
    }

    // Set timestamp of all report entries to the timestamp of last one
    for (int i = 0; i < report.getReportEntries().size() - 1; ++i) {
      ReportEntry entry = report.getReportEntries().get(i);
      entry.eventData.setTsAsDate(lastEntry.eventData.getTsAsDate());
    }

    // Pause entries are dropped only after the timestamps have been aligned to the last entry.
    report.discardPauseEvents();
    return report;
  }

  private ReportEntry _buildReportEntryForItem(TimelineItem item, Long timeSincePlayStart) {
    Counters counters = _context._counters;
    EventDao eventDao = new EventDao(timeSincePlayStart);
    eventDao.setType(item.eventType);
    eventDao.setCount(item.getEventCount());
    eventDao.setDuration(item.duration);
    eventDao.setTotalCount(counters.getTotalCount(item));
    eventDao.setTotalDuration(counters.getTotalDuration(item));
    eventDao.setPlayhead(item.playhead);
    eventDao.setTs(item.timestamp.getTime());
    // -1 marks an item with no previous item of the same type.
    eventDao.setPrevTs((item.prevItemOfSameType != null) ? item.prevItemOfSameType.timestamp.getTime() : -1L);
    return new ReportEntry(eventDao, item.assetData, item.streamData, item.qosData);
  }
}
