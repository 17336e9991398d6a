/*
 * Hosts the recording-settings screens as a stack of fragments in one container, with a shared
 * title bar, back button and progress bar that the fragments drive through the listener interface.
 * The root settings fragment is built from the launch Intent's arguments and added once under its
 * tag. push replaces the visible fragment with a fade and records a back-stack entry, while pop or
 * the back button undoes one entry. The back button shows only while the back stack is non-empty,
 * kept current by the back-stack listener registered in onCreate. Progress bar visibility is saved
 * and restored by hand across recreation.
 */
package com.att.android.uverse.tablet.recording.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.activities.UverseActivityBasic;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.usecase.recording_settings.main.GetRecordingSettingsUseCaseArgs;

public class RecordSettingsNavigationActivity extends UverseActivityBasic implements RecordSettingsNavigationActivityListener, FragmentManager.OnBackStackChangedListener {
    private static final String RECORDING_USECASE_ARGS = "RecordSettingsNavigationActivity:useCaseArgs";
    private static final String SAVE_INSTANCE_IS_PROGRESS_BAR_VISIBLE = "SAVE_INSTANCE_IS_PROGRESS_BAR_VISIBLE";

    private TextView navigationControllerTitleTextView;
    private ProgressBar navigationControllerProgressBar;
    private Button backButton;

    /**
     * Way to start this screen; the args become the root fragment's input in createRootFragment.
     */
    public static Intent newIntent(Context context, GetRecordingSettingsUseCaseArgs args) {
        Intent intent = new Intent(context, RecordSettingsNavigationActivity.class);
        intent.putExtra(RECORDING_USECASE_ARGS, args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.navigation_activity_view);

        navigationControllerProgressBar = (ProgressBar) findViewById(R.id.navigation_controller_progress_bar);
        navigationControllerTitleTextView = (TextView) findViewById(R.id.navigation_controller_title);
        backButton = (Button) findViewById(R.id.navigation_controller_back_button);
        backButton.setOnClickListener(new BackButtonClickListener());

        // Removed again in onDestroy so the fragment manager stops calling back into a destroyed
        // activity.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        addRootFragment();
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the spinner is saved here; the back button is recomputed from the restored back
        // stack in onRestoreInstanceState.
        outState.putBoolean(SAVE_INSTANCE_IS_PROGRESS_BAR_VISIBLE, navigationControllerProgressBar.getVisibility() == View.VISIBLE);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.getBoolean(SAVE_INSTANCE_IS_PROGRESS_BAR_VISIBLE)) {
            navigationControllerProgressBar.setVisibility(View.VISIBLE);
        } else {
            navigationControllerProgressBar.setVisibility(View.GONE);
        }
        updateBackButtonVisibility();
    }

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName(){
        return FlurryScreenTimeLogger.ScreenName.RECORDINGS;
    }

    @Override
    public void onBackStackChanged() {
        updateBackButtonVisibility();
    }

    @Override
    public void setTitle(String title) {
        navigationControllerTitleTextView.setText(title);
        setTitleDescription(title);
        // The title is spoken at once for screen-reader users; setTitleDescription appends the
        // localized heading word so it is read as a heading when focused.
        navigationControllerTitleTextView.announceForAccessibility(title);
    }

    private void setTitleDescription(String title) {
        navigationControllerTitleTextView.setContentDescription(title + "," + getString(R.string.heading));
    }

    @Override
    public void push(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out);
        // replace removes the current fragment from the container, and addToBackStack(null) lets
        // popBackStack bring it back; the pop animations reuse the same fades.
        transaction.replace(R.id.navigation_controller_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void pop() {
        getSupportFragmentManager().popBackStack();
        // Clears any spinner left by the popped screen; the screen shown next must show it again
        // if it is still loading.
        hideProgressBar();
    }

    @Override
    public void popToRootAndPushRootFragmentWithArgs(GetRecordingSettingsUseCaseArgs payload){
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving only the root, which
        // was added without a back-stack entry. The existing root then receives the new args; no
        // new fragment is pushed.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        updateRootFragment(payload);
    }

    @Override
    public void showProgressBar() {
        navigationControllerProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        navigationControllerProgressBar.setVisibility(View.GONE);
    }

    private void addRootFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragments, so adding
        // again would put a second root in the container.
        if (supportFragmentManager.findFragmentById(R.id.navigation_controller_container) == null) {
            Fragment fragment = createRootFragment();
            supportFragmentManager.beginTransaction()
                    .add(R.id.navigation_controller_container, fragment, RecordSettingsFragment.TAG)
                    .commit();
        }
    }

    private void updateRootFragment(GetRecordingSettingsUseCaseArgs getRecordingSettingsUseCaseArgs) {
        // Found by the tag given in addRootFragment; if no root is present the args are dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(RecordSettingsFragment.TAG);
        if (fragment != null) {
            ((RecordSettingsFragment) fragment).updateRecordingDetails(getRecordingSettingsUseCaseArgs);
        }
    }

    private Fragment createRootFragment(){
        GetRecordingSettingsUseCaseArgs getRecordingSettingsUseCaseArgs = (GetRecordingSettingsUseCaseArgs) getIntent().getSerializableExtra(RECORDING_USECASE_ARGS);
        // A missing Intent extra yields null instead of a root fragment.
        if(getRecordingSettingsUseCaseArgs == null) {
            return null;
        }
        return RecordSettingsFragment.newInstance(getRecordingSettingsUseCaseArgs);
    }

    private void updateBackButtonVisibility() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if(backStackEntryCount > 0) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    private class BackButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            pop();
        }
    }
}
