/*
 * Shows a four-box PIN entry dialog and hands the typed code to a caller callback; it never checks
 * the code itself. createDialog must run first, because it stores the binding that isEmpty,
 * setKoBackground and setBackground read. Key listeners and text watchers on the four boxes move
 * focus forward and back, mask each digit after a delay, and enable the accept button only while
 * every box holds a character. After a rejected code the caller can call setKoBackground to mark
 * all boxes with the error drawable and clear them; the next key press puts the normal backgrounds
 * back.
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
import android.view.ViewGroup
import android.widget.EditText
import com.normevik.R
import com.normevik.databinding.DialogProfilePinBinding
import com.normevik.utils.DeviceUtils
import com.normevik.utils.DotPasswordTransformation

class ParentalPinCompareDialog(private val customMessage: String? = null, private val customTitle: String? = null) {

    /**
     * Assigned in createDialog; calling isEmpty or setKoBackground before that throws, since the
     * lateinit property is still uninitialized.
     */
    lateinit var binding: DialogProfilePinBinding
    fun createDialog(
        context: Context,
        binding: DialogProfilePinBinding,
        onAcceptCB: ((pinCode: String) -> Unit)? = null,
        onDismissCB: (() -> Unit)? = null
    ): Dialog {

        this.binding = binding
        val dialog = object : Dialog(context) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                val deviceWidth = DeviceUtils.getDeviceBounds(context).first
                // Width is the first value of the device bounds minus 4; height wraps the content.
                window?.setLayout(deviceWidth - 4, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        dialog.setContentView(binding.root)
         // A non-null caller text replaces the default string resource.
         binding.pinDialogMessage.text = customMessage ?: context.getString(R.string.parental_pin_desc);
        binding.pinDialogTitle.text = customTitle ?: context.getString(R.string.parental_pin_title);

        val inputList = listOf(
            binding.alertPinDigit1,
            binding.alertPinDigit2,
            binding.alertPinDigit3,
            binding.alertPinDigit4
        )
        // Every key event first restores the normal backgrounds, undoing the setKoBackground error
        // look. Delete in an empty box moves focus to the previous box with the cursor at its end.
        // A digit key in a filled box that is not the last writes that digit into the next box and
        // focuses it. Every branch returns false, so the event is never marked consumed.
        inputList.forEachIndexed { index, input ->
            input.setOnKeyListener { _, keyCode, event ->
                setBackground()
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    val nextInput = inputList.getOrNull(index - 1)
                    if (nextInput != null && input.text.isEmpty()) {
                        nextInput.requestFocus()
                        nextInput.setSelection(nextInput.length())
                        return@setOnKeyListener false
                    }
                }
                if (input.text.isNotEmpty() && keyCode != KeyEvent.KEYCODE_DEL && index < inputList.lastIndex && event.number.isDigit()) {
                    val nextInput = inputList.getOrNull(index + 1)
                    if (nextInput != null) {
                        nextInput.requestFocus()
                        nextInput.setText(event.number.toString())
                        nextInput.setSelection(nextInput.length())
                        return@setOnKeyListener false
                    }
                }
                false
            }
        }


        inputList.forEachIndexed { index, editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // A box gaining its character sends focus to the next box, or to the first
                    // empty box if the next is already filled: with boxes 2 and 3 filled, typing
                    // in box 1 jumps to box 4. The last box has no next, so focus stays there.
                    if (s.length == 1) {
                        val nextInput = inputList.getOrNull(index + 1)
                        if (nextInput != null) {
                            if (nextInput.text.toString().isNotEmpty()) {
                                val emptyInput = inputList.firstOrNull { it.text.isEmpty() }
                                emptyInput?.requestFocus()
                            } else {
                                nextInput.requestFocus()
                            }
                        }
                        // The position passed is index + 1, so it runs 1 to 4.
                        applyPasswordTransformation(editText, index + 1)
                    } else if (s.isEmpty()) {
                        removePasswordTransformation(editText, index + 1)
                        val previousInput = inputList.getOrNull(index - 1)
                        // Focus steps back only while some box still holds a digit; once all four
                        // are empty it stays put.
                        if (previousInput != null && !isEmpty()) {
                            previousInput.requestFocus()
                            previousInput.setSelection(previousInput.text.length)
                        }
                    }
                    // Rechecked on every change, so the button follows all four boxes.
                    binding.dialogPinAccept.isEnabled = isPinFilled(binding)
                }

                override fun afterTextChanged(s: Editable) {}
            })
        }

        binding.dialogPinAccept.setOnClickListener {
            // Digits are joined in box order, so boxes 1, 2, 3, 4 give "1234"; this listener does
            // not dismiss the dialog.
            val pinCode = binding.alertPinDigit1.text.toString() +
                    binding.alertPinDigit2.text.toString() +
                    binding.alertPinDigit3.text.toString() +
                    binding.alertPinDigit4.text.toString()

            onAcceptCB?.invoke(pinCode)
        }
        // The dismiss callback runs before the dialog is dismissed.
        binding.deletePinButton.setOnClickListener {
            onDismissCB?.invoke()
            dialog.dismiss()
        }

        // The button starts disabled and typing starts in the first box.
        binding.dialogPinAccept.isEnabled = false
        binding.alertPinDigit1.requestFocus()
        dialog.show()
        return dialog
    }

    /**
     * One flag per box at index position - 1. It is set once a mask is scheduled, so further
     * changes while the box holds one character post no extra delayed masks, and it is cleared
     * when the box empties.
     */
    private var pinCodeFilled: BooleanArray = BooleanArray(4)
    private val passwordHideTimeout: Long = 500

    // Masks the digit after a short delay so the typed value is briefly visible
    private fun applyPasswordTransformation(editText: EditText, position: Int) {
        if (!pinCodeFilled[position - 1]) {
            // Runs on the main looper after passwordHideTimeout (500 ms), then moves the cursor to
            // the end of the box.
            Handler(Looper.getMainLooper()).postDelayed({
                editText.transformationMethod = DotPasswordTransformation()
                editText.setSelection(editText.text.length)
            }, passwordHideTimeout)
            pinCodeFilled[position - 1] = true
        }
    }

    private fun removePasswordTransformation(editText: EditText, position: Int) {
        if (pinCodeFilled[position - 1]) {
            // A null transformation shows the digit as plain text again.
            editText.transformationMethod = null
            pinCodeFilled[position - 1] = false
        }
    }

    private fun isPinFilled(binding: DialogProfilePinBinding): Boolean {
        return binding.alertPinDigit1.text.isNotEmpty() &&
                binding.alertPinDigit2.text.isNotEmpty() &&
                binding.alertPinDigit3.text.isNotEmpty() &&
                binding.alertPinDigit4.text.isNotEmpty()
    }

    fun isEmpty() : Boolean {
        // The text watcher uses this to stop stepping focus back once every box is empty.
        return binding.alertPinDigit4.text.isEmpty() && binding.alertPinDigit3.text.isEmpty() && binding.alertPinDigit2.text.isEmpty() && binding.alertPinDigit1.text.isEmpty();
    }

    fun setKoBackground() {
        binding.alertPinDigit1.setBackgroundResource(R.drawable.pin_input_error_with_overlay)
        binding.alertPinDigit2.setBackgroundResource(R.drawable.pin_input_error_with_overlay)
        binding.alertPinDigit3.setBackgroundResource(R.drawable.pin_input_error_with_overlay)
        binding.alertPinDigit4.setBackgroundResource(R.drawable.pin_input_error_with_overlay)

        // Boxes are cleared from last to first. Each watcher sees an empty box while earlier boxes
        // still hold digits, so focus steps 4 → 3 → 2 → 1 and ends on the first box, with the
        // accept button disabled.
        binding.alertPinDigit4.text.clear()
        binding.alertPinDigit3.text.clear()
        binding.alertPinDigit2.text.clear()
        binding.alertPinDigit1.text.clear()

    }

    private fun setBackground() {
        binding.alertPinDigit1.setBackgroundResource(R.drawable.dialog_overlay_selector_dark)
        binding.alertPinDigit2.setBackgroundResource(R.drawable.dialog_overlay_selector_dark)
        binding.alertPinDigit3.setBackgroundResource(R.drawable.dialog_overlay_selector_dark)
        binding.alertPinDigit4.setBackgroundResource(R.drawable.dialog_overlay_selector_dark)
    }
}
