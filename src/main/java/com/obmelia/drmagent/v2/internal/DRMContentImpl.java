/*
 * Binds one piece of DRM content to native DRM handles and to the native player that serves it,
 * and builds rights, metadata, track and quality queries, playback opening and Download & Play on
 * top of them. Many methods wrap their work in ensureInitialized and endOperation.
 * ensureInitialized binds each DRMHeaderInfo to a native handle and raises mOpenCount;
 * endOperation lowers the count and frees the handles when it reaches zero. A fair static lock,
 * sLock, serialises this bookkeeping across all instances, and mLocalLock guards the media player
 * reference. open, prepareSession and retrieveMediaPlayer keep their count on success, so handles
 * stay bound until clearMediaPlayer or release gives it back, and download progress is reposted to
 * listeners on the main thread.
 */
package com.obmelia.drmagent.v2.internal;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.obmelia.android.exoplayer.source.dash.manifest.AdaptationSet;
import com.obmelia.android.exoplayer.source.dash.manifest.DashManifest;
import com.obmelia.android.exoplayer.source.dash.manifest.Representation;
import com.obmelia.drmagent.v2.AcquireLicenseRequest;
import com.obmelia.drmagent.v2.DRMAgent;
import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMCacheInfo;
import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMContentFormat;
import com.obmelia.drmagent.v2.DRMContentListener;
import com.obmelia.drmagent.v2.DRMContentState;
import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.DRMLicenseAcquisitionHandler;
import com.obmelia.drmagent.v2.DRMMetaData;
import com.obmelia.drmagent.v2.DRMPermission;
import com.obmelia.drmagent.v2.DRMRights;
import com.obmelia.drmagent.v2.DRMScheme;
import com.obmelia.drmagent.v2.MediaManifest;
import com.obmelia.drmagent.v2.download.DownloadManager;
import com.obmelia.drmagent.v2.internal.cache.CacheManager2;
import com.obmelia.drmagent.v2.internal.dash.player.DashNativePlayer;
import com.obmelia.drmagent.v2.internal.download.DownloadCallback;
import com.obmelia.drmagent.v2.internal.download.DownloadManagerImpl;
import com.obmelia.drmagent.v2.internal.keyextensions.KeyExtensionManager;
import com.obmelia.drmagent.v2.internal.nativeplayer.DelegatingMediaPlayer;
import com.obmelia.drmagent.v2.internal.nativeplayer.MediaPlayerFactory;
import com.obmelia.drmagent.v2.internal.nativeplayer.NativePlayer;
import com.obmelia.drmagent.v2.internal.nativeplayer.NativePlayerSessions;
import com.obmelia.drmagent.v2.internal.nativeplayer.NativePlayerSettings;
import com.obmelia.drmagent.v2.internal.nativeplayer.hls.HlsNativePlayer;
import com.obmelia.drmagent.v2.internal.nativeplayer.mp4.MP4Manifest;
import com.obmelia.drmagent.v2.internal.nativeplayer.mp4.MP4NativeBridge;
import com.obmelia.drmagent.v2.internal.nativeplayer.mp4.Mp4NativePlayer;
import com.obmelia.drmagent.v2.internal.nativeplayer.mp4.PiffNativePlayer;
import com.obmelia.drmagent.v2.internal.nativeplayer.smooth.ClientManifest;
import com.obmelia.drmagent.v2.internal.nativeplayer.smooth.SmoothNativePlayer;
import com.obmelia.drmagent.v2.internal.sideloaded.SideloadedSubtitleManagerImpl;
import com.obmelia.drmagent.v2.internal.text.SubtitleSource;
import com.obmelia.drmagent.v2.internal.hls.playlist.HlsPlaylistEntry;
import com.obmelia.drmagent.v2.internal.util.Assertions;
import com.obmelia.drmagent.v2.mediaplayer.MediaPlayer;
import com.obmelia.drmagent.v2.subtitles.SideloadedSubtitleManager;
import com.obmelia.drmagent.v2.subtitles.Subtitle;
import com.obmelia.drmagent.v2.utils.AudioTrackHelper;
import com.obmelia.drmagent.v2.utils.SubtitleTrackHelper;
import com.obmelia.drmagent.v2.utils.VideoQualityLevelHelper;

import java.net.MalformedURLException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * DRMContent implementation. Holds the list of DRMHeaderInfo's of one piece of content, binds them to native handles
 * and drives the native player used for it.
 * <p/>
 * A DRMHeaderInfo wraps a native handle together with its header data and keyId.
 */
public final class DRMContentImpl implements DRMContent {

    /**
     * Static and fair, so one lock serialises handle binding, state changes and native player
     * setup for every content instance in the process. It is reentrant, which lets openInternal
     * and ensureNativePlayer take it again while a caller such as retrieveMediaPlayer already
     * holds it. It is taken through acquireLock and released with a plain unlock.
     */
    private static Lock sLock = new ReentrantLock(true);
    /**
     * Process-wide tally of native handles. ensureInitialized raises it once per newly created
     * handle and releaseHeaders lowers it once per handle it uninitializes, so headers that share
     * a handle count once.
     */
    private static AtomicInteger sActiveNativeHandleCount = new AtomicInteger();

    private DRMScheme mDRMScheme;
    private DRMContentFormat mDRMContentFormat;
    private DRMContentListener mDRMContentListener;

    private DRMLicenseAcquisitionHandler mDRMLicenseAcquisitionHandler;

    /**
     * The content URI given at construction or by setContentUri. The byte-array constructor leaves
     * it null until setContentUri is called, yet the cache methods and openInternal call toString
     * on it.
     */
    protected URI mUri;
    /**
     * Set to mUri by openInternal only when a media player type prepares for playback, and cleared
     * by release. While it is null, getPlaybackUri refuses to answer for media player types.
     */
    protected URI mNativePlayerUri;

    protected UUID mUUID;
    private DRMAgentImpl mAgent;

    /**
     * When set, rights status, challenge generation and rights deletion go through this engine
     * instead of the native constraint, challenge and delete calls.
     */
    private SideEngine mSideEngine;

    /**
     * Last answer from the native player's isLive, stored by isLive for non-PIFF formats.
     */
    private Boolean mIsLive;

    protected String mLaUrlOverride;

    private DashManifest mDashManifest;
    private HlsPlaylistEntry mHlsDownloader;
    protected ClientManifest mSmoothManifest;
    private MP4Manifest mMp4Manifest;

    private MediaManifest mMediaManifest;
    private MediaManifest.MediaManifestUpdateListener mMediaManifestUpdateListener;

    protected NativePlayer mNativePlayer;
    /**
     * PlayerType.usesMediaPlayer on this value picks the path: a NativePlayer behind a
     * DelegatingMediaPlayer, or handing the headers to nativeSetContent.
     */
    protected PlayerType mPlayerType = PlayerType.NEXPLAYER;

    /**
     * Header list for the content, which ensureInitialized requires to hold at least one entry.
     * The first entry's handle serves the metadata, constraint and challenge calls, and entries
     * whose keyIds match share one native handle.
     */
    private List<DRMHeaderInfo> mHeaders;

    /**
     * Created by retrieveMediaPlayer and read under mLocalLock; clearMediaPlayer drops it once the
     * open count falls to zero.
     */
    DelegatingMediaPlayer mMediaPlayer;

    /**
     * Lifecycle state. ensureInitialized sets INITIALIZED, openInternal sets OPEN, DOWNLOADING or
     * OPEN_AND_DOWNLOADING, and stopPlayback and the download relay set CLOSED or DOWNLOADING.
     * release sets RELEASING, then RELEASED.
     */
    private DRMContentState mDRMContentState = DRMContentState.CLOSED;
    /**
     * Set by setDashManifest when any representation in the first period is a single-segment one.
     */
    private boolean mIsSingleSegmentRepresentation;

    /**
     * Last result of getDRMRights, which getCachedDRMRights returns. deleteRights resets it to
     * null so the next cached read queries again.
     */
    private DRMRights mRights = null;

    /**
     * Guards mMediaPlayer and lifecycle notification; where both locks are needed, sLock is taken
     * first.
     */
    private Lock mLocalLock = new ReentrantLock();
    /**
     * Bound to the main looper at construction so download events are delivered on the main
     * thread.
     */
    private final Handler mMainHandler;

    /**
     * Number of outstanding ensureInitialized calls on protected content. Each endOperation lowers
     * it, and reaching zero unbinds and uninitializes every header's native handle. Cleartext
     * content never changes it.
     */
    private int mOpenCount = 0;
    protected boolean mOfflineEnabled;

    /**
     * Cache of the deduplicated levels from the native player. The first getVideoQualityLevels
     * call fills it, and later calls return copies of it.
     */
    private List<com.obmelia.drmagent.v2.DRMContent.VideoQualityLevel> mVideoQualityLevels;
    /**
     * Set by enableDownloadAndPlay just before the native player is prepared, and reset if that
     * setup fails. It makes openInternal attach the download and choose the downloading states.
     */
    private boolean mUseDownloadAndPlay;

    private com.obmelia.drmagent.v2.DRMContent.DownloadAndPlayRequest mDownloadAndPlayRequest;
    /**
     * Identifier returned by the download manager; it stays null in offline mode because no
     * download is started.
     */
    private UUID mDownloadAndPlayId;

    /**
     * Content id cached by getMetaData after its first native read, so later CONTENT_ID reads need
     * no native handle.
     */
    private String mContentId = null;
    private KeyExtensionManager mKeyExtensionManager;

    private Map<String, Object> mDRMMetaDataMap;
    private String mCustomData;

    /**
     * Listeners that release notifies once each and then drops. Being a HashSet, it keeps one
     * entry when an equal listener is added twice.
     */
    private Set<ContentLifecycleListener> mContentLifecycleListeners = new HashSet<ContentLifecycleListener>();

    private SideloadedSubtitleManagerImpl mSideLoadSubtitleManager;

    private SubtitleSource mSubtitleSource;
    private SubtitleSource.Listener mSubtitleSourceListener;

    private DownloadManager.DownloadEventListener mDownloadEventListener;

    /**
     * Base constructor shared by the others: it null-checks format and scheme and creates the
     * main-thread handler. The chained constructors fill in the URI and headers.
     */
    private DRMContentImpl(final DRMScheme drmScheme, final DRMContentFormat drmContentFormat) {
        LogSettings.checkNotNull("drmContentFormat", drmContentFormat);
        LogSettings.checkNotNull("drmScheme", drmScheme);

        mDRMScheme = drmScheme;
        mDRMContentFormat = drmContentFormat;

        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Instantiate a DRMContent instance.
     *
     * @param uri
     *            The URI
     * @param drmScheme
     *            The DRM scheme
     * @param drmContentFormat
     *            The DRM content format
     */
    private DRMContentImpl(final URI uri, final DRMScheme drmScheme, final DRMContentFormat drmContentFormat) {
        this(drmScheme, drmContentFormat);

        LogSettings.checkNotNull("uri", uri);
        mUri = uri;
    }

    /**
     * Instantiate a DRMContent instance.
     *
     * @param uri
     *            The URI
     * @param drmScheme
     *            The DRM scheme
     * @param drmContentFormat
     *            The DRM content format
     * @param headers
     *            a list of DRMHeaderInfo
     */
    protected DRMContentImpl(final URI uri, final DRMScheme drmScheme, final DRMContentFormat drmContentFormat,
            final List<DRMHeaderInfo> headers) {
        this(uri, drmScheme, drmContentFormat);

        // The list is held as given; ensureInitialized binds its entries and fills their keyIds in
        // place.
        LogSettings.checkNotNull("drmContentMetadata", headers);
        mHeaders = headers;
    }

    /**
     * Creates a DRMContentImpl instance from the given header data.
     *
     * @param drmContentFormat
     *            The drm content format
     * @param drmScheme
     *            The DRM scheme
     * @param headerData
     *            The header data
     */
    protected DRMContentImpl(final DRMContentFormat drmContentFormat, final DRMScheme drmScheme,
            final byte[] headerData) {
        this(drmScheme, drmContentFormat);
        LogSettings.checkNotNull("drmheader", headerData);

        // Wraps the raw header in a single fixed-size list with no keyId yet; ensureInitialized
        // later fills the keyId from the CONTENT_ID metadata of its handle. No URI is set here.
        mHeaders = Arrays.asList(new DRMHeaderInfo(headerData));
    }

    /**
     * Sets the player type for the content
     *
     * @param playerType
     *            The playback type
     */
    final void setPlayerType(final PlayerType playerType) {
        mPlayerType = playerType;
    }

    /**
     * Binds the headers and moves the state without preparing a playback URI, since
     * openInternal(false) returns null. Cleartext content fails here only for player types that do
     * not use the media player. The count taken here is kept, not ended.
     */
    public final void prepareSession() throws Exception {
        ensureInitialized(!PlayerType.usesMediaPlayer(mPlayerType));

        openInternal(false);
    }

    /**
     * Enables offline mode. Used internally.
     *
     * @param offline
     *            True to enable offline mode.
     */
    public final void setOfflineEnabled(final boolean offline) {
        // Only HLS content may switch to offline mode. With it on and no side engine, getDRMRights
        // reports VALID without a native query, and release closes key extensions for the session
        // UUID.
        Assertions.check(mDRMContentFormat == DRMContentFormat.HTTP_LIVE_STREAMING);
        mOfflineEnabled = offline;
    }

    /**
     * Does nothing until a subtitle source exists; disabling also clears whatever the source
     * holds.
     */
    public final void setSubtitleTracking(final boolean enabled) {
        if (mSubtitleSource != null) {
            mSubtitleSource.setEnabled(enabled);
            if (!enabled) {
                mSubtitleSource.clear();
            }
        }
    }

    @Override
    public final UUID getSessionID() {
        return mUUID;
    }

    @Override
    public final void setSessionID(final UUID uuid) {
        LogSettings.checkNotNull("uuid", uuid);
        // The session UUID feeds openInternal, ensureNativePlayer, equals and hashCode, and
        // release closes key extensions by it.
        mUUID = uuid;
    }

    @Override
    public final UUID getDownloadAndPlayIdentifier() {
        return mDownloadAndPlayId;
    }

    @Override
    public final Map<String, Object> getDRMContentSessionStore() {
        // The store is created lazily and the same mutable map comes back on every call, so values
        // put by callers last for the content's lifetime.
        if (mDRMMetaDataMap == null) {
            mDRMMetaDataMap = new HashMap<String, Object>();
        }
        return mDRMMetaDataMap;
    }

    public final void setContentUri(final URI uri) {
        // Replaces the URI used for opening, cache keys and equality.
        mUri = uri;
    }

    public final void setSmoothManifest(final ClientManifest smoothManifest) {
        mSmoothManifest = smoothManifest;
    }

    @Override
    public final void setCustomData(final String customData) {
        // The value is kept for acquireRightsIfNeeded, which copies it into the license request.
        // It is pushed to the key extension manager only when one is already set.
        this.mCustomData = customData;
        if (mKeyExtensionManager != null) {
            mKeyExtensionManager.setCustomData(customData);
        }
    }

    @Override
    public final void setLaUrlOverride(final String laUrlOverride) {
        // Stored, and forwarded to the key extension manager only if one is already set.
        mLaUrlOverride = laUrlOverride;
        if (mKeyExtensionManager != null) {
            mKeyExtensionManager.setLaUrlOverride(laUrlOverride);
        }
    }

    /**
     * Returns the URI to play: the original URI, or the prepared one when the media player is in use.
     */
    private URI getPlaybackUri() {
        if (LogSettings.isDebugEnabled()) {
            new StringBuilder("URI: ").append(mUri);
            new StringBuilder("Player Type: ").append(mPlayerType);
        }

        if (PlayerType.usesMediaPlayer(mPlayerType)) {
            new StringBuilder("Native player URL: ").append(mNativePlayerUri);
        }

        // Media player types must have gone through openInternal with prepareForPlayback, which
        // sets mNativePlayerUri; other types get the original URI back.
        if (PlayerType.usesMediaPlayer(mPlayerType)) {
            if (mNativePlayerUri == null) {
                throw new DRMAgentException(
                        "Native player in use, please use 'open' to prepare for play before retrieving the content URI",
                        DRMError.INVALID_STATE);
            }
            if (Build.VERSION.SDK_INT == 11) {
                try {
                    URI clonedUri = URI.create(mNativePlayerUri.toURL().toString()
                                    .replace("http://", "httplive://")
                    );

                    new StringBuilder("Honeycomb 3.0 detected, rewritten URL: ").append(clonedUri);
                    return clonedUri;
                } catch (MalformedURLException e) {
                    return mNativePlayerUri;
                }
            }
            return mNativePlayerUri;
        }
        return mUri;
    }

    @Override
    public final URI getOriginalContentURI() {
        return mUri;
    }

    @Override
    public final DRMContentFormat getDRMContentFormat() {
        return mDRMContentFormat;
    }

    @Override
    public final DRMScheme getDRMScheme() {
        return mDRMScheme;
    }

    /**
     * Picks the rights source in this order: cleartext is always VALID, and a side engine answers
     * by content id. Otherwise, unless this is offline HLS, the native constraint for PLAY
     * permission is queried while holding a count; offline HLS is VALID. Each call replaces
     * mRights with the status and any start and end dates.
     */
    @Override
    public final DRMRights getDRMRights() {
        DRMRights.DRMRightsType rightsStatus = null;
        Date startDate = null;
        Date endDate = null;

        if (mDRMScheme == DRMScheme.CLEARTEXT) {
            rightsStatus = DRMRights.DRMRightsType.VALID;
        } else if (mSideEngine != null) {
            rightsStatus = mSideEngine.getRightsType(getMetaData(DRMMetaData.CONTENT_ID));
        } else if (mDRMContentFormat != DRMContentFormat.HTTP_LIVE_STREAMING || !mOfflineEnabled) {
            // Binds the headers so getNativeHandle has a handle. The finally block gives the count
            // back, which frees the handles again if nothing else holds one.
            ensureInitialized(true);
            try {
                final DRMAgentImpl rawAgent = mAgent;

                DRMAgentNativeBridge.systemShakedown();
                new StringBuilder("Retrieving DRM rights status for: ").append(mUri);

                final DRMPermission permission = DRMPermission.PLAY;
                final DRMConstraint result = new DRMConstraint();

                // Native constants are the Java ordinal plus one
                final int returnCode = nativeGetConstraint(rawAgent.getNativeHandle(), getNativeHandle(),
                        permission.ordinal() + 1, result);

                final DRMConstraint constraint;
                // A non-zero return code means the native query failed, so the status falls back
                // to UNKNOWN below with no dates.
                if (returnCode != 0) {
                    constraint = null;
                } else {
                    // Turns the native status number written into result into the Java rights
                    // type.
                    result.setRightsStatus();
                    constraint = result;
                }

                if (constraint != null) {
                    rightsStatus = constraint.rightsStatus;
                    new StringBuilder("Rights Status: ").append(rightsStatus);

                    if (constraint.startDate != -1) {
                        // -1 marks an absent date
                        startDate = new Date(constraint.startDate);
                    }

                    if (constraint.endDate != -1) {
                        endDate = new Date(constraint.endDate);
                    }
                } else {
                    rightsStatus = DRMRights.DRMRightsType.UNKNOWN;
                }
            } finally {
                endOperation();
            }
        } else {
            // Offline mode
            rightsStatus = DRMRights.DRMRightsType.VALID;
        }

        mRights = new DRMRights(rightsStatus, startDate, endDate);
        return mRights;
    }

    /**
     * Queries once on first use. After that it returns the stored value until deleteRights clears
     * it or getDRMRights runs again.
     */
    @Override
    public final DRMRights getCachedDRMRights() {
        if (mRights == null) {
            return getDRMRights();
        }
        return mRights;
    }

    @Override
    public final String getContentType() {
        // Fails with INVALID_STATE for cleartext content, because failIfCleartext is set.
        ensureInitialized(true);
        try {
            return nativeGetMetaData(mAgent.getNativeHandle(), getNativeHandle(), DRMMetaData.CONTENT_TYPE.ordinal()
                    + 1);
        } finally {
            endOperation();
        }
    }

    /**
     * Handle of the first header. It is only meaningful between ensureInitialized and the matching
     * endOperation, because at count zero the handles are uninitialized.
     */
    private long getNativeHandle() {
        return mHeaders.get(0).getNativeHandlePointer();
    }

    @Override
    public final String getMetaData(final DRMMetaData drmMetaData) {
        // A cached content id returns without binding headers or taking the lock. Any other
        // metadata is read natively every time.
        if (drmMetaData.equals(DRMMetaData.CONTENT_ID) && mContentId != null) {
            return mContentId;
        }
        ensureInitialized(true);

        final String result;
        try {
            result = nativeGetMetaData(mAgent.getNativeHandle(), getNativeHandle(), drmMetaData.ordinal() + 1);
            if (drmMetaData.equals(DRMMetaData.CONTENT_ID)) {
                mContentId = result;
            }
        } finally {
            endOperation();
        }

        return result;
    }

    @Override
    public final DRMContentState getDRMContentState() {
        return mDRMContentState;
    }

    public final void setHlsDownloader(final HlsPlaylistEntry hlsDownloader) {
        mHlsDownloader = hlsDownloader;
    }

    public final void setMp4Manifest(final MP4Manifest mp4Manifest) {
        mMp4Manifest = mp4Manifest;
    }

    /**
     * Returns the subtitle source, creating it when needed.
     */
    public final SubtitleSource getSubtitleSource() {
        ensureSubtitleSource();
        return mSubtitleSource;
    }

    public final void setDashManifest(final DashManifest dashManifest) {
        mDashManifest = dashManifest;

        // Remember whether any representation is a single-segment one
        boolean found = false;
        // Only period 0 is scanned, and the labelled break leaves both loops at the first
        // single-segment representation; without one the flag stays false.
        loop:
        for (AdaptationSet adaptationSet : mDashManifest.getPeriod(0).adaptationSets) {
            final List<Representation> representations = adaptationSet.representations;
            for (Representation representation : representations) {
                if (representation instanceof Representation.SingleSegmentRepresentation) {
                    found = true;
                    break loop;
                }
            }
        }
        mIsSingleSegmentRepresentation = found;
    }

    public final DashManifest getDashManifest() {
        return mDashManifest;
    }

    public final HlsPlaylistEntry getHlsDownloader() {
        return mHlsDownloader;
    }

    public final ClientManifest getSmoothManifest() {
        return mSmoothManifest;
    }

    public final MP4Manifest getMp4Manifest() {
        return mMp4Manifest;
    }

    public final boolean hasSingleSegmentRepresentation() {
        return mIsSingleSegmentRepresentation;
    }

    public final List<DRMHeaderInfo> getHeaders() {
        return mHeaders;
    }

    public final void setAgent(DRMAgentImpl agent) {
        mAgent = agent;
    }

    public final void setSideEngine(final SideEngine sideEngine) {
        mSideEngine = sideEngine;
    }

    public final SideEngine getSideEngine() {
        return mSideEngine;
    }

    public final com.obmelia.drmagent.v2.DRMContent.DownloadAndPlayRequest getDownloadAndPlayRequest() {
        return mDownloadAndPlayRequest;
    }

    public final void setKeyExtensionManager(final KeyExtensionManager keyExtensionManager) {
        mKeyExtensionManager = keyExtensionManager;
    }

    public final KeyExtensionManager getKeyExtensionManager() {
        return mKeyExtensionManager;
    }

    public final boolean isOffline() {
        return mOfflineEnabled;
    }

    public final DRMLicenseAcquisitionHandler getLicenseAcquisitionHandler() {
        return mDRMLicenseAcquisitionHandler;
    }

    @Override
    public final void stopPlayback() {
        // The state is checked before taking sLock, and closed, closing, released or releasing
        // content is left untouched.
        if (mDRMContentState == DRMContentState.CLOSED
                || mDRMContentState == DRMContentState.CLOSING
                || mDRMContentState == DRMContentState.RELEASED
                || mDRMContentState == DRMContentState.RELEASING) {
            return;
        }
        acquireLock();
        try {
            if (mNativePlayer != null) {
                mNativePlayer.stop();
                // With Download & Play active during playback, stopping keeps the download tracked
                // by moving to DOWNLOADING; every other case ends in CLOSED.
                if (!mUseDownloadAndPlay || mDRMContentState != DRMContentState.OPEN_AND_DOWNLOADING) {
                    mDRMContentState = DRMContentState.CLOSED;
                } else {
                    mDRMContentState = DRMContentState.DOWNLOADING;
                }
            } else {
                mDRMContentState = DRMContentState.CLOSED;
            }
        } finally {
            sLock.unlock();
        }
    }

    /**
     * Counterpart of ensureInitialized: cleartext skips the count just as ensureInitialized does,
     * and the assertion catches an endOperation without a matching ensureInitialized. Example:
     * after open the count is 1, getAudioTrack raises it to 2 and lowers it back to 1, so the
     * handles stay bound.
     */
    private void endOperation() {
        if (mDRMScheme == DRMScheme.CLEARTEXT) {
            return;
        }

        acquireLock();
        try {
            mOpenCount--;

            Assertions.check(mOpenCount >= 0);

            if (mOpenCount == 0) {
                final List<DRMHeaderInfo> headers = mHeaders;

                releaseHeaders(headers);
            }
        } finally {
            sLock.unlock();
        }
    }

    /**
     * Tears the content down under sLock in this order: lifecycle listeners, the download, key
     * extensions, native player, subtitle source, optional cache deletion, native handles, MP4
     * context, then the native shakedown. A call after RELEASED returns at once.
     */
    @Override
    public final void release() {
        acquireLock();
        try {
            if (mDRMContentState == DRMContentState.RELEASED) {
                return;
            }
            mDRMContentState = DRMContentState.RELEASING;

            // Listeners are told before anything is freed, then cleared so a later release cannot
            // notify them again.
            for (final ContentLifecycleListener contentLifecycleListener : mContentLifecycleListeners) {
                contentLifecycleListener.onRelease();
            }

            mContentLifecycleListeners.clear();

            // The download is only cancelled when one was started, which needs online mode and a
            // download id.
            if (mUseDownloadAndPlay && !LogSettings.offlineMode && mDownloadAndPlayId != null) {
                ((DownloadManagerImpl) mAgent.getDownloadManager())
                        .cancelDownload(mDownloadAndPlayId);
            }

            // Without a native player the MP4 context is closed here as well.
            if (mNativePlayer == null && mMp4Manifest != null) {
                MP4NativeBridge.closeContext(mMp4Manifest);
            }

            // Cleartext content without a media player stops here, before key extensions, player
            // and handles are touched.
            if (mDRMScheme == DRMScheme.CLEARTEXT && !PlayerType.usesMediaPlayer(mPlayerType)) {
                return;
            }

            if (mOfflineEnabled && mKeyExtensionManager != null) {
                mKeyExtensionManager.closeKeyExtensions(mUUID);
            }

            if (mNativePlayer != null) {
                mNativePlayer.stop();
                mNativePlayer.release();
                mNativePlayer = null;
            }

            if (mSubtitleSource != null) {
                mSubtitleSource.stop();
            }

            // Cache deletion on release is a global native player setting. HLS clears through its
            // playlist entry, and Smooth deletes the cache keyed from its manifest URI.
            if (((Boolean) NativePlayerSettings.get(NativePlayerSettings.Options.Flag.DELETE_CACHE_ON_RELEASE))
                    .booleanValue()) {
                if (mHlsDownloader != null && mHlsDownloader.hasCachedData()) {
                    mHlsDownloader.clearCachedData();
                }
                if (mSmoothManifest != null && mSmoothManifest.hasCachedData()) {
                    CacheManager2.deleteCache(ClientManifest.getCacheKey(mSmoothManifest.getManifestUri()));
                }
            }

            if (mOpenCount > 1) {
                (new Object[1])[0] = mOpenCount;
            }
            // At most one count may remain here, such as the one kept by open; the headers are
            // released whatever the count is.
            Assertions.check(mOpenCount <= 1);

            final List<DRMHeaderInfo> headers = mHeaders;

            releaseHeaders(headers);

            if (mMp4Manifest != null) {
                MP4NativeBridge.closeContext(mMp4Manifest);
            }

            // Cleared so getPlaybackUri refuses until the content is prepared for playback again.
            mNativePlayerUri = null;

            DRMAgentNativeBridge.systemShakedown();

            mDRMContentState = DRMContentState.RELEASED;
        } finally {
            sLock.unlock();
        }
    }

    /**
     * For each bound header, unbinds every header sharing its handle, lowers the tally once and
     * uninitializes that handle once. Siblings already unbound fall to the else branch. Example: A
     * and B share H1 and C has H2. A unbinds A and B and frees H1, B is skipped, C frees H2, and
     * the tally drops by 2.
     */
    private void releaseHeaders(final List<DRMHeaderInfo> headers) {
        // Clean up the handles/bookkeeping
        for (final DRMHeaderInfo header : headers) {
            if (header.isBound()) {
                (new Object[3])[0] = header.keyId;
                (new Object[3])[1] = header.trackId;
                (new Object[3])[2] = header.getNativeHandlePointer();

                final long nativeHandle = header.getNativeHandlePointer();
                final String keyId = header.keyId;
                // Perform the release
                for (final DRMHeaderInfo headerInfo : headers) {
                    // Unbinding comes before nativeUninitialize, so no header still reports the
                    // freed handle as bound.
                    if (headerInfo.isBound() && headerInfo.getNativeHandlePointer() == nativeHandle) {
                        headerInfo.unbind();
                    }
                }
                final int activeHandleCount = sActiveNativeHandleCount.decrementAndGet();
                (new Object[1])[0] = activeHandleCount;

                nativeUninitialize(mAgent.getNativeHandle(), nativeHandle);
            } else {
                (new Object[2])[0] = header.keyId;
                (new Object[2])[1] = header.trackId;
            }
        }
    }

    /**
     * Converts the byte challenge with the platform default charset. The scheme argument is not
     * consulted; retrieveChallenge(String) checks the content's own scheme.
     */
    @Override
    public final String retrieveChallenge(final DRMScheme drmScheme, final String customData) {
        final byte[] challenge = retrieveChallenge(customData);
        return new String(challenge);
    }

    @Override
    public final byte[] retrieveChallenge(final String customData) {
        // Cleartext content fails here, before the scheme check.
        ensureInitialized(true);
        try {
            final DRMScheme drmScheme1 = getDRMScheme();
            if (drmScheme1 != DRMScheme.PLAYREADY) {
                throw new DRMAgentException(drmScheme1 + " does not support challenge generation",
                        DRMError.INVALID_STATE);
            }
            byte[] challenge = null;
            // With a side engine, only Smooth content yields a challenge, built from the content
            // id, the manifest's protection header and the content type. Other formats leave it
            // null, which fails below.
            if (mSideEngine != null) {
                if (mDRMContentFormat == DRMContentFormat.SMOOTH_STREAMING) {
                    challenge = mSideEngine.generateChallenge(getMetaData(DRMMetaData.CONTENT_ID),
                            mSmoothManifest.getProtectionHeader(), getContentType());
                }
            } else {
                challenge = nativeGenerateLicenseChallenge(mAgent.getNativeHandle(), getNativeHandle(), customData, 1);
            }
            if (challenge == null) {
                throw new DRMAgentException("Generating challenge failed", DRMError.ENTITLEMENT_PREPARATION_ERROR);
            }
            return challenge;
        } catch (Exception e) {
            // This catch also wraps the DRMAgentException thrown above for a non-PLAYREADY scheme
            // or a null challenge. Every failure therefore reaches the caller as
            // ENTITLEMENT_PREPARATION_ERROR with the inner message appended.
            throw new DRMAgentException(
                    "Generating challenge failed: " + e.getMessage(),
                    DRMError.ENTITLEMENT_PREPARATION_ERROR, e);
        } finally {
            endOperation();
        }
    }

    @Override
    public final String retrieveChallenge(final DRMScheme drmScheme) {
        return retrieveChallenge(drmScheme, null);
    }

    @Override
    public final byte[] retrieveChallenge() {
        return retrieveChallenge((String) null);
    }

    @Override
    public final boolean isDownloadAndPlay() {
        return mUseDownloadAndPlay;
    }

    @Override
    public final DRMCacheInfo getDRMCacheInfo() {
        // The cache key comes from the content URI string, so content with the same URI shares one
        // entry; null means nothing is cached.
        final String hash = CacheManager2.getCacheKey(mUri.toString());
        if (!CacheManager2.hasCache(hash)) {
            return null;
        }
        return CacheManager2.getCacheInfo(hash);
    }

    @Override
    public final boolean hasCachedData() {
        final String hash = CacheManager2.getCacheKey(mUri.toString());
        return CacheManager2.hasCache(hash);
    }

    @Override
    public final boolean performCacheIntegrityCheck(final boolean repair) {
        final String hash = CacheManager2.getCacheKey(mUri.toString());
        return CacheManager2.checkIntegrity(hash, repair);
    }

    /**
     * Clears the cache of each manifest that is present, then the cache keyed by the content URI.
     * It returns true in every case; the flag only feeds a message.
     */
    @Override
    public final boolean clearCachedData() {
        new StringBuilder("Deleting cached data for ").append(mUri);

        boolean deletedManifestData = false;

        if (mHlsDownloader != null) {
            mHlsDownloader.clearCachedData();
            deletedManifestData = true;
        }

        if (mSmoothManifest != null) {
            mSmoothManifest.clearCachedData();
            deletedManifestData = true;
        }

        if (mMp4Manifest != null) {
            mMp4Manifest.clearCachedData();
            deletedManifestData = true;
        }

        final String hash = CacheManager2.getCacheKey(mUri.toString());
        CacheManager2.deleteCache(hash);

        new StringBuilder("Deleted manifest data: ").append(deletedManifestData ? "yes" : "no");

        return true;
    }

    /**
     * Validates the request, builds an adjusted request with concrete audio tracks and one video
     * level, and checks it against cached data. It then prepares the native player and, when
     * online, starts the download. The count is taken and given back within this call, and the
     * returned id is null in offline mode.
     */
    @Override
    public final UUID enableDownloadAndPlay(final com.obmelia.drmagent.v2.DRMContent.DownloadAndPlayRequest request)
            throws DRMAgentException {
        LogSettings.checkNotNull("downloadAndPlayRequest", request);

        // Only one Download & Play setup per content; failed setup resets the flag, so the attempt
        // can be repeated.
        if (mUseDownloadAndPlay) { // Already enabled
            throw new DRMAgentException("'Download & Play' is already initialized for this content",
                    DRMError.INVALID_STATE);
        }

        // Only the two listed player types pass. The media player path supports HLS, Smooth, PIFF
        // and DASH; the other path supports only HLS and Smooth.
        checkPlayerMode(PlayerType.NEXPLAYER, PlayerType.EXOPLAYER);

        if (PlayerType.usesMediaPlayer(mPlayerType)) {
            switch (mDRMContentFormat) {
                case HTTP_LIVE_STREAMING:
                case SMOOTH_STREAMING:
                case PIFF:
                case MPEG_DASH:
                    break;
                default:
                    throw new DRMAgentException("Unsupported DRM content format: " + mDRMContentFormat,
                            DRMError.NOT_SUPPORTED);
            }
        } else {
            switch (mDRMContentFormat) {
                case HTTP_LIVE_STREAMING:
                case SMOOTH_STREAMING:
                    break;
                default:
                    throw new DRMAgentException("Unsupported DRM content format: " + mDRMContentFormat,
                            DRMError.NOT_SUPPORTED);
            }
        }

        // Live streams are rejected for the adaptive formats. PIFF skips the live check, matching
        // isLive, which reports PIFF as never live.
        switch (mDRMContentFormat) {
            case HTTP_LIVE_STREAMING:
            case SMOOTH_STREAMING:
            case MPEG_DASH:
                if (isLive()) {
                    throw new DRMAgentException("'Download & Play' is not supported for live streams",
                            DRMError.NOT_SUPPORTED);
                }
                break;
            case PIFF:
                break; // Supported
            default:
                throw new DRMAgentException(
                        "'Download & Play' is only supported for " +
                                "HTTP_LIVE_STREAMING, SMOOTH_STREAMING, MPEG_DASH and progressively downloaded PIFF content",
                        DRMError.NOT_SUPPORTED);
        }

        // Only remote URIs can be downloaded.
        if (!LogSettings.isRemote(mUri)) {
            throw new DRMAgentException("'Download & Play' is not supported for local streams", DRMError.NOT_SUPPORTED);
        }

        ensureInitialized(false);

        try {
            final DownloadAndPlayRequest reqAdjusted = new DownloadAndPlayRequest();
            reqAdjusted.mAudioQualityLevel = request.mAudioQualityLevel;

            final List<com.obmelia.drmagent.v2.DRMContent.AudioTrack> reqAdjustedAudioTracks = new ArrayList<com.obmelia.drmagent.v2.DRMContent.AudioTrack>();
            // An empty track list becomes the currently selected track, and a lone
            // DEFAULT_AUDIO_TRACK becomes the first listed track. A lone SINGLE_AUDIO_TRACK is
            // kept as given, and any other list is copied whole.
            if (request.mAudioTracks.isEmpty()) { // Empty list
                reqAdjustedAudioTracks.add(getAudioTrack());
            } else if (request.mAudioTracks.size() == 1 && request.mAudioTracks.get(0)
                    .equals(DEFAULT_AUDIO_TRACK)) {
                reqAdjustedAudioTracks.add(getAudioTracks().get(0));
            } else if (request.mAudioTracks.size() == 1 && request.mAudioTracks.get(0)
                    .equals(SINGLE_AUDIO_TRACK)) {
                reqAdjustedAudioTracks.add(request.mAudioTracks.get(0));
            } else {
                reqAdjustedAudioTracks.addAll(request.mAudioTracks);
            }

            reqAdjusted.mAudioTracks = reqAdjustedAudioTracks;
            reqAdjusted.mVideoQualityLevel = request.mVideoQualityLevel;
            reqAdjusted.mSubtitleTracks = request.mSubtitleTracks;

            // The adaptive formats get one concrete video level. Null or
            // SINGLE_VIDEO_QUALITY_LEVEL takes the first listed level, and the audio-only level is
            // kept except for HLS. Any other level must match a listed one.
            if (getDRMContentFormat() == DRMContentFormat.SMOOTH_STREAMING
                    || getDRMContentFormat() == DRMContentFormat.HTTP_LIVE_STREAMING
                    || getDRMContentFormat() == DRMContentFormat.MPEG_DASH) {
                final List<com.obmelia.drmagent.v2.DRMContent.VideoQualityLevel> videoQualityLevels = getVideoQualityLevels();
                com.obmelia.drmagent.v2.DRMContent.VideoQualityLevel videoQualityLevel = request.mVideoQualityLevel;
                if (videoQualityLevel == null ||
                        VideoQualityLevelHelper.isSameVideoQualityLevel(videoQualityLevel, SINGLE_VIDEO_QUALITY_LEVEL)) {
                    final List<com.obmelia.drmagent.v2.DRMContent.VideoQualityLevel> videoQualityLevels2 = getVideoQualityLevels();
                    videoQualityLevel = videoQualityLevels2.isEmpty() ? null : videoQualityLevels2.get(0);
                    if (videoQualityLevel != null) {
                        (new Object[1])[0] = videoQualityLevel.mBitRate;
                    }
                } else if (VideoQualityLevelHelper.isSameVideoQualityLevel(videoQualityLevel, AUDIO_ONLY_VIDEO_QUALITY_LEVEL)) {
                    if (mDRMContentFormat == DRMContentFormat.HTTP_LIVE_STREAMING) {
                        throw new DRMAgentException("Can not request the audio-only track for HTTP Live Streaming",
                                DRMError.INVALID_PARAMETER);
                    }
                } else {
                    boolean isVideoQualityLevelFound = false;
                    for (com.obmelia.drmagent.v2.DRMContent.VideoQualityLevel videoQualityLevel2 : videoQualityLevels) {
                        if (VideoQualityLevelHelper.isSameVideoQualityLevel(videoQualityLevel2, videoQualityLevel)) {
                            isVideoQualityLevelFound = true;
                            break;
                        }
                    }
                    if (!isVideoQualityLevelFound) {
                        throw new DRMAgentException(
                                "Requested video quality level is not a valid quality level for the content",
                                DRMError.INVALID_PARAMETER);
                    }
                }
                reqAdjusted.mVideoQualityLevel = videoQualityLevel;

                // With cached data present, the request must match the cache: the video level
                // unless audio-only is requested, then the audio tracks, then the subtitle tracks.
                // Each mismatch fails with its own error code.
                if (hasCachedData()) {
                    final DRMCacheInfo cacheInfo = getDRMCacheInfo();
                    final VideoQualityLevel cachedVideoQualityLevel = cacheInfo.getCachedVideoQualityLevel();

                    (new Object[3])[0] = cachedVideoQualityLevel;
                    (new Object[3])[1] = cacheInfo.getCachedAudioTracks();
                    (new Object[3])[2] = cacheInfo.getCachedSubtitleTracks();

                    if (!VideoQualityLevelHelper.isSameVideoQualityLevel(cachedVideoQualityLevel, videoQualityLevel)
                            && !VideoQualityLevelHelper.isSameVideoQualityLevel(videoQualityLevel, AUDIO_ONLY_VIDEO_QUALITY_LEVEL)) {
                        throw new DRMAgentException("The requested video quality level " + videoQualityLevel.mBitRate
                                + " does not match the cached data video quality level " + cachedVideoQualityLevel.mBitRate
                                + ". Please remove the cached files and restart the download",
                                DRMError.CONTENT_DOWNLOAD_PLAY_BITRATE_MISMATCH);
                    }
                    final List<com.obmelia.drmagent.v2.DRMContent.AudioTrack> diff = new ArrayList<com.obmelia.drmagent.v2.DRMContent.AudioTrack>(cacheInfo.getCachedAudioTracks());

                    // The counts must match first. Then each cached track matched by some
                    // requested track is removed, and any leftover is a mismatch. Example: cached
                    // en and fr, requested en and de: both sizes are 2, en is removed and fr
                    // remains, so the call fails with CONTENT_DOWNLOAD_PLAY_TRACKS_SIZE_MISMATCH.
                    if (diff.size() == reqAdjusted.mAudioTracks.size()) {
                        final Iterator<com.obmelia.drmagent.v2.DRMContent.AudioTrack> diffIterator = diff.iterator();
                        while (diffIterator.hasNext()) {
                            final com.obmelia.drmagent.v2.DRMContent.AudioTrack cachedAudioTrack = diffIterator.next();
                            for (com.obmelia.drmagent.v2.DRMContent.AudioTrack requestedAudioTrack : reqAdjusted.mAudioTracks) {
                                if (AudioTrackHelper.isSame(requestedAudioTrack, cachedAudioTrack)) {
                                    diffIterator.remove();
                                    break;
                                }
                            }
                        }

                        if (!diff.isEmpty()) {
                            new StringBuilder("  Cached Audio Tracks:      ").append(cacheInfo.getCachedAudioTracks());
                            new StringBuilder("  Requested Audio Tracks:   ").append(reqAdjusted.mAudioTracks);
                            new StringBuilder("  Difference:               ").append(diff);
                            throw new DRMAgentException(
                                    "Previously cached audio tracks does not match currently requested list of audio tracks: " + diff,
                                    DRMError.CONTENT_DOWNLOAD_PLAY_TRACKS_SIZE_MISMATCH);
                        }

                        final List<com.obmelia.drmagent.v2.DRMContent.SubtitleTrack> diff2 = new ArrayList<com.obmelia.drmagent.v2.DRMContent.SubtitleTrack>(cacheInfo
                                .getCachedSubtitleTracks());
                        // Subtitle tracks follow the same rule. A leftover track fails with
                        // CONTENT_DOWNLOAD_PLAY_SUBTITLE_TRACK_MISMATCH, while a count difference
                        // uses the tracks-size error.
                        if (diff2.size() == reqAdjusted.mSubtitleTracks.size()) {
                            final Iterator<com.obmelia.drmagent.v2.DRMContent.SubtitleTrack> diffIterator2 = diff2.iterator();
                            while (diffIterator2.hasNext()) {
                                final com.obmelia.drmagent.v2.DRMContent.SubtitleTrack cachedSubtitleTrack = diffIterator2.next();
                                for (com.obmelia.drmagent.v2.DRMContent.SubtitleTrack requestedSubtitleTrack : reqAdjusted.mSubtitleTracks) {
                                    if (SubtitleTrackHelper.isSame(requestedSubtitleTrack, cachedSubtitleTrack)) {
                                        diffIterator2.remove();
                                        break;
                                    }
                                }
                            }
                            if (!diff2.isEmpty()) {
                                new StringBuilder("  Cached Subtitle Tracks:      ").append(cacheInfo.getCachedSubtitleTracks());
                                new StringBuilder("  Requested Subtitle Tracks:   ").append(reqAdjusted.mSubtitleTracks);
                                new StringBuilder("  Difference:                  ").append(diff2);
                                throw new DRMAgentException(
                                        "Previously cached subtitle tracks does not match currently requested list of subtitle tracks: " + diff2,
                                        DRMError.CONTENT_DOWNLOAD_PLAY_SUBTITLE_TRACK_MISMATCH);
                            }
                        } else {
                            new StringBuilder("Error while validating downloaded versus requested subtitle tracks - " +
                                    "there is a mismatch in number of tracks: ")
                                    .append(diff2.size())
                                    .append(" vs ")
                                    .append(reqAdjusted.mSubtitleTracks.size());
                            throw new DRMAgentException(
                                    "Mismatch in the number of subtitle tracks: " + diff2.size()
                                            + " vs " + reqAdjusted.mSubtitleTracks.size(),
                                    DRMError.CONTENT_DOWNLOAD_PLAY_TRACKS_SIZE_MISMATCH);
                        }

                    } else {
                        new StringBuilder("Error while validating downloaded versus requested audio tracks - " +
                                        "there is a mismatch in number of tracks: ")
                                .append(diff.size())
                                .append(" vs ")
                                .append(reqAdjusted.mAudioTracks.size());
                        throw new DRMAgentException(
                                "Mismatch in the number of audio tracks: " + diff.size()
                                        + " vs " + reqAdjusted.mAudioTracks.size(),
                                DRMError.CONTENT_DOWNLOAD_PLAY_TRACKS_SIZE_MISMATCH);
                    }
                }

                // A null level here means the content lists no video levels.
                if (videoQualityLevel == null) {
                    throw new DRMAgentException(
                            "Could not enable Download & Play: no video quality level found.",
                            DRMError.MEDIA_NO_STREAMS_AVAILABLE);
                } else {
                    (new Object[1])[0] = videoQualityLevel.mBitRate;
                }
                // Restricts the content to the chosen level before the native player is prepared;
                // setVideoQualityLevels takes and returns its own count.
                setVideoQualityLevels(Collections.singletonList(videoQualityLevel));

            }

            try {
                // The flag is set before the native player is created and switched to downloading,
                // so anything reading isDownloadAndPlay during that setup sees true.
                mUseDownloadAndPlay = true;

                // Force loading of the native player
                ensureNativePlayer();
                mNativePlayer.enableDownloadAndPlay();

                // In offline mode no download starts and the id stays as it was.
                if (!LogSettings.offlineMode) {
                    mDownloadAndPlayId = ((DownloadManagerImpl) mAgent.getDownloadManager()).startDownload(
                            reqAdjusted, this, new DownloadEventRelay());
                }

                // The caller's original request is kept, not the adjusted one; openInternal logs
                // its fields.
                mDownloadAndPlayRequest = request;
            } catch (DRMAgentException e) {
                mUseDownloadAndPlay = false;
                throw e;
            } catch (Exception e) {
                mUseDownloadAndPlay = false;
                throw new DRMAgentException("Error setting up content " + e.getMessage(), e);
            }
            return mDownloadAndPlayId;
        } finally {
            endOperation();
        }
    }

    /**
     * Returns when the current player type is among those given; otherwise it throws NOT_SUPPORTED
     * naming the current type.
     */
    private void checkPlayerMode(final PlayerType... playerTypes) {
        for (PlayerType playerType : playerTypes) {
            if (playerType == mPlayerType) {
                return;
            }
        }
        throw new DRMAgentException("Player does not support this mode (" + mPlayerType + ")",
                DRMError.NOT_SUPPORTED);
    }

    /**
     * Returns one player per content. The first call acquires rights if needed, opens for playback
     * and creates the player; sLock is taken before mLocalLock. On success, even when an existing
     * player is returned, the count stays held until clearMediaPlayer gives it back. On failure
     * endOperation returns it here.
     */
    @Override
    public final MediaPlayer retrieveMediaPlayer(final Context context) throws DRMAgentException {
        LogSettings.checkState();

        if (!PlayerType.usesMediaPlayer(mPlayerType)) {
            throw new DRMAgentException("Not using media player: " + mPlayerType, DRMError.INVALID_STATE);
        }
        acquireLock();
        try {
            ensureInitialized(false);
            mLocalLock.lock();
            try {
                if (mMediaPlayer != null) {
                    return mMediaPlayer;
                }

                // Rights are acquired before openInternal, so a license is present before the
                // native player is prepared for playback.
                acquireRightsIfNeeded(null);
                openInternal(true);

                mMediaPlayer = (DelegatingMediaPlayer) MediaPlayerFactory.create(context, this);

                return mMediaPlayer;
            } catch (DRMAgentException e) {
                endOperation();
                throw e;
            } catch (Exception e) {
                endOperation();
                throw new DRMAgentException(
                        "Error while initializing media player: " + e.getMessage(),
                        DRMError.MEDIA_PLAYER_PREPARATION_ERROR);
            } finally {
                mLocalLock.unlock();
            }
        } finally {
            sLock.unlock();
        }
    }

    /**
     * Same as the single-argument form, except that the given handler is tried first when a
     * license must be acquired.
     */
    @Override
    public final MediaPlayer retrieveMediaPlayer(final Context context, final DRMLicenseAcquisitionHandler handler)
            throws DRMAgentException {
        LogSettings.checkState();

        if (!PlayerType.usesMediaPlayer(mPlayerType)) {
            throw new DRMAgentException("Not using media player", DRMError.INVALID_STATE);
        }

        acquireLock();
        try {
            ensureInitialized(false);
            mLocalLock.lock();
            try {
                if (mMediaPlayer != null) {
                    return mMediaPlayer;
                }

                acquireRightsIfNeeded(handler);
                openInternal(true);

                mMediaPlayer = (DelegatingMediaPlayer) MediaPlayerFactory.create(context, this);
                return mMediaPlayer;
            } catch (DRMAgentException e) {
                endOperation();
                throw e;
            } catch (Exception e) {
                endOperation();
                throw new DRMAgentException(
                        "Error while initializing media player: " + e.getMessage(),
                        DRMError.MEDIA_PLAYER_PREPARATION_ERROR);
            } finally {
                mLocalLock.unlock();
            }
        } finally {
            sLock.unlock();
        }
    }

    /**
     * Non-media-player path only. OPEN or OPEN_AND_DOWNLOADING content returns its playback URI
     * without taking another count. Otherwise headers are bound, rights acquired if needed and the
     * content opened, and the count is kept on success. ensureInitialized rejects cleartext
     * content.
     */
    @Override
    public final URI open() {
        if (PlayerType.usesMediaPlayer(mPlayerType)) {
            throw new DRMAgentException(
                    "Native player is in use, please use the DRMAgent#retrieveMediaPlayer(...) method instead",
                    DRMError.INVALID_STATE);
        }
        switch (mDRMContentState) {
            case OPEN:
            case OPEN_AND_DOWNLOADING:
                return getPlaybackUri();
            default:
                break;
        }
        ensureInitialized(true);
        try {
            acquireRightsIfNeeded(null);

            final URI uri = openInternal(true);

            return uri;
        } catch (DRMAgentException e) {
            // Failures give the count back before rethrowing, so a failed open leaves the count as
            // it was.
            endOperation();
            throw e;
        } catch (Exception e) {
            endOperation();
            throw new DRMAgentException(
                    "Error while initializing media player: " + e.getMessage(),
                    DRMError.MEDIA_PLAYER_PREPARATION_ERROR);
        }
    }

    /**
     * Prepares the content under sLock: first the native state check, then attaching any download,
     * then either creating the native player or handing the headers to nativeSetContent. The state
     * changes only after all of that succeeds. Without prepareForPlayback it returns null;
     * otherwise it reports analytics for PLAYREADY and returns getPlaybackUri.
     */
    private URI openInternal(final boolean prepareForPlayback) {
        // The info logging reads video levels, tracks and subtitles, which may create the native
        // player and take and return counts of their own.
        if (LogSettings.isInfoEnabled()) {
            DRMAgentNativeBridge.printVersionInfo(null);

            (new Object[1])[0] = mUri.toString();
            (new Object[1])[0] = mDRMContentFormat.toString();
            (new Object[1])[0] = mDRMScheme.toString();
            (new Object[1])[0] = mPlayerType;
            (new Object[1])[0] = getVideoQualityLevels();
            (new Object[1])[0] = getSelectedVideoQualityLevels();
            (new Object[1])[0] = getAudioTracks();
            (new Object[1])[0] = getSubtitleTracks();
            (new Object[2])[0] = mUseDownloadAndPlay ? "Yes" : "No";
            (new Object[2])[1] = LogSettings.offlineMode ? "Offline" : "Online";

            if (mUseDownloadAndPlay) {
                (new Object[1])[0] = mDownloadAndPlayRequest.mVideoQualityLevel;
                (new Object[1])[0] = mDownloadAndPlayRequest.mAudioTracks;
                (new Object[1])[0] = mDownloadAndPlayRequest.mAudioQualityLevel;
                (new Object[1])[0] = mDownloadAndPlayRequest.mSubtitleTracks;
            }
            DRMAgentNativeBridge.printMiscellaneousInfo();
        }

        acquireLock();
        try {
            nativeValidateState(mAgent.getNativeHandle(), mDRMContentFormat.getInternalOrdinal(), mUri.toString(),
                    mPlayerType.getNativeValue(), isLive(), isProtected());

            // Online Download & Play attaches the download that enableDownloadAndPlay started.
            if (mUseDownloadAndPlay && !LogSettings.offlineMode) {
                ((DownloadManagerImpl) mAgent.getDownloadManager()).attachDownload(mDownloadAndPlayId);
            }

            if (PlayerType.usesMediaPlayer(mPlayerType)) {
                ensureNativePlayer();

                // Only playback preparation records the URI; prepareSession leaves
                // mNativePlayerUri unset, so getPlaybackUri still refuses.
                if (prepareForPlayback) {
                    mNativePlayerUri = mUri;
                }
            } else {
                if (prepareForPlayback) {
                    // All headers go to the native layer with the first header's handle. mUUID
                    // must already be set, since its string form is passed.
                    final int res = nativeSetContent(mAgent.getNativeHandle(), getNativeHandle(), mHeaders.toArray(new DRMHeaderInfo[mHeaders.size()]),
                            mDRMContentFormat.getInternalOrdinal(),
                            mDRMScheme.ordinal(),
                            mUri.toString(),
                            mUUID.toString(),
                            mUseDownloadAndPlay);
                    // Three mapped errors get their own messages; any other failure also carries
                    // the native layer's last error code.
                    final DRMError mappedError = ErrorMapper.toDRMError(res);

                    if (mappedError != DRMError.SUCCESS) {
                        switch (mappedError) {
                            case PLAYER_VERIFICATION_FAILED:
                                throw new DRMAgentException("Player verification failed", mappedError);
                            case NOT_SUPPORTED:
                                throw new DRMAgentException("Feature not supported", mappedError);
                            case RAD_PARSE_ERROR:
                                throw new DRMAgentException("Error parsing RAD", mappedError);
                            default: {
                                final int bnxStatusCode = DRMAgentNativeBridge.getLastError();
                                throw new DRMAgentException("Error while initializing player: " + res + "(" + bnxStatusCode + ")", mappedError);
                            }
                        }
                    }
                }
            }

            // Now that everything has been prepared we can mark the content as opened
            mDRMContentState = mUseDownloadAndPlay ? (prepareForPlayback ? DRMContentState.OPEN_AND_DOWNLOADING
                    : DRMContentState.DOWNLOADING) : DRMContentState.OPEN;

            if (!prepareForPlayback) {
                return null;
            }

            // Analytics
            if (mDRMScheme == DRMScheme.PLAYREADY && !mAgent.isAnalyticsDisabled()
                    && mAgent.getAnalytics() != null) {
                final Map<String, String> analyticsParams = new HashMap<String, String>();
                analyticsParams.put("DAAND_version", Version.AGENT_VERSION);
                analyticsParams.put("Player_type", LogSettings.getPlayerType().toString());

                analyticsParams.putAll(mAgent.getAnalyticsParameters());

                mAgent.getAnalytics().reportEvent(analyticsParams);
            }

            return getPlaybackUri();
        } catch (NativeLayerException e) {
            // Native layer failures keep their mapped DRMError. A DRMAgentException passes
            // through, and anything else becomes UNEXPECTED_CONTENT_ERROR.
            throw new DRMAgentException("Error occurred while opening content", e.getDRMError());
        } catch (DRMAgentException e) {
            throw e;
        } catch (Exception e) {
            throw new DRMAgentException("Error while opening content: " + e.getMessage(),
                    DRMError.UNEXPECTED_CONTENT_ERROR, e);
        } finally {
            sLock.unlock();
        }
    }

    /**
     * Creates the native player once per content, chosen by format, and reuses it afterwards; the
     * session UUID is registered first. Every branch except MP4 also passes this content, and the
     * HLS, Smooth and PIFF players receive their manifest object. Other formats fail with
     * NOT_SUPPORTED. The multithreading flag is read once, at creation.
     */
    private void ensureNativePlayer() throws Exception {
        acquireLock();
        try {
            if (mNativePlayer == null) {
                NativePlayerSessions.register(mUUID);

                switch (mDRMContentFormat) {
                    case HTTP_LIVE_STREAMING:
                        mNativePlayer = HlsNativePlayer.create(this, mHeaders,
                                mUri.toURL(), mUUID, mHlsDownloader);
                        break;
                    case SMOOTH_STREAMING:
                        mNativePlayer = SmoothNativePlayer.create(this, mHeaders, mUri.toURL(),
                                mUUID, mSmoothManifest);
                        break;
                    case PIFF:
                        mNativePlayer = PiffNativePlayer.create(this, mHeaders, mUri.toURL(),
                                mUUID, mMp4Manifest);
                        break;
                    case MPEG_DASH:
                        mNativePlayer = DashNativePlayer.create(this, mHeaders, mUri.toURL(), mUUID);
                        break;
                    case MP4:
                        mNativePlayer = Mp4NativePlayer.create(mHeaders, mUri.toURL(), mUUID);
                        break;
                    default:
                        throw new DRMAgentException("Unsupported DRM content format when using native player: "
                                + mDRMContentFormat, DRMError.NOT_SUPPORTED);
                }

                // Apply the configured threading mode
                final boolean multiThreadingEnabled = ((Boolean) NativePlayerSettings.get(
                        NativePlayerSettings.Options.Flag.MULTI_THREADED)).booleanValue();
                mNativePlayer.setMultiThreaded(multiThreadingEnabled);
            }
        } finally {
            sLock.unlock();
        }
    }

    /**
     * Same as open(), but the given handler is tried first when a license must be acquired. Here
     * the media player check fails with NOT_SUPPORTED rather than INVALID_STATE.
     */
    @Override
    public final URI open(final DRMLicenseAcquisitionHandler drmLicenseAcquisitionHandler) {
        if (PlayerType.usesMediaPlayer(mPlayerType)) {
            throw new DRMAgentException(
                    "Native player is in use, please use the DRMAgent#retrieveMediaPlayer(...) method instead",
                    DRMError.NOT_SUPPORTED);
        }
        switch (mDRMContentState) {
            case OPEN:
            case OPEN_AND_DOWNLOADING:
                return getPlaybackUri();
            default:
                break;
        }
        ensureInitialized(true);
        try {
            acquireRightsIfNeeded(drmLicenseAcquisitionHandler);

            return openInternal(true);

        } catch (DRMAgentException e) {
            endOperation();
            throw e;
        } catch (Exception e) {
            endOperation();
            throw new DRMAgentException(
                    "Error while initializing media player: " + e.getMessage(),
                    DRMError.MEDIA_PLAYER_PREPARATION_ERROR);
        }
    }

    /**
     * Acquires a license unless the content is clear or already has usable rights.
     */
    private void acquireRightsIfNeeded(final DRMLicenseAcquisitionHandler drmLicenseAcquisitionHandler) {
        // Rights on demand only count as usable when no side engine handles the content
        final boolean rightsUsable = !isProtected()
                || ((getDRMRights().getDRMRightsType() != DRMRights.DRMRightsType.RIGHTS_ON_DEMAND
                        || mSideEngine == null)
                && (getDRMRights().getDRMRightsType() == DRMRights.DRMRightsType.VALID
                        || getDRMRights().getDRMRightsType() == DRMRights.DRMRightsType.RIGHTS_ON_DEMAND));
        // Protected content counts as usable when the status is VALID, or RIGHTS_ON_DEMAND with no
        // side engine; cleartext always is. Each getDRMRights call above queries again. Example: a
        // side engine reporting RIGHTS_ON_DEMAND is not usable, so a license is acquired.
        if (!rightsUsable) {

            final DRMAgent drmAgent = DRMAgent.DRMAgentFactory.getInstance();

            // The handler is chosen in order: the argument, then the handler set on this content,
            // then the agent configuration's handler.
            final DRMLicenseAcquisitionHandler finalDRMLicenseAcquisitionHandler = drmLicenseAcquisitionHandler != null ? drmLicenseAcquisitionHandler
                    : (mDRMLicenseAcquisitionHandler == null ? drmAgent
                            .getDRMAgentConfiguration().getDRMLicenseAcquisitionHandler()
                            : mDRMLicenseAcquisitionHandler);

            if (finalDRMLicenseAcquisitionHandler == null) {
                throw new DRMAgentException(
                        "No rights exists and there is no DRMLicenseAcquisitioHandler available",
                        DRMError.INVALID_STATE);
            }

            final AcquireLicenseRequest acquireLicenseRequest = new AcquireLicenseRequest(
                    this, finalDRMLicenseAcquisitionHandler);
            // The request runs synchronously, so the rights can be checked again as soon as it
            // returns.
            acquireLicenseRequest.setUseAsync(false);

            if (mCustomData != null) {
                acquireLicenseRequest.setCustomData(mCustomData);
            }

            drmAgent.acquireLicense(acquireLicenseRequest);

            // Now that it's acquired, ensure we actually have rights
            if (getDRMRights().getDRMRightsType() != DRMRights.DRMRightsType.VALID) {

                // After acquisition only VALID passes; RIGHTS_ON_DEMAND, which counted as usable
                // before, fails here.
                throw new DRMAgentException(
                        "No rights available. Attempt to acquire rights has failed",
                        DRMError.NO_RIGHTS);
            }
        }
    }

    /**
     * Deletes rights through the side engine, or natively once per header, so headers sharing a
     * handle each send a delete for it. ensureInitialized rejects cleartext content.
     */
    @Override
    public final void deleteRights() {
        ensureInitialized(true);
        try {
            if (mSideEngine != null) {
                mSideEngine.deleteRights();
            } else {
                for (final DRMHeaderInfo header : mHeaders) {
                    nativeDeleteRights(mAgent.getNativeHandle(), header.getNativeHandlePointer());
                }
            }

            // These no longer apply
            mRights = null;
        } finally {
            endOperation();
        }
    }

    /**
     * Adaptive and PIFF formats ask the native player, creating it if needed; other formats report
     * DEFAULT_AUDIO_TRACK. A count is taken and given back around the call.
     */
    @Override
    public final AudioTrack getAudioTrack() {
        ensureInitialized(false);
        try {
            switch (mDRMContentFormat) {
                case HTTP_LIVE_STREAMING:
                case SMOOTH_STREAMING:
                case PIFF:
                case MPEG_DASH:
                    ensureNativePlayer();
                    return mNativePlayer.getAudioTrack();
                default:
                    return DRMContent.DEFAULT_AUDIO_TRACK;
            }
        } catch (DRMAgentException e) {
            throw e;
        } catch (Exception e) {
            new StringBuilder("Error while setting up audio track: ").append(e.getMessage());
            throw new DRMAgentException("Error while setting up audio track: " + e.getMessage(), e);
        } finally {
            endOperation();
        }
    }

    public final void setAudioTrack(final AudioTrack audioTrack) {
        // Passes DEFAULT_AUDIO_QUALITY_LEVEL, which setAudioTrackWithQuality replaces with the
        // track's first listed level when it has any.
        setAudioTrackWithQuality(audioTrack, DRMContent.DEFAULT_AUDIO_QUALITY_LEVEL);
    }

    public final void setAudioTrackWithQuality(final AudioTrack audioTrack,
            final AudioQualityLevel audioQualityLevel) {
        LogSettings.checkNotNull("audioTrack", audioTrack);
        LogSettings.checkNotNull("audioQualityLevel", audioQualityLevel);

        // Rejected with INVALID_PARAMETER before any count is taken.
        if (audioTrack.equals(DRMContent.SINGLE_AUDIO_TRACK)) {
            throw new DRMAgentException(
                    "Can not use DRMContent#SINGLE_AUDIO_TRACK",
                    DRMError.INVALID_PARAMETER);
        }

        ensureInitialized(false);
        try {
            AudioQualityLevel finalAQL = audioQualityLevel;

            // Example: DEFAULT_AUDIO_QUALITY_LEVEL with a track listing levels q1 and q2 selects
            // q1; a track with no levels keeps DEFAULT.
            if (audioQualityLevel == DRMContent.DEFAULT_AUDIO_QUALITY_LEVEL
                    && audioTrack.getAudioQualityLevels().size() > 0) {
                finalAQL = audioTrack.getAudioQualityLevels().get(0);
            }

            // For MP4 and other formats the selection is accepted and ignored.
            switch (mDRMContentFormat) {
                case HTTP_LIVE_STREAMING:
                case SMOOTH_STREAMING:
                case PIFF:
                case MPEG_DASH:
                    ensureNativePlayer();
                    mNativePlayer.setAudioTrack(audioTrack, finalAQL);
                    break;
                default:
                    break;
            }
        } catch (DRMAgentException e) {
            throw e;
        } catch (Exception e) {
            new StringBuilder("Error while setting up audio track: ").append(e.getMessage());
            throw new DRMAgentException("Error while setting up audio track: " + e.getMessage(), e);
        } finally {
            endOperation();
        }
    }

    /**
     * Returns a copy of the native player's list, so changes by callers stay out of the player.
     * Other formats get a fixed one-element list holding SINGLE_AUDIO_TRACK.
     */
    @Override
    public final List<AudioTrack> getAudioTracks() {
        ensureInitialized(false);

        try {
            switch (mDRMContentFormat) {
                case HTTP_LIVE_STREAMING:
                case SMOOTH_STREAMING:
                case PIFF:
                case MPEG_DASH:
                    ensureNativePlayer();
                    return new ArrayList<AudioTrack>(mNativePlayer.getAudioTracks());
                default:
                    return Arrays.asList(SINGLE_AUDIO_TRACK);
            }
        } catch (DRMAgentException e) {
            throw e;
        } catch (Exception e) {
            new StringBuilder("Error while retrieving audio tracks: ").append(e.getMessage());

            throw new DRMAgentException(
                    "Error while retrieving audio tracks: " + e.getMessage(),
                    DRMError.UNEXPECTED_CONTENT_ERROR, e);
        } finally {
            endOperation();
        }
    }

    /**
     * Same dispatch as getAudioTrack, with DEFAULT_AUDIO_QUALITY_LEVEL for the other formats.
     */
    @Override
    public final AudioQualityLevel getAudioQualityLevel() {
        ensureInitialized(false);
        try {
            switch (mDRMContentFormat) {
                case HTTP_LIVE_STREAMING:
                case SMOOTH_STREAMING:
                case PIFF:
                case MPEG_DASH:
                    ensureNativePlayer();
                    return mNativePlayer.getAudioQualityLevel();
                default:
                    return DRMContent.DEFAULT_AUDIO_QUALITY_LEVEL;
            }
        } catch (DRMAgentException e) {
            throw e;
        } catch (Exception e) {
            new StringBuilder("Error while retrieving audio quality level: ").append(e.getMessage());
            throw new DRMAgentException("Error while retrieving audio quality level: " + e.getMessage(), DRMError.UNEXPECTED_CONTENT_ERROR, e);
        } finally {
            endOperation();
        }
    }

    /**
     * Waits up to 30 seconds for the shared fair lock; a timeout or an interrupt becomes a
     * DRMAgentException with INVALID_STATE, so no caller proceeds without the lock. Each success
     * must be matched by sLock.unlock in a finally block.
     */
    private static void acquireLock() {
        try {
            if (sLock.tryLock(30 * 1000, TimeUnit.MILLISECONDS)) {
                return;
            }
            throw new DRMAgentException(
                    "Could not acquire lock after 30 seconds of waiting",
                    DRMError.INVALID_STATE);
        } catch (java.lang.InterruptedException e) {
            throw new DRMAgentException(
                    "Error while acquiring lock, interrupted",
                    DRMError.INVALID_STATE);
        }
    }

    /**
     * Sideloaded tracks take precedence: when the sideloaded manager holds any, its selection is
     * returned, otherwise the native player's. MP4 is included here, unlike in the audio and video
     * queries, and other formats report NO_SUBTITLE_TRACK.
     */
    @Override
    public final SubtitleTrack getSubtitleTrack() {
        ensureInitialized(false);
        try {
            switch (mDRMContentFormat) {
                case HTTP_LIVE_STREAMING:
                case SMOOTH_STREAMING:
                case PIFF:
                case MPEG_DASH:
                case MP4:
                    ensureSideloadedSubtitles();
                    if (mSideLoadSubtitleManager.hasSideloadedSubtitleTracks()) {
                        return mSideLoadSubtitleManager.getSelectedSubtitleTrack();
                    } else {
                        ensureNativePlayer();
                        return mNativePlayer.getSubtitleTrack();
                    }
                default:
                    return DRMContent.NO_SUBTITLE_TRACK;
            }
        } catch (DRMAgentException e) {
            throw e;
        } catch (Exception e) {
            new StringBuilder("Error while getting selected subtitle track: ").append(e.getMessage());
            throw new DRMAgentException(
                    "Error while getting selected subtitle track: " + e.getMessage(), e);
        } finally {
            endOperation();
        }
    }

    /**
     * Tracks known to the subtitle source win over the native player's, and both come back as
     * copies; other formats get an empty list.
     */
    @Override
    public final List<SubtitleTrack> getSubtitleTracks() {
        ensureInitialized(false);
        try {
            switch (mDRMContentFormat) {
                case HTTP_LIVE_STREAMING:
                case SMOOTH_STREAMING:
                case PIFF:
                case MPEG_DASH:
                case MP4:
                    ensureSubtitleSource();
                    if (mSubtitleSource.hasSubtitleTracks()) {
                        return new ArrayList<SubtitleTrack>(mSubtitleSource.getSubtitleTracks());
                    } else {
                        ensureNativePlayer();
                        return new ArrayList<SubtitleTrack>(mNativePlayer.getSubtitleTracks());
                    }
                default:
                    return Collections.<SubtitleTrack> emptyList();
            }
        } catch (DRMAgentException e) {
            throw e;
        } catch (Exception e) {
            new StringBuilder("Error while getting subtitle tracks: ").append(e.getMessage());
            throw new DRMAgentException(
                    "Error while getting subtitle tracks: " + e.getMessage(), e);
        } finally {
            endOperation();
        }
    }

    /**
     * Selects the track in the sideloaded manager or the native player, then restarts the subtitle
     * source for a real track or stops it for NO_SUBTITLE_TRACK. Its single catch also wraps a
     * DRMAgentException thrown inside.
     */
    @Override
    public final void setSubtitleTrack(final SubtitleTrack subtitleTrack) {
        ensureInitialized(false);
        try {
            switch (mDRMContentFormat) {
                case HTTP_LIVE_STREAMING:
                case SMOOTH_STREAMING:
                case PIFF:
                case MPEG_DASH:
                case MP4:
                    ensureSideloadedSubtitles();
                    if (mSideLoadSubtitleManager.hasSideloadedSubtitleTracks()) {
                        mSideLoadSubtitleManager.selectSubtitleTrack(subtitleTrack);
                    } else {
                        ensureNativePlayer();
                        mNativePlayer.setSubtitleTrack(subtitleTrack);
                    }
                    // The comparison is by reference, so only the NO_SUBTITLE_TRACK constant
                    // itself stops the source.
                    if (subtitleTrack != NO_SUBTITLE_TRACK) {
                        ensureSubtitleSource();
                        mSubtitleSource.reset();
                        // One listener is created per content and reused. It reads the current
                        // selection and playback position back from this content, and it forwards
                        // each subtitle to the media player when one exists.
                        if (mSubtitleSourceListener == null) {
                            mSubtitleSourceListener = new SubtitleSource.Listener() {
                                @Override
                                public final SubtitleTrack getSelectedSubtitleTrack() {
                                    return getSubtitleTrack();
                                }

                                @Override
                                public final long getCurrentPosition() {
                                    return DRMContentImpl.this.getCurrentPosition();
                                }

                                @Override
                                public final void onSubtitle(final Subtitle subtitle) {
                                    if (mMediaPlayer != null) {
                                        mMediaPlayer.subtitleAvailable(subtitle);
                                    }
                                }
                            };
                        }
                        mSubtitleSource.setListener(mSubtitleSourceListener);
                        mSubtitleSource.start();
                    } else {
                        if (mSubtitleSource != null) {
                            mSubtitleSource.stop();
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            new StringBuilder("Error while setting up subtitle track: ").append(e.getMessage());
            throw new DRMAgentException(
                    "Error while setting up subtitle track: " + e.getMessage(), e);
        } finally {
            endOperation();
        }
    }

    /**
     * Selects the first listed subtitle track on the media player, so retrieveMediaPlayer must
     * have created one. The list is fetched twice, each time taking and returning a count.
     */
    @Override
    public final void enableCloseCaptions() {
        if (getSubtitleTracks().size() > 0) {
            mMediaPlayer.setSubtitleTrack(getSubtitleTracks().get(0));
        }
    }

    /**
     * Created lazily and kept for the content's lifetime; the sideloaded manager and the subtitle
     * getters share this one instance.
     */
    private void ensureSubtitleSource() {
        if (mSubtitleSource == null) {
            mSubtitleSource = new SubtitleSource();
        }
    }

    /**
     * The sideloaded manager is built on the shared subtitle source, which is therefore created
     * first.
     */
    private void ensureSideloadedSubtitles() {
        if (mSideLoadSubtitleManager == null) {
            ensureSubtitleSource();
            mSideLoadSubtitleManager = new SideloadedSubtitleManagerImpl(mSubtitleSource);
        }
    }

    @Override
    public final SideloadedSubtitleManager getSideloadedSubtitleManager() {
        // Refused for the default player type; any other type gets the lazily created manager.
        if (mPlayerType == PlayerType.NEXPLAYER) {
            throw new DRMAgentException(
                    "Lanlaza player in use, " +
                            "not possible to retrieve SideloadedSubtitleManager",
                    DRMError.NOT_SUPPORTED);
        }
        ensureSideloadedSubtitles();
        return mSideLoadSubtitleManager;
    }

    @Override
    public final String toString() {
        return "DRMContentImpl{" +
                "mDRMContentFormat=" + mDRMContentFormat +
                ", mDRMScheme=" + mDRMScheme +
                ", mUri=" + mUri +
                ", mUUID=" + mUUID + "} " +
                super.toString();
    }

    /**
     * Equality and hashCode use format, scheme, URI and session UUID. setContentUri and
     * setSessionID change them, so content held in a hash-based collection should not be changed
     * that way.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DRMContentImpl)) {
            return false;
        }

        final DRMContentImpl that = (DRMContentImpl) o;

        if (mDRMContentFormat != that.mDRMContentFormat) {
            return false;
        }
        if (mDRMScheme != that.mDRMScheme) {
            return false;
        }
        if (mUUID != null ? !mUUID.equals(that.mUUID) : that.mUUID != null) {
            return false;
        }
        if (mUri != null ? !mUri.equals(that.mUri) : that.mUri != null) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = mDRMContentFormat != null ? mDRMContentFormat.hashCode() : 0;

        result = 31 * result + (mDRMScheme != null ? mDRMScheme.hashCode() : 0);
        result = 31 * result + (mUri != null ? mUri.hashCode() : 0);
        result = 31 * result + (mUUID != null ? mUUID.hashCode() : 0);

        return result;
    }

    /**
     * Binds every header to a native handle and raises mOpenCount once per call, so each call
     * needs a matching endOperation. Cleartext content either fails or returns without counting,
     * depending on failIfCleartext. A bound header is skipped, a header whose keyId matches a
     * bound one reuses its handle, and any other gets a new handle.
     */
    private void ensureInitialized(final boolean failIfCleartext) {
        if (mDRMScheme == DRMScheme.CLEARTEXT) {
            if (failIfCleartext) {
                throw new DRMAgentException(
                        "Content is not DRM protected, operation is not supported",
                        DRMError.INVALID_STATE);
            }
            return;
        }

        acquireLock();
        try {
            // The header list is not optional!
            Assertions.check(mHeaders.size() > 0);

            for (final DRMHeaderInfo header : mHeaders) {
                if (header.isBound()) {
                    (new Object[1])[0] = header.getNativeHandlePointer();
                    continue;
                }

                final long nativeHandle2;
                // Example: headers A and B with keyId K, and C with none. A gets new handle H1, B
                // reuses H1 through findBoundHeader, and C gets its own new handle, so the tally
                // rises by 2.
                final long nativeHandle = findBoundHeader(mHeaders, header.keyId);
                if (nativeHandle != 0L) {
                    // Header is already initialized
                    nativeHandle2 = nativeHandle;
                } else {
                    // Not initialized, do so now
                    final byte[] headerData = header.headerData;
                    // The tally is raised before the native call, whatever that call returns.
                    final int refCount = sActiveNativeHandleCount.incrementAndGet();
                    (new Object[1])[0] = refCount;
                    nativeHandle2 = nativeInitializeFromBytes(mAgent.getNativeHandle(), headerData);
                }
                // 0 and -1 both signal failure, and the native last error then picks the message.
                if (nativeHandle2 == 0 || nativeHandle2 == -1) {
                    new StringBuilder("Could not initialize content (error ").append(nativeHandle2).append(")");

                    final int bnxCode = DRMAgentNativeBridge.getLastError();

                    // For code -13 the message says the input is not DRM protected; any other code
                    // is quoted in the message.
                    if (bnxCode != -13) {
                        throw new DRMAgentException(
                                "Could not open content: " + bnxCode, DRMError.INVALID_PARAMETER);
                    } else {
                        final DRMScheme drmScheme = mDRMScheme;
                        if (drmScheme != null) {
                            throw new DRMAgentException(
                                    "Cannot initialize the content because the input file is not DRM protected",
                                    DRMError.INVALID_PARAMETER);
                        }
                    }
                }
                // After binding, the content id read through the new handle fills a missing keyId,
                // so later headers with that id share this handle. A given keyId that differs is
                // kept.
                header.bind(nativeHandle2);

                // Read the content id through the new handle
                final DRMMetaData drmMetaData = DRMMetaData.CONTENT_ID;
                final String keyIdFromMetadata = nativeGetMetaData(mAgent.getNativeHandle(), nativeHandle2,
                            drmMetaData.ordinal() + 1);

                // Sanity checks
                if (header.keyId == null) {
                    ((Object[])(new Object[]{keyIdFromMetadata}))[0] = keyIdFromMetadata;
                    header.keyId = keyIdFromMetadata;
                } else if (!header.keyId.equals(keyIdFromMetadata)) {
                    // The given keyId is kept when the metadata reports another one
                    (new Object[2])[0] = header.keyId;
                    (new Object[2])[1] = keyIdFromMetadata;
                }
                (new Object[1])[0] = header.getNativeHandlePointer();
            }

            // One count per call, not one per header.
            mOpenCount++;

            // Open or downloading content keeps its state; anything else becomes INITIALIZED.
            if (mDRMContentState != DRMContentState.OPEN
                    && mDRMContentState != DRMContentState.DOWNLOADING
                    && mDRMContentState != DRMContentState.OPEN_AND_DOWNLOADING) {
                mDRMContentState = DRMContentState.INITIALIZED;
            }

        } finally {
            sLock.unlock();
        }
    }

    /**
     * Returns the handle of the first bound header with an equal keyId, or 0 when keyId is null or
     * nothing matches; unbound headers with that keyId are passed over. 0 makes ensureInitialized
     * create a new handle.
     */
    private static long findBoundHeader(final List<DRMHeaderInfo> headers, final String keyId) {
        if (keyId == null) {
            return 0L;
        }

        for (final DRMHeaderInfo header : headers) {
            if (header.keyId != null && header.keyId.equals(keyId)) {
                if (!header.isBound()) {
                    continue;
                }
                (new Object[2])[0] = keyId;
                (new Object[2])[1] = header.getNativeHandlePointer();
                return header.getNativeHandlePointer();
            }
        }
        return 0L;
    }

    @Override
    public final DRMContentListener getDRMContentListener() {
        return mDRMContentListener;
    }

    /**
     * Both error callbacks run, the one without the content and the one with it, as in the
     * download relay's onError.
     */
    public final void notifyError(final DRMError mappedError) {
        // Notify of failure
        if (mDRMContentListener != null) {
            mDRMContentListener.error(mappedError);
            mDRMContentListener.error(this, mappedError);
        }
    }

    @Override
    public final void setDRMContentListener(final DRMContentListener drmContentListener) {
        mDRMContentListener = drmContentListener;
    }

    @Override
    public final void setDRMLicenseAcquisitionHandler(final DRMLicenseAcquisitionHandler drmLicenseAcquisitionHandler) {
        mDRMLicenseAcquisitionHandler = drmLicenseAcquisitionHandler;
    }

    /**
     * After removeDuplicatesIfExist the list may not be longer than the known levels or mix the
     * audio-only level with video levels. Every entry must match a known level, and setting is
     * refused while the content is open. Otherwise the native player of an adaptive or PIFF format
     * receives the list.
     */
    @Override
    public final void setVideoQualityLevels(final List<VideoQualityLevel> tempVideoQualityLevels) {
        final List<com.obmelia.drmagent.v2.DRMContent.VideoQualityLevel> videoQualityLevels2 = VideoQualityLevelHelper.removeDuplicatesIfExist(tempVideoQualityLevels);

        final List<com.obmelia.drmagent.v2.DRMContent.VideoQualityLevel> origQualityLevels = getVideoQualityLevels();

        LogSettings.checkNotNull("videoQualityLevels", videoQualityLevels2);

        // Example: with known levels 500k, 1M and 2M, a list of three entries passes this size
        // check and a list of four fails.
        if (videoQualityLevels2.size() > origQualityLevels.size()) {
            throw new DRMAgentException("Detected more video quality levels than " +
                    "available in the content (" +
                    origQualityLevels.size() + " vs " + videoQualityLevels2.size() + ")",
                    DRMError.INVALID_PARAMETER);
        }

        switch (mDRMContentFormat) {
            // Only Smooth accepts a list holding just the audio-only level, breaking out before
            // the checks; any other Smooth list falls through into them.
            case SMOOTH_STREAMING:
                if (videoQualityLevels2.size() == 1
                        && videoQualityLevels2.get(0).equals(AUDIO_ONLY_VIDEO_QUALITY_LEVEL)) {
                    break;
                }
            default:
                for (final VideoQualityLevel level : videoQualityLevels2) {
                    if (VideoQualityLevelHelper.isSameVideoQualityLevel(level, AUDIO_ONLY_VIDEO_QUALITY_LEVEL)) {
                        throw new DRMAgentException("Detected audio-only quality level " +
                                "mixed with video quality levels",
                                DRMError.INVALID_PARAMETER);
                    }
                }
                for (final VideoQualityLevel level : videoQualityLevels2) {
                    boolean isVideoQualityLevelFound = false;
                    for (final VideoQualityLevel l : origQualityLevels) {
                        if (VideoQualityLevelHelper.isSameVideoQualityLevel(level, l)) {
                            isVideoQualityLevelFound = true;
                            break;
                        }
                    }

                    if (!isVideoQualityLevelFound) {
                        throw new DRMAgentException("Detected non-existent " +
                                "video quality level in list: " + level.mBitRate,
                                DRMError.INVALID_PARAMETER);
                    }
                }
                break;
        }
        // The state is checked after the parameters, so an invalid list is reported before an open
        // state.
        switch (mDRMContentState) {
            case OPEN:
            case OPEN_AND_DOWNLOADING:
                throw new DRMAgentException("DRM content is already open " +
                        "and video quality levels can not be set",
                        DRMError.INVALID_STATE);
            default:
                break;
        }
        ensureInitialized(false);
        try {
            switch (mDRMContentFormat) {
                case HTTP_LIVE_STREAMING:
                    // HLS rejects audio-only again through LogSettings.isAudioOnly, then falls
                    // through to the shared native player call.
                    if (LogSettings.isAudioOnly(videoQualityLevels2)) {
                        throw new DRMAgentException(
                                "Audio only is not supported by HTTP Live Streaming",
                                DRMError.NOT_SUPPORTED);
                    }
                    // Fall-through
                case SMOOTH_STREAMING:
                case PIFF:
                case MPEG_DASH:
                    ensureNativePlayer();
                    mNativePlayer.setVideoQualityLevels(videoQualityLevels2);
                    break;
                default:
                    break;
            }
        } catch (DRMAgentException e) {
            throw e;
        } catch (Exception e) {
            new StringBuilder("Error while setting up video quality level: ").append(e.getMessage());
            throw new DRMAgentException(
                    "Error while setting up video quality level: " + e.getMessage(),
                    e);
        } finally {
            endOperation();
        }
    }

    /**
     * The first native answer is deduplicated and cached, and later calls return a copy without
     * taking the lock or a count. MP4 and other formats get an empty list that is not cached.
     */
    @Override
    public final List<VideoQualityLevel> getVideoQualityLevels() {
        if (mVideoQualityLevels != null) {
            return new ArrayList<VideoQualityLevel>(mVideoQualityLevels);
        }

        ensureInitialized(false);
        try {
            switch (mDRMContentFormat) {
                case HTTP_LIVE_STREAMING:
                case SMOOTH_STREAMING:
                case PIFF:
                case MPEG_DASH:
                    ensureNativePlayer();
                    mVideoQualityLevels = VideoQualityLevelHelper.removeDuplicatesIfExist(
                            mNativePlayer.getVideoQualityLevels());
                    return new ArrayList<VideoQualityLevel>(mVideoQualityLevels);
                default:
                    return Collections.emptyList();
            }
        } catch (DRMAgentException e) {
            throw e;
        } catch (Exception e) {
            new StringBuilder("Error while retrieving video quality levels: ").append(e.getMessage());
            throw new DRMAgentException(
                    "Error while retrieving video quality levels: " + e.getMessage(), e);
        } finally {
            endOperation();
        }
    }

    /**
     * Unlike getVideoQualityLevels, this is read from the native player on every call.
     */
    @Override
    public final List<VideoQualityLevel> getSelectedVideoQualityLevels() {
        ensureInitialized(false);
        try {
            switch (mDRMContentFormat) {
                case HTTP_LIVE_STREAMING:
                case SMOOTH_STREAMING:
                case PIFF:
                case MPEG_DASH:
                    ensureNativePlayer();
                    return new ArrayList<VideoQualityLevel>(mNativePlayer.getSelectedVideoQualityLevels());
                default:
                    return Collections.emptyList();
            }
        } catch (DRMAgentException e) {
            throw e;
        } catch (Exception e) {
            new StringBuilder("Error while retrieving video quality levels: ").append(e.getMessage());
            throw new DRMAgentException(
                    "Error while retrieving video quality levels: " + e.getMessage(), e);
        } finally {
            endOperation();
        }
    }

    /**
     * Waits at most 5 seconds for mLocalLock. A timeout, a missing or stopped player, or any
     * exception all give 0. The subtitle listener and the download relay call it.
     */
    final long getCurrentPosition() {
        try {
            if (mLocalLock.tryLock(5000, TimeUnit.MILLISECONDS)) {
                try {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        return mMediaPlayer.getCurrentPosition();
                    }
                    return 0;
                } finally {
                    mLocalLock.unlock();
                }
            }
        } catch (Exception e) {
            new StringBuilder("Error while retrieving current position: ").append(e.getMessage());
            (new Object[1])[0] = e;
        }
        return 0;
    }

    /**
     * True when the list holds more than one level.
     */
    @Override
    public final boolean hasMultipleVideoQualityLevels() {
        // Formats without native levels get an empty list, so they always answer false.
        final List<VideoQualityLevel> currentVideoQualityLevels = getVideoQualityLevels();

        return currentVideoQualityLevels != null && currentVideoQualityLevels.size() > 1;
    }

    /**
     * PIFF answers false without touching native state. Every other format, MP4 included, creates
     * the native player if needed, asks it and stores the answer in mIsLive.
     */
    @Override
    public final boolean isLive() {
        switch (mDRMContentFormat) {
            case PIFF:
                return false;
            default: {
                ensureInitialized(false);
                try {
                    ensureNativePlayer();
                    mIsLive = mNativePlayer.isLive();
                    return mIsLive.booleanValue();
                } catch (DRMAgentException e) {
                    throw e;
                } catch (Exception e) {
                    throw new DRMAgentException(
                            "Error occurred while evaluating content", e);
                } finally {
                    endOperation();
                }
            }
        }
    }

    @Override
    public final boolean isProtected() {
        return getDRMScheme() != DRMScheme.CLEARTEXT;
    }

    /**
     * release calls onRelease once per listener before freeing resources; notifyLifecycleListeners
     * calls onNotify under mLocalLock.
     */
    public interface ContentLifecycleListener {
        void onRelease();

        void onNotify();
    }

    /**
     * Holder class for the DRM constraint.
     */
    private static class DRMConstraint {
        /**
         * nativeGetConstraint receives this object. getDRMRights reads only the mapped status and
         * the two dates afterwards, and -1 is the starting value of every numeric field.
         */
        private int nativeRightsStatus = -1;

        private DRMRights.DRMRightsType rightsStatus = DRMRights.DRMRightsType.UNKNOWN;
        private long count = -1;
        private long startDate = -1;
        private long endDate = -1;
        private long interval = -1;
        private long timer = -1;
        private long timedCount = -1;
        private long accumDuration = -1;

        /**
         * Maps native status numbers 1 to 6 onto rights types; any other value, the initial -1
         * included, gives UNKNOWN. Example: 6 gives RIGHTS_ON_DEMAND.
         */
        private void setRightsStatus() {
            switch (nativeRightsStatus) {
                case 1:
                    rightsStatus = DRMRights.DRMRightsType.NO_RIGHTS;
                    break;
                case 2:
                    rightsStatus = DRMRights.DRMRightsType.VALID;
                    break;
                case 3:
                    rightsStatus = DRMRights.DRMRightsType.RIGHTS_IN_FUTURE;
                    break;
                case 4:
                    rightsStatus = DRMRights.DRMRightsType.EXPIRED;
                    break;
                case 5:
                    rightsStatus = DRMRights.DRMRightsType.UNTRUSTED_TIME;
                    break;
                case 6:
                    rightsStatus = DRMRights.DRMRightsType.RIGHTS_ON_DEMAND;
                    break;
                default:
                    rightsStatus = DRMRights.DRMRightsType.UNKNOWN;
                    break;
            }
        }
    }

    /**
     * Reposts each download callback to the main thread through mMainHandler. The listener is read
     * when the posted task runs, and any exception it throws is swallowed so the main looper keeps
     * running.
     */
    private final class DownloadEventRelay implements DownloadCallback {
        @Override
        public final void onStarted(final int percentage, final int urlsDownloaded, final int totalUrlToDownload) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mDownloadEventListener != null) {
                            mDownloadEventListener.started(DRMContentImpl.this, percentage, urlsDownloaded,
                                    totalUrlToDownload);
                        }
                    } catch (Exception e) {
                        new StringBuilder("Error while propagating event: ").append(e.getMessage());
                    }
                }
            });
        }

        @Override
        public final void onSegmentDownloaded(final int totalSize, final int writtenSize, final int segmentIndex, final int downloaded) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mDownloadEventListener != null) {
                            mDownloadEventListener.segmentDownloaded(DRMContentImpl.this, totalSize,
                                    writtenSize, segmentIndex, downloaded);
                        }
                    } catch (Exception e) {
                        new StringBuilder("Error while propagating event: ").append(e.getMessage());
                    }
                }
            });
        }

        @Override
        public final void onError(final DRMError error) {
            final long currentPosition = getCurrentPosition();

            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Errors go to the content listener's two callbacks first, then to the
                        // download listener.
                        if (mDRMContentListener != null) {
                            mDRMContentListener.error(error);
                            mDRMContentListener.error(DRMContentImpl.this, error);
                        }
                        if (mDownloadEventListener != null) {
                            mDownloadEventListener.error(DRMContentImpl.this, error);
                        }
                    } catch (Exception e) {
                        new StringBuilder("Error while propagating event: ").append(e.getMessage());
                    }
                }
            });
        }

        @Override
        public final void onComplete(final int totalDownloadedBytes, final int totalSize) {
            // A finished download closes content that is only downloading, while content still
            // playing keeps OPEN_AND_DOWNLOADING. The state changes on the calling thread, before
            // the event is posted.
            if (mDRMContentState == DRMContentState.DOWNLOADING) {
                mDRMContentState = DRMContentState.CLOSED;
            }

            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mDownloadEventListener != null) {
                            mDownloadEventListener.complete(DRMContentImpl.this, totalDownloadedBytes, totalSize);
                        }
                    } catch (Exception e) {
                        new StringBuilder("Error while propagating event: ").append(e.getMessage());
                    }
                }
            });
        }

        @Override
        public final void onStopped(final int totalDownloadedBytes, final int totalSize, final int urlsToDownload) {
            // A stopped download closes download-only content the same way completion does.
            if (mDRMContentState == DRMContentState.DOWNLOADING) {
                mDRMContentState = DRMContentState.CLOSED;
            }

            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mDownloadEventListener != null) {
                            mDownloadEventListener.stopped(DRMContentImpl.this, totalDownloadedBytes, totalSize,
                                    urlsToDownload);
                        }
                    } catch (Exception e) {
                        new StringBuilder("Error while propagating event: ").append(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Native entry points: each takes the agent's handle from DRMAgentImpl first, and most then
     * take a header's handle, which must still be bound when they run.
     */
    private native byte[] nativeGenerateLicenseChallenge(long drmAgentHandle, long handlePointer, String customData, int keyType);
    private native int nativeSetContent(long nativePtr, long handle, DRMHeaderInfo[] drmheaders, int drmHeaderFormat, int drmScheme, String contentUri, String sessionId, boolean useDownloadAndPlay);
    private native String nativeGetMetaData(long nativePtr, long handle, int metaData);
    private native int nativeGetConstraint(long drmAgentHandle, long handlePointer, int permission, DRMConstraint constraint);
    private native long nativeInitializeFromBytes(long bnxHandlePointer, byte[] content);
    private native int nativeUninitialize(long bnxHandlePointer, long handlePointer);
    private native int nativeDeleteRights(long drmAgentHandle, long handlePointer);
    private native void nativeValidateState(long drmAgentHandle, int drmFormat, String contenturl, int playerType, boolean isLive, boolean isContentProtected);

    /**
     * Null is rejected by assertion; release drops every listener after notifying it.
     */
    public final void addLifecycleListener(final ContentLifecycleListener contentLifecycleListener) {
        Assertions.check(contentLifecycleListener != null);
        mContentLifecycleListeners.add(contentLifecycleListener);
    }

    /**
     * Pairs with retrieveMediaPlayer. It gives back one count and forgets the player only when no
     * count is left. sLock is taken here before mLocalLock, as in retrieveMediaPlayer.
     */
    public final void clearMediaPlayer() {
        acquireLock();
        try {
            mLocalLock.lock();
            try {
                endOperation();
                // At zero, endOperation has already released the headers, so the player reference
                // is dropped too; while another count remains the player survives.
                if (mOpenCount == 0) {
                    mMediaPlayer = null;
                }
            } finally {
                mLocalLock.unlock();
            }
        } finally {
            sLock.unlock();
        }
    }

    public final void notifyLifecycleListeners() {
        // Holding mLocalLock makes notification wait for any media player creation or position
        // read in progress.
        mLocalLock.lock();
        try {
            for (final ContentLifecycleListener contentLifecycleListener : mContentLifecycleListeners) {
                contentLifecycleListener.onNotify();
            }
        } finally {
            mLocalLock.unlock();
        }
    }

    public final DRMAgentImpl getAgent() {
        return mAgent;
    }

    @Override
    public final void setDownloadEventListener(final DownloadManager.DownloadEventListener downloadEventListener) {
        mDownloadEventListener = downloadEventListener;
    }

    @Override
    public final DownloadManager.DownloadEventListener getDownloadEventListener() {
        return mDownloadEventListener;
    }

    @Override
    public final MediaManifest getMediaManifest() {
        return mMediaManifest;
    }

    public final void setMediaManifest(final MediaManifest mediaManifest) {
        mMediaManifest = mediaManifest;
    }

    @Override
    public final void setMediaManifestUpdateListener(
            final MediaManifest.MediaManifestUpdateListener mediaManifestUpdateListener) {
        mMediaManifestUpdateListener = mediaManifestUpdateListener;
    }

    public final MediaManifest.MediaManifestUpdateListener getManifestUpdateListener() {
        return mMediaManifestUpdateListener;
    }
}
