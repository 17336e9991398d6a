/*
 * Shows the watch-now content for a single VOD series. onCreate sets up a custom title bar and the
 * content layout, builds a logo download cache on a main-thread Handler, and gives the content
 * view and cache to a WatchNowContentController. onStart reads the series name into the title and
 * the series id into the controller, throwing IllegalArgumentException if either intent extra is
 * missing. It then asks the application to run the controller's update once its library has
 * started.
 */
package com.att.android.uverse.activities.vod;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseActivity;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.widget.SeriesLogoDownloadCache;

public class WatchNowSeriesActivity extends UverseActivity
{      
    public static final String EXTRA_SERIES_ID      = "SeriesId";
    public static final String EXTRA_SERIES_NAME    = "SeriesName";

    private WatchNowContentController watchNowController;
    
    private SeriesLogoDownloadCache logoDownloadCache;

    protected ActivityUtils activityUtils;
    

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        activityUtils = ActivityUtils.get( this );
        
        // The custom-title feature has to be requested before setContentView or Android throws,
        // and setFeatureInt can only install the title layout after the content view exists.
        requestWindowFeature( Window.FEATURE_CUSTOM_TITLE );
        setContentView( R.layout.vod_watch_now_tab_content );
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.default_title );
        
        // The Handler is created here in onCreate on the UI thread, so it is bound to the main
        // looper.
        logoDownloadCache = new SeriesLogoDownloadCache( this, new Handler() );
        
        View watchNowContent = findViewById( R.id.vod_watch_now_tab_content );
        watchNowContent.setBackgroundResource( R.drawable.gradient_background );
        watchNowController = new WatchNowContentController( this, watchNowContent, logoDownloadCache );
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
    
        // The name is checked and shown before the id is checked, so the title is already set if
        // the id check throws.
        if( !getIntent().hasExtra( EXTRA_SERIES_NAME ) )
            throw new IllegalArgumentException( "NO SERIES NAME SET" );
        
        TextView titleTextView = (TextView)findViewById( R.id.titleText );
        titleTextView.setText( getIntent().getStringExtra( EXTRA_SERIES_NAME ) );
        
        if( !getIntent().hasExtra( EXTRA_SERIES_ID ) )
            throw new IllegalArgumentException( "NO SERIES ID SET" );
        
        // The -1 default cannot be returned here, because the extra's presence was checked just
        // above.
        watchNowController.setSeriesId( getIntent().getLongExtra( EXTRA_SERIES_ID, -1 ) );

        // Each onStart passes a new Runnable, so the controller refresh is handed to
        // runOnQpLibraryStart instead of being called directly.
        activityUtils.getApplication().runOnQpLibraryStart(new Runnable() {
            public void run() {
                watchNowController.update();
            }
        });
    }
    
    @Override
    public Object onRetainNonConfigurationInstance()
    {
        // The activity instance itself is the object kept across configuration changes.
        return this;
    }
    
    
    
}
