package com.att.android.uverse.mra.json;

import com.att.android.uverse.ParentalControl;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents JSON model for sending 'set parental controls' requests to the
 * server
 * 
 */
@Instrumented
public class SetParentalControlsJsonRequestModel implements JsonConvertable {
	private ParentalControl masterAccount;
	private List<ParentalControl> subAccounts;

	/**
	 * Parental control info for the master account followed by each sub account.
	 */
	@SerializedName("Users")
	@Expose
	List<ParentalControl> users;

	/**
	 * A long milliseconds timestamp as a String value.
	 */
	@SerializedName("PcLastUpdated")
	@Expose
	String pcLastUpdated;

	public SetParentalControlsJsonRequestModel(ParentalControl masterAccount,
			List<ParentalControl> subAccounts, long lastUpdated) {
		super();
		this.masterAccount = masterAccount;
		this.subAccounts = subAccounts;
		// A lastUpdated of 1500 is sent as the string "1500".
		this.pcLastUpdated = String.valueOf(lastUpdated);
		initializeUsers();
	}

	/**
	 * The master account is always at index 0, then sub accounts follow in list order. The list is
	 * built once, so later changes to subAccounts are not sent.
	 */
	private void initializeUsers() {
		users = new ArrayList<>();
		users.add(masterAccount);
		for (ParentalControl sub : subAccounts) {
			users.add(sub);
		}

	}

	@Override
	public String toJSON(Gson gson) {
		return GsonInstrumentation.toJson(gson, this);
	}

}
