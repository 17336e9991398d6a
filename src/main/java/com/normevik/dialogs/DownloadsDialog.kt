/*
 * Builds, styles and shows an AlertDialog about downloads. Each button runs its own optional
 * callback and then closes the dialog.
 */
package com.normevik.dialogs

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import com.normevik.R
import com.normevik.StylesUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object DownloadsDialog : KoinComponent {

    val styles: StylesUtils by inject()

    /**
     * Both callbacks default to no-ops, so a caller can pass only the one it needs.
     */
    fun createDialog(
        context: Context,
        onAcceptListener: () -> Unit = {},
        onCancelListener: () -> Unit = {}
    ) {
        val dialogBuilder = AlertDialog.Builder(context)
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.dialog_downloads, null)
        val btnAccept = dialogView.findViewById<Button>(R.id.btn_accept)
        val btnCancel = dialogView.findViewById<Button>(R.id.btn_cancel)
        dialogBuilder.setView(dialogView)
        val dialog = dialogBuilder.create()

        // Accept gets the filled button style and cancel gets the transparent one, matching the
        // other dialogs here.
        styles.applyButtonStyle(btnAccept)
        styles.applyButtonTransparentStyle(btnCancel)

        btnAccept.setOnClickListener {
            // Unlike DeleteRecordingDialog, the callback runs before dismiss, while the dialog is
            // still showing.
            onAcceptListener()
            dialog.dismiss()
        }
        btnCancel.setOnClickListener {
            onCancelListener()
            dialog.dismiss()
        }

        dialog.show()
    }

}
