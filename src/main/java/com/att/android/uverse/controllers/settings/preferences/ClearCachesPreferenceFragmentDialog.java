/*
 * A confirmation dialog that clears caches. On a positive close it posts the clear to a background
 * executor. The settings use case reports back through presentClearCaches or
 * presentClearCachesFailed, and each posts a toast to the UI thread. onAttach injects dependencies
 * and creates the executor under TAG, and onDestroy quits it. onResume and onPause bracket a
 * screen-time event in the analytics wrapper.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.preference.Preference;
import android.widget.Toast;

import com.att.android.uverse.R;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.settings.SettingsUseCase;
import com.att.android.uverse.tablet.usecase.settings.presentation.SupportClearCachesPresenter;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class ClearCachesPreferenceFragmentDialog extends UversePreferenceDialogFragment
        implements SupportClearCachesPresenter {

    public final static String TAG = ClearCachesPreferenceFragmentDialog.class.getSimpleName();

    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;
    @Inject
    private UseCaseProvider useCaseProvider;
    @Inject
    private INewRelicWrapper _newRelicWrapper;
    /**
     * Created in onAttach and quit in onDestroy, so posts are only valid between those two calls.
     */
    private BackgroundExecutor backgroundExecutor;

    private SettingsUseCase settingsUseCase;

    public static DialogFragment newInstance(Preference preference) {
        ClearCachesPreferenceFragmentDialog fragment = new ClearCachesPreferenceFragmentDialog();

        Bundle args = new Bundle(1);
        args.putString("key", preference.getKey());
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fills the @Inject fields. It must come before either provider is used below.
        RoboGuice.injectMembers(context, this);

        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(TAG);
        settingsUseCase = useCaseProvider.getUseCase(SettingsUseCase.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the timing event that onPause ends under this screen's name.
        this._newRelicWrapper.startEvent("UI_SUBSCREEN_TIME");
    }

    @Override
    public void onPause() {
        // Closes the event begun in onResume; the two calls run as a pair on each visible period.
        this._newRelicWrapper.endSubScreenTimeEvent("(Settings/Support) Clear All Caches", this.getOrientation());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the executor this fragment created before the fragment itself is torn down.
        backgroundExecutor.quit();

        super.onDestroy();
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // clearCaches runs on the executor rather than the UI thread, with this fragment
            // passed in to receive the result callbacks.
            backgroundExecutor.post(new Runnable() {
                @Override public void run() {
                    settingsUseCase.clearCaches(ClearCachesPreferenceFragmentDialog.this);
                }
            });
        }
    }


    @Override
    public void presentClearCaches() {
        // The callback may arrive on the executor thread, so the toast is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), R.string.caches_successfully_cleared, Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public void presentClearCachesFailed() {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                Toast.makeText(getContext(), R.string.error_clearing_caches, Toast.LENGTH_LONG).show();
            }
        });
    }
}
