/*
 * Builds a styled two-button Dialog from a caller-supplied title and question and returns it
 * unshown. The caller must attach any accept action and call show.
 */
package com.normevik.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.normevik.StylesUtils
import com.normevik.databinding.DialogGenericBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GenericDialog : DialogFragment(), KoinComponent {

    val styles: StylesUtils by inject()

    /**
     * Both title and question may be null. Assigning null to a TextView's text leaves that view
     * empty.
     */
    fun createDialog(
        context: Context,
        title: String?,
        question: String?
    ): Dialog {
        val dialog = Dialog(context)
        val binding = DialogGenericBinding.inflate(LayoutInflater.from(context), null, false)
        dialog.setContentView(binding.root)

        binding.tvTitle.text = title
        binding.tvQuestion.text = question

        styles.applyButtonStyle(binding.btAccept)
        styles.applyButtonTransparentStyle(binding.btCancel)
        // The background, title bar and title text are styled together by one call so the header
        // matches the dialog body.
        styles.applyBackgroundDialog(binding.background, binding.layoutTitle, binding.tvTitle)

        // Cancel is the only button wired here, and it only dismisses.
        binding.btCancel.setOnClickListener {
            dialog.dismiss()
        }

        return dialog
    }

}
