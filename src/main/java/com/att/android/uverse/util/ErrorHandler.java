/*
 * Turns exceptions and library error codes into alert dialogs for an Activity, and opens the login
 * or conflict screens where an error calls for them. handleException sorts an exception by its
 * type: status-code errors go to handleStatusCodeException, and failures whose cause chain holds a
 * network exception go to handleUnableToContactServer, which picks its text from the Wi-Fi and
 * airplane-mode state. Anything else gets a generic message. handleQPError does the same for
 * numeric codes, and most of its branches end in the showDialog overloads, which post to the UI
 * thread and check again that the activity is still active before building the dialog. The only
 * mutable shared state is the static timestamp that limits how often the connectivity dialog
 * appears.
 */
package com.att.android.uverse.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.WindowManager;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.Frequency;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.account.LoginActivity;
import com.att.android.uverse.activities.recordings.ConflictResolutionActivity;
import com.att.android.uverse.activities.recordings.ConflictsActivity;
import com.att.android.uverse.database.DatabaseDownloadException;
import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.MRATimeoutException;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import mstblib.QPError;

/**
 * Declared abstract and holding only static members, so callers use it without an instance.
 */
public abstract class ErrorHandler
{

    public static final String TAG = "ErrorHandler";

    /**
     * Time in milliseconds when handleWifiError last showed a dialog. It is static, so the limit
     * is shared by every activity in the process, and it starts at 0 so the first call always
     * passes the check.
     */
    private static long lastWifiNotification = 0l;
    /**
     * Minimum gap between connectivity dialogs, 10000 ms or 10 s. With a last dialog at 50000, a
     * call at 58000 gives 8000 < 10000 and is dropped, while a call at 60000 passes.
     */
    private static final long WIFI_NOTIFICATION_RATE_LIMIT = 10000;

    /**
     * Only logs when the activity is no longer active. The activity must be non-null, because its
     * class name is read for the log before the isActive check.
     */
    public static void handleException( final Activity activity, final Exception e )
    {
        Log.d( TAG, "trying to handle exception for " + activity.getClass().getSimpleName(), e );
        if ( ActivityUtils.isActive( activity ) )
        {
            Log.d( TAG, "handling exception in UI for " + activity.getClass().getSimpleName(), e );
            try
            {
                // Rethrowing lets the catch clauses below act as a switch on the exception type.
                // The final catch of Exception takes every type not named before it.
                throw e;
            }
            catch ( AuthenticationException ae )
            {
                // An AuthenticationException only shows a dialog when it wraps a status-code
                // exception; otherwise nothing is shown.
                MRAStatusCodeException sce = ae.getStatusCodeException();
                if ( sce != null )
                {
                    handleStatusCodeException( activity, sce );
                }
            }
            catch ( MRAStatusCodeException sce )
            {
                handleStatusCodeException( activity, sce );
            }
            catch ( DatabaseDownloadException e2 )
            {
                handleUnableToContactServer( activity );
            }
            catch ( MRATimeoutException e1 )
            {
                handleUnableToContactServer( activity );
            }
            catch ( Exception e1 )
            {
                // Checks the whole cause chain, so an IOException wrapped inside another exception
                // still counts as a failure to reach the server.
                if ( isUnableToContactServer( e1 ) )
                {
                    handleUnableToContactServer( activity );
                }
                else
                {
                    // Passes the original exception, whose getMessage text is appended to the
                    // generic message.
                    handleUnknownException( activity, e );
                }
            }
        }
    }

    /**
     * Follows getCause from e and stops at the first Throwable of one of the listed types. Returns
     * false when no link matches or when e is null, because the loop body never runs then.
     */
    public static boolean isUnableToContactServer( Exception e )
    {
        Throwable curr = e;
        boolean res = false;
        while ( curr != null )
        {
            if ( curr instanceof SSLException || curr instanceof SocketException
                    || curr instanceof UnknownHostException || curr instanceof IOException )
            {
                res = true;
                break;
            }
            curr = curr.getCause();
        }
        return res;
    }

    /**
     * Switches on the status-code enum, so getStatusCode must not return null: a switch on a null
     * enum throws NullPointerException.
     */
    public static void handleStatusCodeException( final Activity activity, MRAStatusCodeException e )
    {
        if ( ActivityUtils.isActive( activity ) )
        {
            switch ( e.getStatusCode() )
            {
            case VOD_TOO_MANY_DEVICES:
                // Offers to free a device slot. The deny button has no listener and only closes
                // the dialog, while confirm calls removeOldestDevice on the UI thread from the
                // click handler.
                new AlertDialog.Builder( activity )
                        .setTitle( R.string.error_too_many_devices_title )
                        .setMessage( R.string.error_too_many_devices_message )
                        .setNegativeButton( R.string.error_too_many_devices_deny, null ).setPositiveButton(
                                R.string.error_too_many_devices_confirm, new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick( DialogInterface v, int arg1 )
                                    {
                                        try
                                        {
                                            ActivityUtils.get( activity ).getWebService().removeOldestDevice();
                                        }
                                        catch ( Exception e )
                                        {
                                            // A failure here goes back through handleException, so
                                            // it can open a further dialog, for example another
                                            // status-code dialog.
                                            handleException( activity, e );
                                        }
                                    }
                                } ).show();
                break;
            // Logs out locally, broadcasts the logout, then opens the login screen, with no
            // dialog.
            case USER_NOT_UVERSE_CUSTOMER:
                ActivityUtils u = ActivityUtils.get( activity );
                u.getWebService().logout();
                ActivityUtils.sendBroadcastLogout( activity );
                Intent i = new Intent( activity, LoginActivity.class );
                activity.startActivity( i );
                break;
            default:
                // Show description in an alert message with an ok button.
                if ( e.getDescription() != null && e.getDescription().length() > 0 )
                {
                    showDialog( activity, e.getDescription() );
                }
                else
                {
                    // A null or empty description falls back to this fixed text.
                    showDialog( activity, "An unknown error occurred." );
                }
                break;
            }
        }
    }

    public static void handleUnknownException( Activity activity, Exception e )
    {
        if ( ActivityUtils.isActive( activity ) )
        {
            showDialog( activity, "An unknown error occurred: " + e.getMessage() );
        }
    }

    /**
     * Chooses among three texts: Wi-Fi connected gives the with-Wi-Fi text; otherwise airplane
     * mode gives the airplane text; otherwise the plain unable-to-contact text. ActivityUtils.get
     * runs before the isActive check.
     */
    public static void handleUnableToContactServer( Activity activity )
    {
        final ActivityUtils u = ActivityUtils.get( activity );

        if ( ActivityUtils.isActive( activity ) )
        {
            if ( isConnectedToWifi( activity ) )
            {
                showDialog( activity, R.string.error_unable_to_contact_server_with_wifi_title,
                        R.string.error_unable_to_contact_server_with_wifi_message,
                        R.string.error_unable_to_contact_server_with_wifi_confirm );
            }
            else
            {
                if ( u.getApplication().isAirplaneMode() )
                {
                    showDialog( activity, R.string.error_airplane_mode_title, R.string.error_airplane_mode_message,
                            R.string.error_airplane_mode_confirm );
                }
                else
                {
                    showDialog( activity, R.string.error_unable_to_contact_server_title,
                            R.string.error_unable_to_contact_server_message,
                            R.string.error_unable_to_contact_server_confirm );
                }
            }
        }
    }

    /**
     * In VOD mode the dialog gets a confirm button that runs yes; otherwise only the dismiss
     * button, which runs no, is shown. Either runnable may be null. The builder is cancelable by
     * default, and the back key cancels it without calling the negative listener, so in that case
     * no is not run.
     */
    public static void handleUnknownEncodingProfile( Activity activity, final Runnable yes, final Runnable no )
    {
        AlertDialog.Builder ad = new AlertDialog.Builder( activity );
        ad.setTitle( R.string.error_no_encoding_profile_title );
        if ( ActivityUtils.useVod( activity ) )
        {
            ad.setMessage( R.string.error_no_encoding_profile_message );
            ad.setPositiveButton( R.string.error_no_encoding_profile_confirm, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick( DialogInterface dialog, int which )
                {
                    if ( yes != null )
                    {
                        yes.run();
                    }
                }
            } );
        }
        else
        {
            ad.setMessage( R.string.error_no_encoding_profile_message_novod );
        }
        ad.setNegativeButton( R.string.error_no_encoding_profile_dismiss, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                if ( no != null )
                {
                    no.run();
                }
            }
        } ).show();
    }
    
    /**
     * Same as the three-argument form with no completion callback.
     */
    public static void handleQPError( final Activity activity, QPError error )
    {
        handleQPError( activity, error, null );
    }

    /**
     * Codes compared against QPError.getErrorCode(); CELLULAR_WARNING_ERROR_CODE selects the
     * cellular download prompt in handleQPError.
     */
    public static final int CELLULAR_WARNING_ERROR_CODE = 6600;
    public static final int UNSUPPORTED_CLIENT_ERROR_CODE = 6601;
    
    /**
     * Keeps the text before the first '['. For example, "Stream error [42]" splits into "Stream
     * error " and "42]", and the first part, trailing space included, is returned. Text without
     * '[' comes back whole. A null argument throws NullPointerException from split.
     */
    public static String stripError(String errorMsg) {
    	String[] errs = errorMsg.split("\\[");
    	return errs[0];
    }
    
    /**
     * callbackWhenDone runs only when the user presses the button of a dialog that was given it.
     * The cellular warning, code 1000, the airplane-mode dialog in handleWifiError and a
     * rate-limited call never run it.
     */
    public static void handleQPError( final Activity activity, QPError error, final Runnable callbackWhenDone )
    {
        if ( ActivityUtils.isActive( activity ) )
        {
            Log.d( TAG, "handling error: " + error );
            switch ( error.getErrorCode() )
            {
            // Code 102 shows the standard dialog while Wi-Fi is connected, and the rate-limited
            // connectivity dialog otherwise.
            case 102:
                if ( isConnectedToWifi( activity ) )
                {
                    Log.d( TAG, "wifi is currently connected" );
                    handleStandardQPError( activity, error, callbackWhenDone );
                }
                else
                {
                    handleWifiError( activity, callbackWhenDone );
                }
                break;
            case CELLULAR_WARNING_ERROR_CODE:
                // No callback is passed here; the user's choice goes to the application's continue
                // or cancel download methods.
                handleCellularWarning( activity, "About" );
                break;
            case 101:
            	handleNoSdCard( activity, callbackWhenDone );
                break;
            case 104:
            	showDialog( activity, R.string.error_downloads_not_available_title,
                        R.string.error_downloads_not_available_message, R.string.error_downloads_not_available_confirm,
                        callbackWhenDone );
                break;
            case 107:
                showDialog( activity, R.string.error_no_external_display_title, R.string.error_no_external_display_message,
                		R.string.error_no_external_display_confirm, callbackWhenDone );	
                break;
            case 1000:
                // No dialog is shown for this error code
                break;
            case 405:
                showDialog( activity, R.string.error_wifi_required_title, R.string.error_wifi_required_message,
                        R.string.error_wifi_required_confirm, callbackWhenDone );
                break;
            // Codes 200 and 201 share the library startup dialog.
            case 200:
            case 201:
                showDialog( activity, R.string.error_library_startup_title, R.string.error_library_startup_message,
                        R.string.error_library_startup_dismiss, callbackWhenDone );
                break;
            // Any other code shows the generic title with the error message cut at its first '['.
            default:
                handleStandardQPError( activity, error, callbackWhenDone );
                break;
            }
        }
    }

    /**
     * True only when the supplicant state is COMPLETED, meaning Wi-Fi association and
     * authentication have finished. Returns false when there is no connection info.
     */
    public static boolean isConnectedToWifi( Activity activity )
    {
        WifiManager wifiManager = (WifiManager) activity.getSystemService( Context.WIFI_SERVICE );
        WifiInfo info = wifiManager.getConnectionInfo();
        if ( info == null )
        {
            return false;
        }
        else
        {
            SupplicantState state = info.getSupplicantState();
            Log.d( TAG, "supplicant state is " + state );
            return state.equals( SupplicantState.COMPLETED );
        }
    }

    /**
     * Does not check isActive itself; the showDialog overload it calls checks again on the UI
     * thread. getErrorMessage must be non-null for stripError.
     */
    public static void handleStandardQPError( final Activity activity, QPError error, final Runnable callbackWhenDone )
    {
        showDialog( activity, activity.getString( R.string.error_generic_qp_title ),
                stripError( error.getErrorMessage() ), activity.getString( R.string.error_generic_qp_confirm ),
                callbackWhenDone );
    }

    /**
     * The dialog is posted to the UI thread, or shown at once if the caller is already on it, so
     * this log line may run before the dialog appears.
     */
    public static void handleNoSdCard( final Activity activity, final Runnable callbackWhenDone )
    {
        showDialog( activity, R.string.alert_title_no_sd_card, R.string.alert_desc_no_sd_card,
		R.string.alert_button_continue, callbackWhenDone );
	Log.d(TAG, "ErrorHandler.  handleNoSdCard dialog display. Activity: " + activity.getLocalClassName());
    }

    /**
     * The timestamp is updated before a dialog is chosen, so the airplane-mode dialog also counts
     * toward the limit. A call inside the window shows nothing and drops the callback.
     */
    public static void handleWifiError( final Activity activity, final Runnable callbackWhenDone )
    {
        if ( ActivityUtils.isActive( activity ) )
        {
            long now = System.currentTimeMillis();
            if ( now - lastWifiNotification >= WIFI_NOTIFICATION_RATE_LIMIT )
            {
                lastWifiNotification = now;
                if ( ActivityUtils.get( activity ).getApplication().isAirplaneMode() )
                {
                    showDialog( activity, R.string.error_airplane_mode_title, R.string.error_airplane_mode_message,
                            R.string.error_airplane_mode_confirm );
                }
                else
                {
                    showDialog( activity, R.string.error_connectivity_interrupted_title,
                            R.string.error_connectivity_interrupted_message,
                            R.string.error_connectivity_interrupted_confirm, callbackWhenDone );
                }
            }
        }
    }

    /**
     * Same as the five-argument form with no callback.
     */
    public static void showDialog( Activity activity, int title, int message, int confirm )
    {
        showDialog( activity, title, message, confirm, null );
    }

    /**
     * Resolves the three resource ids to strings on the calling thread, then hands them to the
     * String overload, which moves to the UI thread.
     */
    public static void showDialog( Activity activity, int title, int message, int confirm, Runnable callbackWhenDone )
    {
        showDialog( activity, activity.getString( title ), activity.getString( message ), activity.getString( confirm ),
                callbackWhenDone );
    }

    /**
     * The conflicted_recording resource is a format string that receives the show title.
     * conflictedDvrShow must be non-null, since its title is read here and it is passed on after
     * the click.
     */
    public static void handleConflict( final Activity activity, final DVRShow conflictedDvrShow )
    {
        if ( ActivityUtils.isActive( activity ) )
        {
            String errorMessage = activity.getResources().getString( R.string.error_conflicted_recording );
            errorMessage = String.format( errorMessage, conflictedDvrShow.getTitle() );

            new AlertDialog.Builder( activity ).setTitle( R.string.error_recording_conflict )
                    .setMessage( errorMessage ).setNegativeButton( android.R.string.ok,
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick( DialogInterface dialog, int which )
                                {
                                    // Dismisses the dialog first, then starts the conflict screen
                                    // from the OK button.
                                    dialog.dismiss();
                                    ErrorHandler.startConflictActivity( activity, conflictedDvrShow );
                                }
                            } ).show();
        }
    }

    public static void handleNoDvr( final Activity activity )
    {
        if ( ActivityUtils.isActive( activity ) )
        {
            new AlertDialog.Builder( activity ).setTitle( R.string.error_no_dvr_title )
                    .setMessage( R.string.error_no_dvr_message ).setNeutralButton( R.string.error_no_dvr_confirm, null )
                    .show();
        }
    }

    /**
     * A show whose frequency is anything other than Once goes to ConflictsActivity, and a single
     * recording goes to ConflictResolutionActivity. Both receive the show under the "DVRShowExtra"
     * key, which the target screens must read.
     */
    public static void startConflictActivity( Activity activity, DVRShow conflictedDvrShow )
    {
        // Starts conflict resolution activity
        if ( conflictedDvrShow.getRecFrequency() != Frequency.Once )
        {
            Intent intent = new Intent( activity, ConflictsActivity.class );
            intent.putExtra( "DVRShowExtra", conflictedDvrShow );
            activity.startActivity( intent );
        }
        else
        {
            Intent intent = new Intent( activity, ConflictResolutionActivity.class );
            intent.putExtra( "DVRShowExtra", conflictedDvrShow );
            activity.startActivity( intent );
        }
    }

    /**
     * Same as the five-argument form with no callback.
     */
    public static void showDialog( Activity activity, String title, String message, String confirm )
    {
        showDialog( activity, title, message, confirm, null );
    }

    /**
     * The shared dialog path that most handlers in the class reach.
     */
    public static void showDialog( final Activity activity, final String title, final String message,
            final String confirm, final Runnable callbackWhenDone )
    {
        activity.runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                // Checked again here because the activity may finish between posting this Runnable
                // and running it.
                if ( ActivityUtils.isActive( activity ) )
                {
                    try
                    {
                        // Not cancelable, so only the button closes the dialog, and
                        // callbackWhenDone runs from that button press alone.
                        new AlertDialog.Builder( activity ).setTitle( title ).setMessage( message ).setCancelable(
                                false ).setNeutralButton( confirm, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick( DialogInterface dialog, int which )
                            {
                                if ( callbackWhenDone != null )
                                {
                                    callbackWhenDone.run();
                                }
                            }
                        } ).show();
                    }
                    catch ( WindowManager.BadTokenException e )
                    {
                        // The activity's window is gone; the dialog is skipped, so
                        // callbackWhenDone never runs.
                        Log.d( TAG, "invalid window token, aborting dialog show" );
                    }
                }
            }
        } );
    }

    /**
     * Message-only variant with no title, a fixed "Ok" button and no callback, used by the
     * status-code and unknown-exception paths.
     */
    public static void showDialog( final Activity activity, final String message )
    {
        activity.runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                if ( ActivityUtils.isActive( activity ) )
                {
                    try
                    {
                        new AlertDialog.Builder( activity ).setMessage( message ).setCancelable( false )
                                .setNeutralButton( "Ok", null ).show();
                    }
                    catch ( WindowManager.BadTokenException e )
                    {
                        Log.d( TAG, "invalid window token, aborting dialog show" );
                    }
                }
            }
        } );
    }

    /**
     * The message argument does not reach the dialog; the title and text are fixed.
     */
    public static void handleCellularWarning( final Activity activity, final String message )
    {
        activity.runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                // The cast requires the activity's Application object to be of this class, and it
                // runs before the isActive check.
                final ATTUverseApplication app = (ATTUverseApplication) activity.getApplication();
                if ( ActivityUtils.isActive( activity ) )
                {
                    try
                    {
                        // Not cancelable, so the user must pick Proceed or Cancel; each calls the
                        // matching download method on the application and then dismisses the
                        // dialog.
                        new AlertDialog.Builder( activity )
                                .setTitle( "Cellular Data Usage Warning" )
                                .setMessage(
                                        "You are about to download content over a cellular connection.  Standard data charges will apply if you proceed." )
                                .setCancelable( false )
                                .setPositiveButton( "Proceed", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick( DialogInterface dialog, int which )
                                    {
                                        app.continue3GDownloading();
                                        dialog.dismiss();
                                    }
                                } )
                                .setNeutralButton( "Cancel", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick( DialogInterface dialog, int which )
                                    {
                                        app.cancel3GDownloading();
                                        dialog.dismiss();
                                    }
                                } ).show();
                    }
                    catch ( WindowManager.BadTokenException e )
                    {
                        Log.d( TAG, "invalid window token, aborting dialog show" );
                    }
                }
            }
        } );
    }

}
