package com.ixletor.core.config.exposed.location;

import android.location.Address;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.SafeJSONObject;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class wraps an instance of android {@link Location}.
 */
public final class ReverseGeoLocation {

    // JSON Keys
    /**
     * Key for JSONobject used to store the Latitude.
     */
    private static final String KEY_LATITUDE = "latitude";
    /**
     * Key for JSONobject used to store the Longitude.
     */
    private static final String KEY_LONGITUDE = "longitude";
    /**
     * Key for JSONobject used to store the Country.
     */
    private static final String KEY_COUNTRY = "country";
    /**
     * Key for JSONobject used to store the Territory.
     */
    private static final String KEY_TERRITORY = "territory";
    /**
     * Key for JSONobject used to store the City.
     */
    private static final String KEY_CITY = "city";

    /**
     * Instance of the {@link Coordinates}.
     */
    private Coordinates mCoordinates;

    /**
     * Instance of the android {@link Address} wrapped within me holding the {@link Location}.
     */
    private Address mAddress;

    /**
     * Creates new instance of{@link ReverseGeoLocation}. //NOPMD
     *
     * @param address to create me from
     * @return me.
     */
    public static ReverseGeoLocation newInstanceFromAddress(final Address address) {
        return new ReverseGeoLocation(address);
    }

    /**
     * Creates new instance of{@link ReverseGeoLocation}. //NOPMD
     *
     * @param coordinates to create me from
     * @return me.
     */
    public static ReverseGeoLocation newInstanceFromCoordinates(final Coordinates coordinates) {
        return new ReverseGeoLocation(coordinates);
    }

    /**
     * Creates new instance of{@link ReverseGeoLocation}. //NOPMD
     *
     * @param jsonObject to create me from
     * @return me.
     */
    public static ReverseGeoLocation newInstanceFromJson(final JSONObject jsonObject) {
        return new ReverseGeoLocation(jsonObject);
    }

    /**
     * Creates new instance of {@link ReverseGeoLocation}. //NOPMD
     *
     * @param countryCode to create me from
     * @return me.
     */
    public static ReverseGeoLocation newInstanceFromCountryCode(final String countryCode) {
        return new ReverseGeoLocation(countryCode);
    }

    /**
     * Creates new instance of{@link ReverseGeoLocation}.
     * The string here is a represenation of a JSONObject, as obtained by {@link JSONObject#toString()} method
     * //NOPMD
     *
     * @param source to create me from
     * @return me.
     */
    public static ReverseGeoLocation newInstanceFromStringJson(final String source) {
        final JSONObject jsonObject = SafeJSONObject.getInstanceFromString(source);
        return newInstanceFromJson(jsonObject);
    }

    /**
     * Helper method that will know the type of object passed in and create me based on it.
     *
     * @param object can be used to create me.
     * @return me if created successfully.
     */
    public static ReverseGeoLocation newInstanceFromObject(final Object object) {
        // A null input returns null. JSONObject and String are handled, and any other type throws.
        ReverseGeoLocation toReturn = null;
        if (object == null) {
            // returns a null
            toReturn = null;
        } else if (object instanceof JSONObject) {
            toReturn = ReverseGeoLocation.newInstanceFromJson((JSONObject) object);
        } else if (object instanceof String) {
            // Strings are expected in JSONObject.toString() form, the same shape that
            // toJSONObject() produces.
            toReturn = ReverseGeoLocation.newInstanceFromStringJson(String.valueOf(object));
        } else {
            // have no idea what this object is.
            throw new RuntimeException("Can not recreate User Location from:" + object);
        }
        return toReturn;
    }

    /**
     * Constructor for {@link ReverseGeoLocation}.
     *
     * @param address using which this geo location can be generated
     */
    private ReverseGeoLocation(final Address address) {
        mAddress = address;
    }

    /**
     * Constructo {@link ReverseGeoLocation}.
     *
     * @param countryCode using which this geo location can be generated
     */
    private ReverseGeoLocation(final String countryCode) {
        mAddress = createDefaultAddress();
        mAddress.setCountryCode(countryCode);
    }

    /**
     * Constructor for {@link ReverseGeoLocation}.
     *
     * @param coordinates Instance of {@link Coordinates} holding wrapping the android {@link Location} from
     */
    private ReverseGeoLocation(final Coordinates coordinates) {
        mCoordinates = coordinates;
        mAddress = createDefaultAddress();

        // Latitude and longitude are copied only when a raw Location backs the coordinates.
        // Otherwise the address reports hasLatitude() false.
        if (mCoordinates != null && mCoordinates.getRawLocation() != null) {
            mAddress.setLatitude(mCoordinates.getLatitude());
            mAddress.setLongitude(mCoordinates.getLongitude());
        }
    }

    /**
     * Constructor for {@link ReverseGeoLocation}.
     *
     * @param jsonObject using which this geo location can be generated
     */
    private ReverseGeoLocation(final JSONObject jsonObject) {
        // If no address can be built, both fields stay null and the getters fall back to "".
        mAddress = createAddress(jsonObject);
        if (mAddress == null) {
            CoreManager.aLog().e("Can not create Address for provided input:" + jsonObject);
            return;
        }

        // Latitude and longitude are both needed for a Location. An address with only country or
        // city is kept, but it gets no coordinates.
        final Location location = createLocation(mAddress);
        if (location == null) {
            CoreManager.aLog().e("Can not create Location for provided input:" + jsonObject);
            return;
        }

        // Goes through the setter so that the new Coordinates is linked back to this object.
        setCoordinates(new Coordinates(location));
    }

    /**
     * Returns a JSON representation of this object.
     * null is returned if JSON generation fails.
     *
     * @return JSON representation of geo location or null
     */
    public JSONObject toJSONObject() {
        boolean success = true;
        final JSONObject jsonObject = new JSONObject();

        // With no address, an empty object is returned, not null. Null comes back only when JSON
        // writing fails.
        if (mAddress == null) {
            return jsonObject;
        }

        try {
            // putOpt leaves out null values, so fields the address never set are absent from the
            // output.
            jsonObject.putOpt(KEY_COUNTRY, mAddress.getCountryCode());
            jsonObject.putOpt(KEY_TERRITORY, mAddress.getAdminArea());
            jsonObject.putOpt(KEY_CITY, mAddress.getLocality());

            if (mAddress.hasLatitude()) {
                // Written as strings because createAddress reads them back with optString and the
                // decimal pattern check.
                jsonObject.putOpt(KEY_LATITUDE, BigDecimal.valueOf(mAddress.getLatitude()).toPlainString());
            }
            if (mAddress.hasLongitude()) {
                jsonObject.putOpt(KEY_LONGITUDE, BigDecimal.valueOf(mAddress.getLongitude()).toPlainString());
            }

        } catch (JSONException e) {
            success = false;
            CoreManager.aLog().e("Unable to parse ReverseGeoLocation to JSON Object due to\n" + Log.getStackTraceString(e));
        }

        return success ? jsonObject : null;
    }

    /**
     * @return Instance of the {@link Coordinates}
     */
    public Coordinates getCoordinates() {
        return mCoordinates;
    }

    /**
     * Setter for the {@link #mCoordinates}
     *
     * @param coordinates to set it with
     */
    public void setCoordinates(final Coordinates coordinates) {
        mCoordinates = coordinates;
        // Coordinates must be non-null here, because it is linked back to this instance.
        mCoordinates.setReverseGeoLocation(this);
    }

    /**
     * @return country code
     */
    public String getCountry() {
        // Returns "" when there is no address. An address without a country code still yields
        // null.
        return (mAddress != null) ? mAddress.getCountryCode() : "";
    }

    /**
     * @return the administration Area code
     */
    public String getState() {
        return (mAddress != null) ? mAddress.getAdminArea() : "";
    }

    /**
     * @return the locality/city code
     */
    public String getCity() {
        return (mAddress != null) ? mAddress.getLocality() : "";
    }

    /**
     * @return Instance of the {@link Address}
     */
    public Address getAddress() {
        return mAddress;
    }

    /**
     * @return Timestamp of when this geo location was generated, 0 when it has no coordinates
     * (one made from an address or a country code)
     */
    public long getTimestamp() {
        return (mCoordinates != null) ? mCoordinates.getTimestamp() : 0;
    }

    /**
     * Helper method to validate won address.
     *
     * @param address to check.
     * @return true if valid, false otherwise.
     */
    public static boolean isValidAddress(final Address address) {
        // Rejects the point only when both latitude and longitude are set and both are exactly 0.
        // For example, (0, 12.5) passes. Country code and locality must also be non-empty.
        return (address != null)
                // rejected only when both latitude and longitude are set to 0
                && (!(address.hasLatitude() && address.getLatitude() == 0
                && address.hasLongitude() && address.getLongitude() == 0))
                && (!TextUtils.isEmpty(address.getCountryCode()))
                && (!TextUtils.isEmpty(address.getLocality()));
    }

    /**
     * Checks if a string represents a floating point number
     *
     * @param input the string to be tested
     * @return true if input is a floating point number false otherwise
     */
    protected static boolean isInputFloatingNumber(final String input) {
        // Empty or null input is not a number. This lets callers skip Double.valueOf, which would
        // throw NumberFormatException.
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        // Checks for an optional "-" or "+" sign at the beginning
        // followed by a zero or more digits optionally followed by
        // a period (".") followed by one or more digits.
        final String decimalPattern = "^[-+]?[0-9]*\\.?[0-9]+$";
        final Pattern p = Pattern.compile(decimalPattern);
        final Matcher m = p.matcher(input);
        return m.matches();
    }

    /**
     * Creates an instance of {@link Address} object using the given JSONObject.
     *
     * @param jsonObject provided.
     * @return an instance of Address object
     */
    private Address createAddress(final JSONObject jsonObject) {
        if (jsonObject == null) {
            CoreManager.aLog().w("Failed to create a ReverseGeoLocation with null jsonObject.");
            return null;
        }

        final String countryCode = jsonObject.optString(KEY_COUNTRY);
        final String adminArea = jsonObject.optString(KEY_TERRITORY);
        final String locality = jsonObject.optString(KEY_CITY);
        final String latitude = jsonObject.optString(KEY_LATITUDE);
        final String longitude = jsonObject.optString(KEY_LONGITUDE);

        if (TextUtils.isEmpty(countryCode) && TextUtils.isEmpty(adminArea) && TextUtils.isEmpty(locality)
                && TextUtils.isEmpty(latitude) && TextUtils.isEmpty(longitude)) {
            CoreManager.aLog().w("Failed to create a ReverseGeoLocation with invalid jsonObject: " + jsonObject + ". Must have at least one non-null field.");
            return null;
        }

        final Address address = new Address(Locale.getDefault());
        // Empty values are skipped, so missing keys leave the matching Address field unset instead
        // of set to "".
        if (!TextUtils.isEmpty(countryCode)) {
            address.setCountryCode(countryCode);
        }

        if (!TextUtils.isEmpty(adminArea)) {
            address.setAdminArea(adminArea);
        }

        if (!TextUtils.isEmpty(locality)) {
            address.setLocality(locality);
        }

        // A latitude that is not a plain decimal is dropped silently, and the location is then
        // built without coordinates.
        if (!TextUtils.isEmpty(latitude) && isInputFloatingNumber(latitude)) {
            address.setLatitude(Double.valueOf(latitude));
        }

        if (!TextUtils.isEmpty(longitude) && isInputFloatingNumber(longitude)) {
            address.setLongitude(Double.valueOf(longitude));
        }

        return address;
    }

    /**
     * Creates an instance of {@link Location} object using the given Address.
     *
     * @param address instance holding the data used to create a specific location.
     * @return an instance of Location object
     */
    private Location createLocation(final Address address) {
        if (address == null) {
            CoreManager.aLog().e("Can not create Location from null Address");
            return null;
        }

        if (!address.hasLatitude()) {
            CoreManager.aLog().e("Can not create Location with null Latitude");
            return null;
        }

        if (!address.hasLongitude()) {
            CoreManager.aLog().e("Can not create Location with null Longitude");
            return null;
        }

        final Location location = new Location("");
        location.setLatitude(address.getLatitude());
        location.setLongitude(address.getLongitude());

        return location;
    }

    /**
     * Helper method to create me with default Address.
     *
     * @return Address with default Locale.
     */
    private Address createDefaultAddress() {
        return new Address(Locale.getDefault());
    }
}
