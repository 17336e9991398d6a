/*
 * Builds a test screen that shows the device model and lets a tester change flags on the fetched
 * user, toggle logcat, open server selection and the support log viewer, clear caches, and switch
 * the player encoding profile. The user is fetched once in onCreate. If that fails, the account
 * controls are disabled or left unset, and every listener checks for null before writing. The
 * checkbox and radio listeners write straight to the in-memory User object; nothing here saves it.
 * The resolution button is hidden when useVod() returns false, and after each switch a shared
 * runnable refreshes its label.
 */
package com.att.android.uverse.activities.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.ATTUverseApplicationInterface;
import com.att.android.uverse.R;
import com.att.android.uverse.User;
import com.att.android.uverse.activities.settings.ViewSupportLogActivity;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.Log;

import mstblib.ATTLibraryManager;

public class TestLauncherActivity extends Activity {

    private CheckBox vodEnabledCheckBox;
    private CheckBox dvrEnabledCheckBox;
    private CheckBox toggleLogcatCheckBox;
    private RadioGroup vodEligibleGroup;
    public static final String TAG = "TestLauncherActivity";
    /**
     * Null when the web service lookup in onCreate throws; each listener that writes to it checks
     * for that first.
     */
    private User currentUser;
    private TextView modelInfo;
    private ActivityUtils u;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        u = ActivityUtils.get(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.test_launcher_activity);
        
        // The null check allows layouts that lack the resolution button.
        if (!u.useVod()) {
            Button qpButton = (Button) findViewById(R.id.qpResolutionButton);
            if (qpButton != null) {
            	qpButton.setVisibility(View.GONE);
            }
        }
        
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.default_title);
        TextView titleTextView = (TextView)findViewById(R.id.titleText);
        titleTextView.setText(R.string.app_name);
        
        // display model information
        TextView modelInfo = (TextView) findViewById(R.id.model_info);
        String model = "Model Information: " + Build.MODEL;
        modelInfo.setText(model);
        
        try {
            // A failure is logged and leaves currentUser null, which disables the VOD and DVR
            // checkboxes below.
            currentUser = u.getWebService().getUser();
        } catch (Exception e) {
            Log.w(TAG, "Could not get User from web service; not logged in or bad credentials?", e);
        }

        vodEnabledCheckBox = (CheckBox) findViewById(R.id.test_launch_vod_enabled);
        // The initial state is set before the listener is attached, so loading the current value
        // does not write back to the user.
        if (currentUser != null) {
            vodEnabledCheckBox.setChecked(currentUser.isAccountVodEnabled());
        } else {
            vodEnabledCheckBox.setEnabled(false);
        }
        vodEnabledCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (currentUser != null) {
                    currentUser.setAccountVodEnabled(isChecked);
                }
            }
        });

        vodEligibleGroup = (RadioGroup) findViewById(R.id.test_launch_vod_eligible);
        if (currentUser != null) {
            // Maps the stored code to a radio button: 0 not eligible, 1 no cost, 2 for cost. Any
            // other value leaves the group as the layout set it, and the listener is attached
            // afterwards, so this selection is not written back.
            switch (currentUser.getVodEligible()) {
            case 0:
                ((RadioButton) findViewById(R.id.vod_not_eligible)).setChecked(true);
                break;
            case 1:
                ((RadioButton) findViewById(R.id.vod_eligible_no_cost)).setChecked(true);
                break;
            case 2:
                ((RadioButton) findViewById(R.id.vod_eligible_for_cost)).setChecked(true);
                break;
            }
        }
        vodEligibleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (currentUser != null) {
                    // Inverse of the mapping above, so the tester's choice stores 0, 1 or 2.
                    switch (checkedId) {
                    case R.id.vod_not_eligible:
                        currentUser.setVodEligible(0);
                        break;
                    case R.id.vod_eligible_no_cost:
                        currentUser.setVodEligible(1);
                        break;
                    case R.id.vod_eligible_for_cost:
                        currentUser.setVodEligible(2);
                        break;
                    }
                }
            }
        });

        dvrEnabledCheckBox = (CheckBox) findViewById(R.id.test_launch_has_dvr);
        if (currentUser != null) {
            dvrEnabledCheckBox.setChecked(currentUser.isDvrEnabled());
        } else {
            dvrEnabledCheckBox.setEnabled(false);
        }
        dvrEnabledCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (currentUser != null) {
                    currentUser.setDvrEnabled(isChecked);
                }
            }
        });
        
        toggleLogcatCheckBox = (CheckBox) findViewById(R.id.test_launch_toggle_logcat);
        toggleLogcatCheckBox.setChecked(Log.isLogcatEnabled());
        toggleLogcatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener ignores isChecked and only broadcasts a toggle action. It relies on
                // whatever handles ACTION_TOGGLE_LOGCAT to flip the logging state.
                Intent logcatIntent = new Intent(ATTUverseApplication.ACTION_TOGGLE_LOGCAT);
                sendBroadcast(logcatIntent);
            }
        });
        
        // Final so the resolution runnable and its click handler can capture it.
        final ATTUverseApplication app = ((ATTUverseApplication) getApplication());
        Button serverSelectionButton = (Button) findViewById(R.id.serverSelectionButton);
        serverSelectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TestLauncherActivity.this, ServerSelectionActivity.class));
            }
        });

        Button viewSupportLogButton = (Button) findViewById(R.id.viewSupportLogButton);
        // The null checks here and below allow layouts without these buttons.
        if (viewSupportLogButton != null) {
        	viewSupportLogButton.setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			startActivity(new Intent(TestLauncherActivity.this, ViewSupportLogActivity.class));
        		}
        	});
        }

        Button clearDatabasesButton = (Button) findViewById(R.id.clearDatabasesButton);
        if (clearDatabasesButton != null) {
        	clearDatabasesButton.setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			ATTUverseApplicationInterface app = (ATTUverseApplicationInterface) getApplication();             
        	        // Clears the data manager caches first, then forces the cache monitor service
        	        // to update.
        	        app.getDataManager().clearCaches();
        	        app.getCacheMonitorService().forceUpdate();
        		}
        	});
        }

        final Button qpResolutionButton = (Button) findViewById(R.id.qpResolutionButton);
        if (qpResolutionButton != null) {
            // Sets the label to the profile the next click will switch to. A null or low-res
            // profile makes the button offer high res, and anything else offers low res. Runs once
            // at setup and again after each click.
            final Runnable updateResButton = new Runnable() {
                @Override public void run() {
                    String profileId = app.getEncodingProfile();
                    boolean isLowRes = 
                        (profileId == null) || profileId.equals(ATTLibraryManager.ENCODING_PROFILE_LOW_RES);
                    if (isLowRes) {
                        qpResolutionButton.setText("Restart QP in High Res");
                    } else {
                        qpResolutionButton.setText("Restart QP in Low Res");
                    }
                }
            };

            updateResButton.run();
            qpResolutionButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                	// The current profile is read from the library property, while the label reads
                	// app.getEncodingProfile(). Null counts as low res, so the click then picks
                	// high res; any other value picks low res.
                	String profileId = ATTLibraryManager.getProperty(ATTLibraryManager.KEY_ENCODING_PROFILE_ID); 
                    boolean isLowRes = 
                        (profileId == null) || profileId.equals(ATTLibraryManager.ENCODING_PROFILE_LOW_RES);
                    String encodingProfile = isLowRes ? ATTLibraryManager.ENCODING_PROFILE_HIGH_RES : ATTLibraryManager.ENCODING_PROFILE_LOW_RES;
                    // The new profile is stored and the label refreshed before the library
                    // restarts.
                    app.setEncodingProfile(encodingProfile);
                    updateResButton.run();
                    app.restartQpLibrary();
                }
            });
        }

    }

}
