/*
 * Holds one search string with a Long timestamp; both fields stay null until their setters run.
 */
package com.att.android.uverse;

public class SearchHistory {
    Long timestamp;
    String searchString;
    
    public String getSearchString() {
        return searchString;
    }
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }
    public Long getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

 }
