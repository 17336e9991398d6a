package com.att.android.uverse.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.att.android.uverse.R;

/**
 * 
 * TextCompoundButton displays different text values depending on the checked state of the button.
 * 
 */
public class TextCompoundButton extends CompoundButton {
	/** Default text to display when the CompoundButton is checked */
	private static final String DEFAULT_CHECKED_TEXT = "Checked";
	/** Default text to display when the CompoundButton is not checked */
	private static final String DEFAULT_UNCHECKED_TEXT = "Unchecked";
	
	private String checkedText = DEFAULT_CHECKED_TEXT;
	private String uncheckedText = DEFAULT_UNCHECKED_TEXT;
	
	public TextCompoundButton(Context context) {
		super(context);
		// CompoundButton's constructor can call setChecked before these fields are assigned, so
		// the text is set again here once they hold their values.
		updateText();
	}

	public TextCompoundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		processAttributes(context, attrs);
		// Runs after processAttributes so the styled texts replace the defaults in the initial
		// text.
		updateText();
	}

	public TextCompoundButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		processAttributes(context, attrs);
		updateText();
	}
	
	private void processAttributes(Context context, AttributeSet attrs) {
		if(attrs == null) {
			return;
		}

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextCompoundButton);
		
		// index 0: checked text
		String testValue = a.getString(0);
		// A missing attribute keeps the default text rather than null.
		if(testValue != null) {
			checkedText = testValue;
		}
		
		// index 1: unchecked text
		testValue = a.getString(1);
		if(testValue != null) {
			uncheckedText = testValue;
		}
		
		a.recycle();
	}
	
	/**
	 * Overridden so toggling, which goes through setChecked, also switches the text.
	 */
	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		updateText();
	}
	
	/**
	 * @return the checkedText
	 */
	public String getCheckedText() {
		return checkedText;
	}

	/**
	 * @param checkedText the checkedText to set
	 */
	public void setCheckedText(String checkedText) {
		this.checkedText = checkedText;
		updateText();
	}

	/**
	 * @return the uncheckedText
	 */
	public String getUncheckedText() {
		return uncheckedText;
	}

	/**
	 * @param uncheckedText the uncheckedText to set
	 */
	public void setUncheckedText(String uncheckedText) {
		this.uncheckedText = uncheckedText;
		updateText();
	}

	private void updateText() {
		setText(isChecked() ? checkedText : uncheckedText);
	}
}
