package com.att.android.uverse.mra.json.home;

import java.util.List;

/**
 * Implementations may return null; AppEntity does so when no Buttons were received.
 */
public interface ToutButtonProvider {
    /**
     * Retrieve the list of ToutButtons
     *
     * @return A list of referenced ToutButtons
     */
    List<ToutButton> getToutButtons();
}
