/*
 * Turns download-manager callbacks into analytics events. Each handled callback builds an event,
 * fills it from the cache item through populateDownloadEventInfo or getDownloadEventContentParam,
 * and hands it to EventLoggerManager for asynchronous logging. The class holds no instance state
 * and its helpers are static, so callbacks may arrive in any order. When enqueueing fails, a cache
 * item is rebuilt from the request or recovered from the error's context data so the error event
 * can still carry download details. Callbacks with empty bodies produce no event.
 */
package com.ixletor.vstb.eventlogger.hidden.utils;

import android.support.annotation.Nullable;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.eventlogger.exposed.client.events.ErrorEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.EventErrorParam;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DownloadCompleteEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DownloadManualDeleteEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DownloadPauseEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DownloadResumeEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DownloadStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DownloadSuspendEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DrmLicenseRequestEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DrmLicenseRetrievedEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.MediaAuthorizationSuccessEvent;
import com.ixletor.vstb.eventlogger.hidden.events.model.ContentAudioParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.ContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.ContentSubtitleParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.DownloadContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.property.DownloadEventProperties;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManagerListener;
import com.ixletor.vstb.exposed.download.v3.media.MediaVerificationResponse;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadRequest;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemInternal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadEventLogger implements MediaDownloadManagerListener {

    @Override
    public void onMediaDownloadDetailsRequestFailed(MediaDownloadItem downloadItem, ErrorInfo errorInfo) {
        // downloadItem is not read, so this event carries only the error description and no
        // content or download details.
        ErrorEvent event = new ErrorEvent();
        event.setEventError(new EventErrorParam.Builder(errorInfo).build());
        EventLoggerManager.getInstance().logEventAsync(event);

    }

    @Override
    public void onMediaDownloadDetailsRequestSucceeded(MediaDownloadItem downloadItem, MediaDownloadRequestInformation request) {

    }

    @Override
    public void onMediaDownloadRequestEnqueued(MediaDownloadRequest request, MediaCacheItem item) {

        // populateDownloadEventInfo dereferences item without a check, so item must be non-null
        // here.
        DownloadStartEvent downloadStartEvent = new DownloadStartEvent();
        populateDownloadEventInfo(downloadStartEvent, item);
        EventLoggerManager.getInstance().logEventAsync(downloadStartEvent);
    }

    @Override
    public void onMediaDownloadRequestEnqueueFailed(MediaDownloadRequest request, ErrorInfo errorInfo) {

        ErrorEvent event = new ErrorEvent();
        event.setEventError(new EventErrorParam.Builder(errorInfo).build());

        // Item data is needed to describe the failed download: a null request leaves only the
        // error's context data to search, while a non-null request is wrapped so its fields can be
        // read like a cache item's.
        MediaCacheItemInternal failedCacheItemInternal;
        if (request == null) {
            failedCacheItemInternal = getMediaCacheItemInternal(errorInfo);
        } else {
            failedCacheItemInternal = new MediaCacheItemInternal(request);
        }

        // If no item can be found, the error event is still logged, just without content or
        // download details.
        if (failedCacheItemInternal != null) {
            populateDownloadEventInfo(event, failedCacheItemInternal);
        }

        EventLoggerManager.getInstance().logEventAsync(event);
    }

    @Override
    public void onMediaDownloadSuspended(MediaCacheItem item, DownloadSuspendReason downloadSuspendReason) {
        // The suspend reason is not recorded; the event carries only the item's details, and item
        // must be non-null.
        DownloadSuspendEvent downloadSuspendEvent = new DownloadSuspendEvent();
        populateDownloadEventInfo(downloadSuspendEvent, item);
        EventLoggerManager.getInstance().logEventAsync(downloadSuspendEvent);
    }

    @Override
    public void onMediaDownloadFailed(MediaCacheItem item, ErrorInfo errorInfo) {
        // Unlike the details-request failure, this error event also carries the item's content and
        // download details, so item must be non-null.
        ErrorEvent event = new ErrorEvent();
        event.setEventError(new EventErrorParam.Builder(errorInfo).build());
        populateDownloadEventInfo(event, item);
        EventLoggerManager.getInstance().logEventAsync(event);
    }

    @Override
    public void onMediaDownloadQueueStarted() {

    }

    @Override
    public void onMediaDownloadQueueStopped() {

    }

    @Override
    public void onMediaVerificationComplete(MediaVerificationResponse response) {

    }

    @Override
    public void onPluginContentPurged(List<MediaCacheItem> purgedItems) {

    }

    @Override
    public void onMediaCacheItemAuthorized(MediaCacheItem item) {

        // Only the general content params are attached, not the download-specific ones; a null
        // item gives null content rather than an exception.
        MediaAuthorizationSuccessEvent authorizationSuccessEvent = new MediaAuthorizationSuccessEvent();
        authorizationSuccessEvent.setContent(getDownloadEventContentParam(item));
        EventLoggerManager.getInstance().logEventAsync(authorizationSuccessEvent);
    }

    @Override
    public void onMediaCacheItemRightsPurged(MediaCacheItem item) {

    }

    @Override
    public void onAllMediaCacheItemRightsPurged() {

    }

    @Override
    public void onMediaCacheItemFileSystemFailure(MediaCacheItem item, ErrorInfo errorInfo) {

    }

    @Override
    public void onMediaCacheItemRemoved(MediaCacheItem item) {

        // Removal and purge, the next callback, both log the same manual-delete event type, so the
        // two cannot be told apart in the log.
        DownloadManualDeleteEvent deleteEvent = new DownloadManualDeleteEvent();
        populateDownloadEventInfo(deleteEvent, item);
        EventLoggerManager.getInstance().logEventAsync(deleteEvent);
    }

    @Override
    public void onAllMediaCacheItemsRemoved() {

    }

    @Override
    public void onMediaCacheItemPurged(MediaCacheItem item) {

        DownloadManualDeleteEvent deleteEvent = new DownloadManualDeleteEvent();
        populateDownloadEventInfo(deleteEvent, item);
        EventLoggerManager.getInstance().logEventAsync(deleteEvent);
    }

    @Override
    public void onAllMediaCacheItemsPurged() {

    }

    @Override
    public void onMediaCacheItemDownloadProgressUpdated(MediaCacheItem item, long itemTotalBytes, float percentage) {


    }

    @Override
    public void onMediaCacheItemStateChanged(MediaCacheItem item, CachedState state) {

        // state must be non-null, as switching on a null enum throws NullPointerException. Only
        // Downloaded, Downloading and Paused produce events; every change into Downloading is
        // logged as a resume, with no separate first-start check here.
        switch (state) {
            case Downloaded:
                DownloadCompleteEvent downloadCompleteEvent = new DownloadCompleteEvent();
                populateDownloadEventInfo(downloadCompleteEvent, item);
                EventLoggerManager.getInstance().logEventAsync(downloadCompleteEvent);
                break;
            case Downloading:
                DownloadResumeEvent downloadResumeEvent = new DownloadResumeEvent();
                populateDownloadEventInfo(downloadResumeEvent, item);
                EventLoggerManager.getInstance().logEventAsync(downloadResumeEvent);
                break;
            case Failed:
                break;
            case Missing:
                break;
            case Paused:
                // Paused is the only branch that checks item for null; the other branches rely on
                // populateDownloadEventInfo receiving a non-null item.
                if (item != null) {
                    DownloadPauseEvent downloadPauseEvent = new DownloadPauseEvent();
                    populateDownloadEventInfo(downloadPauseEvent, item);
                    EventLoggerManager.getInstance().logEventAsync(downloadPauseEvent);
                }
                break;
            case Deleted:
                break;
        }
    }

    @Override
    public void onMediaCacheLicenseRequested(MediaCacheItem item) {
        // The item, its container descriptor and its DRM description must all be non-null; content
        // with DRM type NONE logs no license event.
        DRMType drmType = item.getMediaContainerDescriptor().getDrmDescription().getType();
        if (drmType == DRMType.NONE) {
            return;
        }
        DrmLicenseRequestEvent drmLicenseRequestEvent = new DrmLicenseRequestEvent();
        drmLicenseRequestEvent.setContent(getDownloadEventContentParam(item));
        EventLoggerManager.getInstance().logEventAsync(drmLicenseRequestEvent);

    }

    @Override
    public void onMediaCacheLicenseAcquired(MediaCacheItem item, MediaCacheItemState.LicenseState oldState) {
        // Same DRM filter as the license request; oldState is not used, so every acquisition of a
        // DRM-protected item is logged.
        DRMType drmType = item.getMediaContainerDescriptor().getDrmDescription().getType();
        if (drmType == DRMType.NONE) {
            return;
        }
        DrmLicenseRetrievedEvent drmLicenseRetrievedEvent = new DrmLicenseRetrievedEvent();
        drmLicenseRetrievedEvent.setContent(getDownloadEventContentParam(item));
        EventLoggerManager.getInstance().logEventAsync(drmLicenseRetrievedEvent);
    }

    /**
     * @param item MediaCacheItem
     * @return the content parameters describing the item, or null if the item is null
     */
    public static ContentParam getDownloadEventContentParam(MediaCacheItem item) {
        // A null item yields null content, which callers pass straight into setContent.
        if (item == null) {
            return null;
        }
        ContentParam content = new ContentParam();
        content.setContentID(item.getEventMediaId());
        content.setSource(item.getEventMediaSource());
        // Content type and delivery method are the same constants for every item, whatever the
        // item holds.
        content.setContentType(ContentParam.ContentType.PreRecordedVideo);
        content.setDeliveryMethod(ContentParam.ContentDeliveryMethod.download);
        content.setUrl(item.getRemoteUrl());
        // The container descriptor must be non-null; its media format is reported as the delivery
        // protocol.
        MediaContainerDescriptor mediaContainerDescriptor = item.getMediaContainerDescriptor();
        content.setDeliveryProtocol(mediaContainerDescriptor.getMediaFormat());
        content.setDrmDescription(mediaContainerDescriptor.getDrmDescription());
        return content;
    }

    /**
     * populate download event info
     *
     * @param downloadEventProperties
     * @param item
     */
    private static void populateDownloadEventInfo(DownloadEventProperties downloadEventProperties, MediaCacheItem item) {
        // Fills both the download-specific params and the general content params on the same
        // event; item must be non-null, and track lists become null when the item has none.
        DownloadContentParam downloadContentParam = new DownloadContentParam();
        downloadContentParam.setAudioDescription(getReportingAudioTracks(item.getAudioTracks()));
        downloadContentParam.setDownloadUID(item.getUniqueId());
        downloadContentParam.setDownloadUrl(item.getRemoteUrl());
        downloadContentParam.setLocalUrl(item.getLocalUrl());
        downloadContentParam.setSubtitleDescription(getReportingSubtitleTracks(item.getVisualTextTracks()));

        MediaDownloadVideoTrack videoTrack = item.getVideoTrack();
        // The video variant is the video track's bitrate; without a video track the variant is
        // left unset rather than zeroed.
        if (videoTrack != null) {
            downloadContentParam.setVideoVariant(videoTrack.getBitrate());
        }
        downloadEventProperties.setDownloadContent(downloadContentParam);
        downloadEventProperties.setContent(getDownloadEventContentParam(item));
    }

    /**
     * @param mediaDownloadVisualTextTrackList
     * @return MediaDownloadVisualTextTracks list into a List<ContentSubtitleParam>
     */
    private static List<ContentSubtitleParam> getReportingSubtitleTracks(List<MediaDownloadVisualTextTrack> mediaDownloadVisualTextTrackList) {
        // Null or empty input returns null rather than an empty list. Two tracks give two params
        // in the same order, each holding the language code and URI.
        if (mediaDownloadVisualTextTrackList == null || mediaDownloadVisualTextTrackList.isEmpty()) {
            return null;
        }
        List<ContentSubtitleParam> list = new ArrayList<ContentSubtitleParam>();
        for (MediaDownloadVisualTextTrack mediaDownloadVisualTextTrack : mediaDownloadVisualTextTrackList) {
            list.add(new ContentSubtitleParam(mediaDownloadVisualTextTrack.getLanguageCode(), mediaDownloadVisualTextTrack.getUri()));
        }
        return list;
    }

    /**
     * @param mediaDownloadAudioTracks
     * @return MediaDownloadAudioTrack list into a List<ContentAudioParam>
     */
    private static List<ContentAudioParam> getReportingAudioTracks(List<MediaDownloadAudioTrack> mediaDownloadAudioTracks) {
        // As with subtitles, null or empty input returns null instead of an empty list.
        if (mediaDownloadAudioTracks == null || mediaDownloadAudioTracks.isEmpty()) {
            return null;
        }
        List<ContentAudioParam> list = new ArrayList<ContentAudioParam>();
        for (MediaDownloadAudioTrack mediaDownloadAudioTrack : mediaDownloadAudioTracks) {
            // The bitrate becomes its decimal string, for example 128000 gives "128000", ahead of
            // language code and URI.
            list.add(new ContentAudioParam(Integer.toString(mediaDownloadAudioTrack.getBitrate()),
                    mediaDownloadAudioTrack.getLanguageCode(), mediaDownloadAudioTrack.getUri()));
        }
        return list;
    }

    /**
     * Walks the error's context data down to the failed-items entry and returns the first map key
     * that is a MediaCacheItemInternal. A null error, null context data, a missing key, a value
     * that is not a Map or a map with no such key all return null.
     */
    @Nullable
    private static MediaCacheItemInternal getMediaCacheItemInternal(ErrorInfo errorInfo) {

        if (errorInfo == null) {
            return null;
        }

        Map<String, Object> errorInfoContextData = errorInfo.getContextData();
        if (errorInfoContextData == null) {
            return null;
        }

        if (errorInfoContextData.containsKey(VSTBErrorInfo.FAILED_MEDIA_ITEMS_CONTEXT_KEY)) {
            Object object = errorInfoContextData.get(VSTBErrorInfo.FAILED_MEDIA_ITEMS_CONTEXT_KEY);
            if (object instanceof Map) {
                // Which key comes first depends on the Map implementation's iteration order, so
                // with several failed items the one returned is not fixed by this code.
                for (Object key : ((Map) object).keySet()) {
                    if (key instanceof MediaCacheItemInternal) {
                        return ((MediaCacheItemInternal) key);
                    }
                }
            }
        }

        return null;
    }
}
