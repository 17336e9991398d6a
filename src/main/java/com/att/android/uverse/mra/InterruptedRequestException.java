package com.att.android.uverse.mra;

import java.io.InterruptedIOException;

/**
 * Thrown when a request is interrupted before it completes.
 * 
 */
public class InterruptedRequestException extends InterruptedIOException {}
