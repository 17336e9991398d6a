package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A model to define the web services as returned from the API
 */
@Root (name="features", strict = false)
public class WebServices implements Serializable {

	private static final long serialVersionUID = 1L;
	
	// Inline list: each entry sits directly under the "features" root with no wrapper. It stays
	// null when none are present.
	@ElementList(required=false, inline=true)
	private ArrayList<WebService> webservice = null;

	
	/**
	 * @return the webservice
	 */
	public ArrayList<WebService> getWebServices() {
		// Returns the live list, not a copy. It is null until one is set or added.
		return webservice;
	}

	/**
	 * @param webservice List of webservices to set.
	 */
	public void setWebServices(ArrayList<WebService> webservice) {
		this.webservice = webservice;
	}
	
	public void addWebService(WebService webservice){
		// The list is created on first add, so an empty response keeps null.
		if(this.webservice == null){
			this.webservice = new ArrayList<WebService>();
		}
		this.webservice.add(webservice);
	}
}
