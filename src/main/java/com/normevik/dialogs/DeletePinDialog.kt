/*
 * Builds a plain confirmation Dialog from a DeletePinDialog binding. The delete button runs
 * onSuccess and then dismisses the dialog, while the dismiss button only closes it. createDialog
 * returns the dialog without showing it, so the caller must call show.
 */
package com.normevik.dialogs

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.DialogFragment
import com.normevik.databinding.DialogDeletePinBinding

    class DeletePinDialog : DialogFragment() {
        fun createDialog(
            context: Context,
            binding: DialogDeletePinBinding,
            onSuccess: () -> Unit
        ): Dialog {
            return Dialog(context).also { dialog ->
                dialog.setContentView(binding.root)
                binding.btnDeletePin.setOnClickListener {
                    onSuccess()
                    dialog.dismiss()
                }
                binding.btnDismiss.setOnClickListener {
                    dialog.dismiss()
                }
            }
        }
    }
