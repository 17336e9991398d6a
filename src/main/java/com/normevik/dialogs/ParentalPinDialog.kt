/*
 * Builds and shows a modal dialog that collects a four-digit PIN in four one-character fields and
 * checks it against a profile PIN or the stored parental PIN. Each field has a key listener and a
 * text watcher that work together. The key listener sends an extra digit typed into a full field
 * to the next empty one. The text watcher swaps the field's background, moves focus and schedules
 * or removes masking. The shared PINCODE_FILLED flags let masking be applied or removed only when
 * a field's state really changes. The accept button compares the joined digits, and both closing
 * paths report through the onDialogClose callback.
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
import android.widget.EditText
import com.google.android.material.snackbar.Snackbar
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.databinding.DialogPinBinding
import com.normevik.utils.DotPasswordTransformation
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.styles.AppResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A non-null profilePin switches the title, and a non-empty one replaces the stored PIN in the
 * check. isPlaying chooses how the close button reports closing. styles and appResource are
 * resolved through Koin, so Koin must be started before createDialog is called.
 */
class ParentalPinDialog(
    private val preferenceService: PreferenceService,
    private val isPlaying: Boolean = false,
    private val profilePin: String? = null
) : KoinComponent {
    /**
     * inject() resolves lazily, so lookup happens on first use inside createDialog, not when the
     * object is built.
     */
    val styles: StylesUtils by inject()
    val appResource: AppResource by inject()

    /**
     * Delay in milliseconds between a digit appearing and being masked, so the user briefly sees
     * what was typed.
     */
    private val PASSWORD_HIDE_TIMEOUT = 500L
    /**
     * A flag is true once masking has been scheduled for that field and false after it is removed.
     * The array belongs to the instance, not to one dialog, so two createDialog calls on the same
     * instance share these flags.
     */
    private var PINCODE_FILLED = BooleanArray(4) // Access: PINCODE_FILLED[index - 1]

    /**
     * Returns the dialog already showing. view is used only as the anchor for the wrong-PIN
     * Snackbar, and onAcceptListener runs only after a full, matching PIN.
     */
    fun createDialog(
        view: View,
        context: Context,
        onAcceptListener: () -> Unit,
        onDialogClose: (() -> Unit)?
    ): Dialog {
        val dialog = Dialog(context)
        // Inflated with no parent because setContentView on the next line attaches the root to the
        // dialog's own window.
        val binding = DialogPinBinding.inflate(LayoutInflater.from(context), null, false)
        dialog.setContentView(binding.root)

        val pinDialogTitle = binding.pinDialogTitle
        val dialogPinAccept = binding.dialogPinAccept
        val dialogPinClose = binding.dialogPinClose
        val alertPinDigit1 = binding.alertPinDigit1
        val alertPinDigit2 = binding.alertPinDigit2
        val alertPinDigit3 = binding.alertPinDigit3
        val alertPinDigit4 = binding.alertPinDigit4

        styles.applyButtonStyle(dialogPinAccept)

        // MANAGE TITLES
        pinDialogTitle.text = context.getString(
            if (profilePin != null) R.string.profile_pin else R.string.alert_pin_title
        )

        // All four fields start blank; the text watchers later switch each one to the filled
        // drawable or back.
        alertPinDigit1.background = styles.drawableParentalDigitsBlank()
        alertPinDigit2.background = styles.drawableParentalDigitsBlank()
        alertPinDigit3.background = styles.drawableParentalDigitsBlank()
        alertPinDigit4.background = styles.drawableParentalDigitsBlank()

        // appResource.getColor takes a string, so each color here is looked up by the text of a
        // string resource rather than by a color resource id.
        binding.background.setBackgroundColor(appResource.getColor(context.getString(R.string.dialog_background)))
        binding.titleBackground.setBackgroundColor(appResource.getColor(context.getString(styles.obtainTitleBackgroundColorDialog())))

        // LISTENERS
        /**
         * Select digit 1
         */
        alertPinDigit1.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && alertPinDigit1.text.isEmpty()) {
                // Delete on an empty first field has no earlier field to go to, so focus stays
                // here with the cursor at the end.
                alertPinDigit1.requestFocus()
                alertPinDigit1.setSelection(alertPinDigit1.text.length) // Mover el cursor al final del texto
            }
            // Runs only on key down of a digit key while this field already holds a digit. The new
            // digit is written into the first empty field among 2, 3 and 4, in that order. If all
            // of them are full, nothing is written.
            if (alertPinDigit1.text.isNotEmpty() && keyCode != KeyEvent.KEYCODE_DEL &&
                event.action == KeyEvent.ACTION_DOWN && event.number.isDigit()) {
                when {
                    alertPinDigit2.text.toString() == "" -> {
                        alertPinDigit2.requestFocus()
                        alertPinDigit2.setText(event.number.toString())
                        alertPinDigit2.setSelection(alertPinDigit2.text.length) // Mover el cursor al final del texto
                    }
                    alertPinDigit3.text.toString() == "" -> {
                        alertPinDigit3.requestFocus()
                        alertPinDigit3.setText(event.number.toString())
                        alertPinDigit3.setSelection(alertPinDigit3.text.length) // Mover el cursor al final del texto
                    }
                    alertPinDigit4.text.toString() == "" -> {
                        alertPinDigit4.requestFocus()
                        alertPinDigit4.setText(event.number.toString())
                        alertPinDigit4.setSelection(alertPinDigit4.text.length) // Mover el cursor al final del texto
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the EditText still handles the key
            // after this listener.
            false
        }

        alertPinDigit1.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A length of 1 means the field now holds a digit and empty means it was cleared.
                // Other lengths match neither branch and change nothing here.
                if (s.length == 1) {
                    // Cambiar el fondo de alertPinDigit1
                    alertPinDigit1.background = styles.drawableParentalDigitsFilled()

                    // Focus goes to the first empty later field. For example, with fields 2 and 3
                    // full and 4 empty, focus moves to 4; if all are full, focus stays put.
                    when {
                        alertPinDigit2.text.toString() == "" -> {
                            alertPinDigit2.requestFocus()
                        }
                        alertPinDigit3.text.toString() == "" -> {
                            alertPinDigit3.requestFocus()
                        }
                        alertPinDigit4.text.toString() == "" -> {
                            alertPinDigit4.requestFocus()
                        }
                    }

                    // Aplicar la transformación de contraseña después del retraso
                    applyPasswordTransformation(this@ParentalPinDialog, alertPinDigit1, 1)
                } else if (s.isEmpty()) {
                    // Remover la transformación de contraseña y cambiar el fondo
                    alertPinDigit1.background = styles.drawableParentalDigitsBlank()
                    // Unlike fields 2 and 3, clearing field 1 moves focus nowhere, since there is
                    // no earlier field.
                    removePasswordTransformation(this@ParentalPinDialog, alertPinDigit1, 1)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })

        /**
         * Select digit 2
         */
        alertPinDigit2.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && alertPinDigit2.text.isEmpty()) {
                // Delete on an empty field 2 moves focus back to field 1 with the cursor at its
                // end, so the next delete clears field 1.
                alertPinDigit1.requestFocus()
                alertPinDigit1.setSelection(alertPinDigit1.text.length) // Mover el cursor al final del texto
            }

            if (alertPinDigit2.text.isNotEmpty() && keyCode != KeyEvent.KEYCODE_DEL &&
                event.action == KeyEvent.ACTION_DOWN && event.number.isDigit()) {
                // The search wraps around: fields 3, 4, then 1. For example, with field 1 empty
                // and fields 2 to 4 full, an extra digit typed here lands in field 1.
                when {
                    alertPinDigit3.text.toString() == "" -> {
                        alertPinDigit3.requestFocus()
                        alertPinDigit3.setText(event.number.toString())
                        alertPinDigit3.setSelection(alertPinDigit3.text.length)
                    }
                    alertPinDigit4.text.toString() == "" -> {
                        alertPinDigit4.requestFocus()
                        alertPinDigit4.setText(event.number.toString())
                        alertPinDigit4.setSelection(alertPinDigit4.text.length)
                    }
                    alertPinDigit1.text.toString() == "" -> {
                        alertPinDigit1.requestFocus()
                        alertPinDigit1.setText(event.number.toString())
                        alertPinDigit1.setSelection(alertPinDigit1.text.length)
                    }
                }
            }
            false
        }
        alertPinDigit2.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length == 1) {
                    // Cambiar el fondo de alertPinDigit2
                    alertPinDigit2.background = styles.drawableParentalDigitsFilled()

                    // Same wrap-around order as the key listener: 3, 4, then 1, so a gap left in
                    // field 1 is filled last.
                    when {
                        alertPinDigit3.text.toString() == "" -> {
                            alertPinDigit3.requestFocus()
                        }
                        alertPinDigit4.text.toString() == "" -> {
                            alertPinDigit4.requestFocus()
                        }
                        alertPinDigit1.text.toString() == "" -> {
                            alertPinDigit1.requestFocus()
                        }
                    }

                    // Aplicar la transformación de contraseña después del retraso
                    applyPasswordTransformation(this@ParentalPinDialog, alertPinDigit2, 2)
                } else if (s.isEmpty()) {
                    // Remover la transformación de contraseña y cambiar el fondo
                    alertPinDigit2.background = styles.drawableParentalDigitsBlank()
                    removePasswordTransformation(this@ParentalPinDialog, alertPinDigit2, 2)
                    // Clearing field 2 steps focus back to field 1, so repeated deletes walk
                    // leftwards across the fields.
                    alertPinDigit1.requestFocus()
                    alertPinDigit1.setSelection(alertPinDigit1.text.length) // Mover el cursor al final del texto
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })

        /**
         * Select digit 3
         */
        alertPinDigit3.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && alertPinDigit3.text.isEmpty()) {
                alertPinDigit2.requestFocus()
                alertPinDigit2.setSelection(alertPinDigit2.text.length) // Mover el cursor al final del texto
            }
            if (alertPinDigit3.text.isNotEmpty() && keyCode != KeyEvent.KEYCODE_DEL &&
                event.action == KeyEvent.ACTION_DOWN && event.number.isDigit()) {
                // Wraps from field 4 back to 1 and 2, so any gap before this field is still found.
                when {
                    alertPinDigit4.text.toString() == "" -> {
                        alertPinDigit4.requestFocus()
                        alertPinDigit4.setText(event.number.toString())
                        alertPinDigit4.setSelection(alertPinDigit4.text.length)
                    }
                    alertPinDigit1.text.toString() == "" -> {
                        alertPinDigit1.requestFocus()
                        alertPinDigit1.setText(event.number.toString())
                        alertPinDigit1.setSelection(alertPinDigit1.text.length)
                    }
                    alertPinDigit2.text.toString() == "" -> {
                        alertPinDigit2.requestFocus()
                        alertPinDigit2.setText(event.number.toString())
                        alertPinDigit2.setSelection(alertPinDigit2.text.length)
                    }
                }
            }
            false
        }
        alertPinDigit3.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length == 1) {
                    // Cambiar el fondo de alertPinDigit3
                    alertPinDigit3.background = styles.drawableParentalDigitsFilled()

                    when {
                        alertPinDigit4.text.toString() == "" -> {
                            alertPinDigit4.requestFocus()
                        }
                        alertPinDigit1.text.toString() == "" -> {
                            alertPinDigit1.requestFocus()
                        }
                        alertPinDigit2.text.toString() == "" -> {
                            alertPinDigit2.requestFocus()
                        }
                    }

                    // Aplicar la transformación de contraseña después del retraso
                    applyPasswordTransformation(this@ParentalPinDialog, alertPinDigit3, 3)
                } else if (s.isEmpty()) {
                    // Remover la transformación de contraseña y cambiar el fondo
                    alertPinDigit3.background = styles.drawableParentalDigitsBlank()
                    removePasswordTransformation(this@ParentalPinDialog, alertPinDigit3, 3)
                    // Clearing field 3 steps focus back to field 2 with the cursor at its end.
                    alertPinDigit2.requestFocus()
                    alertPinDigit2.setSelection(alertPinDigit2.text.length) // Mover el cursor al final del texto
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })

        /**
         * Select digit 4
         */
        alertPinDigit4.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && alertPinDigit4.text.isEmpty()) {
                alertPinDigit3.requestFocus()
                alertPinDigit3.setSelection(alertPinDigit3.text.length) // Mover el cursor al final del texto
            }
            if (alertPinDigit4.text.isNotEmpty() && keyCode != KeyEvent.KEYCODE_DEL &&
                event.action == KeyEvent.ACTION_DOWN && event.number.isDigit()) {
                // Field 4 has no later field, so the search starts from field 1 and runs through 2
                // and 3.
                when {
                    alertPinDigit1.text.toString() == "" -> {
                        alertPinDigit1.requestFocus()
                        alertPinDigit1.setText(event.number.toString())
                        alertPinDigit1.setSelection(alertPinDigit1.text.length)
                    }
                    alertPinDigit2.text.toString() == "" -> {
                        alertPinDigit2.requestFocus()
                        alertPinDigit2.setText(event.number.toString())
                        alertPinDigit2.setSelection(alertPinDigit2.text.length)
                    }
                    alertPinDigit3.text.toString() == "" -> {
                        alertPinDigit3.requestFocus()
                        alertPinDigit3.setText(event.number.toString())
                        alertPinDigit3.setSelection(alertPinDigit3.text.length)
                    }
                }
            }
            false
        }
        alertPinDigit4.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length == 1) {
                    // Cambiar el fondo de alertPinDigit4
                    alertPinDigit4.background = styles.drawableParentalDigitsFilled()

                    // After the last field is filled, focus returns to the first gap, if any. When
                    // all four are full, focus stays on field 4.
                    when {
                        alertPinDigit1.text.toString() == "" -> {
                            alertPinDigit1.requestFocus()
                        }
                        alertPinDigit2.text.toString() == "" -> {
                            alertPinDigit2.requestFocus()
                        }
                        alertPinDigit3.text.toString() == "" -> {
                            alertPinDigit3.requestFocus()
                        }
                    }

                    // Aplicar la transformación de contraseña después del retraso
                    applyPasswordTransformation(this@ParentalPinDialog, alertPinDigit4, 4)
                    // Mover el cursor al final del texto
                    alertPinDigit4.setSelection(alertPinDigit4.text.length)
                } else if (s.isEmpty()) {
                    // Remover la transformación de contraseña y cambiar el fondo
                    alertPinDigit4.background = styles.drawableParentalDigitsBlank()
                    // Clearing field 4 leaves focus here. The key listener's empty-delete branch
                    // is what moves focus back to field 3 on the next delete.
                    removePasswordTransformation(this@ParentalPinDialog, alertPinDigit4, 4)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })

        dialogPinAccept.setOnClickListener {
            // The PIN is taken in order from profilePin if non-empty, then the PARENTAL_PIN
            // preference, then a fixed default. An empty but non-null profilePin still shows the
            // profile title but is checked against the stored PIN.
            val parentalPin = profilePin?.takeIf { it.isNotEmpty() } ?:
            preferenceService.getPreference(PreferenceService.PARENTAL_PIN) ?: "0000"

            // For example, fields 1, 2, 3 and 4 give "1234", which is compared to parentalPin by
            // exact string equality.
            val text = "${alertPinDigit1.text}${alertPinDigit2.text}${alertPinDigit3.text}${alertPinDigit4.text}"

            // If any field is empty, the click does nothing: no message and no dismiss.
            if ((alertPinDigit1.text.isNotEmpty() && alertPinDigit2.text.isNotEmpty()) &&
                (alertPinDigit3.text.isNotEmpty() && alertPinDigit4.text.isNotEmpty())
            ) {
                if (parentalPin != text) {
                    showErrorMessage(view ,R.string.wrong_pin)
                    // On a mismatch the digits stay in place and only the backgrounds turn KO. A
                    // field's background changes again only when its text changes and its watcher
                    // runs.
                    setKoBackground(
                        alertPinDigit1,
                        this@ParentalPinDialog,
                        alertPinDigit2,
                        alertPinDigit3,
                        alertPinDigit4
                    )
                } else {
                    // dismiss also fires the dismiss listener, which calls onDialogClose, so an
                    // accepted PIN reaches both callbacks.
                    dialog.dismiss()
                    onAcceptListener()
                }
            }
        }

        dialogPinClose.setOnClickListener {
            // Both branches dismiss. The explicit onDialogClose call is made only while playing,
            // after the dismiss listener is cleared.
            if (!isPlaying) {
                // Here onDialogClose is reached only through the dismiss listener registered
                // below.
                dialog.dismiss()
            } else {
                dialog.setOnDismissListener(null)
                dialog.dismiss()
                onDialogClose?.invoke()
            }
        }

        // This runs onDialogClose for every dismissal, whether from accept, the close button when
        // not playing, or a cancel.
        dialog.setOnDismissListener {
            // The listener is set after the close button's handler is wired, and that handler may
            // clear it before dismissing, so closing while playing calls onDialogClose only once.
            onDialogClose?.invoke()
        }

        // Shown before returning, so callers receive a visible dialog and must not call show
        // again.
        dialog.show()
        return dialog
    }

    /**
     * Only the first fill of a field schedules masking. The flag is set right away, not when the
     * delayed task runs, so further changes within the delay schedule nothing more. The dialog
     * argument is always this instance.
     */
    private fun applyPasswordTransformation(dialog: ParentalPinDialog, pinDigit: EditText, index: Int) {
        if (!dialog.PINCODE_FILLED[index - 1]) {
            // Aplicar la transformación de contraseña después de un retraso
            Handler(Looper.getMainLooper()).postDelayed({
                pinDigit.transformationMethod = DotPasswordTransformation()
            }, dialog.PASSWORD_HIDE_TIMEOUT)

            dialog.PINCODE_FILLED[index - 1] = true
        }
    }

    /**
     * Acts only when masking was recorded for the field. It drops the transformation at once, so
     * the next digit shows in plain text until the delay passes again.
     */
    private fun removePasswordTransformation(dialog: ParentalPinDialog, pinDigit: EditText, index: Int) {
        if (dialog.PINCODE_FILLED[index - 1]) {
            pinDigit.transformationMethod = null
            dialog.PINCODE_FILLED[index - 1] = false
        }
    }

    /**
     * All four fields get the KO drawable together. The dialog argument only supplies the styles
     * used to build it.
     */
    private fun setKoBackground(
        pinDigit1: EditText,
        dialog: ParentalPinDialog,
        pinDigit2: EditText,
        pinDigit3: EditText,
        pinDigit4: EditText
    ) {
        pinDigit1.background = dialog.styles.drawableParentalDigitsKO()
        pinDigit2.background = dialog.styles.drawableParentalDigitsKO()
        pinDigit3.background = dialog.styles.drawableParentalDigitsKO()
        pinDigit4.background = dialog.styles.drawableParentalDigitsKO()
    }

    /**
     * A null view skips the message entirely. The Snackbar attaches to the given view, not to the
     * dialog, and shows for LENGTH_LONG on the R.color.red background.
     */
    private fun showErrorMessage(view: View?, messageId: Int) {
        view?.let {
            val snackbar = Snackbar.make(it, messageId, Snackbar.LENGTH_LONG)
            val snackbarView = snackbar.view
            snackbarView.setBackgroundColor(it.resources.getColor(R.color.red))
            snackbar.show()
        }
    }
}
