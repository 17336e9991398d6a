package com.att.android.uverse.controllers;

/**
 * Listener used to notify parent activity when the enable notifications dialog is finished
 */
public interface EnableNotificationsDialogFragmentListener {

    /**
     * Callback method fired when the enable notifications dialog is finished
     */
    void onEnableNotificationsDialogFragmentFinished();
}
