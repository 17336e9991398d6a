/*
 * Puts a text message onto the device clipboard.
 */
package com.att.android.uverse.tablet.usecase.settings.hidden_features;

public interface ClipboardProvider {
    void copyToClipboard(String message);
}
