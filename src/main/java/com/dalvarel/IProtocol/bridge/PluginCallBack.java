package com.dalvarel.IProtocol.bridge;

import com.dalvarel.IProtocol.log.UniversalLogSupporter;

/**
 * What a caller hands a plugin: its parameters, where to answer and where to log.
 */
public interface PluginCallBack {
    ResponseListener loadListener();

    String parameter1();

    String parameter2();

    String parameter3();

    String parameter4();

    UniversalLogSupporter logProvider();
}
