package com.ixletor.vstb.plugin.process.plugin.deviceregistration;

import com.ixletor.vstb.exposed.model.library.Mode;
import com.ixletor.vstb.plugin.process.plugin.NetworkRequestProcess;

/**
 * A interface definition for all device registration processes that all vstb plugins must implement to support
 * network based device registration.
 */
public interface DeviceRegistrationProcess extends NetworkRequestProcess {

    /**
     * Maps the library's mode onto the kind of registration to run. A null mode makes the switch
     * throw NullPointerException, and any mode other than Offline or Online yields null.
     */
    enum DeviceRegistrationType {

        OFFLINE,
        ONLINE;

        /**
         * Get the device registration process type based on the Library Manager's mode given. Will return null if cannot
         * translate from the Library's mode.
         *
         * @param libraryMode the Library's mode
         * @return the associated device registration process type.
         */
        public static DeviceRegistrationType fromLibraryManagerMode(final Mode libraryMode) {
            switch (libraryMode) {
                case Offline:
                    return OFFLINE;
                case Online:
                    return ONLINE;
                default:
                    return null;
            }
        }
    }
}
