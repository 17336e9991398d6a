package com.evtetec.datg.videoplatforms.sdk.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of catalog items (VPMedia) returned by VPCatalogManager.
 */
public class VPCatalog {
    private final List<Object> collection;

    public VPCatalog(final List<?> items) {
        collection = Collections.unmodifiableList(new ArrayList<Object>(items));
    }

    public List<Object> getCollection() {
        return collection;
    }
}
