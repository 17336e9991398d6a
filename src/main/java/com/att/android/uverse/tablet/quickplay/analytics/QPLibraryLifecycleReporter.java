package com.att.android.uverse.tablet.quickplay.analytics;

import com.att.android.uverse.tablet.quickplay.QPLibraryManagerListenerHub;
import com.ixletor.att.ATTLibraryManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;

/**
 * A class that collects Quickplay Library lifecycle events, and relays them to the subscribed {@link ReportingAgent}.
 *
 */
public class QPLibraryLifecycleReporter {

    /**
     * Holds the reporter only weakly, so registering this listener with the library manager does
     * not keep the reporter alive. Once the reporter is collected, events are silently dropped.
     */
    private final static class LibraryLifecycleEventListener implements ATTLibraryManager.EventListener {

        private final WeakReference<QPLibraryLifecycleReporter> weakReporter;

        private LibraryLifecycleEventListener(final QPLibraryLifecycleReporter reporter) {

            this.weakReporter = new WeakReference<>(reporter);
        }

        @Override
        public void willStartLibrary() {

            // The reporter may already have been garbage collected. In that case there is no one
            // to report to.
            final QPLibraryLifecycleReporter reporter = this.weakReporter.get();
            if (reporter == null) {
                return;
            }

            // The map is immutable and has one entry. The time is milliseconds since the epoch,
            // which is a UTC instant.
            final Map<ReportingAgent.AttributeKey, Object> attributes = Collections.singletonMap(
                    ReportingAgent.AttributeKey.ATTRIB_KEY_ACTION_UTC_TIME,
                    (Object)System.currentTimeMillis());

            // 0: library will start
            reporter.reportingAgent.logLibraryAction(0, attributes);
        }
    }

    /**
     * Uses the same weak-reference pattern as LibraryLifecycleEventListener, for start and failure
     * callbacks from the listener hub.
     */
    private static class LibraryLifecycleListener implements ATTLibraryManager.Listener {

        private final WeakReference<QPLibraryLifecycleReporter> reporterWeakReference;

        public LibraryLifecycleListener(final QPLibraryLifecycleReporter reporter) {

            this.reporterWeakReference = new WeakReference<>(reporter);
        }

        @Override
        public void onStarted() {
            final QPLibraryLifecycleReporter reporter = this.reporterWeakReference.get();
            if (reporter == null) {
                return;
            }

            // 1: library did start
            reporter.reportingAgent.logLibraryAction(
                    1,
                    Collections.singletonMap(
                    ReportingAgent.AttributeKey.ATTRIB_KEY_ACTION_UTC_TIME,
                    (Object) System.currentTimeMillis())
            );
        }

        @Override
        public void onStartFailure(ErrorInfo errorInfo) {
            // errorInfo is passed to the agent as given, without a null check.
            final QPLibraryLifecycleReporter reporter = this.reporterWeakReference.get();
            if (reporter == null) {
                return;
            }

            // 2: library failed to start
            reporter.reportingAgent.logLibraryAction(
                    2,
                    Collections.singletonMap(
                            ReportingAgent.AttributeKey.ATTRIB_KEY_ERROR_INFO,
                            (Object) errorInfo)
            );
        }

        /**
         * Stop and version-upgrade events are deliberately not reported.
         */
        @Override
        public void onStopped() {

        }

        @Override
        public void onNewVersionAvailable(VersionUpgradeInformation versionUpgradeInformation) {

        }
    }

    private final LibraryLifecycleListener listener;
    private final LibraryLifecycleEventListener eventListener;

    private ReportingAgent reportingAgent;

    /**
     * Both listeners are created once per reporter, so every registration reuses the same
     * instances.
     */
    public QPLibraryLifecycleReporter() {

        this.listener = new LibraryLifecycleListener(this);
        this.eventListener = new LibraryLifecycleEventListener(this);
    }

    /**
     * Subscribe a Reporting Agent for QP Library lifecycle events.
     *
     * @param reportingAgent the {@link ReportingAgent} that should receive the lifecycle events.
     *
     * @return this {@link QPLibraryLifecycleReporter} for chained calls.
     */
    public QPLibraryLifecycleReporter subscribeAgent(final ReportingAgent reportingAgent) {

        // A null agent is ignored and the current one is kept. A later non-null agent replaces the
        // earlier one. The listeners read reportingAgent without a check, so subscribe before
        // setupListeners.
        if (reportingAgent != null) {
            this.reportingAgent = reportingAgent;
        }
        return this;
    }

    /**
     * Set up listeners for lifecycle events on the QP Library.
     *
     * @param libraryManager the {@link ATTLibraryManager} to listen for lifecycle events on.
     * @param uplayLibraryManagerListenerHub the hub that notifies listeners that are interested in
     *                                       QPlay Start/ Stop lifecycle events.
     *
     * @return this {@link QPLibraryLifecycleReporter} for chained calls.
     */
    public QPLibraryLifecycleReporter setupListeners(final ATTLibraryManager libraryManager, final QPLibraryManagerListenerHub uplayLibraryManagerListenerHub) {

        // The listeners reference this reporter only weakly. The caller must hold a strong
        // reference to it, or reporting stops once it is collected.
        libraryManager.setEventListener(this.eventListener);
        uplayLibraryManagerListenerHub.addListener(this.listener);

        return this;
    }

    /**
     * Checks whether a {@link ReportingAgent} has been subscribed to this {@link QPLibraryLifecycleReporter}.
     *
     * @return true if agent is subscribed.
     */
    public boolean isAgentSubscribed() {

        return this.reportingAgent != null;
    }
}
