/*
 * Four-box PIN entry built from an inflated layout, with one digit per box. A text watcher on each
 * box moves focus forward when a second character is typed and back when the box is emptied. Any
 * tap on the layout or on a box is redirected to the last filled box and shows the soft keyboard,
 * so digits are entered in order. getEnteredPin joins the boxes in list order, and clearPin
 * empties them and returns focus to the first.
 */
package com.att.android.uverse.tablet.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.att.android.uverse.R;

import java.util.ArrayList;

public class PinEntry extends LinearLayout {
	
	private static final String TAG = "PinEntry";

    private EditText pinValue1;
    private EditText pinValue2;
    private EditText pinValue3;
    private EditText pinValue4;
    /**
     * Boxes in entry order; a box's index in this list is the position used by the watchers and by
     * getCurrentPinDigit.
     */
    private ArrayList<EditText> pinValueList = new ArrayList<EditText>();

    private OnClickListener pinEntryClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            focusCursorOnCurrentPinDigit();
        }
    };
    /**
     * Returning true consumes the touch, so the box's own cursor placement never runs and focus
     * always goes where getCurrentPinDigit points.
     */
    private OnTouchListener pinDigitTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            focusCursorOnCurrentPinDigit();
            return true;
        }
    };

    public PinEntry(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.pin_entry);
    }

    /**
     * The given layout must define EditTexts with the ids pinValue1 to pinValue4, since the casts
     * and the listener setup depend on them.
     */
    public PinEntry(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        initPinEntry(layoutId);
    }

    private void initPinEntry(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);

        pinValue1 = (EditText) findViewById(R.id.pinValue1);
        pinValue2 = (EditText) findViewById(R.id.pinValue2);
        pinValue3 = (EditText) findViewById(R.id.pinValue3);
        pinValue4 = (EditText) findViewById(R.id.pinValue4);

        pinValue1.addTextChangedListener(new PinValueTextWatcher(pinValue1));
        pinValue2.addTextChangedListener(new PinValueTextWatcher(pinValue2));
        pinValue3.addTextChangedListener(new PinValueTextWatcher(pinValue3)); 
        pinValue4.addTextChangedListener(new PinValueTextWatcher(pinValue4));

        pinValueList.add(pinValue1);
        pinValueList.add(pinValue2);
        pinValueList.add(pinValue3); 
        pinValueList.add(pinValue4);

        setOnClickListener(pinEntryClickListener);
        pinValue1.setOnTouchListener(pinDigitTouchListener);
        pinValue2.setOnTouchListener(pinDigitTouchListener);
        pinValue3.setOnTouchListener(pinDigitTouchListener);
        pinValue4.setOnTouchListener(pinDigitTouchListener);
    }

    public String getEnteredPin() {
        return pinValue1.getText().toString() +
               pinValue2.getText().toString() +
               pinValue3.getText().toString() +
               pinValue4.getText().toString();
    }

    /**
     * Each setText("") fires that box's watcher, which moves focus back one box for boxes two to
     * four; the final requestFocus puts focus on the first box in every case.
     */
    public void clearPin() {
        pinValue1.setText("");
        pinValue2.setText("");
        pinValue3.setText("");
        pinValue4.setText("");

        pinValue1.requestFocus();
    }

    private void focusCursorOnCurrentPinDigit() {
        EditText et = getCurrentPinDigit();
        et.requestFocus();
        // The cursor goes after the existing digit, so the next keystroke appends and the watcher
        // turns that into a move to the next box.
        et.setSelection(et.getText().toString().length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    /**
     * Walks forward over filled boxes and stops at the last box; on reaching an empty box it steps
     * back one, unless that box is the first. For example, "1","2","","" goes from 0 to 1 to 2,
     * finds box 3 empty and returns box 2. All empty returns box 1, and all filled returns box 4.
     */
    private EditText getCurrentPinDigit() {
        boolean searching = true;
        int index = 0;
        while (searching) {
            EditText et = pinValueList.get(index);
            if (et.getText().toString().equals("")) {
                if (et != pinValue1) index--;
            } else if (index != pinValueList.size() - 1) {
                    index ++;
                    continue;
            }
            searching = false;
        }

        return pinValueList.get(index);
    }

    private class PinValueTextWatcher implements TextWatcher {
        private EditText editText;

        public PinValueTextWatcher(EditText et) {
            this.editText = et;
        }
        public int editTextPosition() {
            return pinValueList.indexOf(editText);
        }
        public EditText getNextEditText() {
            int nextPosition = editTextPosition() + 1;
            return pinValueList.get(nextPosition);
        }
        public EditText getPreviousEditText() {
            int previousPosition = editTextPosition() - 1;
            return pinValueList.get(previousPosition);
        }
        public boolean isFirstEditText() {
            return (editTextPosition() == 0) ? true : false;
        }
        public boolean isLastEditText() {
            return (editTextPosition() == pinValueList.size() - 1) ? true : false;
        }
        /**
         * Typing into a box that already holds a digit gives two characters: the first stays and
         * the second goes to the next box, which then takes focus. For example, "5" plus "7"
         * leaves "5" here and "7" in the next box. In the last box the second character is
         * dropped. The nested setText calls re-enter this method with one character, which does
         * nothing, and text of three or more characters is left as is.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (!s.toString().equals("")) {
                // Logic currently written to prohibit text insertion, only supports appending
                if (s.toString().length() == 2) {
                    char[] chars = s.toString().toCharArray();
                    Character firstChar = Character.valueOf(chars[0]);
                    Character secondChar = Character.valueOf(chars[1]);
                    editText.setText(firstChar.toString());
                    if (!isLastEditText()) {
                        getNextEditText().setText(secondChar.toString());
                        getNextEditText().requestFocus();
                        getNextEditText().setSelection(secondChar.toString().length());
                    } else {
                        editText.setSelection(firstChar.toString().length());
                    }
                }
            } else {
                // If user has backspaced and this is not the 1st EditText, move focus back to previous and set to end
                // of the previous field
                if (!isFirstEditText()) {
                    // This also runs when clearPin empties a box.
                    getPreviousEditText().requestFocus();
                    getPreviousEditText().setSelection(getPreviousEditText().getText().length());
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    }
}
