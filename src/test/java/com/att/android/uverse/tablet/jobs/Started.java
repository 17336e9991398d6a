/*
 * Polls the app's queue of started activity intents inside tablet.waitFor, consuming every intent
 * it looks at: non-matching starts are dropped and the first match is returned. A later call
 * therefore sees only activities started after that match.
 */
package com.att.android.uverse.tablet.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.att.android.uverse.tablet.TabletApp;

import java.util.function.Predicate;

/** Test helper: waits until the app has started an activity that matches, passing over the others it started. */
public final class Started {

    private Started() {
    }

    public static Intent activity(TabletApp tablet, Class<?> type) {
        return matching(tablet, type.getSimpleName(), intent -> type.getName().equals(intent.getComponent().getClassName()));
    }

    public static Intent matching(TabletApp tablet, String what, Predicate<Intent> match) {
        // A one-element array lets the lambda hand back the match; it is filled whenever waitFor
        // returns.
        Intent[] found = new Intent[1];
        tablet.waitFor(what + " to be started", () -> {
            for (Intent next = shadowOf(tablet.app).getNextStartedActivity(); next != null; next = shadowOf(tablet.app).getNextStartedActivity()) {
                if (match.test(next)) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
