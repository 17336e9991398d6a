/*
 * Plain holder for one subtitle track entry read from the main playlist. Captioner uses the name
 * for listing and matching, the default flag for the default choice, and the URI to start segment
 * loading. Group, language, autoselect and forced are stored but not read there.
 */
package com.akamai.webvtt.captioner;

public class ExtXSubtitlesMedia {
    /**
     * The address given to WebVttSegmentsManager when this entry is selected.
     */
    private String mUri;
    private String mGroupId;
    private String mLanguage;
    /**
     * Must be non-null whenever Captioner matches by language, since it calls equals on this
     * value.
     */
    private String mName;
    private boolean mDefault;
    private boolean mAutoSelect;
    private boolean mForced;

    public ExtXSubtitlesMedia() {
        mUri = null;
        mGroupId = null;
        mLanguage = null;
        mName = null;
        mDefault = false;
        mAutoSelect = false;
        mForced = false;
    }
    
    public String getUri() {
        return mUri;
    }
    
    public void setUri(String mUri) {
        this.mUri = mUri;
    }
    
    public String getGroupId() {
        return mGroupId;
    }
    
    public void setGroupId(String mGroupId) {
        this.mGroupId = mGroupId;
    }
    
    public String getLanguage() {
        return mLanguage;
    }
    
    public void setLanguage(String mLanguage) {
        this.mLanguage = mLanguage;
    }
    
    public String getName() {
        return mName;
    }
    
    public void setName(String mName) {
        this.mName = mName;
    }
    
    public boolean isDefault() {
        return mDefault;
    }
    
    public void setDefault(boolean mDefault) {
        this.mDefault = mDefault;
    }
    
    public boolean isAutoSelect() {
        return mAutoSelect;
    }
    
    public void setAutoSelect(boolean mAutoSelect) {
        this.mAutoSelect = mAutoSelect;
    }
    
    public boolean isForced() {
        return mForced;
    }
    
    public void setForced(boolean mForced) {
        this.mForced = mForced;
    }
}
