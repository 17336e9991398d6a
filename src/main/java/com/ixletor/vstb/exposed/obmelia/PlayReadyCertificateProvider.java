package com.ixletor.vstb.exposed.obmelia;

import java.io.InputStream;

/**
 * Provider interface used by the ObmeLia plugin layer to retrieve the 
 * certification information needed by the PlayReady content.
 */
public interface PlayReadyCertificateProvider {
    /**
     * The agent receives this provider in onPluginRegistered; each method supplies one stream.
     */
    public InputStream getPlayReadyCertificate();
    
    public InputStream getPlayReadyKey();

    public InputStream getWMDRMKey();
    
    public InputStream getWMDRMCertificate();
}
