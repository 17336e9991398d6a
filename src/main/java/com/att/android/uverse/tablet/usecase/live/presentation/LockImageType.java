/*
 * Lock indicator state carried by each channel presentation model.
 */
package com.att.android.uverse.tablet.usecase.live.presentation;

public enum LockImageType {
    Lock,
    Unlock,
    Unavailable,
    None
}
