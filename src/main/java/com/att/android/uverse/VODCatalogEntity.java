/*
 * Serializable holder of one long, the catalog last-updated value, set in the constructor and read
 * through its getter.
 */
package com.att.android.uverse;

import java.io.Serializable;

public class VODCatalogEntity implements Serializable {

	long vodCatalogLastUpdated;

	public VODCatalogEntity(long vodCatalogLastUpdated) {
		this.vodCatalogLastUpdated = vodCatalogLastUpdated;
	}
	
	public long getVodCatalogLastUpdated() {
		return vodCatalogLastUpdated;
	}
	
}
