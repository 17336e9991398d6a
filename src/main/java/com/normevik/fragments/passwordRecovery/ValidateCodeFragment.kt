/*
 * Collects a verification code from six single-character fields and submits it to a
 * password-recovery view model that Koin shares across the activity. It opens the new-password
 * screen once that model publishes a non-null transaction id. Text watchers move focus to the next
 * empty field and enable the submit button only while all six fields hold text. A key listener
 * makes backspace on an empty field clear and focus the nearest earlier filled field. The toolbar
 * back button pops the back stack.
 */
package com.normevik.fragments.passwordRecovery

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.normevik.R
import com.normevik.databinding.FragmentValidateCodeBinding
import com.normevik.fragments.FragmentBase
import com.normevik.platform.hideKeyboard
import com.galnevex.core.viewmodels.PasswordRecoveryViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ValidateCodeFragment : FragmentBase<FragmentValidateCodeBinding>() {

    private val viewModel: PasswordRecoveryViewModel by sharedViewModel()

    override fun getResourceLayout(): Int {
        return R.layout.fragment_validate_code
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addListeners()
        // The shared view model outlives this fragment, so its transaction id is reset here; the
        // observer in subscribe navigates on any non-null id it sees.
        viewModel.resetTransactionId()
    }

    override fun subscribe() {
        // Null ids are ignored, so only a published id moves the user on to the new-password
        // screen.
        viewModel.transactionId.observe(viewLifecycleOwner) { transactionID ->
            transactionID?.let {
                findNavController().navigate(ValidateCodeFragmentDirections.actionValidateCodeFragmentToNewPasswordFragment())
            }
        }
    }

    private fun addListeners() {
        binding.apply {
            val codeTILs: List<EditText> = listOf(
                codeDigit1,
                codeDigit2,
                codeDigit3,
                codeDigit4,
                codeDigit5,
                codeDigit6
            )
            validateCodedButton.setOnClickListener {
                // Submitting still checks every field, so a click can never send a partial code.
                if (codeTILs.all { it.text?.isNotEmpty() == true }) {
                    // Fields are joined in order from the first to the sixth, so digits 1, 2, 3,
                    // 4, 5 and 6 give "123456".
                    val verificationCode =
                        codeTILs.joinToString(separator = "") { it.text.toString() }
                    viewModel.validateCode(verificationCode)
                }
            }

            codeTILs.forEachIndexed { idx, it ->
                it.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Length 1 means this field has just received its digit; any other length
                        // only disables the button if some field is empty.
                        if (s.length == 1) {
                            // If fields are still empty, the search below starts at this field and
                            // wraps around. For the fourth field it checks 4, 5, 6, 1, 2 and 3,
                            // skipping the fourth itself, so focus goes to the first empty field
                            // after it, or else to an earlier one.
                            if (codeTILs.all { it.text?.isNotEmpty() == true }) {
                                requireActivity().hideKeyboard()
                                validateCodedButton.isEnabled = true
                            } else {
                                // Focus on next empty field
                                validateCodedButton.isEnabled = false
                                (codeTILs.subList(
                                    idx,
                                    codeTILs.size
                                ) + codeTILs.subList(
                                    0,
                                    idx
                                )).firstOrNull { nextTIL -> it.id != nextTIL.id && nextTIL.text.toString().isEmpty() }
                                    ?.requestFocus()
                            }
                        } else if (codeTILs.any { it.text?.isEmpty() == true }) {
                            validateCodedButton.isEnabled = false
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })

                // Backspace handler for the current code field
                it.setOnKeyListener { _, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                        // Backspace on a field that still has text falls through to false, so the
                        // EditText deletes the digit itself; only an empty field jumps back.
                        if (it.text?.isEmpty() == true) {
                            // When every field is empty there is nothing to clear, so focus
                            // returns to the first field and the key event is consumed.
                            if (codeTILs.all { it.text?.isEmpty() == true }) {
                                // Focus first field
                                codeDigit1.requestFocus()
                                return@setOnKeyListener true
                            }
                            // Clear and focus the previous filled digit
                            (codeTILs.subList(idx, codeTILs.size) + codeTILs.subList(
                                0,
                                idx
                            )).reversed().firstOrNull { nextTIL ->
                                it.id != nextTIL.id && nextTIL.text?.isNotEmpty() == true
                            }?.let { prevTIL ->
                                prevTIL.text?.clear()
                                // For the fourth field, the reversed wrap-around order is 3, 2, 1,
                                // 6, 5 and 4, so the nearest earlier filled field is cleared and
                                // focused. Clearing it fires its watcher, which disables the
                                // button.
                                prevTIL.requestFocus()
                                return@setOnKeyListener true
                            }
                        }
                    }
                    // Returning false lets the EditText handle every other key as normal.
                    false
                }
            }

            toolbarBackButton.backButtonToolbar.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    this.findNavController().popBackStack()
                }
            }
        }
    }

    override fun bindViewModel() {

    }
}
