package com.ixletor.core.config.exposed.location;

import java.util.List;

/**
 * The countries where content may be played, and those where it may not.
 */
public class CountryRestrictions {
    private final List<String> mAllowedCountryCodes;
    private final List<String> mRestrictedCountryCodes;

    public CountryRestrictions(List<String> allowedCountryCodes, List<String> restrictedCountryCodes) {
        mAllowedCountryCodes = allowedCountryCodes;
        mRestrictedCountryCodes = restrictedCountryCodes;
    }

    public List<String> getAllowedCountryCodes() {
        return mAllowedCountryCodes;
    }

    public List<String> getRestrictedCountryCodes() {
        return mRestrictedCountryCodes;
    }
}
