package com.att.astb.lib.comm.util.handler;

import java.util.Map;

/**
 * Supplies the app's bot-defence headers, added to each identity request (null for none).
 */
public interface ShapeSecurity {
    Map<String, String> getHeaders();
}
