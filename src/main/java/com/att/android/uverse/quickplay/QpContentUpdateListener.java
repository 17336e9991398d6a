/*
 * No-argument callback that a listener implements to learn of a Qp content update.
 */
package com.att.android.uverse.quickplay;

public interface QpContentUpdateListener {
	public void onQpContentUpdate();
}
