/*
 * Lets the remote's keyboard text field hand two key events to an OnActionListener in place of
 * normal EditText handling. The first is release of the back key, caught before the input method
 * sees it. The second is release of the delete key while the field is empty. The listener's return
 * value becomes the handled result. With no listener set, both events behave as in a plain
 * EditText.
 */
package com.att.android.uverse.tablet.remote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.att.android.uverse.util.Log;

/**
 * Route keyboard actions back to remote functions
 */
public class RemoteKeyboardEditText extends EditText {
	private static final String TAG = "RemoteKeyboardEditText";

	public interface OnActionListener {
		public boolean onBackAction();
		public boolean onDeleteAction();
	}
	
	private OnActionListener listener = null;
	
	public RemoteKeyboardEditText(Context context) {
		this(context, null);
	}
	
	public RemoteKeyboardEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event)
	{
		Log.d(TAG, "onKeyPreIme keycode: " + keyCode + " event " + event);

		// Only the key-up counts, so the back key's down event still goes through the normal path.
		boolean keyBackPressed = (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK);
		
		//handle back key
		if (keyBackPressed && this.listener != null) {
			return this.listener.onBackAction();
		} else {
			return super.onKeyPreIme(keyCode, event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		Log.d(TAG, "onKeyUp keycode: " + keyCode + " event " + event);

		boolean keyDeletePressed = (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DEL);
		// The empty check means a delete that still has characters to remove is left to the
		// EditText, and only a delete on an empty field reaches the listener.
		boolean textEmpty = getText().length() <= 0;
		
		//handle delete key when text is empty
		if (this.listener != null && keyDeletePressed && textEmpty) {
			
			Log.d(TAG, "Delete detected after text is empty");
			
			return this.listener.onDeleteAction();
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	public void setOnActionListener(OnActionListener listener) {
		this.listener = listener;
	}
	
}
