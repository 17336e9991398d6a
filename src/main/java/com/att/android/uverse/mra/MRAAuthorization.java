/*
 * Exposes an authorization's token, heartbeat period and stream ID.
 */
package com.att.android.uverse.mra;

public interface MRAAuthorization {
    
    public String getToken();
    public Integer getHeartbeatPeriod();
    public String getStreamID();


}
