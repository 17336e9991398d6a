/*
 * Carries one proxy client session update to plugins: the session's state, id, timestamp and proxy
 * client, set in the constructor and read through getters.
 */
package com.ixletor.vstb.plugin.v2;

import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.Date;

public class ProxyClientSession
{
    public enum State
    {
        Starting,
        Started,
        Ended
    }

    private State state;
    private String sessionId;
    private Date date;
    private ProxyClient proxyClient;

    public ProxyClientSession(State a_State, String a_SessionId, Date a_Date, ProxyClient a_ProxyClient)
    {
        super();
        this.state = a_State;
        this.sessionId = a_SessionId;
        // The Date is copied here and in getDate; a null date throws.
        this.date = new Date(a_Date.getTime());
        this.proxyClient = a_ProxyClient;
    }

    public State getState()
    {
        return state;
    }

    public Date getDate()
    {
        return new Date(date.getTime());
    }
    
    public String getSessionId()
    {
        return sessionId;
    }

    public ProxyClient getProxyClient()
    {
        return proxyClient;
    }
}
