/*
 * Shows a four-box PIN entry dialog and accepts only when the joined digits match the expected
 * PIN. createDialog builds the dialog, stores the binding and wires a key listener and a text
 * watcher to each box. Together these move focus between boxes, briefly show and then mask each
 * digit, and enable the accept button only once all four boxes hold text. The helper methods read
 * the stored binding and the shared pinCodeFilled flags, so they only work after createDialog has
 * run.
 */
package com.normevik.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.EditText
import com.normevik.R
import com.normevik.databinding.DialogProfilePinBinding
import com.normevik.utils.DeviceUtils
import com.normevik.utils.DotPasswordTransformation

    /**
     * Four-box PIN entry dialog. Accept succeeds only when the joined digits equal profilePin (the
     * account's accountPin for a parental dialog), so a null PIN never accepts.
     */
    class CustomProfilePinDialog(
        val isEdit:Boolean = false,
        val name: String = "",
        private val profilePin: String? = null,
        private val customMessage: String? = null,
        private val customTitle: String? = null,
        private val isParentalPin: Boolean = false,
        private val accountPin: String? = null
    ) {
        /**
         * Assigned in createDialog; isEmpty, setKoBackground and setBackground read it, so calling
         * them earlier throws UninitializedPropertyAccessException.
         */
        lateinit var binding: DialogProfilePinBinding
        /**
         * Milliseconds a typed digit stays readable before it is masked with dots.
         */
        private val passwordHideTimeout = 500L
        /**
         * One flag per box, indexed 0..3, set when masking is scheduled and cleared when the box
         * empties, so refilling a box schedules the mask only once.
         */
        private var pinCodeFilled = BooleanArray(4)

        fun createDialog(
            context: Context,
            binding: DialogProfilePinBinding,
            onDismissListener: (() -> Unit)? = null,
            onAcceptListener: () -> Unit = {}
        ): Dialog {
            this.binding=binding

            // Sizes the window in onCreate: its width is the first value from getDeviceBounds
            // minus 4 (1080 gives 1076), and its height wraps the content.
            val dialog = object :Dialog(context){
                override fun onCreate(savedInstanceState: Bundle?) {
                    super.onCreate(savedInstanceState)
                     val width = DeviceUtils.getDeviceBounds(context).first - 4
                    window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
                }
            }
            dialog.setContentView(binding.root)
            // customMessage, when given, replaces the parental, edit and insert texts.
            binding.pinDialogMessage.text = customMessage ?: if (isParentalPin) context.getString(R.string.parental_pin_desc)
            else if(isEdit) context.getString(R.string.edit_pin_message)
            else context.getString(R.string.insert_pin, name)
            customTitle?.let { binding.pinDialogTitle.text=it }
            if (isParentalPin && customTitle == null) binding.pinDialogTitle.text = context.getString(R.string.parental_pin_title)
            // This fires on every dismissal, including after a correct PIN and from the delete
            // button.
            onDismissListener?.let { listener -> dialog.setOnDismissListener { listener() } }

            val listOfET = listOf(
                binding.alertPinDigit1,
                binding.alertPinDigit2,
                binding.alertPinDigit3,
                binding.alertPinDigit4
            )
            // DEL in an empty box moves focus back one box. A digit key pressed while this box already
            // holds a digit writes that digit into the next box. Returning false lets the
            // EditText handle the key as well.
            listOfET.forEachIndexed { index, editText ->
                editText.setOnKeyListener { _, keyCode, event ->
                    setBackground()
                    // The setBackground call above runs on every key event, which removes the red
                    // error look left by a failed attempt as soon as the user types again.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (editText.text.isEmpty() && index > 0) {
                            listOfET[index - 1].apply {
                                requestFocus()
                                // Putting the cursor after the previous box's digit means the next
                                // DEL deletes that digit.
                                setSelection(this.length())
                            }
                            return@setOnKeyListener false
                        }
                    }
                    // The event must be ACTION_DOWN, so one key press forwards only one digit; the
                    // last box has no next box. Example: box 2 holds 5 and the user presses 7, so
                    // box 3 receives 7 and takes focus.
                    if (editText.text.isNotEmpty() && keyCode != KeyEvent.KEYCODE_DEL && index < listOfET.lastIndex &&
                        event.action == KeyEvent.ACTION_DOWN && event.number.isDigit()) {
                        listOfET[index + 1].apply {
                            requestFocus()
                            setText(event.number.toString())
                            setSelection(this.length())
                        }
                    }

                    false
                }
            }

            listOfET.forEachIndexed { index, editText ->
                editText.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {}

                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    // One character means a digit was entered. Focus goes to the next box if it is
                    // empty, or else to the first empty box; from box 4 focus stays. Text of any
                    // other non-zero length falls into neither branch.
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        when {
                            s.length == 1 -> {
                                listOfET.getOrNull(index + 1)?.let {
                                        if (it.text.toString().isEmpty()) {
                                            it.requestFocus()
                                        } else {
                                            listOfET.firstOrNull { editText -> editText.text.isEmpty() }
                                                ?.requestFocus()
                                        }
                                    }
                                // The box index is passed 1-based, so box 0 becomes 1.
                                applyPasswordTransformation(editText, index + 1)
                            }

                            // isEmpty here is the dialog's own check over all four boxes, so focus
                            // steps back one box unless every box is empty.
                            s.isEmpty() -> {
                            removePasswordTransformation(editText, index + 1)
                                listOfET.getOrNull(index - 1)?.let {
                                    if (!isEmpty()) {
                                        it.requestFocus()
                                        it.setSelection(it.text.length)
                                    }
                                }
                            }
                        }
                        // This is recomputed on every change, so clearing any box disables accept
                        // again.
                        binding.dialogPinAccept.isEnabled = isPinFilled(binding)
                    }
                })
            }
            binding.dialogPinAccept.setOnClickListener {
                val pinDigit =
                    binding.alertPinDigit1.text.toString() + binding.alertPinDigit2.text.toString() + binding.alertPinDigit3.text.toString() + binding.alertPinDigit4.text.toString()
                // Example: boxes 1, 2, 3, 4 join to "1234", which is compared with accountPin for
                // a parental dialog and with profilePin otherwise.
                if (pinDigit == if (isParentalPin) accountPin else profilePin) {
                    // The accept listener runs before dismiss, so it runs before the dismiss
                    // listener.
                    onAcceptListener()
                    dialog.dismiss()
                } else {
                    // A wrong PIN clears all four boxes, and focus then returns to the first box.
                    setKoBackground()
                    binding.alertPinDigit1.requestFocus()
                }
            }
            // This closes the dialog without calling onAcceptListener.
            binding.deletePinButton.setOnClickListener {
                dialog.dismiss()
            }
            // Accept starts disabled until the text watchers see all four boxes filled; the dialog
            // is already shown when it is returned.
            binding.dialogPinAccept.isEnabled = false
            binding.alertPinDigit1.requestFocus()
            dialog.show()
            return dialog
        }

        // position is 1-based
        private fun applyPasswordTransformation(editText: EditText, index: Int) {
            // The flag is set at once rather than inside the delayed block, so a second change to
            // the box within 500 ms does not post a second runnable.
            if (!pinCodeFilled[index - 1]) {
                Handler(Looper.getMainLooper()).postDelayed({
                    editText.transformationMethod = DotPasswordTransformation()
                    // The cursor is moved to the end again after the transformation method is
                    // replaced.
                    editText.setSelection(editText.text.length)
                }, passwordHideTimeout)
                pinCodeFilled[index - 1] = true
            }
        }

        // position is 1-based
        private fun removePasswordTransformation(editText: EditText, index: Int) {
            // The box is only unmasked if it was marked as masked, so clearing an empty box does
            // nothing.
            if (pinCodeFilled[index - 1]) {
                editText.transformationMethod = null
                pinCodeFilled[index - 1] = false
            }
        }

        private fun isPinFilled(dialogPinBinding: DialogProfilePinBinding): Boolean {
            return dialogPinBinding.alertPinDigit1.text.isNotEmpty() &&
                    dialogPinBinding.alertPinDigit2.text.isNotEmpty() &&
                    dialogPinBinding.alertPinDigit3.text.isNotEmpty() &&
                    dialogPinBinding.alertPinDigit4.text.isNotEmpty()
        }

        /**
         * This returns true only when all four boxes are empty.
         */
        private fun isEmpty(): Boolean {
            return binding.alertPinDigit4.text.isEmpty() &&
                    binding.alertPinDigit3.text.isEmpty() &&
                    binding.alertPinDigit2.text.isEmpty() &&
                    binding.alertPinDigit1.text.isEmpty()
        }

        /**
         * The boxes are cleared from 4 down to 1. Each clear fires that box's watcher, which moves
         * focus back one box (4 to 3, then 3 to 2, and so on) until box 1 empties and every box is
         * empty.
         */
        private fun setKoBackground() {
            binding.alertPinDigit1.setBackgroundResource(R.drawable.pin_input_error_with_overlay)
            binding.alertPinDigit2.setBackgroundResource(R.drawable.pin_input_error_with_overlay)
            binding.alertPinDigit3.setBackgroundResource(R.drawable.pin_input_error_with_overlay)
            binding.alertPinDigit4.setBackgroundResource(R.drawable.pin_input_error_with_overlay)
            binding.alertPinDigit4.text.clear()
            binding.alertPinDigit3.text.clear()
            binding.alertPinDigit2.text.clear()
            binding.alertPinDigit1.text.clear()
        }

        /**
         * These are the normal box backgrounds that replace the error backgrounds.
         */
        private fun setBackground() {
            binding.alertPinDigit1.setBackgroundResource(R.drawable.dialog_overlay_selector_dark)
            binding.alertPinDigit2.setBackgroundResource(R.drawable.dialog_overlay_selector_dark)
            binding.alertPinDigit3.setBackgroundResource(R.drawable.dialog_overlay_selector_dark)
            binding.alertPinDigit4.setBackgroundResource(R.drawable.dialog_overlay_selector_dark)
        }
    }
