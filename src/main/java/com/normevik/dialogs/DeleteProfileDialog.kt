/*
 * Builds a plain Dialog asking to confirm deletion of a profile, with the profile name placed into
 * the warning text. It returns the dialog without showing it.
 */
package com.normevik.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.databinding.DialogDeleteProfileBinding
import com.galnevex.common.domain.styles.AppResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DeleteProfileDialog : DialogFragment(), KoinComponent {

    val styles: StylesUtils by inject()
    val appResource: AppResource by inject()

    /**
     * The caller must show the dialog and attach any accept action, because only cancel gets a
     * listener here.
     */
    fun createDialog(context: Context, name: String): Dialog {
        val dialog = Dialog(context)
        // The name fills the placeholder in the delete_profile_warning format string.
        val title = context.getString(R.string.delete_profile_warning, name)
        val binding = DialogDeleteProfileBinding.inflate(LayoutInflater.from(context), null, false)
        dialog.setContentView(binding.root)

        binding.title.text = title

        styles.applyButtonStyle(binding.btAccept)
        styles.applyButtonTransparentStyle(binding.btCancel)

        // Cancel only dismisses the dialog and triggers nothing else.
        binding.btCancel.setOnClickListener { dialog.dismiss() }

        return dialog
    }


}
