/*
 * Immutable record of one sport, built by EPCatalogManager.refresh from the catalog's sports
 * array; its id filters events and is sent as the sport= paging parameter.
 */
package com.solrotix.androidplayersdk.datamanager;

import java.io.Serializable;

/**
 * A sport of the catalog.
 */
public class EPSport implements Serializable {
    private final String id;
    private final String name;
    private final String categoryId;

    public EPSport(String id, String name, String categoryId) {
        this.id = id;
        this.name = name;
        this.categoryId = categoryId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
