package com.att.android.uverse.mra;

/**
 * The interface that applications should implement to take action when various actions relating to authentication are performed.
 */
public interface MRAWebServiceDelegate {

    /**
     * The delegate should respond here by taking action to start a login prompt.
     */
    public void onAuthenticationStart();

    /**
     * The delegate should respond here by taking actions:
     * 1. Release any previous stream heartbeat timer
     * 2. Start a new stream heartbeat timer.
     * 3. Parse the data returned by the parameter and save the information in this method locally.
     * 4. Anything else that could possibly be a side effect of authentication.
     * @param authPacket - The data returned by the successful authentication.
     */
    public void onAuthenticationSucceeded(AuthPacket authPacket);

    /**
     * The delegate should respond here by taking action to start a login prompt.
     * @param willRetry - A boolean indicating that the auth call will be retried again.
     * @param exception - The exception returned from the auth call.
     */
    public void onAuthenticationFailed(boolean willRetry, AuthenticationException exception);

    /**
     * The delegate should respond here by taking action to perform any necessary actions
     * due to the user being logged out.
     */
    public void onLogout();
    
    /**
     * Triggered when the App should start periodically pinging MRA to check cache healtch
     * @param intervalSeconds Interval in seconds between checks
     * @param focusWifi Whether keep alive should only be sent over wifi
     */
    public void onStartCacheMonitorService(int intervalSeconds, boolean focusWifi);
    
    /**
     * Triggers when the App should stop periodically pinging MRA
     */
    public void onStopCacheMonitorService();
}
