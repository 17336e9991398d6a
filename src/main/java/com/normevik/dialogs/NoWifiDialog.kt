/*
 * Builds a one-button Dialog from the NoWifiDialog layout, and the accept button, styled through
 * Koin-injected StylesUtils, dismisses it.
 */
package com.normevik.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.normevik.StylesUtils
import com.normevik.databinding.NoWifiDialogBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NoWifiDialog : DialogFragment(), KoinComponent {
    val styles by inject<StylesUtils>()

    fun createDialog(context: Context) : Dialog {

        val dialog = Dialog(context)

        val binding = NoWifiDialogBinding.inflate(LayoutInflater.from(context), null, false)

        dialog.setContentView(binding.root)

        val btAccept = binding.btAccept
        styles.applyButtonStyle(btAccept)

        binding.btAccept.setOnClickListener {
            dialog.dismiss()
        }

        // Unlike MultiOptionsDialog, this dialog is returned without being shown, so the caller
        // must call show().
        return dialog
    }
}
