/*
 * Shows the support log in a scrolling text view and uploads it, with an optional user comment,
 * through the application's web service. On create, a LoadSupportLogAsyncTask reads the log off
 * the UI thread and then sets the text. The menu toggle flips showOnlyNetFlows and reloads, which
 * narrows the view to request and response lines. Sending is a chain: the comment dialog calls
 * sendLogFiles, which uploads log.txt, and each success starts the next file, first log_old.txt
 * and then log_older.txt. All three uploads share the logsSuccessfullySent counter and one
 * progress dialog, and onStop cancels whatever tasks and dialog exist.
 */
package com.att.android.uverse.activities.settings;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.mra.MRAWebServiceInterface;
import com.att.android.uverse.util.AsyncTaskWithError;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.SupportLog;

import java.io.IOException;

public class ViewSupportLogActivity extends Activity
{
	private static final String TAG = "ViewSupportLogActivity";
	/**
	 * One task per log file, so onStop can reach whichever upload is still pending; each stays
	 * null until its step of the chain begins.
	 */
	SendSupportLogAsyncTask sendCurrentSupportLogAsyncTask;
	SendSupportLogAsyncTask sendOldSupportLogAsyncTask;
	SendSupportLogAsyncTask sendOlderSupportLogAsyncTask;
	
	/**
	 * Shared by all three upload tasks and created fresh in sendLogFiles, so it is null until the
	 * user first sends.
	 */
	ProgressDialog sendLogsProgressDialog;
	
	ScrollView logScrollView;
	TextView logTextView;
	
	/**
	 * Read inside doInBackground, so it must be set before a load starts to take effect.
	 */
	boolean showOnlyNetFlows;
	
	/**
	 * Counts completed uploads in the current send; onSucceed uses it to pick the next file and
	 * the progress message.
	 */
	int logsSuccessfullySent;
	
	/**
	 * Kept so the comment dialog can be dismissed once all three uploads succeed.
	 */
	Dialog commentDialog;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The custom title must be requested before setContentView; after the title layout is set,
        // findViewById can reach its titleText.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.view_support_log_activity);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.default_title);

        ((TextView)findViewById(R.id.titleText)).setText(R.string.view_log_activity_title);
        
        logTextView = (TextView)findViewById(R.id.support_log_text_view);
        logScrollView = (ScrollView)findViewById(R.id.support_log_scroll_view);
        
        showOnlyNetFlows = false;
        
        logsSuccessfullySent = 0;
        
        // The log is read in the background, and the text appears when onPostExecute runs on the
        // UI thread.
        new LoadSupportLogAsyncTask().execute();
        
    }
    
    @Override
    protected void onStop()
    {
    	// Only tasks that were actually created are cancelled; steps of the chain that never
    	// started are still null and are skipped.
    	if(sendCurrentSupportLogAsyncTask != null){sendCurrentSupportLogAsyncTask.cancel(true);}
		if(sendOldSupportLogAsyncTask != null){sendOldSupportLogAsyncTask.cancel(true);}
		if(sendOlderSupportLogAsyncTask != null){sendOlderSupportLogAsyncTask.cancel(true);}
		if(sendLogsProgressDialog != null){sendLogsProgressDialog.cancel();}
    	super.onStop();
    }
    
    /**
     * The message starts at file 1 because sendLogFiles always begins with log.txt; onSucceed
     * rewrites it after each upload.
     */
    private ProgressDialog createDialog()
    {
    	ProgressDialog dialog;
    	dialog = new ProgressDialog(this);
    	dialog.setMessage("Sending log file: 1");
    	// Determinate, so onSucceed can advance it by a third per file.
    	dialog.setIndeterminate(false);
    	dialog.setCancelable(true);
    	return dialog;
    }

	private class LoadSupportLogAsyncTask extends AsyncTask<Void, Integer, String>
	{
		@Override
		protected String doInBackground(Void... params)
		{
			String ret;
			try
			{
				ret = SupportLog.getLogContents();
				
				if(showOnlyNetFlows)
				{
					ret = getNetFlows(ret);
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// On a read failure the exception text is shown in place of the log.
				ret = e.toString();
			}
			
			return ret;
		}
		
		/**
		 * Keeps only lines containing POST, GET, REQUEST or RESPONSE as case-sensitive substrings,
		 * each followed by two blank lines. For example, "x GET /a\ny\n" yields "x GET /a\n\n\n",
		 * and empty input yields an empty string.
		 */
		private String getNetFlows(String ret)
		{
			StringBuilder sb = new StringBuilder();
			String[] lines = ret.split("\n");
			
			for(int i = 0; i < lines.length; ++i)
			{
				String line = lines[i];
				if(line.contains("POST") 
				|| line.contains("GET") 
				|| line.contains("REQUEST") 
				|| line.contains("RESPONSE"))
				{
					sb.append(line);
					sb.append("\n\n\n");
				}
			}
			
			return sb.toString();
		}

		@Override
		protected void onPostExecute(String result)
		{
			logTextView.setText(result);
		}	
	}
	
	/**
	 * Uploads one log file. params[0] is the file name passed to SupportLog.getLogContents and
	 * params[1] the user comment, with "" for none; both elements must be present.
	 */
	private class SendSupportLogAsyncTask extends AsyncTaskWithError<String, Integer, String>
	{
		@Override
		protected String tryInBackground(String... params) throws Exception
		{
			String ret = "";
			
			ATTUverseApplication app = (ATTUverseApplication)getApplication();
			MRAWebServiceInterface webServ = app.getMRAWebService();
			
			// Only the first file of a send carries the comment header, since the later files are
			// started with an empty comment.
			if(!"".equals(params[1]))
			{
				ret = "\n\nUser Comment: " + params[1] + "\n\n";
			}
			
			ret += SupportLog.getLogContents(params[0]);
			
			// When both the comment and the file contents are empty, nothing is uploaded, but the
			// task still returns without throwing.
			if(!ret.equals(""))
			{
				webServ.uploadClientLogFile(ret);
			}
			
			return ret;
		}

		@Override
		protected void onFinish(){}

		@Override
		protected void onFail(Exception e)
		{
			// No next task is started from here, so the chain stops; the dialog shows the failure
			// and is cancelled 4000 ms later on the scroll view's UI thread.
			Toast.makeText(ViewSupportLogActivity.this, "Failed with exception: " + e.toString(), 5).show();
			sendLogsProgressDialog.setMessage("Sending support log failed, aborting");
			logScrollView.postDelayed(new Runnable(){
				@Override
				public void run()
				{
					sendLogsProgressDialog.cancel();
				}
			}, 4000);
		}

		@Override
		protected void onSucceed(String result)
		{
			Toast.makeText(ViewSupportLogActivity.this, "Logs successfully sent", 5).show();
			
			// (int)(100 * (1.0/3)) is (int)33.33, which is 33, so three successes bring the bar to
			// 99.
			sendLogsProgressDialog.incrementProgressBy((int)((double)100 * (1.0d/3)));
			logsSuccessfullySent++;
			
			// After three successes the message reads complete and both dialogs are closed 4 seconds
			// later.
			if(logsSuccessfullySent >= 3)
			{
				sendLogsProgressDialog.setMessage("All logs sent successfully");
				logScrollView.postDelayed(new Runnable(){
					@Override
					public void run()
					{
						if(sendLogsProgressDialog != null)
						{
							sendLogsProgressDialog.dismiss();
						}
						if(commentDialog != null)
						{
							commentDialog.dismiss();
						}
					}
				}, 4000);
			}
			else
			{
				// After the first success the counter is 1, so the message reads "Sending log: 2".
				sendLogsProgressDialog.setMessage("Sending log: " + (logsSuccessfullySent+1));
			}
			
			// Each successful upload starts the next older log file
			switch(logsSuccessfullySent)
			{
				// The first success (log.txt) starts log_old.txt, with no comment.
				case 1:
					sendOldSupportLogAsyncTask = new SendSupportLogAsyncTask();
					sendOldSupportLogAsyncTask.execute(new String[]{"log_old.txt", ""});
					break;
					
				// The second success starts log_older.txt; the third reaches no case, so the chain
				// ends.
				case 2:
					sendOlderSupportLogAsyncTask = new SendSupportLogAsyncTask();
					sendOlderSupportLogAsyncTask.execute(new String[]{"log_older.txt", ""});
				default:
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.support_log_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean ret;
		switch(item.getItemId())
		{
			case R.id.support_log_menu_scroll_top:
				Log.e(TAG, "Scroll to Top Selected");
				logScrollView.smoothScrollTo(0, 0);
				ret = true;
				break;
				
			case R.id.support_log_menu_scroll_bottom:
				// Posted so the scroll runs after pending layout, when logTextView's height
				// reflects the current text; scrolling to that height lands at the bottom.
				logScrollView.post(new Runnable(){
					public void run()
					{
						logScrollView.smoothScrollTo(0, logTextView.getHeight());
					}
				});
				ret = true;
				break;
			
			case R.id.support_log_menu_toggle_flows:
				// Flips the filter, then reloads so the text matches the new setting.
				showOnlyNetFlows = !showOnlyNetFlows;
				new LoadSupportLogAsyncTask().execute();
				ret = true;
				break;
			
			case R.id.support_log_menu_send:
				showCommentEntryDialog();
				ret = true;
				break;
				
			default:
				// Unrecognised items return false so the framework can handle them.
				ret = false;
		}
		
		return ret;
	}

	private void showCommentEntryDialog()
	{
		// Each send request builds a new dialog and replaces the kept reference, so onSucceed
		// dismisses the latest one.
		commentDialog = buildCommentEntryDialog();
		commentDialog.show();
	}

	private Dialog buildCommentEntryDialog()
	{
		final Dialog dialog = new Dialog(ViewSupportLogActivity.this);
		dialog.setOwnerActivity(ViewSupportLogActivity.this);
		dialog.setContentView(R.layout.view_support_log_comment_dialog);
		dialog.setTitle(R.string.view_log_activity_send_dialog_title);
		
		Button send = (Button)dialog.findViewById(R.id.view_support_log_dialog_send);
		send.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// The comment is read when Send is pressed; the dialog stays open while the
				// uploads run.
				EditText commentText = (EditText)dialog.findViewById(R.id.view_log_activity_dialog_comment_edit);
				ViewSupportLogActivity.this.sendLogFiles(commentText.getText().toString());
			}
		});
		
		Button cancel = (Button)dialog.findViewById(R.id.view_support_log_dialog_cancel);
		cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		
		final TextView description = (TextView)dialog.findViewById(R.id.view_log_activity_dialog_description);
		
		EditText commentText = (EditText)dialog.findViewById(R.id.view_log_activity_dialog_comment_edit);
		commentText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				description.setText("Comments:");
			}
		});
		
		return dialog;
	}

	private void sendLogFiles(String comment)
	{
		// The counter is reset before the chain starts so that onSucceed's switch picks
		// log_old.txt after the first upload.
		logsSuccessfullySent = 0;
		sendLogsProgressDialog = createDialog();
		sendLogsProgressDialog.show();
		sendCurrentSupportLogAsyncTask = new SendSupportLogAsyncTask();
		sendCurrentSupportLogAsyncTask.execute(new String[]{"log.txt", comment});
	}
}
