/*
 * Single no-argument callback for notification that content has been updated.
 */
package com.att.android.uverse;

public interface QpContentUpdateListener {
    public void onQpContentUpdate();
}
