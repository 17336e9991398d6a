/*
 * Asks for a password in a plain Dialog and compares it with the value stored under
 * PreferenceService.PASSWORD. createDialog builds the view, styles the button and input through
 * the injected StylesUtils, and shows the dialog. A match dismisses it and calls onAcceptListener;
 * a mismatch shows an error message and the error input background.
 */
package com.normevik.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.databinding.DialogPasswordBinding
import com.galnevex.common.domain.PreferenceService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PasswordDialog(private val preferenceService: PreferenceService) : DialogFragment(),
    KoinComponent {

    val styles by inject<StylesUtils>()

    fun createDialog(
        context: Context,
        onAcceptListener: () -> Unit,
        onDialogClose: (() -> Unit)? = null
    ): Dialog {

        val dialog = Dialog(context)
        val binding = DialogPasswordBinding.inflate(LayoutInflater.from(context), null, false)
        // A transparent window leaves only the layout's own background visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(binding.root)

        binding.dialogPinClose.setOnClickListener {
            dialog.dismiss()
        }

        styles.applyButtonStyle(binding.dialogPinAccept)
        val passwordET = binding.etPasswordPopUp
        val passwordETLayout = binding.etPasswordPopUpLayout

        passwordETLayout.background = styles.backgroundInputStyle()
        passwordET.background = ColorDrawable(Color.TRANSPARENT)

        binding.dialogPinAccept.setOnClickListener {
            // With an empty field the accept click does nothing.
            if (passwordET.text?.isNotEmpty() == true) {

                val passwordPreference =
                    preferenceService.getPreference(PreferenceService.PASSWORD)
                // The typed text must equal the stored preference exactly.
                if (passwordET.text!!.toString() == passwordPreference) {
                    dialog.dismiss()
                    onAcceptListener()
                } else {
                    binding.messageDialogPassword.setText(R.string.popup_password_message_ko)
                    passwordETLayout.background = styles.backgroundKOInputStyle()
                }
            }
        }
        // Set on the dialog itself, so it fires for the close button and for a successful accept
        // alike.
        dialog.setOnDismissListener {
            onDialogClose?.invoke()
        }
        dialog.show()
        return dialog
    }

}
