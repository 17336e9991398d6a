/*
 * Reverse-geocodes a latitude and longitude given as strings into a postal code using Android's
 * Geocoder, asking for at most one result.
 */
package com.att.android.uverse.tablet.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.util.List;

public class GeoUtils {
	private static final String TAG = "GeoUtils";

	public static String getPostalCode(Context context, String latitude, String longitude) {
		String postalCode = "";
		// The lookup is skipped, leaving the empty string, when either coordinate is empty, no
		// Geocoder backend is present, or context is null.
		if ((!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude))
				&& (Geocoder.isPresent() && context != null)){
			Geocoder geocoder = new Geocoder(context);
			try {
				List<Address> addressList = geocoder.getFromLocation(
						Double.valueOf(latitude).doubleValue(), Double
								.valueOf(longitude).doubleValue(), 1);
				if (addressList != null && addressList.size() > 0) {
					Address address = addressList.get(0);
					if (address != null) {
						// Address.getPostalCode can return null, so callers may receive null as
						// well as an empty string.
						postalCode = address.getPostalCode();
					}
				}
			} catch (NumberFormatException nfe) {
				// Unparseable coordinates and failed lookups are only logged, and the current
				// value of postalCode is returned.
				Log.e(TAG, nfe.getMessage(), nfe);
			} catch (IOException ioe) {
				Log.e(TAG, ioe.getMessage(), ioe);
			}
		}
		return postalCode;
	}
}
