package com.att.astb.lib.comm.util.json;

/**
 * Base of the library's JSON helpers.
 */
public abstract class BaseJsonUtil {
}
