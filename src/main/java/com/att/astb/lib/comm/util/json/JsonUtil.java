package com.att.astb.lib.comm.util.json;

/**
 * utility
 */
final public class JsonUtil extends BaseJsonUtil {
}
