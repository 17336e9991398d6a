/*
 * Handler base for favorite-toggle events: the event is handled only while the fragment is resumed
 * and postponed otherwise.
 */
package com.att.android.uverse.event.events;

import android.support.v4.app.Fragment;

public abstract class FavoriteStateToggledEventHandlerAbs extends EventHandler<FavoriteStateToggledEvent> {
    protected FavoriteStateToggledEventHandlerAbs(Fragment fragment, FavoriteStateToggledEvent event) {
        super(fragment, event);
    }
    
    @Override
    protected boolean shouldFragmentHandleEvent(Fragment fragment) {
        return fragment.isResumed();
    }
}
