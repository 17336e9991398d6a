/*
 * Provides the support screen with two actions: uploading three log files one after another, and
 * clearing stored data after a confirmation. The send button resets the shared success counter,
 * opens a progress dialog and starts a task for the current log. Each success bumps the counter,
 * and the success handler starts the task for the next file, so the uploads run strictly in
 * sequence. A failure shows an abort message and closes the dialog four seconds later without
 * starting another task. The clear button opens a confirmation dialog whose OK path clears the
 * databases and then shows a notice.
 */
package com.att.android.uverse.activities.more;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.ATTUverseApplicationInterface;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseActivity;
import com.att.android.uverse.mra.MRAWebServiceInterface;
import com.att.android.uverse.util.AsyncTaskWithError;
import com.att.android.uverse.util.SupportLog;

public class SupportActivity extends UverseActivity {
    public static final String TAG = "SupportActivity";
    
    Button sendSupportLogButton;
    ProgressDialog sendLogsProgressDialog;
    /**
     * One field per file in the chain, kept so that onStop can cancel whichever tasks have been
     * started.
     */
    SendSupportLogAsyncTask sendCurrentSupportLogAsyncTask;
    SendSupportLogAsyncTask sendOldSupportLogAsyncTask;
    SendSupportLogAsyncTask sendOlderSupportLogAsyncTask;
    /**
     * Number of uploads finished in the current run. onSucceed reads it on the main thread to pick
     * the message and the next file, and each click resets it to zero.
     */
    int logsSuccessfullySent;

    View.OnClickListener sendLogsButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendLogsProgressDialog = createDialog();
            sendLogsProgressDialog.show();
            // Without this reset, a second run would start counting from 3. It would report
            // completion after the first file and send no others.
            logsSuccessfullySent = 0;
            sendCurrentSupportLogAsyncTask = new SendSupportLogAsyncTask();
            sendCurrentSupportLogAsyncTask.execute("log.txt");
        }
    };
    
    View.OnClickListener clearCacheButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showMessageDialog("Delete cache files?");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.support_activity);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.default_title);
        TextView titleTextView = (TextView)findViewById(R.id.titleText);
        titleTextView.setText(getResources().getString(R.string.more_settings_item_support));
        sendSupportLogButton = (Button) findViewById(R.id.support_send_log_button);
        sendSupportLogButton.setOnClickListener(sendLogsButtonListener);
        
        View clearCacheButton = (View) findViewById(R.id.support_clear_caches_button);
        clearCacheButton.setOnClickListener(clearCacheButtonListener);

    }
    
    @Override
    protected void onStop() {
        // Cancels every task created so far, and the dialog, when the screen stops; the next click
        // starts a fresh chain.
        if (sendCurrentSupportLogAsyncTask != null) {
            sendCurrentSupportLogAsyncTask.cancel(true);
        }
        if (sendOldSupportLogAsyncTask != null) {
            sendOldSupportLogAsyncTask.cancel(true);
        }
        if (sendOlderSupportLogAsyncTask != null) {
            sendOlderSupportLogAsyncTask.cancel(true);
        }
        if (sendLogsProgressDialog != null) {
            sendLogsProgressDialog.cancel();
        }
        super.onStop();
    }

    private ProgressDialog createDialog() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sending log file: 1");
        progressDialog.setIndeterminate(false);
        // Back can dismiss the dialog, but no cancel listener is set, so tasks that have already
        // started carry on.
        progressDialog.setCancelable(true);
        return progressDialog;
    }

    private class SendSupportLogAsyncTask extends AsyncTaskWithError<String, Integer, String> {
        @Override
        protected String tryInBackground(String... params) throws Exception {
            ATTUverseApplication app = ((ATTUverseApplication) getApplication());
            MRAWebServiceInterface webServ = app.getMRAWebService();
            // Only params[0] is read, so the extra argument passed for the older logs is ignored.
            // An empty log skips the upload without throwing, and the contents are returned either
            // way.
            String ret = SupportLog.getLogContents(params[0]);
            if (!"".equals(ret)) {
                webServ.uploadClientLogFile(ret);
            }
            return ret;
        }

        @Override
        protected void onFail(Exception e) {
            // A failure on any file ends the chain, because only onSucceed starts the next task.
            sendLogsProgressDialog.setMessage("Sending support log failed, aborting");
            // Posting through the button runs the close on the main thread after 4000 ms, which
            // leaves the message on screen long enough to read.
            sendSupportLogButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendLogsProgressDialog.cancel();
                }
            }, 4000);
        }

        @Override
        protected void onSucceed(String result) {
            // Three steps of 33 bring the progress value to 99.
            sendLogsProgressDialog.incrementProgressBy(33);
            logsSuccessfullySent++;

            // After the third success the dialog reports completion and closes 4 seconds later.
            if (logsSuccessfullySent >= 3) {
                sendLogsProgressDialog.setMessage("All logs sent successfully");
                sendSupportLogButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (sendLogsProgressDialog != null) {
                            sendLogsProgressDialog.dismiss();
                        }
                    }
                }, 4000);
            } else {
                // After the first success the counter is 1, so the dialog shows "Sending log: 2".
                sendLogsProgressDialog.setMessage("Sending log: " + (logsSuccessfullySent + 1));
            }

            // A counter of 1 starts the previous log and 2 starts the oldest. At 3 the switch
            // falls to default, so the chain stops there.
            switch (logsSuccessfullySent) {
            case 1:
                sendOldSupportLogAsyncTask = new SendSupportLogAsyncTask();
                sendOldSupportLogAsyncTask.execute("log_old.txt", "");
                break;
            case 2:
                sendOlderSupportLogAsyncTask = new SendSupportLogAsyncTask();
                sendOlderSupportLogAsyncTask.execute("log_older.txt", "");
                break;
            default:
                break;
            }

        }

    }

    /** Display an AlertDialog to verify cache delete */
    private void showMessageDialog(String messageString) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.support_confirmation)
        .setMessage(messageString)
        .setPositiveButton(getResources().getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Process positive click
                        ATTUverseApplicationInterface app = 
                                (ATTUverseApplicationInterface) getApplication();             
                        // Runs on the main thread, so the cleared notice appears only after
                        // clearDatabases returns.
                        app.getDataManager().clearDatabases();
                        showCacheClearedDialog();
                    }
                })
                .setNegativeButton(getResources().getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Process negative click
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }
    
    
    /** Display an AlertDialog to notify user that all cache has been deleted */
    private void showCacheClearedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.support_cache_has_been_cleared)
        .setPositiveButton(
                getResources().getString(R.string.support_continue),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //Dismiss message dialog
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
