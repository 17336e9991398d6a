/*
 * Lets callers obtain a CacheQueryManager through one getter.
 */
package com.att.android.uverse.database;

public interface CacheQueryManagerProvider {
    
    public CacheQueryManager getCacheQueryManager();

}
