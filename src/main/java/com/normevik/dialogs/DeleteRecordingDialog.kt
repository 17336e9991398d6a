/*
 * Builds and immediately shows an AlertDialog that confirms either cancelling or deleting a
 * recording. The isCancel flag selects both the question and the accept label, and the caller's
 * callback runs only on accept.
 */
package com.normevik.dialogs

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import com.normevik.R
import com.normevik.StylesUtils
import com.galnevex.common.domain.channel.RecordingType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object DeleteRecordingDialog : KoinComponent {

    val styles: StylesUtils by inject()

    /**
     * The recordingType argument is not read in this method. Nothing is returned, since the dialog
     * is shown here.
     */
    fun createDialog(
        recordingType: RecordingType,
        isCancel: Boolean,
        context: Context,
        onAcceptListener: () -> Unit
    ) {
        val dialogBuilder = AlertDialog.Builder(context)
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.dialog_delete_recording, null)
        val dialogTitle = dialogView.findViewById<TextView>(R.id.title)
        val btnCancel = dialogView.findViewById<Button>(R.id.btCancel)
        val btnAccept = dialogView.findViewById<Button>(R.id.btAccept)

        // Both texts follow the same flag. For example, isCancel = true gives the cancel question
        // together with the cancel accept label.
        dialogTitle.text =
            if (isCancel) context.getString(R.string.cancel_recording_dialog_question)
            else context.getString(R.string.delete_recording_dialog_question)
        btnAccept.text =
            if (isCancel) context.getString(R.string.cancel_recording_dialog_accept)
            else context.getString(R.string.delete_recording_dialog_accept)

        dialogBuilder.setView(dialogView)
        // The dialog is created before the listeners are set so their lambdas can capture it and
        // dismiss it.
        val dialog = dialogBuilder.create()

        btnAccept.setOnClickListener {
            // The dialog is dismissed before the callback runs, so it is already closing when
            // onAcceptListener executes.
            dialog.dismiss()
            onAcceptListener()
        }
        // Cancel never calls onAcceptListener.
        btnCancel.setOnClickListener { dialog.dismiss() }


        dialog.show()
    }
}
