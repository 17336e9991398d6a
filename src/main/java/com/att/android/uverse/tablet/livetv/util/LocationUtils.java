/*
 * Reverse-geocodes a latitude and longitude into a single Address with the platform Geocoder in
 * the default locale. It prefers the first candidate that has a postal code and otherwise falls
 * back to the first candidate.
 */
package com.att.android.uverse.tablet.livetv.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtils
{
	private static final String TAG = "LocationUtils";

	/**
	 * Returns the first address found that has a postal code, otherwise the first address found.
	 * @param lat
	 * @param lng
	 */
	public static Address getAddressFromLocation(double lat, double lng, Context context) 
	{
		Address result = null;
		Address addressWithPostalCode = null;
		Geocoder gcd = new Geocoder(context, Locale.getDefault());
		try {
			// At most 10 candidates are requested. If the list is null or empty, result stays null
			// and null is returned.
			List<Address> addresses = gcd.getFromLocation(lat, lng, 10);
			if (null != addresses && !addresses.isEmpty()) {
				result = addresses.get(0);
			}
			if (null != addresses)
			{
				for (Address address : addresses)
				{
					// For example, with candidates [A without postal code, B with one], B is
					// returned. If no candidate has a postal code, A is kept.
					if (null != address && address.getPostalCode() != null)
					{
						addressWithPostalCode = address;
						break;
					}
				}
			}
			
			if (null != addressWithPostalCode)
			{
				result = addressWithPostalCode;
			}
		} catch (IOException e) {
			// If the lookup itself fails, result is still null at this point, so the caller gets
			// null.
			Log.e(TAG, "Unable connect to Geocoder", e);
		}

		return result;
	}
}
