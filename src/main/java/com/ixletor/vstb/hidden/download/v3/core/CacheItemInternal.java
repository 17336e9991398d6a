/*
 * Holds the persisted record of one cached download: owning plugin and user, remote URL and size,
 * local path and size, timing, state, and attached JSON data. An instance is built either from a
 * DownloadRequest when a download is queued, or from a stored JSONObject via loadJSONObject.
 * toJSONObject writes the same fields back under keys produced by decodeString, so loading and
 * saving must pass the same offset, key and length for each field. setDesiredCacheState adds up
 * time spent downloading through downloadingSince, while setCacheState changes the state without
 * touching timings.
 */
package com.ixletor.vstb.hidden.download.v3.core;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.logging.ShortToStringStyle;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadStatus;
import com.ixletor.vstb.exposed.download.v3.item.DownloadRequest;
import com.ixletor.vstb.plugin.core.download.CacheItemPluginInterface;

import java.io.File;
import java.util.UUID;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class representation for cached downloadable files.
 */
public abstract class CacheItemInternal implements CacheItemPluginInterface {

    /** Identifier for the download plugin that is managing this file */
    private String pluginId;

    /** Extended plugin attributes */
    private JSONObject pluginAttributes;

    /** Information about this cached file */
    private String uniqueId;
    private String userId;
    private long remoteFileSize;
    private String remoteUrl;
    private String localUrl;
    private long localFileSize;
    private long downloadStartTime;
    /**
     * -1 means not yet finished; the state setters record the end time only while it still holds
     * -1.
     */
    private long downloadEndTime;
    /**
     * Total milliseconds spent in the Downloading state, summed over every run that was
     * interrupted or finished, so it can be shorter than end time minus start time.
     */
    private long downloadDuration;
    private CachedState state;
    private JSONObject extendedAttributes;
    /**
     * Not written by toJSONObject, so it is null again after an item is reloaded from storage.
     */
    private Object pluginOpaqueReference;

    /** Helper timer holding the time the current download was started */
    private long downloadingSince;

    @Override
    public DownloadStatus getDownloadStatus() {
        return getDownloadStatusInternal();
    }

    // Following is used for decoding JSON keys
    private static long decodeKey = 7738098881714690854L;  private static char[] decodeTable = {};

    /**
     * May be null when a stored record had no saved status or after clearDownloadStatus, which is
     * why updateProgress, setCacheState and toJSONObject check it first.
     */
    private DownloadStatusInternal downloadStatus;

    /**
     * Constructor for loading from persistent storage
     * @param jsonObject jsonObject to be parsed
     */
    public CacheItemInternal(JSONObject jsonObject){
        try {
            // The checked Exception from loading is wrapped as unchecked so this constructor needs
            // no throws clause.
            loadJSONObject(jsonObject );
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Constructor for creating a new cache object from a download request
     */
    public CacheItemInternal(String pluginId, DownloadRequest downloadRequest){
        this.pluginId = pluginId;
        this.pluginAttributes =null;
        // Each link of this call chain must be non-null or construction fails with a
        // NullPointerException.
        this.uniqueId = downloadRequest.getDownloadRequestInformation().getItem().getUniqueId();
        this.userId = LibraryManager.getInstance().getAssociation().getUser().getId();
        this.state = CachedState.Queued;
        this.remoteUrl = downloadRequest.getDownloadRequestInformation().getUrl();
        this.remoteFileSize = downloadRequest.getDownloadRequestInformation().getTotalBytes();
        this.localUrl = null;
        this.localFileSize = 0;
        // The start time is the moment the item is queued, not when bytes begin to arrive.
        this.downloadStartTime = System.currentTimeMillis();
        this.downloadEndTime = -1;
        this.downloadDuration = 0;
        this.extendedAttributes = downloadRequest.getExtendedAttributes();
        this.downloadStatus = new DownloadStatusInternal(downloadRequest.getDownloadPolicy());
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, new ShortToStringStyle());
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public long getDownloadStartTime(){
        return downloadStartTime;
    }
    @Override
    public long getDownloadEndTime(){
        return downloadEndTime;
    }
    @Override
    public long getDownloadDuration(){
        return downloadDuration;
    }

    /**
     * Example: Downloading at 1000 sets downloadingSince to 1000; Queued at 4000 adds 3000 to the
     * duration; Downloading at 6000 restarts the timer; Downloaded at 8000 adds 2000 and sets the
     * end time, giving a duration of 5000 and an end time of 8000.
     */
    public void setDesiredCacheState(CachedState state){
        boolean interruptedDownload = this.state == CachedState.Downloading;
        // Setting Downloading again while already Downloading falls to the else branch and
        // restarts downloadingSince.
        if (interruptedDownload && state != this.state) {
            // If the download was in process, and we are now interrupting or finishing it
            downloadDuration += System.currentTimeMillis() - downloadingSince;
            if (state == CachedState.Downloaded && downloadEndTime == -1) {
                downloadEndTime = System.currentTimeMillis();
            }
            this.state = state;
        } else {
            if (state == CachedState.Downloading) {
                downloadingSince = System.currentTimeMillis();
            } else if (state == CachedState.Downloaded && downloadEndTime == -1) {
                downloadEndTime = System.currentTimeMillis();
            }
            this.state = state;
        }
    }

    /**
     * Assigns the state directly with no timing bookkeeping; moving to Deleted also resets the
     * reported progress to 0.
     */
    public void setCacheState(CachedState state){
        this.state = state;
        if (state == CachedState.Deleted && downloadStatus != null) {
            downloadStatus.setProgress(0);
        }

    }

    @Override
    public CachedState getState(){
        return state;
    }

    public void updateProgress(long bytesDownloaded, float progressInSeconds){
        // The byte count replaces the stored size rather than adding to it; the float is passed
        // unchanged to the status object.
        this.localFileSize = bytesDownloaded;
        if (downloadStatus != null) {
            downloadStatus.setProgress(progressInSeconds);
        }
    }

    public void clearDownloadStatus() {
        downloadStatus = null;
    }

    @Override
    public String getName() {
        String tmpRemoteUrl = getRemoteUrl();
        int index = tmpRemoteUrl.lastIndexOf('/');
        if (index > 0){
            tmpRemoteUrl = tmpRemoteUrl.substring(index + 1);
        }
        return tmpRemoteUrl;
    }

    @Override
    public String getCacheId(){
        // Derived only from the remote URL, so two items with the same URL share a cache id.
        return StringEscapeUtils.escapeJava(this.getRemoteUrl());
    };

    @Override
    public long getLocalFileSize() {
        // If file size has not been set, use localUrl if possible
        if (localFileSize == 0) {
            if (localUrl != null){
                File testFile = new File(localUrl);
                if (testFile.exists()){
                    localFileSize = testFile.length();
                }
            }
        }
        return localFileSize;
    }

    @Override
    public JSONObject getExtendedAttributes(){
        return extendedAttributes;
    }

    @Override
    public Object getPluginOpaqueReference() {
        return pluginOpaqueReference;
    }

    @Override
    public void setPluginOpaqueReference(Object pluginOpaqueReference) {
        this.pluginOpaqueReference = pluginOpaqueReference;
    }

    @Override
    public String getPluginId() {
        return pluginId;
    }

    @Override
    public JSONObject getPluginAttributes() {
        return pluginAttributes;
    }

    @Override
    public void setPluginAttributes(JSONObject pluginAttributes) {
        this.pluginAttributes = pluginAttributes;
    }

    @Override
    public String getLocalUrl() {
        return localUrl;
    }

    @Override
    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    @Override
    public String getRemoteUrl() {
        return remoteUrl;
    }

    @Override
    public long getRemoteFileSize() {
        return remoteFileSize;
    }

    /**
     * @return the downloadStatus
     */
    public DownloadStatusInternal getDownloadStatusInternal() {
        return downloadStatus;
    }

    /**
     * Helper method used to load a cacheItem from persistent storage
     * @param jsonObject jsonObject to load from
     */
    protected void loadJSONObject(JSONObject jsonObject )throws Exception{
        try {
            // Plugin id, user id, state and remote URL use getString and are required; a missing
            // one throws JSONException, which is logged and rethrown below.
            this.pluginId = jsonObject.getString(decodeString(0, '\ub79d', 8).intern());
            this.pluginAttributes = jsonObject.optJSONObject(decodeString(8, '\0', 16).intern());
            if (this.pluginAttributes == null){
                this.pluginAttributes = new JSONObject();
            }
            // A record without a unique id gets a fresh random one on each load until it is saved
            // again.
            this.uniqueId = jsonObject.optString(decodeString(24, '\0', 8).intern(), UUID.randomUUID().toString());
            this.userId = jsonObject.getString(decodeString(32, '\0', 6).intern());
            // An unknown state name throws IllegalArgumentException, which this catch does not
            // handle; the constructor's catch wraps it instead.
            this.state = CachedState.valueOf(jsonObject.getString(decodeString(38, '\0', 5).intern()));
            this.remoteUrl = jsonObject.getString(decodeString(43, '\0', 9).intern());
            this.remoteFileSize = jsonObject.optLong(decodeString(52, '\u8033', 14).intern(), 0);
            // Defaults to an empty string rather than null, so getLocalFileSize will try new
            // File("") for such records.
            this.localUrl = jsonObject.optString(decodeString(66, '\0', 8).intern(), "");
            this.localFileSize = jsonObject.optLong(decodeString(74, '\0', 13).intern(), 0);
            this.downloadStartTime = jsonObject.optLong(decodeString(87, '\0', 17).intern(), 0);
            // A missing end time loads as 0, not the -1 used for new items.
            this.downloadEndTime = jsonObject.optLong(decodeString(104, '\u2038', 15).intern(), 0);
            this.downloadDuration = jsonObject.optLong(decodeString(119, '\uf676', 16).intern(), 0);
            this.extendedAttributes = jsonObject.optJSONObject(decodeString(135, '\ua401', 18).intern());
            if (this.extendedAttributes == null) {
                this.extendedAttributes = new JSONObject();
            }

            // Without a saved status the item has no DownloadStatusInternal, unlike items built
            // from a request.
            JSONObject savedDownloadStatus = jsonObject.optJSONObject(decodeString(153, '\uc9f1', 14).intern());
            if (savedDownloadStatus != null) {
                downloadStatus = new DownloadStatusInternal(savedDownloadStatus);
            } else {
                downloadStatus = null;
            }
        } catch (JSONException e){
            CoreManager.aLog().w(decodeString(167, '\u1e39', 57).intern() + e);
            throw new Exception(e);
        }
    }

    /**
     * Helper method used to serialize
     * @return jsonObject
     * @throws org.json.JSONException
     */
    public JSONObject toJSONObject() throws JSONException {
        // putOpt skips null values, so a null local URL or attribute object is simply left out.
        // getLocalFileSize may read the file size from disk while serializing.
        JSONObject tmpJsonObject = new JSONObject();
        tmpJsonObject.putOpt(decodeString(0, '\ub79d', 8).intern(), this.getPluginId());
        tmpJsonObject.putOpt(decodeString(8, '\0', 16).intern(), this.getPluginAttributes());
        tmpJsonObject.putOpt(decodeString(32, '\0', 6).intern(), this.getUserId());
        tmpJsonObject.putOpt(decodeString(24, '\0', 8).intern(), this.getUniqueId());
        // The cache id is written for readers of the stored record but is never read by
        // loadJSONObject, since it is always derived from the remote URL.
        tmpJsonObject.putOpt(decodeString(224, '\ufddc', 7).intern(), this.getCacheId());
        tmpJsonObject.putOpt(decodeString(38, '\0', 5).intern(), this.getState().name());
        tmpJsonObject.putOpt(decodeString(43, '\0', 9).intern(), this.getRemoteUrl());
        tmpJsonObject.putOpt(decodeString(52, '\u8033', 14).intern(), this.getRemoteFileSize());
        tmpJsonObject.putOpt(decodeString(66, '\0', 8).intern(), this.getLocalUrl());
        tmpJsonObject.putOpt(decodeString(74, '\0', 13).intern(), this.getLocalFileSize());
        tmpJsonObject.putOpt(decodeString(87, '\0', 17).intern(), this.getDownloadStartTime());
        tmpJsonObject.putOpt(decodeString(104, '\u2038', 15).intern(), this.getDownloadEndTime());
        tmpJsonObject.putOpt(decodeString(119, '\uf676', 16).intern(), this.getDownloadDuration());
        tmpJsonObject.putOpt(decodeString(135, '\ua401', 18).intern(), this.getExtendedAttributes());
        // The status is saved only when present, matching the optional read in loadJSONObject.
        if (downloadStatus != null) {
            tmpJsonObject.putOpt(decodeString(153, '\uc9f1', 14).intern(), downloadStatus.toJSONObject());
        }

        return tmpJsonObject;
    }

    /** Decodes a string from the decode table, starting at offset, using key */
    private static String decodeString(int offset, char key, int length) {
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            // Each output char is the table entry XOR i times decodeKey XOR key. The product is
            // long arithmetic that may wrap, and only its low 16 bits survive the cast to char.
            decoded[i] = (char) (int) (decodeTable[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(decoded);
    }

}
