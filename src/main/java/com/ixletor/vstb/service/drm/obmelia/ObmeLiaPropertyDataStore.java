/*
 * Wraps a custom data store identified by DATASTORE_ID, exposing one string property, the storage
 * path, which setStoragePath writes and getStoragePath reads under the same key.
 */
package com.ixletor.vstb.service.drm.obmelia;

import com.ixletor.vstb.exposed.database.CustomDataStore;

public class ObmeLiaPropertyDataStore extends CustomDataStore {

    public final static String DATASTORE_ID = "VSTB_PROPERTY";
    
    public ObmeLiaPropertyDataStore() {
        super(DATASTORE_ID);
    }
    
    public void setStoragePath (String path) {
        setStringProperty("storagePath", path);
    }
    
    public String getStoragePath () {
        return getStringProperty("storagePath");
    }

}
