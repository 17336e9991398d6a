package com.att.android.uverse.tablet.livetv.model;

/**
 * User data LiveTvPlayer will be needing
 */
public interface IUser {

    /**
     * The only user field this interface exposes.
     */
    String getZipCode();

}
