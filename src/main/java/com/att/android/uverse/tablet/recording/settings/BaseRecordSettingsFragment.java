/*
 * Base for record-settings screens that forwards title, progress bar and navigation requests to
 * the host activity, which must implement RecordSettingsNavigationActivityListener. The listener
 * is captured in onAttach and cleared in onDetach, so these helpers only work while the fragment
 * is attached. onResume pushes the subclass's title each time the screen comes back.
 */
package com.att.android.uverse.tablet.recording.settings;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.usecase.recording_settings.main.GetRecordingSettingsUseCaseArgs;

public abstract class BaseRecordSettingsFragment extends UverseFragment {

    private RecordSettingsNavigationActivityListener recordSettingsNavigationActivityListener;

    protected abstract String getTitle();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            recordSettingsNavigationActivityListener = (RecordSettingsNavigationActivityListener) context;
        } catch (ClassCastException exception) {
            // Rethrows with a message about the required interface, so a wrong host fails at
            // attach time instead of at first use.
            throw new ClassCastException("Host activity must implement NavigationActivityListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        recordSettingsNavigationActivityListener.setTitle(getTitle());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        recordSettingsNavigationActivityListener = null;
    }

    protected void showProgressBarOnUIThread(){

        // Posted to the UI thread so that background use case callbacks can call this directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordSettingsNavigationActivityListener.showProgressBar();
            }
        });


    }

    protected void hideProgressBarOnUIThread(){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordSettingsNavigationActivityListener.hideProgressBar();
            }
        });
    }

    protected void push(Fragment fragment){
        recordSettingsNavigationActivityListener.push(fragment);
    }

    protected void popToRootAndPushRootFragmentWithArgs(GetRecordingSettingsUseCaseArgs args){
        recordSettingsNavigationActivityListener.popToRootAndPushRootFragmentWithArgs(args);
    }

}
