/*
 * Shows a dialog that collects a four-digit profile PIN in four single-character cells, either to
 * add a new PIN (entered twice to confirm) or to change or delete an existing one (checked against
 * the profile PIN or the stored parental PIN). createDialog builds the view, wires a key listener
 * and a text watcher on each cell, and reports the outcome through onAcceptListener. The watchers
 * move focus to the next empty cell, hide each digit after a delay and keep the accept button's
 * label in sync. The private helpers share two pieces of instance state: the per-cell
 * PINCODE_FILLED flags and firstPinInserted.
 */
package com.normevik.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.databinding.DialogProfilePinBinding
import com.normevik.utils.DotPasswordTransformation
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.styles.AppResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Holds state that outlives a single dialog: firstPinInserted and PINCODE_FILLED stay on the
 * instance, so a second createDialog call on the same object starts with whatever the previous
 * dialog left behind.
 */
class ProfilePinDialog(
    private val preferenceService: PreferenceService,
    private val profilePin: String? = null,
    private val showDeletePin: Boolean = false
): KoinComponent  {

    /**
     * Read once at construction, so later changes to the stored parental PIN are not seen by this
     * instance; it is accepted in place of profilePin when changing or deleting.
     */
    private val parentalPin: String = preferenceService.getPreference(PreferenceService.PARENTAL_PIN, "")

    val styles: StylesUtils by inject()
    val appResource: AppResource by inject()

    /**
     * Delay in milliseconds between a digit being typed and its cell switching to the dot
     * transformation, so each digit stays visible for half a second.
     */
    private val PASSWORD_HIDE_TIMEOUT: Long = 500
    /**
     * One flag per cell, index = cell number minus one, recording whether the dot transformation
     * has been scheduled or applied; it keeps apply and remove from running twice in a row for the
     * same cell.
     */
    private var PINCODE_FILLED = booleanArrayOf(false, false, false, false)

    /**
     * In add mode, holds the PIN from the first accept press until the second press compares
     * against it; it is never reset inside this class, so after a mismatch the retry is still
     * compared with the first entry.
     */
    private var firstPinInserted: String = ""

    /**
     * Builds, wires and shows a new Dialog and returns it already showing; view is only used to
     * anchor the error snackbar, and onDialogClose runs on every dismissal, whether from accept,
     * close or delete.
     */
    fun createDialog(
        view: View,
        context: Context,
        onAcceptListener: ((String, Boolean) -> Unit),
        onDialogClose: (() -> Unit)? = null
    ): Dialog {
        val parentalDialog = Dialog(context)
        val binding = DialogProfilePinBinding.inflate(LayoutInflater.from(context), null, false)
        parentalDialog.setContentView(binding.root)

        val pinDialogTitle: TextView = binding.pinDialogTitle
        val pinDialogMessage: TextView = binding.pinDialogMessage
        val dialogPinAccept: Button = binding.dialogPinAccept
        val dialogPinClose: Button = binding.dialogPinClose
        val deletePinButton: Button = binding.deletePinButton
        val alertPinDigit1: EditText = binding.alertPinDigit1
        val alertPinDigit2: EditText = binding.alertPinDigit2
        val alertPinDigit3: EditText = binding.alertPinDigit3
        val alertPinDigit4: EditText = binding.alertPinDigit4

        styles.applyButtonStyle(dialogPinAccept)

        // A null profilePin selects add mode, with its own title and message; any non-null value
        // selects change mode, which first asks for the old PIN.
        pinDialogTitle.text = if (profilePin == null) context.getString(R.string.do_you_want_to_add_a_pin) else context.getString(R.string.do_you_want_to_change_your_pin)
        pinDialogMessage.text = if (profilePin == null) context.getString(R.string.profile_pin_message) else context.getString(R.string.insert_your_old_pin)
        // The delete button exists only when the caller asks for it; its click handler below
        // checks profilePin separately.
        deletePinButton.visibility = if (showDeletePin) View.VISIBLE else View.GONE

        alertPinDigit1.background = styles.drawableParentalDigitsBlank()
        alertPinDigit2.background = styles.drawableParentalDigitsBlank()
        alertPinDigit3.background = styles.drawableParentalDigitsBlank()
        alertPinDigit4.background  = styles.drawableParentalDigitsBlank()

        // The colour is looked up through AppResource by a name taken from string resources rather
        // than from a colour resource id.
        binding.background.setBackgroundColor(appResource.getColor(context.getString(R.string.dialog_background)))
        binding.titleBackground.setBackgroundColor(appResource.getColor(context.getString(styles.obtainTitleBackgroundColorDialog())))

        // Each cell gets the same pair of listeners, differing only in which cells count as
        // previous and next; this key listener handles hardware or IME key events that arrive
        // while the cell has focus.
        alertPinDigit1.setOnKeyListener { v, keyCode, event ->
            //Delete key management
            if(keyCode == KeyEvent.KEYCODE_DEL) {
                // Backspace on an empty cell moves focus to the previous cell with the cursor at
                // its end; for the first cell this just refocuses itself.
                if(alertPinDigit1.text.length == 0) {
                    alertPinDigit1.requestFocus()
                    alertPinDigit1.setSelection(alertPinDigit1.getText().length);

                    return@setOnKeyListener false
                }
            }

            //Number Management
            if(alertPinDigit1.text.length > 0 && keyCode != KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && event.number in '0'..'9') {
                // The focused cell already holds a digit, so a new digit key-down is written into
                // the first empty cell after it. For the first cell the search runs 2, 3, 4
                // without wrapping; the later cells wrap around.
                if (alertPinDigit2.text.toString() == "") {
                    alertPinDigit2.requestFocus()
                    alertPinDigit2.setText(event.number.toString())
                    alertPinDigit2.setSelection(alertPinDigit2.getText().length);
                } else if (alertPinDigit3.text.toString() == "") {
                    alertPinDigit3.requestFocus()
                    alertPinDigit3.setText(event.number.toString())
                    alertPinDigit3.setSelection(alertPinDigit3.getText().length);
                } else if (alertPinDigit4.text.toString() == "") {
                    alertPinDigit4.requestFocus()
                    alertPinDigit4.setText(event.number.toString())
                    alertPinDigit4.setSelection(alertPinDigit4.getText().length);
                }
            }

            // Returning false leaves the event unconsumed, so the EditText's own key handling
            // still runs after this listener.
            return@setOnKeyListener false
        }

        // Fires on every edit, including clearPin and setText calls made by the code itself, so
        // clearing the cells also resets their backgrounds and transformations.
        alertPinDigit1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(text: CharSequence, p1: Int, p2: Int, p3: Int) {
                // Exactly one character means the cell was just filled; longer text falls through
                // both branches and only the label is updated.
                if (text.length == 1) {
                    alertPinDigit1.background  = styles.drawableParentalDigitsFilled()

                    // Focus jumps to the next empty cell in order 2, 3, 4; if all are filled,
                    // focus stays here.
                    if (alertPinDigit2.text.toString() == "") {
                        alertPinDigit2.requestFocus()
                    } else if (alertPinDigit3.text.toString() == "") {
                        alertPinDigit3.requestFocus()
                    } else if (alertPinDigit4.text.toString() == "") {
                        alertPinDigit4.requestFocus()
                    }

                    applyPasswordTransformation(alertPinDigit1, 1)
                } else if (text.length == 0) {
                    // When a cell is emptied its filled flag is reset, so the next digit typed
                    // into it is again shown for the delay before being hidden.
                    alertPinDigit1.background  = styles.drawableParentalDigitsBlank()
                    removePasswordTransformation(alertPinDigit1, 1)
                }
                updateAcceptLabel(context, dialogPinAccept, alertPinDigit1, alertPinDigit2, alertPinDigit3, alertPinDigit4)
            }

            override fun afterTextChanged(p0: Editable) {}
        })

        // The second cell's key listener mirrors the first, but backspace on an empty cell moves
        // focus back to cell 1.
        alertPinDigit2.setOnKeyListener { v, keyCode, event ->
            //Delete key management
            if(keyCode == KeyEvent.KEYCODE_DEL) {
                //Move to previous cell
                if(alertPinDigit2.text.length == 0) {
                    alertPinDigit1.requestFocus()
                    alertPinDigit1.setSelection(alertPinDigit1.getText().length);

                    return@setOnKeyListener false
                }
            }

            //Number Management
            if(alertPinDigit2.text.length > 0 && keyCode != KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && event.number in '0'..'9') {
                // Search order for the target cell is 3, 4, then wraps to 1.
                if (alertPinDigit3.text.toString() == "") {
                    alertPinDigit3.requestFocus()
                    alertPinDigit3.setText(event.number.toString())
                    alertPinDigit3.setSelection(alertPinDigit3.getText().length);
                } else if (alertPinDigit4.text.toString() == "") {
                    alertPinDigit4.requestFocus()
                    alertPinDigit4.setText(event.number.toString())
                    alertPinDigit4.setSelection(alertPinDigit4.getText().length);
                } else if (alertPinDigit1.text.toString() == "") {
                    alertPinDigit1.requestFocus()
                    alertPinDigit1.setText(event.number.toString())
                    alertPinDigit1.setSelection(alertPinDigit1.getText().length);
                }
            }

            return@setOnKeyListener false
        }

        // Same as the first cell's watcher, plus a focus move back to cell 1 when this cell is
        // emptied.
        alertPinDigit2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(text: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (text.length == 1) {
                    alertPinDigit2.background  = styles.drawableParentalDigitsFilled()

                    // Wrap-around search for the next empty cell: 3, 4, then 1. For example, with
                    // cells 1 and 3 filled, typing into cell 2 moves focus to cell 4.
                    if (alertPinDigit3.text.toString() == "") {
                        alertPinDigit3.requestFocus()
                    } else if (alertPinDigit4.text.toString() == "") {
                        alertPinDigit4.requestFocus()
                    } else if (alertPinDigit1.text.toString() == "") {
                        alertPinDigit1.requestFocus()
                    }

                    applyPasswordTransformation(alertPinDigit2, 2)
                } else if (text.length == 0) {
                    alertPinDigit2.background  = styles.drawableParentalDigitsBlank()

                    removePasswordTransformation(alertPinDigit2, 2)
                    // Emptying cell 2, by typing or by clearPin, puts focus on cell 1 with the
                    // cursor at its end.
                    alertPinDigit1.requestFocus()
                    alertPinDigit1.setSelection(alertPinDigit1.getText().length);
                }
                updateAcceptLabel(context, dialogPinAccept, alertPinDigit1, alertPinDigit2, alertPinDigit3, alertPinDigit4)
            }

            override fun afterTextChanged(p0: Editable) {}
        })

        // Backspace on an empty third cell moves focus to cell 2; digit keys fill the first empty
        // cell in order 4, 1, 2.
        alertPinDigit3.setOnKeyListener { v, keyCode, event ->
            //Delete key management
            if(keyCode == KeyEvent.KEYCODE_DEL) {
                //Move to previous cell
                if(alertPinDigit3.text.length == 0) {
                    alertPinDigit2.requestFocus()
                    alertPinDigit2.setSelection(alertPinDigit2.getText().length);

                    return@setOnKeyListener false
                }
            }

            //Number Management
            if(alertPinDigit3.text.length > 0 && keyCode != KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && event.number in '0'..'9') {
                if (alertPinDigit4.text.toString() == "") {
                    alertPinDigit4.requestFocus()
                    alertPinDigit4.setText(event.number.toString())
                    alertPinDigit4.setSelection(alertPinDigit4.getText().length);
                } else if (alertPinDigit1.text.toString() == "") {
                    alertPinDigit1.requestFocus()
                    alertPinDigit1.setText(event.number.toString())
                    alertPinDigit1.setSelection(alertPinDigit1.getText().length);
                } else if (alertPinDigit2.text.toString() == "") {
                    alertPinDigit2.requestFocus()
                    alertPinDigit2.setText(event.number.toString())
                    alertPinDigit2.setSelection(alertPinDigit2.getText().length);
                }
            }

            return@setOnKeyListener false
        }

        // The third cell's watcher searches 4, 1, 2 for the next empty cell and moves focus back
        // to cell 2 when emptied.
        alertPinDigit3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(text: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (text.length == 1) {
                    alertPinDigit3.background  = styles.drawableParentalDigitsFilled()

                    // With cells 1 and 4 filled, typing into cell 3 skips cell 4 and moves focus
                    // to cell 2.
                    if (alertPinDigit4.text.toString() == "") {
                        alertPinDigit4.requestFocus()
                    } else if (alertPinDigit1.text.toString() == "") {
                        alertPinDigit1.requestFocus()
                    } else if (alertPinDigit2.text.toString() == "") {
                        alertPinDigit2.requestFocus()
                    }

                    applyPasswordTransformation(alertPinDigit3, 3)
                } else if (text.length == 0) {
                    alertPinDigit3.background  = styles.drawableParentalDigitsBlank()

                    removePasswordTransformation(alertPinDigit3, 3)
                    alertPinDigit2.requestFocus()
                    alertPinDigit2.setSelection(alertPinDigit2.getText().length);
                }
                updateAcceptLabel(context, dialogPinAccept, alertPinDigit1, alertPinDigit2, alertPinDigit3, alertPinDigit4)
            }

            override fun afterTextChanged(p0: Editable) {}
        })

        // Backspace on an empty fourth cell moves focus to cell 3; digit keys fill the first empty
        // cell in order 1, 2, 3.
        alertPinDigit4.setOnKeyListener { v, keyCode, event ->
            //Delete key management
            if(keyCode == KeyEvent.KEYCODE_DEL) {
                //Move to previous cell
                if(alertPinDigit4.text.length == 0) {
                    alertPinDigit3.requestFocus()
                    alertPinDigit3.setSelection(alertPinDigit3.getText().length);

                    return@setOnKeyListener false
                }
            }

            //Number Management
            if(alertPinDigit4.text.length > 0 && keyCode != KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && event.number in '0'..'9') {
                if (alertPinDigit1.text.toString() == "") {
                    alertPinDigit1.requestFocus()
                    alertPinDigit1.setText(event.number.toString())
                    alertPinDigit1.setSelection(alertPinDigit1.getText().length);
                } else if (alertPinDigit2.text.toString() == "") {
                    alertPinDigit2.requestFocus()
                    alertPinDigit2.setText(event.number.toString())
                    alertPinDigit2.setSelection(alertPinDigit2.getText().length);
                } else if (alertPinDigit3.text.toString() == "") {
                    alertPinDigit3.requestFocus()
                    alertPinDigit3.setText(event.number.toString())
                    alertPinDigit3.setSelection(alertPinDigit3.getText().length);
                }
            }

            return@setOnKeyListener false
        }

        // The last cell wraps straight to cell 1 when looking for the next empty cell and, unlike
        // cells 2 and 3, does not move focus when emptied.
        alertPinDigit4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(text: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (text.length == 1) {
                    alertPinDigit4.background  = styles.drawableParentalDigitsFilled()

                    if (alertPinDigit1.text.toString() == "") {
                        alertPinDigit1.requestFocus()
                    } else if (alertPinDigit2.text.toString() == "") {
                        alertPinDigit2.requestFocus()
                    } else if (alertPinDigit3.text.toString() == "") {
                        alertPinDigit3.requestFocus()
                    }

                    applyPasswordTransformation(alertPinDigit4, 4)
                    // Keeps the cursor after the single digit in cell 4, which stays focused when
                    // the other cells are already filled.
                    alertPinDigit4.setSelection(alertPinDigit4.getText().length);
                } else if (text.length == 0) {
                    alertPinDigit4.background  = styles.drawableParentalDigitsBlank()
                    removePasswordTransformation(alertPinDigit4, 4)
                }

                // Every cell's watcher updates the accept label, so the label follows changes to
                // any cell.
                updateAcceptLabel(context, dialogPinAccept, alertPinDigit1, alertPinDigit2, alertPinDigit3, alertPinDigit4)
            }

            override fun afterTextChanged(p0: Editable) {}
        })

        // The button does double duty: with any cell empty its label reads as a decline and
        // pressing it just closes the dialog; with all four filled it validates the PIN.
        dialogPinAccept.setOnClickListener {
            if (!isPinFilled(alertPinDigit1, alertPinDigit2, alertPinDigit3, alertPinDigit4)) {
                parentalDialog.dismiss()
            } else {
                // Cells are concatenated in order 1 to 4, so cells holding 1, 2, 3, 4 give "1234".
                var pin = "${alertPinDigit1.text}${alertPinDigit2.text}${alertPinDigit3.text}${alertPinDigit4.text}"

                if (profilePin == null) {
                    // Add mode, first press: the entry is stored, the message switches to the
                    // confirm prompt and the cells are emptied for re-entry.
                    if (firstPinInserted.isEmpty()) {
                        //Confirm PIN
                        firstPinInserted = pin
                        pinDialogMessage.text = context.getString(R.string.confirm_pin_title)

                        // Clearing fires each cell's watcher, which blanks backgrounds, drops the
                        // dot transformation and moves focus around as cells 3 and 2 empty.
                        clearPin(
                            alertPinDigit1,
                            alertPinDigit2,
                            alertPinDigit3,
                            alertPinDigit4
                        )
                        // Issued after clearPin so that focus lands on cell 1 regardless of where
                        // the clearing watchers left it.
                        alertPinDigit1.requestFocus()
                        return@setOnClickListener
                    } else if (pin == firstPinInserted) {
                        // Add mode confirmed: entering "1234" twice closes the dialog and reports
                        // "1234" with false.
                        parentalDialog.dismiss()
                        onAcceptListener.invoke(pin, false)
                    } else {
                        // Mismatch on confirmation, e.g. "1234" then "1243": a red snackbar and
                        // error backgrounds appear and the dialog stays open with the digits still
                        // in place.
                        showErrorMessage(view, R.string.wrong_pin)
                        setKoBackground(alertPinDigit1, alertPinDigit2, alertPinDigit3, alertPinDigit4)
                    }
                } else  if (profilePin != pin && parentalPin != pin) {
                    // Change mode: the entry must equal either the current profile PIN or the
                    // parental PIN; otherwise the same error feedback is shown and the dialog
                    // stays open.
                    showErrorMessage(view, R.string.wrong_pin)
                    setKoBackground(alertPinDigit1, alertPinDigit2, alertPinDigit3, alertPinDigit4)
                } else {
                    // Either matching PIN closes the dialog and reports the entered PIN with true,
                    // which is the only path that passes true.
                    parentalDialog.dismiss()
                    onAcceptListener.invoke(pin, true)
                }
            }
        }

        dialogPinClose.setOnClickListener {
            parentalDialog.dismiss()
        }

        // Deleting requires the current profile PIN or the parental PIN when a profile PIN exists;
        // with a null profilePin the check is skipped and the dialog closes at once.
        deletePinButton.setOnClickListener {
            if (profilePin != null) {
                val pin = "${alertPinDigit1.text}${alertPinDigit2.text}${alertPinDigit3.text}${alertPinDigit4.text}"
                // An incomplete entry is rejected here too, instead of dismissing as the accept
                // button does.
                if (!isPinFilled(alertPinDigit1, alertPinDigit2, alertPinDigit3, alertPinDigit4) ||
                    (profilePin != pin && parentalPin != pin)) {
                    showErrorMessage(view, R.string.wrong_pin)
                    setKoBackground(alertPinDigit1, alertPinDigit2, alertPinDigit3, alertPinDigit4)
                    return@setOnClickListener
                }
            }
            parentalDialog.dismiss()
            // The fixed string "99999" is passed as the PIN with false, and the caller receives it
            // the same way it receives a real PIN.
            onAcceptListener.invoke("99999", false)
        }

        // onDialogClose is optional; it runs on every dismissal, including the dismissals that
        // precede onAcceptListener calls.
        parentalDialog.setOnDismissListener {
            onDialogClose?.invoke()
        }

        parentalDialog.show()
        return parentalDialog
    }

    /**
     * Schedules the dot transformation on the main looper after PASSWORD_HIDE_TIMEOUT; the flag is
     * set right away, so further edits to the same filled cell do not schedule it again.
     */
    private fun applyPasswordTransformation(text: EditText, digit: Int) {

        if (!PINCODE_FILLED[digit-1]) {
            // The delayed task is not cancelled by removePasswordTransformation, so it runs even
            // if the cell was emptied in the meantime.
            Handler(Looper.getMainLooper()).postDelayed({
                text.transformationMethod = DotPasswordTransformation()
            }, PASSWORD_HIDE_TIMEOUT)
            PINCODE_FILLED[digit-1] = true
        }
    }

    /**
     * The label reads confirm only when all four cells are non-empty, and the no-thank-you text
     * otherwise; the click handler uses the same isPinFilled test, so the label and the click
     * behaviour stay in step.
     */
    private fun updateAcceptLabel(
        context: Context,
        button: Button,
        alertPinDigit1: EditText,
        alertPinDigit2: EditText,
        alertPinDigit3: EditText,
        alertPinDigit4: EditText
    ) {
        button.text = if (isPinFilled(alertPinDigit1, alertPinDigit2, alertPinDigit3, alertPinDigit4))
            context.getString(R.string.confirm) else context.getString(R.string.no_thank_you_message)
    }

    /**
     * Shows the cell's text plainly again only if a transformation was scheduled for it, and
     * clears the flag so the next typed digit starts a new delay.
     */
    private fun removePasswordTransformation(text: EditText, digit: Int) {
        if (PINCODE_FILLED[digit-1]) {
            text.transformationMethod = null
            PINCODE_FILLED[digit-1] = false
        }
    }

    /**
     * Checks only that each cell holds some text, not that it is a digit or exactly one character.
     */
    private fun isPinFilled(
        alertPinDigit1: EditText,
        alertPinDigit2: EditText,
        alertPinDigit3: EditText,
        alertPinDigit4: EditText
    ): Boolean {

        return alertPinDigit1.text.isNotEmpty() && alertPinDigit2.text.isNotEmpty() && alertPinDigit3.text.isNotEmpty() && alertPinDigit4.text.isNotEmpty()
    }

    /**
     * Empties all four cells through their Editable, which triggers every text watcher in turn.
     */
    private fun clearPin(
        alertPinDigit1: EditText,
        alertPinDigit2: EditText,
        alertPinDigit3: EditText,
        alertPinDigit4: EditText
    ) {
        alertPinDigit1.text.clear()
        alertPinDigit2.text.clear()
        alertPinDigit3.text.clear()
        alertPinDigit4.text.clear()
    }

    /**
     * Marks all four cells with the error drawable; the watchers replace it per cell as soon as
     * that cell's text changes.
     */
    private fun setKoBackground(
        alertPinDigit1: EditText,
        alertPinDigit2: EditText,
        alertPinDigit3: EditText,
        alertPinDigit4: EditText
    ) {
        alertPinDigit1.background  = styles.drawableParentalDigitsKO()
        alertPinDigit2.background  = styles.drawableParentalDigitsKO()
        alertPinDigit3.background  = styles.drawableParentalDigitsKO()
        alertPinDigit4.background  = styles.drawableParentalDigitsKO()

    }

    /**
     * The snackbar is anchored to the view passed into createDialog, not to the dialog's own
     * content.
     */
    private fun showErrorMessage(view: View, messageId: Int) {
        val snackBar = Snackbar.make(
            view,
            messageId,
            Snackbar.LENGTH_LONG
        )

        val parentLayout: View = snackBar.view
        // The colour is read from the view's resources and applied to the snackbar's own view, so
        // the message shows on a red background.
        parentLayout.setBackgroundColor(view.resources.getColor(R.color.red))
        snackBar.show()
    }
}
