/*
 * Asks the user to confirm deleting all recordings, using a custom layout inside an AlertDialog.
 * Buttons are styled through an injected StylesUtils. Accept dismisses the dialog and then runs
 * the callback, and cancel only dismisses it. Nothing is returned, so callers cannot close the
 * dialog themselves.
 */
package com.normevik.dialogs

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.normevik.R
import com.normevik.StylesUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale

object DeleteAllRecordingDialog: KoinComponent {

    /**
     * Koin resolves this lazily on first use, so StylesUtils must be registered before
     * createDialog is called.
     */
    val styles by inject<StylesUtils>()
    fun createDialog(
        context: Context, onAcceptListener: () -> Unit,
    ) {
        val builder = AlertDialog.Builder(context)

        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.dialog_delete_recording, null)

        // The title is uppercased using the device's default locale.
        view.findViewById<TextView>(R.id.title).text = context.resources.getString(R.string.delete_all).uppercase(Locale.getDefault())
        view.findViewById<TextView>(R.id.message).text = context.resources.getString(R.string.delete_all_recordings)
        val cancelButton = view.findViewById<Button>(R.id.btCancel)
        val acceptButton = view.findViewById<Button>(R.id.btAccept)
        styles.applyButtonStyle(acceptButton)
        styles.applyButtonTransparentStyle(cancelButton)

        builder.setView(view)

        val dialog = builder.create()

         // The dialog is dismissed before the callback runs.
         acceptButton.setOnClickListener {
            dialog.dismiss()
            onAcceptListener()
        }
        cancelButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
