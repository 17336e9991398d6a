/*
 * Keeps key extensions in the order they are added, duplicates included; getKeyExtensions returns
 * the live list, so a caller's changes to it show here.
 */
package com.obmelia.drmagent.v2.internal.keyextensions;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the key extensions found in a playlist.
 */
public final class KeyExtensionInfo {
    private final List<KeyExtensionInformation> keyExtensions = new ArrayList<KeyExtensionInformation>();

    public void add(final KeyExtensionInformation information) {
        keyExtensions.add(information);
    }

    public boolean hasKeyExtensions() {
        return !keyExtensions.isEmpty();
    }

    public List<KeyExtensionInformation> getKeyExtensions() {
        return keyExtensions;
    }
}
