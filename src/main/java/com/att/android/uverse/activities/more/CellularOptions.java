/*
 * Edits the cellular data preferences held by the application object: streaming, downloads, and
 * how often to warn about cellular usage. onCreate loads the current values into four checkboxes,
 * and click listeners keep the user from checking both warning boxes at once. Done saves the
 * choices through succeed() and returns RESULT_OK. Cancel returns RESULT_CANCELED without saving
 * anything.
 */
package com.att.android.uverse.activities.more;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseActivity;
import com.att.android.uverse.util.ActivityUtils;

public class CellularOptions extends UverseActivity {
	public static final String TAG = "CellularOptions";
	private ATTUverseApplication app;
	private ActivityUtils activityUtils;
	private CheckBox isCellularStreamingAllowedCheckBox; 
	private CheckBox isCellularDownloadsAllowedCheckBox; 
	private CheckBox warnEachCellularUsageCheckBox;
	private CheckBox warnCellularUsageOnceADayCheckBox;
	
	/**
	 * Unchecks the once-a-day box when this one becomes checked, so a user click leaves at most
	 * one warning mode selected; unchecking this box leaves the other alone.
	 */
	private OnClickListener warnEachCellularUsageCheckBoxListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			if ( warnEachCellularUsageCheckBox.isChecked() ) warnCellularUsageOnceADayCheckBox.setChecked(false);
		}		
    };
    private OnClickListener warnCellularUsageOnceADayCheckBoxListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			if ( warnCellularUsageOnceADayCheckBox.isChecked() ) warnEachCellularUsageCheckBox.setChecked(false);
		}		
    };
    private OnClickListener cancelButtonListener = new OnClickListener(){
		@Override
		public void onClick(View view){
			fail();
		}
	};
	
	private OnClickListener doneButtonListener = new OnClickListener(){
		@Override
		public void onClick(View view){
			succeed();
		}
	};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityUtils = ActivityUtils.get(this);
        app = activityUtils.getApplication();
        
        // Must come before setContentView, or Android rejects the feature request.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.cellular_options_activity);
        
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.cancel_done_title);
        
        Button cancelButton = (Button)findViewById(R.id.datetime_cancelButton);
        Button doneButton = (Button)findViewById(R.id.datetime_doneButton);

        
        TextView title = (TextView) findViewById(R.id.datetime_titleTextView);
		title.setText(R.string.more_menu_3g_data_usage_title);
		
        cancelButton.setOnClickListener(cancelButtonListener);
        doneButton.setOnClickListener(doneButtonListener);
        
        //view config
        isCellularStreamingAllowedCheckBox = (CheckBox) findViewById(R.id.more_menu_3g_isCellularStreamingAllowed);
        isCellularDownloadsAllowedCheckBox = (CheckBox) findViewById(R.id.more_menu_3g_isCellularDownloadsAllowed);
        warnEachCellularUsageCheckBox = (CheckBox) findViewById(R.id.more_menu_3g_warnCellularEachUsage);
        warnCellularUsageOnceADayCheckBox = (CheckBox) findViewById(R.id.more_menu_3g_warnCellularOnceADay);

        // Initial states come from the application, so reopening the screen shows the last saved
        // choices.
        isCellularStreamingAllowedCheckBox.setChecked(app.isCellularStreamingAllowed());
        isCellularDownloadsAllowedCheckBox.setChecked(app.isCellularDownloadsAllowed());
        warnEachCellularUsageCheckBox.setChecked(app.getWarnCellularEachUsage());
        warnCellularUsageOnceADayCheckBox.setChecked(app.getWarnCellularOnceADay());

        // Attached after the initial setChecked calls, and setChecked never fires an
        // OnClickListener anyway, so if both warning flags load as true, both boxes start checked.
        warnEachCellularUsageCheckBox.setOnClickListener(warnEachCellularUsageCheckBoxListener);
        warnCellularUsageOnceADayCheckBox.setOnClickListener(warnCellularUsageOnceADayCheckBoxListener);
    
	}
	
	private void succeed(){
        // Each choice is written twice, once to the app's own setting and once to its library
        // counterpart.
        app.setAllowCellularStreaming(isCellularStreamingAllowedCheckBox.isChecked());
        app.setLibraryAllowCellularStreaming(isCellularStreamingAllowedCheckBox.isChecked());
        app.setAllowCellularDownloads(isCellularDownloadsAllowedCheckBox.isChecked());
        app.setLibraryAllowCellularDownloading(isCellularDownloadsAllowedCheckBox.isChecked());
        
        // Once-a-day is tested first, so if both warning boxes are checked the stored mode is 2.
        // Each-usage alone gives 1 and neither gives 0. The library flag is true for any nonzero
        // mode.
        if ( warnCellularUsageOnceADayCheckBox.isChecked() )
		{
            app.setWarnCellularUsage( 2L );
            app.setLibraryWarnCellularUsage( true );
		}
        else if ( warnEachCellularUsageCheckBox.isChecked() )
		{
            app.setWarnCellularUsage( 1L );
            app.setLibraryWarnCellularUsage( true );
		}
        else
		{
            app.setWarnCellularUsage( 0L );
            app.setLibraryWarnCellularUsage( false );
		}
        
        // Clears the prompt timestamp and resets the prompt selection on every save, even when
        // nothing changed.
        app.clearWarnCellularUsagePromptTimestamp();
        app.setWarnCellularUsagePromptSelection( 0 );
        
        setResult(RESULT_OK);
        finish();
	}
	
	/**
	 * Leaves all application settings untouched.
	 */
	private void fail(){
		setResult(RESULT_CANCELED);
		finish();
	}
}
