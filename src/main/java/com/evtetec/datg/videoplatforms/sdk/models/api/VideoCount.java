package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A model entity to represent video counts
 *
 */

@Root
public class VideoCount implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to "0" when the attribute is missing, which makes getAccessLevelCount return null.
	 */
	@Attribute(required = false)
	private String total="0";

	@ElementList(inline = true, required = false, name = "video")
	private List<AccessLevelCount> accessLevelCount;
	
	public void setTotal(String total) {
		this.total = total;
	}
	
	public String getTotal() {
		return total;
	}
	
	//Add this as video count access levels
	public void addAccessLevelCount(String level, String count) {
		// Entries with a null level or count are dropped silently. Duplicates are kept.
		if(level == null || count == null) {
			return;
		}
		if (accessLevelCount == null) {
			accessLevelCount = new ArrayList<AccessLevelCount>();
		}
		accessLevelCount.add(new AccessLevelCount(level, count));
	}

	//Get all access levels for this object.
	//Return null and not the list when the total is "0"
	public Collection<AccessLevelCount> getAccessLevelCount(){
		
		// This is a text comparison, so "00" or " 0" count as non-zero. A non-zero total with
		// nothing added still yields null.
		if (total.equals("0")) {
			return null;
		} else {
			return accessLevelCount;
		}
	}
}
