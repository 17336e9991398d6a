/*
 * Holds the data for the parental-controls accounts screen: a master account user id and a list of
 * sub-accounts. It is filled through the constructor or the fluent Builder and read through two
 * getters.
 */
package com.att.android.uverse.tablet.usecase.settings.preferences.presentation;

import com.att.android.uverse.ParentalControl;

import java.util.List;

public class PreferencesParentalControlsAccountsSettingsPresentationModel {
    private String masterAccountUserId;
    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getSubAccounts.
     */
    private final List<ParentalControl> subAccounts;

    public PreferencesParentalControlsAccountsSettingsPresentationModel(String masterAccountUserId, List<ParentalControl> subAccounts) {
        this.masterAccountUserId = masterAccountUserId;
        this.subAccounts = subAccounts;
    }

    public String getMasterAccountUserId() {
        return masterAccountUserId;
    }

    public List<ParentalControl> getSubAccounts() {
        return subAccounts;
    }

    /**
     * Builder fields start as null, so any value that is never set reaches the model as null; each
     * build call creates a new model.
     */
    public static class Builder {
        private String masterAccountUserId;
        private List<ParentalControl> subAccounts;

        public PreferencesParentalControlsAccountsSettingsPresentationModel build() {
            return new PreferencesParentalControlsAccountsSettingsPresentationModel(masterAccountUserId, subAccounts);
        }

        public Builder setMasterAccountUserId(String masterAccountUserId) {
            this.masterAccountUserId = masterAccountUserId;
            return this;
        }

        public Builder setSubAccounts(List<ParentalControl> subAccounts) {
            this.subAccounts = subAccounts;
            return this;
        }
    }
}
