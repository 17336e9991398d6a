/*
 * Lets the user choose which VOD library items are shown, covering downloadable, streamable and
 * all-shows visibility, with the settings read from and stored in the application object. onCreate
 * loads the checkboxes from the current settings. Nothing is written until Done, which saves all
 * three values and returns RESULT_OK; Cancel returns RESULT_CANCELED and leaves the settings
 * unchanged. Listeners on the downloadable and streamable boxes keep at least one of them checked.
 */
package com.att.android.uverse.activities.vod;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseActivity;
import com.att.android.uverse.util.ActivityUtils;

/**
 *	Activity used to display and allow the user to modify the options for the filter list for the VOD options 
 */
public class FilterOptions extends UverseActivity
{
	private ATTUverseApplication app;
	private ActivityUtils u;
    public static final String TAG = "FilterOptions";
    
    private CheckBox downloadableCheckBox;
    private CheckBox streamableCheckBox;
    private CheckBox packageCheckBox;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        u = ActivityUtils.get(this);
        app = u.getApplication();
        
        // The custom title must be requested before setContentView; the cancel and done buttons
        // and the title text come from that title layout, whose ids carry the datetime_ prefix.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.filter_vod_options_activity);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.cancel_done_title);

        Button cancelButton = (Button) findViewById(R.id.datetime_cancelButton);
        Button doneButton = (Button) findViewById(R.id.datetime_doneButton);
		TextView titleTextView = (TextView) findViewById(R.id.datetime_titleTextView);
		titleTextView.setText(R.string.vod_library_filter_options_title);
        
        cancelButton.setOnClickListener(cancelButtonListener);
        doneButton.setOnClickListener(doneButtonListener);
        
        downloadableCheckBox = (CheckBox)findViewById(R.id.vod_library_filter_options_downloadableCheckBox);
        streamableCheckBox = (CheckBox)findViewById(R.id.vod_library_filter_options_streamableCheckBox);
        packageCheckBox = (CheckBox)findViewById(R.id.vod_library_filter_options_packageCheckBox);

        TextView descriptionTextView = (TextView)findViewById(R.id.datetime_descriptionTextView);
		descriptionTextView.setText(R.string.vod_library_filter_options_description);
		descriptionTextView.setVisibility(View.VISIBLE);
		descriptionTextView.forceLayout();
        
		// The boxes start from the application's saved values, so reopening the screen shows the
		// last settings that were stored.
		downloadableCheckBox.setChecked(app.isVODLibraryDownloadableVisible());
		streamableCheckBox.setChecked(app.isVODLibraryStreamableVisible());
		packageCheckBox.setChecked(app.isVODLibraryAllShowsVisible());
		
        // The package box has no listener, so it can be unchecked freely.
        downloadableCheckBox.setOnClickListener(downloadableCheckBoxListener);
        streamableCheckBox.setOnClickListener(streamableCheckBoxListener);
        
    }
    
    // At least one of downloadable and streamable stays checked
    private View.OnClickListener downloadableCheckBoxListener = new View.OnClickListener()
	{	
    	// This runs after the click has already toggled the box. With streamable off, clicking
    	// downloadable leaves both unchecked, so downloadable is set back on at once.
    	public void onClick(View v)
		{
			if(!streamableCheckBox.isChecked() && !downloadableCheckBox.isChecked())
			{
				downloadableCheckBox.setChecked(true);
			}
		}
	};
	
	private View.OnClickListener streamableCheckBoxListener = new View.OnClickListener()
	{	
    	// This mirrors the downloadable rule: with downloadable off, unchecking streamable is
    	// undone straight away.
    	public void onClick(View v)
		{
			if(!streamableCheckBox.isChecked() && !downloadableCheckBox.isChecked())
			{
				streamableCheckBox.setChecked(true);
			}
		}
	};
	
	private View.OnClickListener cancelButtonListener = new View.OnClickListener()
	{	
		public void onClick(View view)
		{
			fail();
		}
	};
	
	private View.OnClickListener doneButtonListener= new View.OnClickListener()
	{	
		public void onClick(View view)
		{
			succeed();
		}
	};
	
   
    /**
     * Writes all three settings only on Done; each setter is called even if its value did not
     * change.
     */
    private void succeed()
    {
    	app.setVODLibraryDownloadable(downloadableCheckBox.isChecked());
    	app.setVODLibraryStreamable(streamableCheckBox.isChecked());
    	app.setVODLibraryAllShowsVisible(packageCheckBox.isChecked());
    	
    	setResult(Activity.RESULT_OK);
    	finish();
    }
    
    private void fail()
    {   	
		// RESULT_CANCELED tells the caller that no setting was saved.
		setResult(Activity.RESULT_CANCELED);
		finish();
    }

	
}
