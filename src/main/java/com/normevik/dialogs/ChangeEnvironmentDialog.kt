/*
 * Builds a Dialog from the change-environment layout and styles its buttons, background and title
 * through the injected StylesUtils. The dialog is returned without being shown, so the caller
 * decides when to display it.
 */
package com.normevik.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.normevik.StylesUtils
import com.normevik.databinding.DialogChangeEnvironmentBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChangeEnvironmentDialog : DialogFragment(), KoinComponent {

    val styles: StylesUtils by inject()

    /**
     * The dialog is built on the given context, separate from the fragment's own dialog; its
     * cancel button dismisses it.
     */
    fun createDialog(context: Context): Dialog {
        val dialog = Dialog(context)

        val viewBinding = DialogChangeEnvironmentBinding.inflate(LayoutInflater.from(context), null, false)

        dialog.setContentView(viewBinding.root)

        styles.applyButtonStyle(viewBinding.btAccept)
        styles.applyButtonTransparentStyle(viewBinding.btCancel)
        styles.applyBackgroundDialog(viewBinding.background, viewBinding.layoutTitle, viewBinding.title)

        viewBinding.btCancel.setOnClickListener {
            dialog.dismiss()
        }

        return dialog
    }
}
