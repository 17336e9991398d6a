/*
 * Runs the startup step that start posts once the version check and any migration are done. From
 * NOT_RUNNING it switches to INITIALIZING, notifies plugins, calls startService and logs the
 * versions; startup then continues from the plugin load callback. Any other state, or an exception
 * from startService, ends startup with NOT_RUNNING and onStartupFailure.
 */
package com.ixletor.vstb.exposed;

import static com.ixletor.core.config.exposed.CoreManager.aLog;
import static com.ixletor.vstb.exposed.LibraryManager.getPluginVersions;
import static com.ixletor.vstb.exposed.LibraryManager.getVersion;
import static com.ixletor.vstb.exposed.model.library.State.INITIALIZING;
import static com.ixletor.vstb.exposed.model.library.State.NOT_RUNNING;

import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.nonservice.InternalLibraryManager;

import java.util.Map;

/**
 * libraryManager supplies the core context, and the referent is the manager that safeRun acts on.
 * start passes the same object for both.
 */
class StartupStateRunnable extends WeakRunnable<LibraryManager> {

    final LibraryManager libraryManager;

    StartupStateRunnable(final LibraryManager libraryManager, final LibraryManager referent) {
        super(referent);
        this.libraryManager = libraryManager;
    }

    @Override
    protected void safeRun(final LibraryManager manager) {

        final State state = manager.getState();

        // Only NOT_RUNNING proceeds. INITIALIZING is set before startService, so a second queued
        // runnable fails this check.
        if (state == NOT_RUNNING) {
            manager.state = INITIALIZING;

            // Notify Plugins that Library is running
            final InternalLibraryManager nonservice = InternalLibraryManager.getInstance();
            nonservice.getPluginManager().onLibraryInitializing(manager.configuration);

            final LibraryConfiguration vstbConfiguration = manager.getConfiguration();

            try {
                manager.startService(this.libraryManager.getCore().getContext(), vstbConfiguration);
                aLog().d("Starting Library Manager (" + getVersion() + ")");

                Map<String, String> pluginVersions = getPluginVersions();
                for (String pluginId : pluginVersions.keySet()) {
                    aLog().d("  Plugin id: %s version: %s", pluginId, pluginVersions.get(pluginId));
                }

                aLog().d("  Logging Level: (" + vstbConfiguration.getLoggerLevel().toString() + ")");
                aLog().d("  Plugin Logging Level: (" + vstbConfiguration.getPluginLoggerLevel().toString() + ")");

            } catch (final Exception e) {
                final ErrorInfo errorinfo =
                        new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_CONFIGURATION)
                                .setErrorDescription(
                                        "The service cannot be started due to an exception, ensure you have set ANDROID_SERVICE_CLASS_NAME correctly.")
                                .setException(e).build();
                aLog().e(errorinfo.toString());

                // Only exceptions thrown directly by startService land here. Errors from the
                // asynchronous plugin load are handled in startService's own listener.
                manager.state = NOT_RUNNING;

                if (manager.listenerModel != null) {
                    manager.listenerModel.onStartupFailure(errorinfo);
                }
            }
        } else {
            final ErrorInfo errorinfo =
                    new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE)
                            .setErrorDescription(
                                    "Fail to start Library Manager in wrong state=" + state
                                            + ", the state should be Starting state.").build();
            aLog().e(errorinfo.toString());

            manager.state = NOT_RUNNING;

            if (manager.listenerModel != null) {
                manager.listenerModel.onStartupFailure(errorinfo);
            }
        }

    }

}
