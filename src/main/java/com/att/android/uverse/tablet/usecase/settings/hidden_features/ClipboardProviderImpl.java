/*
 * Puts the message on the system clipboard as plain text under the label "logs", replacing the
 * current primary clip. It uses the clipboard service of the application context.
 */
package com.att.android.uverse.tablet.usecase.settings.hidden_features;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.att.android.uverse.tablet.util.ContextUtils;

public class ClipboardProviderImpl implements ClipboardProvider {

    @Override
    public void copyToClipboard(final String message) {
        ClipboardManager clipboardManager = (ClipboardManager) ContextUtils.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("logs", message);
        clipboardManager.setPrimaryClip(clipData);
    }
}
