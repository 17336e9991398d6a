/*
 * Declares callbacks for library startup success or failure, library migration start and finish,
 * association success or failure with the Association concerned, stop completion, and an announced
 * version upgrade.
 */
package com.ixletor.vstb.exposed.model.library;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;

/**
 * Told of the library's start, association, stop and available upgrades.
 */
public interface LibraryManagerListener {

    void onStartupSuccess();

    void onStartupFailure(ErrorInfo errorInfo);

    void onLibraryMigrationStarted();

    void onLibraryMigrationComplete();

    void onAssociationSuccess(Association association);

    void onAssociationFailure(Association association, ErrorInfo errorInfo);

    void onStopComplete();

    void onNewVersionAvailable(VersionUpgradeInformation versionUpgradeInformation);
}
