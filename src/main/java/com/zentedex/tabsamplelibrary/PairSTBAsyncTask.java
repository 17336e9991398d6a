/*
 * Pairs with a set-top box off the UI thread, then reports the result on it. doInBackground runs
 * Utility.pairSTB. The platform then calls onPostExecute on the main thread, which reads
 * CompanionCommand.httpSucc and either shows a bottom toast saying pairing failed or puts the
 * current box's name into CustomTabLayoutFactory.customTextView.
 */
package com.zentedex.tabsamplelibrary;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class PairSTBAsyncTask extends AsyncTask<Void, Void, Void> {

	/**
	 * Used on the main thread to inflate the toast view and read its message string.
	 */
	Context ctx;
	PairSTBAsyncTask(Context context){
		ctx = context;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		
		Utility.pairSTB();
		return null;
	}
	

	@Override
	protected void onPostExecute(Void result) {
		
		System.out.println("rpoola onpost execute of pairing task");
			
		
		if(!CompanionCommand.httpSucc)
			{
			  LayoutInflater inflater = LayoutInflater.from(ctx);
				View customToastView = inflater.inflate(R.layout.custom_toast_layout,
						null);

			  TextView customToastText = (TextView)customToastView.findViewById(R.id.customToastText);
			  CharSequence message = ctx.getResources().getString(R.string.unableto_pair);
			  customToastText.setText(message);
				
			  Toast toast = new Toast(ctx);
				toast.setGravity(Gravity.BOTTOM, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(customToastView);
				toast.show();
			
			}
		else if(CompanionCommand.httpSucc){
			    
			CustomTabLayoutFactory.customTextView.setText(Utility.currentStb.name);
		}
		

		
	}




	
	
	
	
}
