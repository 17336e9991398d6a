package com.ixletor.core.config.exposed.app;

/**
 * Information about the application that hosts the library.
 */
public interface IApplicationInfo {

    String getVersionName();
}
