package com.att.halox.common.utils;

/**
 * Holds the endpoint logic every HaloX call resolves its URL through.
 */
public class EnvSelector {
    public static final EnvLogicEndPoint endPoint = new EnvLogicEndPointImpl();

    private EnvSelector() {
    }
}
