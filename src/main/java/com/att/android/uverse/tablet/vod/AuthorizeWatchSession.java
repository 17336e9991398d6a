package com.att.android.uverse.tablet.vod;

/**
 * Exposes services that allow deposit and retrieval of a PIN. For the
 * scope of this class, the PIN is typically a time and place holder
 * for a PIN that was used to authorize playback.
 * 
 */
public class AuthorizeWatchSession implements WatchNowPinDeposit {
    /**
     * Created eagerly, so getInstance never returns null and needs no locking.
     */
    private static final AuthorizeWatchSession instance =
            new AuthorizeWatchSession();
    private String pin;

    /**
     * Retrieve the singleton instance of this class.
     * @return the instance.
     */
    public static AuthorizeWatchSession getInstance() {
        return instance;
    }
    @Override
    public synchronized void setPin(String pin) {
        this.pin = pin;
    }
    
    /**
     * Retrieves the PIN and clears the PIN store.
     * This service is thread safe.
     * @return the last stored pin.
     */
    @Override
    public synchronized String takePin() {
        // The read and the clear share one lock, so a stored PIN is handed out at most once. Later
        // calls return null until setPin runs again.
        String tempPin = pin;
        pin = null;
        return tempPin;
    }
}
