package com.obmelia.drmagent.v2.internal.keyextensions;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges the key extensions of a parsed playlist into those already known: a key with a known id
 * gets the new segment mappings added, an unknown key is appended. hasChanges tells whether
 * anything was added.
 */
public final class PlaylistKeyCollector {
    private final List<KeyExtensionInformation> informations;
    private boolean changed;

    public PlaylistKeyCollector(final List<KeyExtensionInformation> known) {
        informations = new ArrayList<KeyExtensionInformation>(known);
    }

    public void add(final KeyExtensionInformation information) {
        for (final KeyExtensionInformation known : informations) {
            if (known.id.equals(information.id)) {
                for (final String segment : information.mappings.keySet()) {
                    if (!known.mappings.containsKey(segment)) {
                        known.mappings.put(segment, information.mappings.get(segment));
                        changed = true;
                    }
                }
                return;
            }
        }
        informations.add(information);
        changed = true;
    }

    public boolean hasChanges() {
        return changed;
    }

    public List<KeyExtensionInformation> getKeyExtensionInformation() {
        return informations;
    }
}
